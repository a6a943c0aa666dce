// Stand-in for Forge/FML's log: writes to standard error.
package cpw.mods.fml.common;

/**
 * Prints to standard error; unlike FML, text without arguments skips String.format.
 */
public final class FMLLog {

    private FMLLog() {}

    public static void warning(String format, Object... data) {
        log("WARN", format, data);
    }

    public static void severe(String format, Object... data) {
        log("SEVERE", format, data);
    }

    private static void log(String level, String format, Object... data) {
        System.err.println("[FML] [" + level + "] " + (data.length == 0 ? format : String.format(format, data)));
    }
}
