/*
 * Defines the lotrsubmodversion command, which replies to whoever runs it with the mod's version
 * from ModVersion, prefixed with the mod's tag.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.ModVersion;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class CommandVersion extends CommandBase
{
    @Override
    public String getCommandName()
    {
        return "lotrsubmodversion";
    }

    @Override
    public String getCommandUsage(ICommandSender sender)
    {
        return "/lotrsubmodversion";
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args)
    {
        // Arguments are never read, and the reply goes only to the sender, unlike the race
        // command's broadcast to all players.
        sender.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "[LOTR Races Submod] " + EnumChatFormatting.RESET + "Version " + ModVersion.VERSION));
    }
}
