// Stand-in for Minecraft's GuiScreen: set up at the game's size, draws its buttons, and a mouse
// click on an enabled button calls actionPerformed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen {

    protected Minecraft mc;
    public int width;
    public int height;
    protected FontRenderer fontRendererObj;
    public List buttonList = new ArrayList();

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRendererObj = mc.fontRenderer;
        this.width = width;
        this.height = height;
        this.buttonList.clear();
        initGui();
    }

    public void initGui() {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (Object button : buttonList) {
            ((GuiButton) button).drawButton(mc, mouseX, mouseY);
        }
    }

    /** The dimmed backdrop behind a screen: it shows no text. */
    public void drawDefaultBackground() {
    }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x - font.getStringWidth(text) / 2, y, color);
    }

    protected void actionPerformed(GuiButton button) {
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton != 0) return;
        for (Object o : new ArrayList<Object>(buttonList)) {
            GuiButton button = (GuiButton) o;
            // Unlike Minecraft, pressing a button plays no click sound.
            if (button.mousePressed(mc, mouseX, mouseY)) actionPerformed(button);
        }
    }

    public boolean doesGuiPauseGame() {
        return true;
    }
}
