// Stand-in for Minecraft's server-side connection of a player: packets sent to it are shown to
// that player, and chat typed by that player arrives here.
package net.minecraft.network;

import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

public class NetHandlerPlayServer {

    private final MinecraftServer serverController;
    public EntityPlayerMP playerEntity;

    public NetHandlerPlayServer(MinecraftServer server, EntityPlayerMP player) {
        this.serverController = server;
        this.playerEntity = player;
        player.playerNetServerHandler = this;
    }

    public void sendPacket(Packet packet) {
        Main.show(playerEntity.getCommandSenderName(), packet.toString());
    }

    /** A chat line from this player: a command when it starts with '/', else said to everyone. */
    public void processChatMessage(String message) {
        if (message.startsWith("/")) {
            serverController.getCommandManager().executeCommand(playerEntity, message);
        } else {
            ChatComponentText line = new ChatComponentText("<" + playerEntity.getCommandSenderName() + "> " + message);
            for (Object o : serverController.getConfigurationManager().playerEntityList) {
                ((EntityPlayerMP) o).addChatMessage(line);
            }
        }
    }
}
