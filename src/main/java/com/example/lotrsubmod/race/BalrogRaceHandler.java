/*
 * Decides when a player becomes a Balrog, and records the Balrog kill that unlocks it. The unlock
 * needs a qualifying pledge plus either an achievement or a stored kill flag.
 * isBalrogUnlockedForPlayer answers that question without side effects. tickPlayer acts on it: it
 * copies an achievement into the kill flag, stores and applies the race, clears abilities and
 * broadcasts the awakening. onPlayerKilledBalrog only sets the stored flag, which a later
 * tickPlayer call turns into the race change if the pledge qualifies.
 */
package com.example.lotrsubmod.race;

import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.BalrogProgressStorage;
import com.example.lotrsubmod.data.DevModeConfig;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrAchievementHelper;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Balrog race: unlocked by pledging Misty Mountains or Gundabad and killing a Balrog.
 * NOT eligible if pledged to Mordor or Angmar.
 * Unlocks and broadcasts global message once.
 * Dev mode bypasses all requirements.
 */
public final class BalrogRaceHandler {

    private static final String RACE_ID = "balrog";

    // Global passage for Balrog awakening (no player name)
    private static final String GLOBAL_MESSAGE_PASSAGE =
        "A Balrog has awakened in the depths… Flame and shadow rise — a Balrog awakens. "
        + "You feel it… a Balrog has awakened. The deep places burn. A Balrog has come. "
        + "Ancient fire stirs — a Balrog awakens. From shadow and flame, the Balrog rises.";

    private BalrogRaceHandler() {}

    /** True if dev mode ON, or (pledged Misty/Gundabad AND (custom achievement OR killed-balrog flag)). */
    public static boolean isBalrogUnlockedForPlayer(EntityPlayerMP player, MinecraftServer server) {
        // Dev mode is checked before the null checks, so with it on the result is true even for a
        // null player.
        if (server != null && DevModeConfig.isEnabledOnServer(server)) return true;
        if (player == null || server == null) return false;
        String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
        // Without a qualifying pledge, neither the achievement nor the kill flag counts.
        if (!isValidBalrogPledge(pledge)) return false;
        BalrogProgressStorage prog = BalrogProgressStorage.get(server);
        if (prog == null) return false;
        String playerName = player.getCommandSenderName();
        return LotrAchievementHelper.hasBalrogSlayer(player) || prog.hasKilledBalrog(playerName);
    }

    /**
     * Checks if player is eligible and not yet Balrog;
     * if so, sets race to balrog and broadcasts global awakening message once.
     */
    public static void tickPlayer(EntityPlayerMP player) {
        if (player == null || player.worldObj == null) return;

        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;

            String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
            if (!isValidBalrogPledge(pledge)) return;

            BalrogProgressStorage prog = BalrogProgressStorage.get(server);
            if (prog == null) return;

            String playerName = player.getCommandSenderName();
            boolean hasAch = LotrAchievementHelper.hasBalrogSlayer(player);
            boolean hasKilled = prog.hasKilledBalrog(playerName);

            if (!hasAch && !hasKilled) return;

            // The achievement is copied into the stored flag, so later checks that read only the
            // flag also see the unlock.
            if (hasAch && !hasKilled) {
                prog.setKilledBalrog(playerName, true);
            }

            PlayerRaceStorage races = PlayerRaceStorage.get(server);
            if (races == null) return;

            String current = races.getRace(playerName);
            // Returning when the player is already balrog limits the apply and the global
            // broadcast to one time per change into balrog. While the unlock and the pledge hold,
            // any other stored race is replaced on the next call.
            if (RACE_ID.equalsIgnoreCase(current)) return;

            races.setRace(playerName, RACE_ID);
            CommandSelectRace.applyRace(player, RACE_ID);
            AbilityManager.clearState(player);
            broadcastBalrogAwakens(server);
            player.addChatMessage(new ChatComponentText(
                EnumChatFormatting.DARK_RED + "[LOTR Races Submod] " + EnumChatFormatting.RED
                    + "You have become a Balrog."));
        } catch (Throwable e) {
            // A failure is only logged, and any steps completed before it are kept.
            FMLLog.warning("[LOTR Submod] Error unlocking Balrog race: " + e.getMessage());
        }
    }

    /** Call from kill handler when a player kills the Balrog entity so progress is recorded if needed. */
    public static void onPlayerKilledBalrog(EntityPlayerMP player) {
        if (player == null) return;
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;
            BalrogProgressStorage prog = BalrogProgressStorage.get(server);
            if (prog == null) return;
            // The flag is set whatever the pledge; the pledge is checked later, when the flag is
            // read.
            prog.setKilledBalrog(player.getCommandSenderName(), true);
        } catch (Throwable e) {
            FMLLog.warning("[LOTR Submod] Error recording Balrog kill: " + e.getMessage());
        }
    }

    public static void broadcastBalrogAwakens(MinecraftServer server) {
        if (server == null) return;
        ChatComponentText msg = new ChatComponentText(
            EnumChatFormatting.DARK_RED + "[LOTR Races] " + EnumChatFormatting.RED + GLOBAL_MESSAGE_PASSAGE);
        // The message goes to every online player, and its text names no player.
        List<?> players = server.getConfigurationManager().playerEntityList;
        for (Object o : players) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            if (p != null) p.addChatMessage(msg);
        }
    }

    /** Misty Mountains or Gundabad. Disallowed: Mordor, Angmar. */
    private static boolean isValidBalrogPledge(String pledge) {
        if (pledge == null) return false;
        String p = pledge.trim().toUpperCase();
        if (p.isEmpty()) return false;
        // After trimming and uppercasing, " misty_mountains " passes the substring test, while
        // GUNDABAD must match exactly, so "GUNDABAD_X" fails. MORDOR and ANGMAR match neither
        // test.
        return p.contains("MISTY") || p.equals("GUNDABAD");
    }
}
