package com.example.lotrsubmod.command;

import net.minecraft.command.CommandBase;

/**
 * Base for commands that require operator permission.
 */
public abstract class CommandBaseOp extends CommandBase {

    /**
     * Level 2 is the standard operator level in vanilla Minecraft, so senders below it cannot run
     * any subclass.
     */
    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }
}
