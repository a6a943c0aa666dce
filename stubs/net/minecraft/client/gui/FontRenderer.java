// Stand-in for Minecraft's FontRenderer: keeps the lines drawn (6 pixels a character) so the game
// start can print the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumChatFormatting;

public class FontRenderer {

    public static final int FONT_HEIGHT = 9;
    private final List<String> drawn = new ArrayList<String>();

    public int getStringWidth(String text) {
        return EnumChatFormatting.getTextWithoutFormattingCodes(text).length() * 6;
    }

    public int drawStringWithShadow(String text, int x, int y, int color) {
        drawn.add(text);
        return x + getStringWidth(text);
    }

    /** Draws the text in lines no wider than wrapWidth, breaking at spaces and at line breaks. */
    public void drawSplitString(String text, int x, int y, int wrapWidth, int color) {
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                // A word wider than wrapWidth stays whole on its own line; Minecraft's renderer
                // breaks it.
                if (line.length() > 0 && getStringWidth(line + " " + word) > wrapWidth) {
                    drawStringWithShadow(line.toString(), x, y, color);
                    y += FONT_HEIGHT;
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            drawStringWithShadow(line.toString(), x, y, color);
            y += FONT_HEIGHT;
        }
    }

    /** The lines drawn since the last call. */
    public List<String> takeDrawnLines() {
        List<String> lines = new ArrayList<String>(drawn);
        drawn.clear();
        return lines;
    }
}
