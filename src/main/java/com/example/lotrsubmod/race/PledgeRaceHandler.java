package com.example.lotrsubmod.race;

import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.data.PledgeRaceConfig;
import com.example.lotrsubmod.data.RevertRaceLockStorage;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Converts LOTR faction pledges into race assignments, honouring the revert
 * race lock that freezes race assignment while a player stays on the same faction.
 */
public final class PledgeRaceHandler {

    /**
     * Static-only holder; the pledge memory below is shared across all players and keyed by
     * command sender name.
     */
    private PledgeRaceHandler() {
    }

    // Per-player memory of the last seen faction pledge while online.
    // Used to detect pledge changes from tick.
    private static final Map<String, String> lastPledgeByPlayer = new HashMap<String, String>();

    /**
     * Hook invoked when a pledge is detected.
     */
    public static void onPlayerPledged(EntityPlayerMP p, String factionName) {
        if (p == null)
            return;
        if (p.worldObj == null)
            return;

        // Throwable is caught and only its message is logged, so a failing mapping or storage call
        // never reaches the pledge hook's caller.
        try {
            if (!PledgeRaceConfig.isEnabledOnServer())
                return;

            String raceId = FactionRaceMapper.mapFactionToRace(factionName);
            if (raceId == null)
                return;

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null)
                return;

            // Use the shared apply path.
            lastPledgeByPlayer.put(p.getCommandSenderName(), factionName);
            applyRaceFromPledge(server, p, factionName, raceId);

        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error handling pledge -> race: " + t.getMessage());
        }
    }

    /**
     * Called on login so pledge-lock logic works even if no pledge-change event fires.
     */
    public static void initPledgeStateForLogin(EntityPlayerMP p) {
        if (p == null)
            return;

        try {
            if (!PledgeRaceConfig.isEnabledOnServer())
                return;

            String playerKey = p.getCommandSenderName();
            String currentPledge = LotrPledgeHelper.getPledgedFactionCode(p);

            // An empty pledge code is stored as null so the tick path treats it as having no
            // baseline, the same as never having seen a pledge.
            lastPledgeByPlayer.put(playerKey,
                    (currentPledge == null || currentPledge.isEmpty()) ? null : currentPledge);

            // Pledge-lock logic:
            // If the player previously reverted while still aligned to the same faction,
            // freeze race assignment until the pledge changes.
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            // Login only resyncs when a pledge exists. It sends no chat message and does not clear
            // abilities.
            if (currentPledge != null && !currentPledge.isEmpty() && server != null) {
                RevertRaceLockStorage rls = RevertRaceLockStorage.get(server);
                if (rls != null && rls.isLockActiveForCurrentPledge(playerKey, currentPledge)) {
                    return;
                }

                // No lock: keep stored race in sync with current pledge.
                String raceId = FactionRaceMapper.mapFactionToRace(currentPledge);
                if (raceId != null) {
                    PlayerRaceStorage storage = PlayerRaceStorage.get(server);
                    if (storage != null) {
                        String stored = storage.getRace(playerKey);
                        // The stored race is kept when it already matches the mapped race
                        // (case-insensitive), is istari, is nazgul while pledged to MORDOR, or is
                        // balrog with balrog unlocked.
                        if (!raceId.equalsIgnoreCase(stored) && !"istari".equalsIgnoreCase(stored)
                                && !("nazgul".equalsIgnoreCase(stored) && "MORDOR".equalsIgnoreCase(currentPledge))
                                && !("balrog".equalsIgnoreCase(stored) && BalrogRaceHandler.isBalrogUnlockedForPlayer(p, server))) {
                            storage.setRace(playerKey, raceId);
                            CommandSelectRace.applyRace(p, raceId);
                        }
                    }
                }
            }

        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error initializing pledge state on login: " + t.getMessage());
        }
    }

    /**
     * Called periodically to detect pledge changes.
     */
    public static void tickPlayerPledge(EntityPlayerMP p) {
        if (p == null)
            return;
        if (p.worldObj == null)
            return;

        try {
            if (!PledgeRaceConfig.isEnabledOnServer())
                return;


            String playerKey = p.getCommandSenderName();
            String currentPledge = LotrPledgeHelper.getPledgedFactionCode(p);

            // Clear faction lock if the player's pledge has been changed to a different faction.
            MinecraftServer srv = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (srv != null) {
                RevertRaceLockStorage rls = RevertRaceLockStorage.get(srv);
                if (rls != null) {
                    String lk = rls.getLock(playerKey);
                    // The lock is compared case-insensitively and is dropped once the pledge is
                    // empty or names another faction. This runs every tick, before the change
                    // check.
                    if (lk != null && (currentPledge == null || currentPledge.isEmpty()
                            || !currentPledge.equalsIgnoreCase(lk))) {
                        rls.clearLock(playerKey);
                    }
                }
            }

            String lastPledge = lastPledgeByPlayer.get(playerKey);
            // Unpledging wipes the memory, so pledging again later, even to the same faction,
            // counts as a change.
            if (currentPledge == null || currentPledge.isEmpty()) {
                lastPledgeByPlayer.put(playerKey, null);
                return;
            }
            // This comparison is case-sensitive, unlike the lock comparison above.
            if (currentPledge.equals(lastPledge))
                return; // no change

            // First seen after login (or reload) -> treat as baseline to avoid surprise resets
            if (lastPledge == null && p.ticksExisted < 60) {
                lastPledgeByPlayer.put(playerKey, currentPledge);
                return;
            }

            lastPledgeByPlayer.put(playerKey, currentPledge);

            String raceId = FactionRaceMapper.mapFactionToRace(currentPledge);
            if (raceId == null)
                return;

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null)
                return;

            applyRaceFromPledge(server, p, currentPledge, raceId);

        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error ticking pledge -> race: " + t.getMessage());
        }
    }

    private static void applyRaceFromPledge(MinecraftServer server, EntityPlayerMP p, String factionId, String raceId) {
        String name = p.getCommandSenderName();

        // Hard lock: if the player previously reverted and is still on the same faction,
        // do NOT apply pledge->race mapping until they pledge to a different faction.
        RevertRaceLockStorage rls = RevertRaceLockStorage.get(server);
        // The lock check comes before the istari check and before any storage read. A locked
        // player is left untouched, with no message.
        if (rls != null && factionId != null && rls.isLockActiveForCurrentPledge(name, factionId)) {
            return;
        }

        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        if (storage == null)
            return;

        String old = storage.getRace(name);

        // === ISTARI LOCK ===
        // If player is an Istari, ignore all race changes from pledges.
        if ("istari".equalsIgnoreCase(old)) {
            return;
        }


        // Apply mapping
        storage.setRace(name, raceId);

        // Apply race attributes immediately.
        CommandSelectRace.applyRace(p, raceId);

        // Reset abilities when race changes
        AbilityManager.clearState(p);

        // "Previously" is appended only when an old race exists and differs from the new one,
        // ignoring case.
        String msgSelf = EnumChatFormatting.GREEN + "[LOTR Races Submod] " + EnumChatFormatting.RESET
                + "Your pledge to " + factionId + " set your race to " + raceId + "." + (old != null && !old.equalsIgnoreCase(raceId) ? (" (Previously: " + old + ")") : "");
        p.addChatMessage(new ChatComponentText(msgSelf));

        // Broadcast to all online players.
        ChatComponentText global = new ChatComponentText(EnumChatFormatting.YELLOW + "[LOTR Races Submod] "
                + EnumChatFormatting.RESET + name + " pledged to " + factionId + " and is now race " + raceId
                + " (race effects applied)."
        );
        // The pledging player is also in this list, so they receive both the personal and the
        // global message.
        List<EntityPlayerMP> players = server.getConfigurationManager().playerEntityList;
        for (EntityPlayerMP ep : players) {
            ep.addChatMessage(global);
        }
    }
}
