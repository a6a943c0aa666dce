// Stand-in for Minecraft's server-side player: its connection, chat, command permission
// (operators any level, others level 0) and statistics file.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.play.server.S02PacketChat;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatisticsFile;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {

    public final MinecraftServer mcServer;
    public NetHandlerPlayServer playerNetServerHandler;

    public EntityPlayerMP(MinecraftServer server, World world, String username) {
        super(world, username);
        this.mcServer = server;
        setPosition(0.5D, World.GROUND_LEVEL + 1, 0.5D);
    }

    @Override
    public void addChatMessage(IChatComponent message) {
        playerNetServerHandler.sendPacket(new S02PacketChat(message));
    }

    @Override
    public boolean canCommandSenderUseCommand(int permissionLevel, String commandName) {
        // Minecraft's version also lets anyone use tell, help and me, and compares an operator's
        // own permission level with the level asked.
        return permissionLevel == 0 || mcServer.getConfigurationManager().isOp(getCommandSenderName());
    }

    /** The player's statistics file. */
    public StatisticsFile func_147099_x() {
        return mcServer.getConfigurationManager().getPlayerStatsFile(getCommandSenderName());
    }
}
