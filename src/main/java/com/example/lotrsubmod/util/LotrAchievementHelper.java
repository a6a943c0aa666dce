/*
 * Checks whether a player has unlocked a LOTR achievement whose field name or stat id mentions a
 * balrog, using only reflection so the code loads without LOTR present. On first use,
 * resolveIfNeeded caches three things in static fields: the player's stat-file getter,
 * hasAchievementUnlocked on that getter's return type, and the matching achievement found by
 * scanning public fields of several candidate classes. hasBalrogSlayer invokes the cached methods,
 * and any missing piece or exception gives false.
 */
package com.example.lotrsubmod.util;

import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.stats.Achievement;

/**
 * Resolves LOTR achievement by name hint and checks if a player has unlocked it. Uses getStatFile / hasAchievementUnlocked.
 * If LOTR achievement is not found, hasBalrogSlayer(player) returns false.
 */
public final class LotrAchievementHelper {

    private LotrAchievementHelper() {}

    /**
     * Set before resolution is attempted, so lookup runs at most once; anything a failed attempt
     * leaves null stays null, and hasBalrogSlayer keeps returning false.
     */
    private static boolean resolved;
    private static Achievement balrogSlayer;
    private static Method statsFileMethod;
    private static Method hasAchievementUnlockedMethod;

    /** True if the player has unlocked the LOTR Balrog Slayer achievement. */
    public static boolean hasBalrogSlayer(EntityPlayerMP player) {
        if (player == null) return false;
        try {
            resolveIfNeeded();
            if (balrogSlayer == null || statsFileMethod == null || hasAchievementUnlockedMethod == null) return false;
            Object statsFile = statsFileMethod.invoke(player);
            if (statsFile == null) return false;
            Object unlocked = hasAchievementUnlockedMethod.invoke(statsFile, balrogSlayer);
            // Only a Boolean true counts; a null or non-Boolean result is false.
            return unlocked instanceof Boolean && (Boolean) unlocked;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static void resolveIfNeeded() {
        if (resolved) return;
        resolved = true;
        try {
            try {
                // The first name is tried, then getStatFile; if neither exists, the exception
                // reaches the outer catch and the achievement is never searched for.
                statsFileMethod = EntityPlayerMP.class.getMethod("func_147099_x");
            } catch (NoSuchMethodException e) {
                statsFileMethod = EntityPlayerMP.class.getMethod("getStatFile");
            }
            if (statsFileMethod != null) {
                Class<?> statsFileClass = statsFileMethod.getReturnType();
                hasAchievementUnlockedMethod = statsFileClass.getMethod("hasAchievementUnlocked", Achievement.class);
            }
            balrogSlayer = findLotrAchievementByNameHint(
                    "lotr.common.LOTRAchievementList",
                    "lotr.common.LOTRAchievement",
                    "lotr.common.LOTRAchievementCategory",
                    "lotr.common.LOTRAchievements",
                    "lotr.common.achievement.LOTRAchievementList",
                    "lotr.common.achievement.LOTRAchievements");
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Could not resolve LOTR achievements: " + t.getMessage());
        }
    }

    private static Achievement findLotrAchievementByNameHint(String... classNames) {
        for (String cn : classNames) {
            try {
                Class<?> c = Class.forName(cn);
                for (Field f : c.getFields()) {
                    try {
                        // get(null) reads static values; an instance field throws and is skipped
                        // by the inner catch.
                        Object v = f.get(null);
                        if (v instanceof Achievement) {
                            Achievement a = (Achievement) v;
                            // Matching ignores case on both the field name and the stat id; a null
                            // id leaves only the field name to match.
                            String id = (a.statId != null ? a.statId : "").toLowerCase();
                            String fieldName = f.getName().toLowerCase();
                            if ((fieldName.contains("balrog") || id.contains("balrog"))
                                    && (fieldName.contains("slayer") || id.contains("slayer"))) {
                                return a;
                            }
                            // The first Achievement in getFields order whose name or id contains
                            // balrog is returned, whether or not it mentions slayer; classes are
                            // tried in argument order, and one that fails to load is skipped.
                            if ((fieldName.contains("balrog") || id.contains("balrog"))) {
                                return a;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
