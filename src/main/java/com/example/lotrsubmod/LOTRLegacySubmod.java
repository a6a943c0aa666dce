/*
 * Entry point that FML loads after the lotr mod and a minimum Forge build; it forwards each
 * lifecycle event to the side-specific proxy, so a client also gets ClientProxy's key and render
 * registrations while a dedicated server uses CommonProxy alone.
 */
package com.example.lotrsubmod;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

@Mod(modid = LOTRLegacySubmod.MODID, name = LOTRLegacySubmod.MODNAME, version = LOTRLegacySubmod.VERSION, dependencies = "required-after:lotr;required-after:Forge@[10.13.4.1614,)", useMetadata = false)
public class LOTRLegacySubmod {

    public static final String MODID = "lotrlegacysubmod";
    public static final String MODNAME = "[LOTR Races Submod]";
    public static final String VERSION = ModVersion.VERSION;

    @Mod.Instance(MODID)
    public static LOTRLegacySubmod instance;

    /**
     * FML fills this field with an instance of the class named for the running side before preInit
     * is called.
     */
    @SidedProxy(clientSide = "com.example.lotrsubmod.ClientProxy", serverSide = "com.example.lotrsubmod.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Commands are added at server start because the command handler exists only once a server
        // is starting.
        proxy.registerCommands(event);
    }
}
