/*
 * Lets an operator switch a server-wide dev-mode flag with /devmode, then tells the sender and
 * every online player. processCommand turns the single argument into a boolean, finds the running
 * server and its DevModeConfig, writes the flag with setEnabled, and only then builds the chat
 * messages. Every early return (missing or unknown argument, no server, no config) leaves the flag
 * unchanged. Operator level 2 comes from CommandBaseOp.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.DevModeConfig;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * /devmode enable|disable - operators only. When enabled, certain in-game restrictions are bypassed (e.g. Balrog).
 */
public class CommandDevMode extends CommandBaseOp {

    @Override
    public String getCommandName() {
        return "devmode";
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return "/devmode enable|disable";
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "Usage: " + getCommandUsage(sender)));
            return;
        }
        // Trimming and lower-casing first lets inputs such as "  ON" or "Enable" match. Eight
        // spellings are accepted, four for each state, and any other word, such as "yes", gets the
        // usage message.
        String arg = args[0].trim().toLowerCase();
        boolean enable;
        if ("enable".equals(arg) || "enabled".equals(arg) || "on".equals(arg) || "true".equals(arg))
            enable = true;
        else if ("disable".equals(arg) || "disabled".equals(arg) || "off".equals(arg) || "false".equals(arg))
            enable = false;
        else {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "Usage: " + getCommandUsage(sender)));
            return;
        }
        // The server is fetched through FML rather than from the sender, and a null result is
        // reported in chat instead of being dereferenced.
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "[LOTR Races Submod] Server not available."));
            return;
        }
        DevModeConfig cfg = DevModeConfig.get(server);
        if (cfg == null) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "[LOTR Races Submod] Could not access devmode config."));
            return;
        }
        // The flag is written before any message is built, so the new state stands whatever
        // happens during the broadcast.
        cfg.setEnabled(enable);
        String opName = sender.getCommandSenderName();
        sender.addChatMessage(new ChatComponentText(
                EnumChatFormatting.YELLOW + "[LOTR Races] " + EnumChatFormatting.RESET
                        + "Dev mode is now " + (enable ? EnumChatFormatting.GREEN + "ENABLED" : EnumChatFormatting.RED + "DISABLED")
                        + EnumChatFormatting.RESET + (enable ? " (Balrog requirements bypassed in-game)." : ".")));
        // The sender's confirmation above does not name the operator, but this message does, so
        // others see who made the change. A sender who is a player also gets this message through
        // the loop below, so they see two lines.
        ChatComponentText broadcast = new ChatComponentText(
                EnumChatFormatting.YELLOW + "[LOTR Races] " + EnumChatFormatting.RESET
                        + "Dev mode has been " + (enable ? EnumChatFormatting.GREEN + "ENABLED" : EnumChatFormatting.RED + "DISABLED")
                        + EnumChatFormatting.RESET + " by " + opName + ". "
                        + (enable ? "Test bypasses (e.g. Balrog) are active." : "Normal restrictions restored."));
        // playerEntityList is a raw list in this API, hence the unchecked cast. Null entries are
        // skipped.
        @SuppressWarnings("unchecked")
        List<EntityPlayerMP> players = server.getConfigurationManager().playerEntityList;
        for (EntityPlayerMP p : players) {
            if (p != null) p.addChatMessage(broadcast);
        }
    }
}
