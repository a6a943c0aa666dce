package com.example.lotrsubmod.util;

import java.lang.reflect.Method;

import net.minecraft.world.World;

/**
 * Day/night: vanilla 0--24000; LOTR may report different cycle length.
 * We read LOTR world time via getWorldTime() on the LOTR provider if present, else world.getWorldTime().
 */
public final class LotrTimeHelper {

    private LotrTimeHelper() {}

    // Vanilla-style times: full cycle is 0--24000; day = [0, 12000), night = [12000, 24000).
    public static final int VANILLA_TICKS_PER_CYCLE = 24000;
    // LOTR uses a longer cycle. Same day/night split: day [0, half), night [half, full).
    public static final int LOTR_TICKS_PER_CYCLE = 48000;

    private static Method lotrGetWorldTime;
    private static boolean lotrChecked;

    public static long getDayTime(World world) {
        if (world == null) return 0L;
        try {
            // The check runs once, against the provider of the first world passed in.
            if (!lotrChecked) {
                lotrChecked = true;
                try {
                    Class<?> providerClass = world.provider.getClass();
                    // Only treat as LOTR if the provider class is from LOTR; otherwise skip.
                    String providerName = providerClass.getName().toLowerCase();
                    if (providerName.contains("lotr")) {
                        Method m = providerClass.getMethod("getWorldTime");
                        if (m != null && (long.class.equals(m.getReturnType()) || Long.class.equals(m.getReturnType()))) {
                            lotrGetWorldTime = m;
                        }
                    }
                } catch (Throwable ignored) {}
            }
            // For a LOTR world whose provider class differs from the cached one, the invoke throws
            // and vanilla world time is used.
            if (lotrGetWorldTime != null && isLOTRWorld(world)) {
                Object ret = lotrGetWorldTime.invoke(world.provider);
                if (ret instanceof Long) return (Long) ret;
                if (ret instanceof Number) return ((Number) ret).longValue();
            }
        } catch (Throwable ignored) {}
        return world.getWorldTime();
    }

    public static boolean isLOTRWorld(World world) {
        if (world == null) return false;
        return world.provider != null && world.provider.getClass().getName().toLowerCase().contains("lotr");
    }

    /**
     * Day = first half of the current LOTR cycle only; night = second half. Uses one constant per dimension: LOTR vs vanilla.
     */
    public static boolean isDaytime(World world) {
        if (world == null) return false;
        long time = getDayTime(world);
        if (isLOTRWorld(world)) {
            // Example: time 50000 gives 2000, which is day. Time 30000 is at least 24000, so it is
            // night.
            long mod = time % LOTR_TICKS_PER_CYCLE;
            // Negative times wrap: -1000 % 48000 = -1000, and adding 48000 gives 47000, which is
            // night.
            if (mod < 0) mod += LOTR_TICKS_PER_CYCLE;
            return mod < (LOTR_TICKS_PER_CYCLE / 2);
        }
        long mod = time % VANILLA_TICKS_PER_CYCLE;
        if (mod < 0) mod += VANILLA_TICKS_PER_CYCLE;
        // Example: 37000 % 24000 = 13000. That is at least 12000, so it is night.
        return mod < (VANILLA_TICKS_PER_CYCLE / 2);
    }
}
