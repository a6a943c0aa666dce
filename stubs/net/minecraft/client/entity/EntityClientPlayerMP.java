// Stand-in for Minecraft's client-side player at the keyboard: what it types goes to the
// integrated server as chat.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class EntityClientPlayerMP {

    private final String username;

    public EntityClientPlayerMP(String username) {
        this.username = username;
    }

    public String getCommandSenderName() {
        return username;
    }

    public void sendChatMessage(String message) {
        // Calls the server directly; Minecraft sends a chat packet.
        EntityPlayerMP onServer = MinecraftServer.getServer().getConfigurationManager().getPlayerForUsername(username);
        if (onServer != null) onServer.playerNetServerHandler.processChatMessage(message);
    }
}
