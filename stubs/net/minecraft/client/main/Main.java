// Stand-in game start: does the host's part for the mod (Minecraft 1.7.10 with Forge and the
// LOTR mod cannot be had here) and shows what each player sees.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumChatFormatting;

public class Main {

    /** Every line shown to a player so far, as printed. */
    public static final List<String> shown = new ArrayList<String>();

    /** Prints a line that reaches a player's eyes, with the player's name, formatting codes removed. */
    public static void show(String player, String text) {
        String line = "[" + player + "] " + EnumChatFormatting.getTextWithoutFormattingCodes(text);
        shown.add(line);
        System.out.println(line);
    }
}
