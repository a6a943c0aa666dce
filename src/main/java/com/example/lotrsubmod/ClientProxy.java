/*
 * Sets up client-only input and rendering on top of the shared setup: each lifecycle method first
 * delegates to CommonProxy, then init registers two key bindings, subscribes their handlers to the
 * FML event bus, and registers an armour-hiding render handler on the Forge bus. Each registration
 * group has its own try/catch, so a key setup failure still lets the render handler register, and
 * failures are logged instead of stopping initialisation.
 */
package com.example.lotrsubmod;

import com.example.lotrsubmod.client.ClientAbilityKeyHandler;
import com.example.lotrsubmod.client.ClientRaceMenuKeyHandler;
import com.example.lotrsubmod.client.RenderArmorHideHandler;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraftforge.common.MinecraftForge;

/**
 * Client-side proxy that handles client-only initialisation, such as
 * registering key bindings and client-only event handlers.
 */
public class ClientProxy extends CommonProxy {
    /**
     * Each handler is created once, so the instance whose key binding is registered is the same
     * one subscribed to the bus.
     */
    private final ClientAbilityKeyHandler abilityKeyHandler = new ClientAbilityKeyHandler();
    private final ClientRaceMenuKeyHandler raceMenuKeyHandler = new ClientRaceMenuKeyHandler();

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
    }

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);
        // Register the ability and race menu key bindings and their handlers.
        try {
            ClientRegistry.registerKeyBinding(abilityKeyHandler.abilityKey);
            FMLCommonHandler.instance().bus().register(abilityKeyHandler);

            ClientRegistry.registerKeyBinding(raceMenuKeyHandler.raceMenuKey);
            FMLCommonHandler.instance().bus().register(raceMenuKeyHandler);
        } catch (Throwable t) {
            FMLLog.severe("[LOTR Submod] Failed to register key handlers: " + t.getMessage());
        }

        // Register the client-only render armour hide handler.
        try {
            MinecraftForge.EVENT_BUS.register(new RenderArmorHideHandler());
        } catch (Throwable t) {
            FMLLog.severe("[LOTR Submod] Failed to register armor hide handler: " + t.getMessage());
        }
    }
}
