// Stand-in for Forge/FML's FMLCommonHandler: the running server and FML's event bus.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** The running server, or null when none is running. */
    public MinecraftServer getMinecraftServerInstance() {
        return MinecraftServer.getServer();
    }

    public EventBus bus() {
        return bus;
    }
}
