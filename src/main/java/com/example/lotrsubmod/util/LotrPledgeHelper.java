/*
 * Reads a player's pledged LOTR faction without compile-time LOTR types. On the first call,
 * resolveIfNeeded loads a level-data class and finds its static getter taking a player. On that
 * getter's return type it finds a pledge getter, or else a declared field whose type looks like a
 * faction, and caches the results in static fields. getPledgedFactionObject returns the raw pledge
 * value for LotrFactionRelations, while getPledgedFactionCode turns it into a string. Both return
 * null when LOTR or any link of the chain is missing, or when a reflective call throws.
 */
package com.example.lotrsubmod.util;

import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Resolves LOTR pledged faction via the player-data getter on LOTRLevelData and its pledge getter (or field fallback).
 * Safe if LOTR is missing or APIs change.
 */
public final class LotrPledgeHelper {

    private LotrPledgeHelper() {}

    /**
     * Set before resolution starts, so a failed or partial resolution is never retried.
     */
    private static boolean resolved;
    /**
     * Limits the read-error warning in getPledgedFactionCode to the first failure.
     */
    private static boolean resolutionLogged;
    private static Method getDataMethod;           // static LOTRLevelData getter taking an EntityPlayer
    private static Method getPledgeFactionMethod;  // no-arg pledge faction getter on the player data
    private static Field pledgeFactionField;       // fallback if no getter
    /**
     * Filled lazily from the class of the first non-enum faction read, then reused for every later
     * faction.
     */
    private static Method factionCodeMethod;       // LOTRFaction.getCodeName() or similar

    /** Returns the pledged faction code (e.g. "GONDOR", "MORDOR"), or null if not pledged / LOTR unavailable. */
    public static String getPledgedFactionCode(EntityPlayerMP player) {
        if (player == null) return null;
        try {
            resolveIfNeeded();
            // Reading needs the data getter plus either a pledge getter or a pledge field.
            if (getDataMethod == null || (getPledgeFactionMethod == null && pledgeFactionField == null)) return null;
            // The receiver is null because findLotrGetDataMethod accepts only static methods.
            Object playerData = getDataMethod.invoke(null, player);
            if (playerData == null) return null;
            Object faction = null;
            if (getPledgeFactionMethod != null) {
                faction = getPledgeFactionMethod.invoke(playerData);
            } else if (pledgeFactionField != null) {
                // Needed because findPledgeField takes declared fields, which may be private.
                pledgeFactionField.setAccessible(true);
                faction = pledgeFactionField.get(playerData);
            }
            if (faction == null) return null;
            if (faction instanceof Enum) {
                // Enums give their constant name, so a constant GONDOR yields GONDOR even if
                // toString is overridden.
                return ((Enum<?>) faction).name();
            }
            if (factionCodeMethod == null) factionCodeMethod = findStringishNoArgMethod(faction.getClass());
            // A String result is returned as is and another non-null result via toString; a
            // missing method or a null result falls back to the faction's own toString.
            Object code = factionCodeMethod != null ? factionCodeMethod.invoke(faction) : null;
            if (code instanceof String) return (String) code;
            return code != null ? code.toString() : faction.toString();
        } catch (Throwable t) {
            // Only the first failure is logged; every failure returns null.
            if (!resolutionLogged) {
                FMLLog.warning("[LOTR Submod] Error reading pledge faction: " + t.getMessage());
                resolutionLogged = true;
            }
            return null;
        }
    }

    /** Faction object for LOTR relationship checks (enum or LOTR faction type), or null. */
    public static Object getPledgedFactionObject(EntityPlayerMP player) {
        if (player == null) return null;
        try {
            resolveIfNeeded();
            if (getDataMethod == null || (getPledgeFactionMethod == null && pledgeFactionField == null)) return null;
            Object playerData = getDataMethod.invoke(null, player);
            if (playerData == null) return null;
            if (getPledgeFactionMethod != null) {
                // The getter's value is returned unchanged, whatever its type.
                return getPledgeFactionMethod.invoke(playerData);
            }
            if (pledgeFactionField != null) {
                pledgeFactionField.setAccessible(true);
                return pledgeFactionField.get(playerData);
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static void resolveIfNeeded() {
        if (resolved) return;
        resolved = true;
        try {
            Class<?> levelDataClass = tryLoad(
                "lotr.common.LOTRLevelData",
                "lotr.common.world.LOTRLevelData",
                "lotr.common.playerdata.LOTRLevelData"
            );
            // Without a level-data class, all cached members stay null and both public methods
            // return null.
            if (levelDataClass == null) return;
            // The player-data getter is found by signature: static, one EntityPlayer parameter.
            getDataMethod = findLotrGetDataMethod(levelDataClass);
            Class<?> playerDataClass = getDataMethod != null ? getDataMethod.getReturnType() : null;
            if (playerDataClass != null) {
                getPledgeFactionMethod = findPledgeGetter(playerDataClass);
                // The field is searched only when no pledge getter exists, so at most one of the
                // two is set.
                pledgeFactionField = getPledgeFactionMethod == null ? findPledgeField(playerDataClass) : null;
            }
            // Partial resolution is reported here; the public methods then return null on every
            // call.
            if (getDataMethod == null || (getPledgeFactionMethod == null && pledgeFactionField == null)) {
                FMLLog.warning("[LOTR Submod] Could not resolve LOTR pledge API (getData/pledge access missing).");
            }
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Could not resolve LOTR pledge API: " + t.getMessage());
        }
    }

    /**
     * Names are tried in order, and the first class that loads wins.
     */
    private static Class<?> tryLoad(String... names) {
        for (String n : names) {
            try {
                return Class.forName(n);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Each preferred parameter type is tried with an exact public lookup and kept only if static;
     * failing that, any public static one-parameter method with that name is returned.
     */
    private static Method findStaticMethod(Class<?> clazz, String name, Class<?>... preferredParamTypes) {
        // Try preferred signatures first
        for (Class<?> pt : preferredParamTypes) {
            try {
                Method m = clazz.getMethod(name, pt);
                if ((m.getModifiers() & Modifier.STATIC) != 0) {
                    return m;
                }
            } catch (Throwable ignored) {
            }
        }
        // Fallback: same name and arity 1, static
        for (Method m : clazz.getMethods()) {
            if (!m.getName().equals(name)) continue;
            if ((m.getModifiers() & Modifier.STATIC) == 0) continue;
            if (m.getParameterTypes() == null || m.getParameterTypes().length != 1) continue;
            return m;
        }
        return null;
    }

    // First static method with the given name, any parameters.
    private static Method findStaticMethodByName(Class<?> clazz, String name) {
        for (Method m : clazz.getMethods()) {
            if (!m.getName().equals(name)) continue;
            if ((m.getModifiers() & Modifier.STATIC) == 0) continue;
            return m;
        }
        return null;
    }

    /**
     * Names are tried in order; getMethod also finds inherited public methods, so a name can match
     * one declared on a superclass.
     */
    private static Method findNoArgMethod(Class<?> clazz, String... names) {
        for (String n : names) {
            try {
                return clazz.getMethod(n);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static Method findLotrGetDataMethod(Class<?> levelDataClass) {
        // Prefer: static X getData(EntityPlayer)
        Method best = null;
        // A method qualifies if it is static, takes one parameter of EntityPlayer or a subtype and
        // returns a value. A return type whose simple name contains playerdata ends the search at
        // once; otherwise the first qualifying method in getMethods order is kept.
        for (Method m : levelDataClass.getMethods()) {
            try {
                if ((m.getModifiers() & Modifier.STATIC) == 0) continue;
                Class<?>[] pts = m.getParameterTypes();
                if (pts == null || pts.length != 1) continue;
                if (!EntityPlayer.class.isAssignableFrom(pts[0])) continue;
                Class<?> rt = m.getReturnType();
                if (rt == null || rt == void.class) continue;
                // Prefer playerData-ish names
                String rts = rt.getSimpleName();
                if (rts != null && rts.toLowerCase().contains("playerdata")) return m;
                if (best == null) best = m;
            } catch (Throwable ignored) {
            }
        }
        return best;
    }

    private static Method findPledgeGetter(Class<?> playerDataClass) {
        // Try a few common names, then fall back to any no-arg getter that likely returns a faction.
        Method m = findNoArgMethod(playerDataClass, "getPledgeFaction", "getPledgeFactionEnum", "getPledgeFactionName", "getPledgeFactionId");
        if (m != null) return m;
        for (Method cand : playerDataClass.getMethods()) {
            try {
                if (cand.getParameterTypes() != null && cand.getParameterTypes().length != 0) continue;
                Class<?> rt = cand.getReturnType();
                if (rt == null || rt == void.class) continue;
                String n = rt.getName().toLowerCase();
                // The fallback takes the first public no-arg method whose return type's full name
                // contains both lotr and faction, or which returns an enum whose name contains
                // faction.
                if (n.contains("lotr") && n.contains("faction")) return cand;
                if (rt.isEnum() && n.contains("faction")) return cand;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static Field findPledgeField(Class<?> playerDataClass) {
        // Only fields declared on the player-data class itself are scanned, not inherited ones;
        // the first whose type name passes the same test as findPledgeGetter is taken.
        for (Field f : playerDataClass.getDeclaredFields()) {
            try {
                Class<?> t = f.getType();
                if (t == null) continue;
                String n = t.getName().toLowerCase();
                if (n.contains("lotr") && n.contains("faction")) return f;
                if (t.isEnum() && n.contains("faction")) return f;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static Method findStringishNoArgMethod(Class<?> factionClass) {
        if (factionClass == null) return null;
        // Reached only for non-enum factions; names are tried in order, then the first public
        // no-arg String method in getMethods order, which can be one inherited from Object such as
        // toString.
        Method m = findNoArgMethod(factionClass, "codeName", "getCodeName", "name", "getName");
        if (m != null) return m;
        // Fallback: any no-arg string getter
        for (Method cand : factionClass.getMethods()) {
            try {
                if (cand.getParameterTypes() != null && cand.getParameterTypes().length != 0) continue;
                if (cand.getReturnType() == String.class) return cand;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
