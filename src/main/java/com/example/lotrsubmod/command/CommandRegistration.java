/*
 * Registers the eight commands listed here with the server through the FMLServerStartingEvent it
 * is given. /pledgerace, /devmode and /resetracecooldown require operator level 2 through
 * CommandBaseOp, while /getrace, /racemenu and /revertrace set level 0 themselves.
 */
package com.example.lotrsubmod.command;

import cpw.mods.fml.common.event.FMLServerStartingEvent;

/**
 * Registration of all mod commands. Call during server starting.
 */
public final class CommandRegistration {

    /**
     * Register mod-provided commands with the server.
     */
    public static void register(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandSelectRace());
        event.registerServerCommand(new CommandGetRace());
        event.registerServerCommand(new CommandVersion());
        event.registerServerCommand(new CommandResetRaceCooldown());
        event.registerServerCommand(new CommandPledgeRaceToggle());
        event.registerServerCommand(new CommandDevMode());
        event.registerServerCommand(new CommandRaceMenu());
        event.registerServerCommand(new CommandRevertRace());
    }
}
