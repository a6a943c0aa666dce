package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.BalrogRaceHandler;
import com.example.lotrsubmod.race.FactionRaceMapper;
import com.example.lotrsubmod.race.RacePerks;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * /selectrace <race> [player]
 * Set a player's race (human, ranger, elf, dwarf, orc, uruk-hai, istari, nazgul, balrog).
 * If the target is pledged to a LOTR faction, the race may only be set to "human", the faction's race, or istari.
 */
public class CommandSelectRace extends CommandBaseOp
{
    /** Base races; balrog is always added on top of these. */
    private static final List<String> BASE_RACES = Arrays.asList(
        "human", "ranger", "elf", "dwarf", "orc", "uruk-hai", "istari", "nazgul"
    );

    @Override
    public String getCommandName()
    {
        return "selectrace";
    }

    @Override
    public String getCommandUsage(ICommandSender sender)
    {
        return "/selectrace <race> <player>";
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args)
    {

        if (args.length < 1)
        {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Usage: /selectrace <race> [player]"));
            return;
        }

        // Lowercasing is required because the allowed list holds lowercase names; the stored value
        // and every later comparison also use this normalized form.
        String race = args[0].trim().toLowerCase();
        String playerName = args.length > 1 ? args[1].trim() : sender.getCommandSenderName();

        if (!getAllowedRacesForSender(sender).contains(race))
        {
            // Echoes the argument as typed, not the trimmed and lowercased form that was checked.
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Unknown race: " + args[0] + ". Use tab completion or check allowed races."));
            return;
        }

        EntityPlayerMP player;
        try
        {
            player = getPlayer(sender, playerName);
        }
        catch (CommandException e)
        {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + e.getMessage()));
            return;
        }
        // Use the resolved player's own name from here on, so storage keys and messages do not
        // depend on how the argument was typed.
        playerName = player.getCommandSenderName();

        // Balrog can only be given once the target meets the unlock requirements (or dev mode bypasses them).
        if ("balrog".equalsIgnoreCase(race))
        {
            MinecraftServer srv = FMLCommonHandler.instance().getMinecraftServerInstance();
            // With no server instance the unlock cannot be checked, so Balrog is refused instead
            // of granted.
            if (srv == null || !BalrogRaceHandler.isBalrogUnlockedForPlayer(player, srv))
            {
                sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Balrog: target must meet unlock requirements, or enable dev mode on the world to bypass them."));
                return;
            }
        }

        String pledgeCode = LotrPledgeHelper.getPledgedFactionCode(player);
        
        // Istari can only be granted to players pledged to a LOTR faction
        if ("istari".equalsIgnoreCase(race) && (pledgeCode == null || pledgeCode.isEmpty()))
        {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Istari can only be granted to players who are pledged to a LOTR faction."));
            return;
        }
        
        // Allow: set to human, set to the race matching the LOTR pledge,
        // or grant Istari regardless of the pledged faction
        if (pledgeCode != null && !pledgeCode.isEmpty())
        {
            String pledgedRace = FactionRaceMapper.mapFactionToRace(pledgeCode);
            boolean isIstariGrant = "istari".equalsIgnoreCase(race);
            
            // A faction that maps to no race (null) places no limit, and Istari passes for any
            // pledged player.
            if (pledgedRace != null && !isIstariGrant && !race.equalsIgnoreCase("human") && !race.equalsIgnoreCase(pledgedRace))
            {
                sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Player is pledged to " + pledgeCode + ". You may only set their race to 'human' or '" + pledgedRace + "'."));
                return;
            }
        }

        // Remember the previous race so the Balrog broadcast only fires on a change to Balrog
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // Stays null when there is no server or storage, so a Balrog grant then always counts as
        // new and triggers the broadcast.
        String previousRace = null;
        if (server != null)
        {
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage != null)
            {
                // Read before setRace overwrites it; reading afterwards would return the new race
                // and suppress the broadcast.
                previousRace = storage.getRace(playerName);
                storage.setRace(playerName, race);
            }
        }

        // Perks are applied even when storage was unavailable and nothing was saved.
        applyRace(player, race);
        AbilityManager.clearState(player);

        sender.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "Set " + playerName + "'s race to " + race + ". It will persist when they leave and rejoin."));
        player.addChatMessage(new ChatComponentText(EnumChatFormatting.GRAY + "Your race was set to " + race + " by an operator."));

        // Broadcast Balrog awakening when someone newly becomes a Balrog
        if (server != null && "balrog".equalsIgnoreCase(race)
            && (previousRace == null || !"balrog".equalsIgnoreCase(previousRace)))
        {
            // This comes in addition to the general race-change broadcast below, so a new Balrog
            // produces two server-wide messages.
            BalrogRaceHandler.broadcastBalrogAwakens(server);
        }

        if (server != null)
        {
            ChatComponentText broadcast = new ChatComponentText(EnumChatFormatting.YELLOW + "[LOTR Races Submod] " + EnumChatFormatting.RESET + playerName + " is now race " + race + " (set by command).");
            // Every online player gets this, including the sender and the target, who were already
            // messaged above.
            List<EntityPlayerMP> players = server.getConfigurationManager().playerEntityList;
            for (EntityPlayerMP p : players)
                p.addChatMessage(broadcast);
        }
    }

    /**
     * Apply race using shared RacePerks logic.
     */
    public static void applyRace(EntityPlayerMP player, String race)
    {
        // Only applies perks; it never writes PlayerRaceStorage, so callers must persist the race
        // themselves.
        RacePerks.apply(player, race);
    }

    /** Tab completion: first arg = allowed races except istari; second arg = online player names. */
    @Override
    public List addTabCompletionOptions(ICommandSender sender, String[] args)
    {
        if (args.length == 1)
        {
            List<String> races = new ArrayList<>(getAllowedRacesForSender(sender));
            // Istari is only hidden from suggestions; typing it in full is still accepted by
            // processCommand.
            races.remove("istari");
            return getListOfStringsMatchingLastWord(args, races.toArray(new String[races.size()]));
        }
        if (args.length == 2)
        {
            String[] names = getPlayerNames(sender);
            return getListOfStringsMatchingLastWord(args, names);
        }
        // Third and later arguments get no suggestions; processCommand ignores them.
        return Collections.emptyList();
    }

    private static String[] getPlayerNames(ICommandSender sender)
    {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // No server means no names to offer, so return an empty array, never null.
        if (server == null) return new String[0];
        String[] names = server.getAllUsernames();
        return names != null ? names : new String[0];
    }

    /** Base races plus balrog. */
    private static List<String> getAllowedRacesForSender(ICommandSender sender)
    {
        List<String> races = new ArrayList<>(BASE_RACES);
        // The contains check keeps balrog from appearing twice if it is ever added to BASE_RACES.
        if (!races.contains("balrog")) races.add("balrog");
        return races;
    }
}
