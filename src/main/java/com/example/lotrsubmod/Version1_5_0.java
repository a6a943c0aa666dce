package com.example.lotrsubmod;

/**
 * Central place for version information shared across the mod.
 */
public final class Version1_5_0 {

    /** The current version of the mod. */
    public static final String VERSION = "3.1.10";

    private Version1_5_0() {
        // Utility class
    }
}
