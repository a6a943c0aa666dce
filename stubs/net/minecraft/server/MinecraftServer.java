// Stand-in for Minecraft's server (here the single-player game's integrated server): one flat
// overworld kept in a world folder, the players, the command manager and the server tick.
package net.minecraft.server;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;

import net.minecraft.command.CommandHandler;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.world.WorldServer;

public class MinecraftServer {

    private static MinecraftServer mcServer;

    private final WorldServer overworld;
    private final ServerConfigurationManager configManager;
    private final CommandHandler commandManager = new CommandHandler();

    public MinecraftServer(File worldDirectory) {
        worldDirectory.mkdirs();
        this.overworld = new WorldServer(worldDirectory);
        this.configManager = new ServerConfigurationManager(this);
        mcServer = this;
    }

    /** The running server, or null when none is running. */
    public static MinecraftServer getServer() {
        return mcServer;
    }

    public WorldServer worldServerForDimension(int dimension) {
        return dimension == 0 ? overworld : null;
    }

    public ServerConfigurationManager getConfigurationManager() {
        return configManager;
    }

    public CommandHandler getCommandManager() {
        return commandManager;
    }

    public String[] getAllUsernames() {
        return configManager.getAllUsernames();
    }

    /** One game tick: ServerTickEvent START, the world and its entities, ServerTickEvent END. */
    public void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
