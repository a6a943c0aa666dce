package com.example.lotrsubmod.race;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

/**
 * Tracks per-player cooldown after changing race.
 */
public final class RaceChangeCooldownManager {

    private static final int TICKS_PER_SEC = 20;

    private RaceChangeCooldownManager() {} // no instances

    /** Map from player name to the server world time (ticks) when their race was last changed. */
    private static final Map<String, Long> lastChangeTick = new HashMap<String, Long>();

    /** Cooldown duration in ticks (840s * 20 ticks = 14 minutes). */
    private static final long RACE_CHANGE_COOLDOWN_TICKS = 840L * TICKS_PER_SEC;

    /**
     * Get the remaining cooldown duration for the given player in ticks.
     *
     * @param player The player entity
     * @return remaining ticks (0 if no cooldown)
     */
    public static long getCooldownRemainingTicks(EntityPlayerMP player) {
        if (player == null) return 0L;

        String name = player.getCommandSenderName();
        Long lastTick = lastChangeTick.get(name);

        // No cooldown if null (they never changed or expired)
        if (lastTick == null) return 0L;

        long now = getServerTime();

        // If the clock went backwards, treat the cooldown as over.
        if (now < lastTick) {
            lastChangeTick.remove(name); // Reset
            return 0L;
        }

        long elapsed = now - lastTick;
        // Expired entries are pruned only here, when someone queries them.
        if (elapsed >= RACE_CHANGE_COOLDOWN_TICKS) {
            lastChangeTick.remove(name); // Expired
            return 0L;
        }

        // Example: started at 1000, now 5000, elapsed 4000, remaining 16800 − 4000 = 12800.
        return RACE_CHANGE_COOLDOWN_TICKS - elapsed;
    }

    /**
     * Start the cooldown for the given player.
     *
     * @param player The player entity
     */
    public static void startCooldown(EntityPlayerMP player) {
        if (player == null) return;
        // Overwrites any earlier start, so calling this again restarts the full cooldown.
        lastChangeTick.put(player.getCommandSenderName(), getServerTime());
    }

    /**
     * Reset (remove) the cooldown for the given player.
     *
     * @param player The player entity
     * @return true if a cooldown was active and removed, false otherwise
     */
    public static boolean resetCooldown(EntityPlayerMP player) {
        if (player == null) return false;
        String name = player.getCommandSenderName();
        // Returns true for any stored entry, including one already past 16800 ticks that no query
        // has pruned yet.
        if (lastChangeTick.containsKey(name)) {
            lastChangeTick.remove(name);
            return true;
        }
        return false;
    }

    /**
     * Returns the current server world time in ticks.
     * Uses the overworld (dim 0) for a stable reference.
     */
    private static long getServerTime() {
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server != null) {
                WorldServer overworld = server.worldServerForDimension(0);
                if (overworld != null) {
                    // Total world time is not the time of day, so setting the time of day does not
                    // move it.
                    return overworld.getTotalWorldTime();
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        // Fallback if the server is not available
        return System.currentTimeMillis() / 50L;
    }
}
