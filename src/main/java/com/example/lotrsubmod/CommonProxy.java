package com.example.lotrsubmod;

import com.example.lotrsubmod.command.CommandRegistration;
import com.example.lotrsubmod.event.AnnouncementTickHandler;
import com.example.lotrsubmod.event.BalrogKillHandler;
import com.example.lotrsubmod.event.DwarfStoneMiningHandler;
import com.example.lotrsubmod.event.IstariDeathHandler;
import com.example.lotrsubmod.event.PlayerRaceLoginHandler;
import com.example.lotrsubmod.event.RangerInvisibilityAggroHandler;
import com.example.lotrsubmod.event.WeaponBanePlayerRaceHandler;
import com.example.lotrsubmod.network.NetworkHandler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import net.minecraftforge.common.MinecraftForge;

/**
 * Common proxy used on both client and server.  Provides hooks for
 * initialisation logic that should run irrespective of the side.
 */
public class CommonProxy {
    /**
     * Runs in preInit, so the network channel exists before init registers any handler and before
     * any GUI can send on it.
     */
    public void preInit(FMLPreInitializationEvent event) {
        // Register network channel.
        NetworkHandler.init();
    }

    /**
     * Runs on both sides; the client proxy calls this through super.init. FML events such as login
     * and ticks arrive on the FML bus, and Forge events on MinecraftForge.EVENT_BUS. A handler
     * registered on the wrong bus never receives its events.
     */
    public void init(FMLInitializationEvent event) {
        // Register FML event handlers.
        FMLCommonHandler.instance().bus().register(new PlayerRaceLoginHandler());
        // Register on-screen announcement handler
        FMLCommonHandler.instance().bus().register(new AnnouncementTickHandler());
        // Register Balrog kill handler
        MinecraftForge.EVENT_BUS.register(new BalrogKillHandler());
        // Register Ranger invisibility aggro handler
        MinecraftForge.EVENT_BUS.register(new RangerInvisibilityAggroHandler());
        // Register Istari death handler
        MinecraftForge.EVENT_BUS.register(new IstariDeathHandler());
        // Register Dwarf stone mining handler
        MinecraftForge.EVENT_BUS.register(new DwarfStoneMiningHandler());
        // Register weapon bane player race handler
        MinecraftForge.EVENT_BUS.register(new WeaponBanePlayerRaceHandler());
    }

    /**
     * Registers all server commands.  Called during the server starting phase.
     *
     * @param event The server starting event.
     */
    public void registerCommands(FMLServerStartingEvent event) {
        // Called on every server start, including each integrated server opened from the client.
        CommandRegistration.register(event);
    }
}
