// Stand-in for Minecraft's GuiButton.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton {

    public int id;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    public String displayString;
    public boolean enabled = true;
    public boolean visible = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.id = id;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
        this.displayString = text;
    }

    /**
     * Minecraft draws a textured button with its label centred, while this stub only records the
     * label as a line of text, tagged with the button id and marked when disabled.
     */
    public void drawButton(Minecraft mc, int mouseX, int mouseY) {
        if (visible) {
            mc.fontRenderer.drawStringWithShadow("[button " + id + "] " + displayString + (enabled ? "" : " (disabled)"),
                    xPosition, yPosition, enabled ? 0xE0E0E0 : 0xA0A0A0);
        }
    }

    /** True when an enabled, visible button is under the mouse. */
    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        return enabled && visible && mouseX >= xPosition && mouseY >= yPosition
                && mouseX < xPosition + width && mouseY < yPosition + height;
    }
}
