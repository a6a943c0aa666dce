// Stand-in for Minecraft's chat formatting codes (the colours the mod uses).
package net.minecraft.util;

import java.util.regex.Pattern;

public enum EnumChatFormatting {
    DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), RESET('r');

    private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String getTextWithoutFormattingCodes(String text) {
        return text == null ? null : CODE.matcher(text).replaceAll("");
    }
}
