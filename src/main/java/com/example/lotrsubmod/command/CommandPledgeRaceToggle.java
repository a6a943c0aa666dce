/*
 * Operator command that turns pledge-based race assignment on or off in PledgeRaceConfig and
 * announces the change to everyone online. It follows the same steps as /devmode: parse the
 * argument, find the server and config, write the flag, broadcast. It accepts only the exact words
 * "enabled" and "disabled", after trimming and lower-casing. Operator level 2 comes from
 * CommandBaseOp.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.PledgeRaceConfig;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Operator-only command: /pledgerace enabled|disabled
 */
public class CommandPledgeRaceToggle extends CommandBaseOp {

    @Override
    public String getCommandName() {
        return "pledgerace";
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return "/pledgerace enabled|disabled";
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "Usage: " + getCommandUsage(sender)));
            return;
        }

        // Case and surrounding spaces are ignored, so "Enabled" works. "enable" or "on" get the
        // usage message, unlike in /devmode.
        String arg = args[0].trim().toLowerCase();
        boolean enable;
        if ("enabled".equals(arg)) {
            enable = true;
        } else if ("disabled".equals(arg)) {
            enable = false;
        } else {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "Usage: " + getCommandUsage(sender)));
            return;
        }

        // Any failure before setEnabled returns early, so the setting changes only when both the
        // server and the config are available.
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "[LOTR Races Submod] Server is not available."));
            return;
        }

        PledgeRaceConfig cfg = PledgeRaceConfig.get(server);
        if (cfg == null) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "[LOTR Races Submod] Could not access pledge config."));
            return;
        }

        cfg.setEnabled(enable);

        // The word and colour are chosen once and reused in the broadcast: GREEN with ENABLED for
        // true, RED with DISABLED for false.
        String statusText = enable ? "ENABLED" : "DISABLED";
        EnumChatFormatting statusColor = enable ? EnumChatFormatting.GREEN : EnumChatFormatting.RED;

        // Broadcast to all players
        ChatComponentText msg = new ChatComponentText(
                EnumChatFormatting.YELLOW + "[LOTR Races Submod] "
                        + EnumChatFormatting.RESET + "Pledge-based race assignment has been "
                        + statusColor + statusText + EnumChatFormatting.RESET
                        + " by " + sender.getCommandSenderName() + ".");

        // The sender gets no separate reply. A player sender sees only this broadcast, and a
        // console sender gets no confirmation at all.
        @SuppressWarnings("unchecked")
        List<EntityPlayerMP> players = server.getConfigurationManager().playerEntityList;
        for (EntityPlayerMP p : players) {
            p.addChatMessage(msg);
        }
    }
}
