/*
 * Reports a player's stored race to any sender. If that player is online, it adds their pledged
 * faction and the race that faction maps to. The name is the first argument or, without one, the
 * sender's own name. The stored lookup passes the name as typed, but the online search ignores
 * case, so "/getrace steve" can show the race stored under "steve" together with the pledge of an
 * online "Steve". Tab completion offers the names from server.getAllUsernames().
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.FactionRaceMapper;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Shows a player's race and, if the player is online, their pledged faction and mapped race.
 */
public class CommandGetRace extends CommandBase {

    @Override
    public String getCommandName() {
        return "getrace";
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return "/getrace <player>";
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args) {
        // With no argument the sender looks up itself, so a console sender queries its own sender
        // name.
        String playerName = (args.length > 0) ? args[0].trim() : sender.getCommandSenderName();

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Server not available."));
            return;
        }

        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        if (storage == null) {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Could not access race data."));
            return;
        }

        String race = storage.getRace(playerName);
        // A missing or empty entry is shown as "human", the same default that CommandRaceMenu
        // uses, so a player with no saved choice still gets an answer.
        if (race == null || race.isEmpty()) {
            race = "human";
        }

        sender.addChatMessage(new ChatComponentText(
                EnumChatFormatting.GREEN + playerName + "'s race is: " + EnumChatFormatting.AQUA + race));

        // Optional: show pledge info if player is online
        EntityPlayerMP online = null;
        // Any error while scanning the player list is swallowed and leaves online null. The race
        // line already sent stands, and only the pledge line is skipped.
        try {
            @SuppressWarnings("unchecked")
            List<EntityPlayerMP> players = server.getConfigurationManager().playerEntityList;
            for (EntityPlayerMP p : players) {
                if (p == null || p.getCommandSenderName() == null) continue;
                // The first case-insensitive match ends the search.
                if (p.getCommandSenderName().equalsIgnoreCase(playerName)) {
                    online = p;
                    break;
                }
            }
        } catch (Throwable ignored) {
        }

        if (online != null) {
            // The pledge code may be null. mapFactionToRace is still called with it, and a null
            // pledge or mapped race prints as "(none)".
            String pledge = LotrPledgeHelper.getPledgedFactionCode(online);
            String mapped = FactionRaceMapper.mapFactionToRace(pledge);
            sender.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.GRAY + "Pledge detected: " + EnumChatFormatting.YELLOW
                            + (pledge == null ? "(none)" : pledge) + EnumChatFormatting.GRAY
                            + " | mapped race: " + EnumChatFormatting.AQUA
                            + (mapped == null ? "(none)" : mapped)));
        }
    }

    @Override
    public List addTabCompletionOptions(ICommandSender sender, String[] args) {
        // Only the first argument, the player name, is completed. Any later position gets an empty
        // list.
        if (args.length == 1) {
            String[] names = getPlayerNames(sender);
            return getListOfStringsMatchingLastWord(args, names);
        }
        return Collections.emptyList();
    }

    /**
     * Never returns null: a missing server and a null username array both give an empty array,
     * which getListOfStringsMatchingLastWord then filters by the typed prefix.
     */
    private static String[] getPlayerNames(ICommandSender sender) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return new String[0];
        String[] names = server.getAllUsernames();
        return names != null ? names : new String[0];
    }

    @Override
    public int getRequiredPermissionLevel() {
        // Allow players to use it for basic info.
        return 0;
    }
}
