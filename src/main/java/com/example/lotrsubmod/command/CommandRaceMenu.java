/*
 * Builds the list of races a player may choose and sends it in a packet, with their current race
 * and remaining cooldown, that opens the race GUI on their client. The list always starts with
 * "human". It then adds the race mapped from the player's pledged faction, then "balrog" and
 * "nazgul" when their handlers allow, and skips duplicates. isGuiRaceChangeAllowed repeats these
 * checks for a single race id, so one race id can be tested against the same rules on the server.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.network.NetworkHandler;
import com.example.lotrsubmod.network.S2COpenRaceMenuPacket;
import com.example.lotrsubmod.race.BalrogRaceHandler;
import com.example.lotrsubmod.race.FactionRaceMapper;
import com.example.lotrsubmod.race.NazgulRaceHandler;
import com.example.lotrsubmod.race.RaceChangeCooldownManager;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

/**
 * /racemenu - opens the race change GUI. Only available races for this player.
 */
public class CommandRaceMenu extends CommandBase {

    @Override
    public String getCommandName() {
        return "racemenu";
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return "/racemenu";
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 0;
    }

    /**
     * Allowing only EntityPlayerMP here keeps the console and other non-player senders out.
     * processCommand checks the sender type again.
     */
    @Override
    public boolean canCommandSenderUseCommand(ICommandSender sender) {
        return sender instanceof EntityPlayerMP;
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP)) {
            sender.addChatMessage(new ChatComponentText("This command is only for players."));
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        // If storage is unavailable the player is treated as human, and the menu still opens
        // instead of the command stopping.
        String currentRace = storage != null ? storage.getRace(player.getCommandSenderName()) : "human";
        if (currentRace == null || currentRace.isEmpty()) currentRace = "human";

        List<String> available = new ArrayList<String>();
        available.add("human");
        String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
        String pledgedRace = null;
        // A missing or empty pledge skips mapping, and a pledge that maps to no race adds nothing.
        // A pledge that maps to "human" is not added twice because of the contains check.
        if (pledge != null && !pledge.isEmpty()) {
            pledgedRace = FactionRaceMapper.mapFactionToRace(pledge);
            if (pledgedRace != null && !available.contains(pledgedRace)) {
                available.add(pledgedRace);
            }
        }
        // The contains guards keep the list free of duplicates when the pledge already mapped to
        // "balrog" or "nazgul".
        if (BalrogRaceHandler.isBalrogUnlockedForPlayer(player, server) && !available.contains("balrog"))
            available.add("balrog");
        if (NazgulRaceHandler.isEligibleForNazgul(player) && !available.contains("nazgul"))
            available.add("nazgul");

        // The remaining cooldown is sent in ticks alongside the list. The menu is opened even
        // while a cooldown is still running.
        long cooldown = RaceChangeCooldownManager.getCooldownRemainingTicks(player);
        NetworkHandler.CHANNEL.sendTo(
                new S2COpenRaceMenuPacket(currentRace, available, cooldown),
                player
        );
    }

    /**
     * Whether the player is allowed to select this race from the GUI.
     */
    public static boolean isGuiRaceChangeAllowed(EntityPlayerMP player, MinecraftServer server, String raceId) {
        // Any null or empty input gives false instead of an exception.
        if (player == null || server == null || raceId == null || raceId.isEmpty()) return false;
        String r = raceId.trim().toLowerCase();
        // "istari" is refused before every other check, even if the player's pledge would map to
        // it.
        if ("istari".equals(r)) return false;
        if ("human".equals(r)) return true;
        String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
        if ("balrog".equals(r)) return BalrogRaceHandler.isBalrogUnlockedForPlayer(player, server);
        if ("nazgul".equals(r)) return NazgulRaceHandler.isEligibleForNazgul(player);
        if (pledge == null || pledge.isEmpty()) return "human".equals(r);
        // Otherwise the id must equal the pledge's mapped race, ignoring case. For example, if the
        // pledge maps to "X", then "x" passes and any other id fails.
        String pr = FactionRaceMapper.mapFactionToRace(pledge);
        return pr != null && r.equalsIgnoreCase(pr);
    }
}
