/*
 * Shows a race selection screen built from the current race, a list of selectable races and a
 * remaining cooldown in ticks, all fixed at construction. The Change Race button cycles an index
 * through the list, updateButtons enables Confirm only when the selected race differs from the
 * current one and no cooldown remains, and Confirm sends the selection to the server in a
 * C2SChangeRacePacket and closes the screen. drawScreen shows the current and selected race, the
 * cooldown as minutes and seconds, and a fixed description of the selected race. The game keeps
 * running while the screen is open.
 */
package com.example.lotrsubmod.client.gui;

import com.example.lotrsubmod.network.C2SChangeRacePacket;
import com.example.lotrsubmod.network.NetworkHandler;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumChatFormatting;

/**
 * A basic GUI that enables players to select and view their current race.
 * Displays text information and provides controls calling the C2S change race packet.
 */
public class GuiRaceMenu extends GuiScreen {

    private final String currentRace;
    private final List<String> availableRaces;
    /**
     * A snapshot that is never counted down, so the shown cooldown and the Confirm state stay as
     * they were when the screen opened.
     */
    private final long cooldownRemainingTicks;

    /**
     * Stays 0 when the current race is not in the list; contains and indexOf match
     * case-sensitively, unlike the case-insensitive check in updateButtons.
     */
    private int currentIndex = 0;

    private GuiButton btnChangeRace;
    private GuiButton btnChangeSubrace;
    private GuiButton btnConfirm;
    private GuiButton btnCancel;

    public GuiRaceMenu(String currentRace, List<String> availableRaces, long cooldownRemainingTicks) {
        this.currentRace = currentRace;
        this.availableRaces = availableRaces;
        this.cooldownRemainingTicks = cooldownRemainingTicks;
        // Checked first because indexOf gives -1 for a missing entry, which would make later get
        // calls throw.
        if (this.availableRaces.contains(currentRace)) {
            this.currentIndex = this.availableRaces.indexOf(currentRace);
        }
    }

    @Override
    public void initGui() {
        super.initGui();
        // Cleared because initGui runs again when the window is resized, and the buttons would
        // otherwise be added twice.
        this.buttonList.clear();
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        this.btnChangeRace = new GuiButton(0, centerX - 100, centerY - 40, 200, 20, "Change Race");
        this.btnChangeSubrace = new GuiButton(1, centerX - 100, centerY - 10, 200, 20, "Change Subrace (Coming Soon)");
        this.btnChangeSubrace.enabled = false;

        this.btnConfirm = new GuiButton(2, centerX - 100, centerY + 80, 95, 20, "Confirm");
        this.btnCancel = new GuiButton(3, centerX + 5, centerY + 80, 95, 20, "Cancel");

        // Starts disabled; updateButtons below may enable it.
        this.btnConfirm.enabled = false;

        this.buttonList.add(btnChangeRace);
        this.buttonList.add(btnChangeSubrace);
        this.buttonList.add(btnConfirm);
        this.buttonList.add(btnCancel);

        // Must run after the buttons are created, since it writes to btnConfirm.
        updateButtons();
    }

    @Override
    protected void actionPerformed(GuiButton button) {
        if (button.id == 0) {
            if (!availableRaces.isEmpty()) {
                // Wraps around: with 3 races, index 2 becomes (2 + 1) % 3 = 0.
                currentIndex = (currentIndex + 1) % availableRaces.size();
                updateButtons();
            }
        } else if (button.id == 2) {
            // Reached only when Confirm is enabled, which needs a non-empty list, so get cannot go
            // out of range.
            String selected = availableRaces.get(currentIndex);
            NetworkHandler.CHANNEL.sendToServer(new C2SChangeRacePacket(selected));
            this.mc.displayGuiScreen(null); // close
        } else if (button.id == 3) {
            this.mc.displayGuiScreen(null); // close
        }
    }

    private void updateButtons() {
        // With an empty list, Confirm keeps the disabled state set in initGui.
        if (availableRaces.isEmpty()) return;
        String selected = availableRaces.get(currentIndex);
        if (!selected.equalsIgnoreCase(currentRace)) {
            if (cooldownRemainingTicks > 0) {
                btnConfirm.enabled = false;
            } else {
                btnConfirm.enabled = true;
            }
        } else {
            btnConfirm.enabled = false;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        String title = EnumChatFormatting.GOLD + "LOTR Race Selection";
        this.drawCenteredString(this.fontRendererObj, title, centerX, 15, 0xFFFFFF);

        this.drawCenteredString(this.fontRendererObj, "Current Race: " + EnumChatFormatting.AQUA + capitalize(currentRace), centerX, 40, 0xFFFFFF);
        
        // Placeholder for current subrace
        this.drawCenteredString(this.fontRendererObj, "Current Subrace: " + EnumChatFormatting.GRAY + "None (Placeholder)", centerX, 55, 0xFFFFFF);

        if (cooldownRemainingTicks > 0) {
            // 20 ticks per second: 2500 ticks is 125 s, which shows as 2m 5s.
            long min = (cooldownRemainingTicks / 20) / 60;
            long sec = (cooldownRemainingTicks / 20) % 60;
            this.drawCenteredString(this.fontRendererObj, EnumChatFormatting.RED + "Race Change Cooldown: " + min + "m " + sec + "s", centerX, centerY - 65, 0xFFFFFF);
        }

        // "None" finds no match in getRaceInfo, so the description reads "Unknown race.".
        String selected = availableRaces.isEmpty() ? "None" : availableRaces.get(currentIndex);
        this.drawCenteredString(this.fontRendererObj, "Selected: " + EnumChatFormatting.YELLOW + capitalize(selected), centerX, centerY - 55, 0xFFFFFF);

        String info = getRaceInfo(selected);
        int infoTop = centerY + 15;
        drawSplitString(this.fontRendererObj, info, centerX - 120, infoTop, 240, 0xDDDDDD);

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    private void drawSplitString(FontRenderer fontRenderer, String text, int x, int y, int wrapWidth, int color) {
        fontRenderer.drawSplitString(text, x, y, wrapWidth, color);
    }

    private String getRaceInfo(String race) {
        // Lower-cased so list entries match whatever their case; both "dwarf" and "dwarfs" give
        // the dwarf text.
        race = race.toLowerCase();
        if (race.equals("human")) {
            return "Humans are the default race of Middle-earth. They gain no special perks or abilities, but are highly adaptable.";
        }
        if (race.equals("ranger")) {
            return "Rangers are skilled survivalists.\n\nStealth Mode: When crouching (even with Ranger armor), you become completely invisible to enemies and drop aggro immediately.";
        }
        if (race.equals("elf")) {
            return "Elves are immortal and attuned to nature.\n\nPerks: +3 Hearts permanently. You gain Strength I when in Elven biomes (Lothlorien, Mirkwood, etc.).\n\nAbility (R): Grants massive mobility and combat buffs for 40 seconds.";
        }
        if (race.equals("dwarf") || race.equals("dwarfs")) {
            return "Dwarves are sturdy and unyielding.\n\nPerks: Permanent Resistance I (20% reduced damage).\n\nAbility (R): Grants Haste I and Speed I to quickly mine and move.";
        }
        if (race.equals("orc")) {
            return "Orcs are aggressive but weak in sunlight.\n\nPerks: +1 Heart and Resistance I.\nSun Sensitivity: You suffer Weakness in the sun, but gain Strength in the dark or in Orc-safe biomes (Mordor, Angmar).\n\nAbility (R): Ignores sun weakness and grants temporary Strength.";
        }
        if (race.equals("uruk-hai")) {
            return "Uruk-hai are the pinnacle of Orc breeding.\n\nPerks: +2 Hearts and Permanent Resistance I.\n\nAbility (R): Grants Strength II and Regeneration I, dominating the battlefield.";
        }
        if (race.equals("balrog")) {
            return "Balrogs are ancient demons of shadow and flame.\n\nPerks: +20 Hearts. Permanent Strength II, Resistance II, Night Vision, and Regeneration I.\n\nAbility (R): Launches a devastating fireball (1m 32s CD).";
        }
        if (race.equals("istari")) {
            return "The Istari are powerful wizards.\n\nPerks: +10 Hearts. Permanent Strength I, Resistance I, and Regeneration I.\n\nAbility (R): Casting this heals yourself and your nearby allies to full health.";
        }
        if (race.equals("nazgul")) {
            return "The Nazgul are terrifying Ringwraiths.\n\nPerks: +3 Hearts. Induces fear in enemies.\n\nAbility (R): Emits a screech that weakens all nearby enemies for 22 seconds.";
        }
        return "Unknown race.";
    }

    private String capitalize(String s) {
        // Null or empty input is returned as given; otherwise only the first character is
        // upper-cased, so "uruk-hai" becomes "Uruk-hai".
        if (s == null || s.isEmpty()) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    @Override
    public boolean doesGuiPauseGame() {
        return false;
    }
}
