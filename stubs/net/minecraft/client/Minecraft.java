// Stand-in for the Minecraft client: the player at the keyboard and the open screen, at the
// game's scaled size (854 x 480 at scale 2).
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;

public class Minecraft {

    private static final Minecraft theMinecraft = new Minecraft();

    public EntityClientPlayerMP thePlayer;
    public GuiScreen currentScreen;
    public final FontRenderer fontRenderer = new FontRenderer();
    public int displayWidth = 854;
    public int displayHeight = 480;

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    /** Opens the screen (set up and initGui), or closes the open one with null. */
    public void displayGuiScreen(GuiScreen screen) {
        // Unlike Minecraft, the screen being replaced gets no onGuiClosed call.
        this.currentScreen = screen;
        if (screen != null) {
            screen.setWorldAndResolution(this, displayWidth / 2, displayHeight / 2);
        }
        Main.show(thePlayer.getCommandSenderName(),
                screen == null ? "(screen) closed" : "(screen) " + screen.getClass().getSimpleName() + " opened");
    }
}
