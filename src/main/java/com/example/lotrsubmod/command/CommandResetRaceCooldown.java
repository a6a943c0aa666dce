/*
 * Operator command that clears both the ability cooldown in AbilityManager and the race-change
 * cooldown in RaceChangeCooldownManager for one online player named in the first argument. The
 * player is found with CommandBase.getPlayer. Each reset call returns whether it cleared
 * something, and the two results decide whether the sender hears "no active cooldowns" or a
 * success notice that is also sent to the target.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.race.RaceChangeCooldownManager;
import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Operator command: /resetracecooldown <player>
 *
 * Clears race-change and ability cooldowns for the specified player.
 */
public class CommandResetRaceCooldown extends CommandBaseOp {

    @Override
    public String getCommandName() {
        return "resetracecooldown";
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return "/resetracecooldown <player>";
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "Usage: " + getCommandUsage(sender)));
            return;
        }

        // A getPlayer failure becomes a red chat line instead of being rethrown, so an unknown
        // name shows the exception message and the command stops.
        String playerName = args[0].trim();
        EntityPlayerMP player;
        try {
            player = getPlayer(sender, playerName);
        } catch (CommandException e) {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + e.getMessage()));
            return;
        }

        // Both resets run before either result is tested, so a false from one never skips the
        // other, as a short-circuiting || in the condition would.
        boolean resetAbility = AbilityManager.resetCooldown(player);
        boolean resetRaceChange = RaceChangeCooldownManager.resetCooldown(player);

        // Example: ability reset true, race-change reset false leads to the success branch. Only
        // two false results give the yellow notice.
        if (!resetAbility && !resetRaceChange) {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.YELLOW + playerName + " does not have any active cooldowns."));
        } else {
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.GREEN + "Reset cooldowns for " + playerName + "."));
            // The target is told only when at least one cooldown was actually cleared.
            player.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.GREEN + "Your cooldowns have been reset by an operator."));
        }
    }

    @Override
    public List addTabCompletionOptions(ICommandSender sender, String[] args) {
        if (args.length == 1) {
            String[] names = getPlayerNames(sender);
            return getListOfStringsMatchingLastWord(args, names);
        }
        return Collections.emptyList();
    }

    /**
     * Returns an empty array rather than null when the server or its username list is missing.
     */
    private static String[] getPlayerNames(ICommandSender sender) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return new String[0];
        String[] names = server.getAllUsernames();
        return names != null ? names : new String[0];
    }
}
