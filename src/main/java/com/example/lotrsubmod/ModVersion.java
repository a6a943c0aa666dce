package com.example.lotrsubmod;

/**
 * Central place for version information shared across the mod.
 */
public final class ModVersion {

    /** The current version of the mod. */
    public static final String VERSION = "3.1.10";

    private ModVersion() {
        // Utility class
    }
}
