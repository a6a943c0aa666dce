/*
 * Drives the mod through scripted game input, with one test per job, and checks the chat, screen,
 * tab and action-bar lines the game shows, along with stored race, max health and potion levels.
 * Each call to seen() returns the lines shown so far and clears them. A bare seen() therefore
 * throws away setup output before the step under test. Tick counts follow the game's 20 ticks a
 * second, which is how the seconds and minutes in the expected messages line up.
 */
package com.example.lotrsubmod;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.lotrsubmod.event.AnnouncementTickHandler;

import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;

import org.junit.Test;

/** One test a job of the mod, J1 to J23, played as a player would. */
public class JobsTest extends GameTestBase {

    /**
     * Tab completion on a bare slash lists the mod's eight commands in alphabetical order. R fires
     * the race ability and K opens the race menu screen.
     */
    @Test
    public void j01_modLoadsWithItsCommandsKeysAndChannel() {
        play("login Ann", "tab /", "key R", "key K");
        List<String> s = seen();
        assertSaw(s, "[Ann] (tab) devmode, getrace, lotrsubmodversion, pledgerace, racemenu, resetracecooldown, revertrace, selectrace");
        assertSaw(s, "[Ann] Ability activated!");
        assertSaw(s, "[Ann] (screen) GuiRaceMenu opened");
    }

    /**
     * The operator gets the confirmation, the target gets a notice, and every online player gets
     * the broadcast. Elf then shows as 26 max health instead of the human 20.
     */
    @Test
    public void j02_selectRaceSetsPersistsAppliesAndBroadcasts() {
        play("login Bea", "login Cid", "as Bea", "/selectrace elf Cid");
        List<String> s = seen();
        assertSaw(s, "[Bea] Set Cid's race to elf. It will persist when they leave and rejoin.");
        assertSaw(s, "[Cid] Your race was set to elf by an operator.");
        assertSaw(s, "[Bea] [LOTR Races Submod] Cid is now race elf (set by command).");
        assertSaw(s, "[Cid] [LOTR Races Submod] Cid is now race elf (set by command).");
        assertEquals("elf", race("Cid"));
        assertEquals(26.0F, player("Cid").getMaxHealth(), 0.0F);
    }

    /**
     * An unknown player name is still answered, with the default race human. Ten ticks after a
     * HIGH_ELF pledge the race is elf. Without a name, getrace reports on the caller and adds the
     * detected pledge.
     */
    @Test
    public void j03_getRaceShowsRaceAndPledge() {
        play("login Dan", "/getrace Nobody");
        assertEquals(asList("[Dan] Nobody's race is: human"), seen());
        play("tick 60", "pledge HIGH_ELF", "tick 10");
        seen();
        play("/getrace", "tab /getrace d");
        assertEquals(asList("[Dan] Dan's race is: elf", "[Dan] Pledge detected: HIGH_ELF | mapped race: elf", "[Dan] (tab) Dan"), seen());
    }

    @Test
    public void j04_versionCommand() {
        play("login Eve", "/lotrsubmodversion");
        assertEquals(asList("[Eve] [LOTR Races Submod] Version 3.1.10"), seen());
    }

    /**
     * With no ability used yet, the reset has nothing to clear. After R, 121 ticks (about 6 s) and
     * a second press show about 9 minutes left, and after the reset the ability fires again at
     * once.
     */
    @Test
    public void j05_resetRaceCooldownClearsTheAbilityCooldown() {
        play("login Fay", "/resetracecooldown Fay");
        assertEquals(asList("[Fay] Fay does not have any active cooldowns."), seen());
        play("key R", "tick 121", "key R");
        assertSawStart(seen(), "[Fay] Ability on cooldown. 9 min");
        play("/resetracecooldown Fay", "key R");
        List<String> s = seen();
        assertSaw(s, "[Fay] Reset cooldowns for Fay.");
        assertSaw(s, "[Fay] Your cooldowns have been reset by an operator.");
        assertSaw(s, "[Fay] Ability activated!");
    }

    /**
     * While the toggle is off a pledge leaves the race unset (null). Once it is back on, the next
     * 10 ticks pick up the pledge made meanwhile.
     */
    @Test
    public void j06_pledgeRaceToggleStopsAndResumesAssignment() {
        play("login Gus", "login Hal", "as Gus", "/pledgerace disabled");
        assertSaw(seen(), "[Hal] [LOTR Races Submod] Pledge-based race assignment has been DISABLED by Gus.");
        play("tick 60", "pledge HIGH_ELF", "tick 20");
        assertNull(race("Gus"));
        play("/pledgerace enabled", "tick 10");
        assertEquals("elf", race("Gus"));
    }

    @Test
    public void j07_devModeBypassesTheBalrogRequirements() {
        play("login Ida", "/selectrace balrog Ida");
        assertSaw(seen(), "[Ida] Balrog: target must meet unlock requirements, or enable dev mode on the world to bypass them.");
        play("/devmode enable");
        assertSaw(seen(), "[Ida] [LOTR Races] Dev mode has been ENABLED by Ida. Test bypasses (e.g. Balrog) are active.");
        play("/selectrace balrog Ida");
        assertSawStart(seen(), "[Ida] [LOTR Races] A Balrog has awakened in the depths");
        assertEquals("balrog", race("Ida"));
    }

    /**
     * Button 0 flips the selection between the current race Elf and Human. Confirm is disabled
     * while the selection equals the current race. Button 3 closes the screen.
     */
    @Test
    public void j08_raceMenuShowsTheAvailableRaces() {
        play("login Jon", "tick 60", "pledge HIGH_ELF", "tick 10");
        seen();
        play("/racemenu", "screen");
        List<String> s = seen();
        assertSaw(s, "[Jon] (screen) Current Race: Elf");
        assertSaw(s, "[Jon] (screen) Selected: Elf");
        assertSaw(s, "[Jon] (screen) [button 2] Confirm (disabled)");
        play("click 0", "screen");
        s = seen();
        assertSaw(s, "[Jon] (screen) Selected: Human");
        assertSaw(s, "[Jon] (screen) [button 2] Confirm");
        play("click 0", "screen");
        assertSaw(seen(), "[Jon] (screen) Selected: Elf");
        play("click 3", "key K");
        assertEquals(asList("[Jon] (screen) closed", "[Jon] (screen) GuiRaceMenu opened"), seen());
    }

    /**
     * Confirming Human changes the race, tells the other player and drops max health to 20.
     * Reopening at once shows a 14 minute cooldown, during which Confirm stays disabled even with
     * Elf selected.
     */
    @Test
    public void j09_raceChangeFromTheScreenThenCooldown() {
        play("login Kim", "login Lou", "as Kim", "tick 60", "pledge HIGH_ELF", "tick 10", "key K", "click 0");
        seen();
        play("click 2");
        List<String> s = seen();
        assertSaw(s, "[Kim] Your race has been changed to human.");
        assertSaw(s, "[Lou] [LOTR Races Submod] Kim is now race human.");
        assertEquals("human", race("Kim"));
        assertEquals(20.0F, player("Kim").getMaxHealth(), 0.0F);
        play("key K", "click 0", "screen");
        s = seen();
        assertSaw(s, "[Kim] (screen) Race Change Cooldown: 14m 0s");
        assertSaw(s, "[Kim] (screen) Selected: Elf");
        assertSaw(s, "[Kim] (screen) [button 2] Confirm (disabled)");
    }

    /**
     * Revert is refused without a pledge. After it, 40 more ticks of the same HIGH_ELF pledge do
     * not turn Lea back into an elf.
     */
    @Test
    public void j10_revertRaceGoesBackToHumanAndStays() {
        play("login Lea", "/revertrace");
        assertEquals(asList("[Lea] You must be pledged to a faction to use this."), seen());
        play("tick 60", "pledge HIGH_ELF", "tick 10", "/revertrace", "tick 40");
        assertSaw(seen(), "[Lea] You reverted to human. Your race will stay human until you change pledge or an operator changes your race.");
        assertEquals("human", race("Lea"));
        assertEquals(20.0F, player("Lea").getMaxHealth(), 0.0F);
    }

    @Test
    public void j11_loginAndRespawnApplyTheStoredRace() throws Exception {
        play("login Max", "/selectrace dwarf Max");
        restart();
        play("login Max");
        assertEquals(1, level(player("Max"), Potion.resistance));
        play("hurt 30", "respawn");
        assertEquals(1, level(player("Max"), Potion.resistance));

        play("/pledgerace disabled", "tick 60", "pledge HIGH_ELF", "/pledgerace enabled");
        restart();
        play("login Max");
        assertEquals("elf", race("Max"));
        assertEquals(26.0F, player("Max").getMaxHealth(), 0.0F);
    }

    @Test
    public void j12_pledgeChangeSetsTheRace() {
        play("login Ned", "login Ola", "as Ned", "tick 60");
        seen();
        play("pledge HIGH_ELF", "tick 10");
        List<String> s = seen();
        assertSaw(s, "[Ned] [LOTR Races Submod] Your pledge to HIGH_ELF set your race to elf.");
        assertSaw(s, "[Ola] [LOTR Races Submod] Ned pledged to HIGH_ELF and is now race elf (race effects applied).");
        assertEquals("elf", race("Ned"));
    }

    @Test
    public void j13_perksFollowTheRaceAndThePreviousOnesGo() {
        play("login Pat", "/selectrace dwarf Pat");
        EntityPlayerMP p = player("Pat");
        assertEquals(1, level(p, Potion.resistance));
        assertTrue(p.getActivePotionEffect(Potion.resistance).getDuration() > 1000000);
        play("/selectrace uruk-hai Pat");
        assertEquals(22.0F, p.getMaxHealth(), 0.0F);
        play("/selectrace elf Pat");
        assertEquals(26.0F, p.getMaxHealth(), 0.0F);
        assertEquals(0, level(p, Potion.resistance));
        play("/selectrace human Pat");
        assertEquals(20.0F, p.getMaxHealth(), 0.0F);
    }

    /**
     * Sneaking alone does nothing. In ranger armour the player is still visible at 45 ticks but
     * invisible by 55, with one chat notice. One tick after sneaking stops, the invisibility ends.
     */
    @Test
    public void j14_sneakingRangerInRangerArmourTurnsInvisible() {
        play("login Quin", "/selectrace ranger Quin", "sneak on", "tick 60");
        assertFalse(player("Quin").isInvisible());
        play("wear ranger", "tick 45");
        assertFalse(player("Quin").isInvisible());
        seen();
        play("tick 10");
        assertTrue(player("Quin").isInvisible());
        assertEquals(asList("[Quin] Invisibility active."), seen());
        play("sneak off", "tick 1");
        assertFalse(player("Quin").isInvisible());
    }

    @Test
    public void j15_elfAbilityPhasesAndCooldown() {
        play("login Rae", "/selectrace elf Rae", "key R");
        assertSawStart(seen(), "[Rae] Ability activated! In 5 seconds you will receive Speed I");
        EntityPlayerMP p = player("Rae");
        play("tick 99");
        assertEquals(0, level(p, Potion.moveSpeed));
        play("tick 2");
        assertEquals(1, level(p, Potion.moveSpeed));
        assertEquals(1, level(p, Potion.damageBoost));
        assertEquals(1, level(p, Potion.jump));
        assertEquals(1, level(p, Potion.regeneration));
        play("tick 800");
        assertSaw(seen(), "[Rae] Ability ended!");
        assertEquals(1, level(p, Potion.weakness));
        play("tick 300");
        assertSaw(seen(), "[Rae] Cooldown started: 15 minutes.");
        play("key R");
        assertSawStart(seen(), "[Rae] Ability on cooldown. 14 min");
    }

    /**
     * Killing a spawned balrog under a GUNDABAD pledge makes Sam a balrog within 20 ticks, with 60
     * max health, and the race is still stored after a restart.
     */
    @Test
    public void j16_killingABalrogWhilePledgedToGundabadMakesABalrog() throws Exception {
        play("login Sam", "tick 60", "pledge GUNDABAD", "tick 10", "spawn balrog", "attack 100", "tick 20");
        List<String> s = seen();
        assertSawStart(s, "[Sam] [LOTR Races] A Balrog has awakened in the depths");
        assertSaw(s, "[Sam] [LOTR Races Submod] You have become a Balrog.");
        assertEquals("balrog", race("Sam"));
        assertEquals(60.0F, player("Sam").getMaxHealth(), 0.0F);
        restart();
        play("login Sam");
        assertEquals("balrog", race("Sam"));
    }

    /**
     * The warning promises 20 seconds (400 ticks), so 410 ticks in Morgul armour under MORDOR are
     * enough. The nazgul race outlasts a restart.
     */
    @Test
    public void j17_mordorPledgeAndMorgulArmourMakeANazgul() throws Exception {
        play("login Uma", "tick 60", "pledge MORDOR", "tick 10", "wear morgul", "tick 410");
        List<String> s = seen();
        assertSaw(s, "[Uma] You have equipped the dark armor. You will become a Nazgul in 20 seconds.");
        assertSaw(s, "[Uma] [LOTR Races] You have become a Nazgul.");
        assertEquals("nazgul", race("Uma"));
        restart();
        play("login Uma");
        assertEquals("nazgul", race("Uma"));
    }

    /**
     * Vic's death as an Istari shows the other player three lightning lines. Wes, with no race
     * set, dies without any.
     */
    @Test
    public void j18_lightningStrikesWhereAnIstariDies() {
        play("login Vic", "login Wes", "as Vic", "pledge GONDOR", "/selectrace istari Vic", "hurt 100");
        assertEquals(3, count(seen(), "[Wes] (lightning) strikes at"));
        play("as Wes", "hurt 100");
        assertEquals(0, count(seen(), "[Wes] (lightning)"));
    }

    /**
     * Bonus drops are random, so the test only bounds them: out of 300 blocks, at least one and
     * fewer than 60 give more than the single stone brick. As a human, all 100 tries give exactly
     * one.
     */
    @Test
    public void j19_dwarfMiningSometimesFindsMore() {
        play("login Xan", "/selectrace dwarf Xan");
        seen();
        for (int i = 0; i < 300; i++) play("mine");
        List<String> s = seen();
        int bonus = 300 - count(s, "[Xan] (mine) drops [1xitem.stonebrick]");
        assertTrue(bonus + " bonus drops", bonus > 0 && bonus < 60);
        play("/selectrace human Xan");
        seen();
        for (int i = 0; i < 100; i++) play("mine");
        assertEquals(100, count(seen(), "[Xan] (mine) drops [1xitem.stonebrick]"));
    }

    /**
     * A 2-point hit with the baneElf sword leaves the elf at 14 health, more loss than the 2
     * points alone.
     */
    @Test
    public void j20_elfBaneWeaponHurtsAnElfMore() {
        play("login Yul", "login Zed", "as Yul", "/selectrace elf Zed", "hold sword baneElf", "as Zed", "hurt 2 by Yul");
        assertEquals(14.0F, player("Zed").getHealth(), 0.0F);
    }

    /**
     * Invisibility clears the zombie's target and keeps it clear. A 1-point attack breaks
     * invisibility for 12 seconds and lets the zombie target Abe again. After 300 ticks (15 s) Abe
     * is hidden again, until a mob's hit.
     */
    @Test
    public void j21_mobsCannotKeepAnInvisibleRangerAsTarget() {
        play("login Abe", "/selectrace ranger Abe", "spawn zombie", "target");
        // The test takes the first creature within 4 blocks of Abe as the zombie just spawned.
        EntityCreature zombie = (EntityCreature) player("Abe").worldObj.getEntitiesWithinAABB(EntityCreature.class,
                player("Abe").boundingBox.expand(4, 4, 4)).get(0);
        assertTrue(zombie.getAttackTarget() == player("Abe"));
        play("wear ranger", "sneak on", "tick 60");
        assertNull(zombie.getAttackTarget());
        seen();
        play("target", "attack 1");
        List<String> s = seen();
        assertSaw(s, "[Abe] (target) Zombie targets nobody");
        assertSaw(s, "[Abe] You were hit! Invisibility broken. Cooldown: 12 seconds.");
        assertFalse(player("Abe").isInvisible());
        play("target");
        assertSaw(seen(), "[Abe] (target) Zombie targets Abe");
        play("tick 300");
        assertTrue(player("Abe").isInvisible());
        play("hurt 1 by mob");
        assertFalse(player("Abe").isInvisible());
    }

    /**
     * Once sneaking in ranger armour has made Bo invisible, the renderer skips the armour pieces,
     * helmet and boots among them.
     */
    @Test
    public void j22_armourOfAnInvisiblePlayerIsNotDrawn() {
        play("login Bo", "/selectrace ranger Bo", "wear ranger");
        seen();
        play("render Bo");
        assertSaw(seen(), "[Bo] (render) Bo helmet: armour drawn");
        play("sneak on", "tick 60");
        seen();
        play("render Bo");
        List<String> s = seen();
        assertSaw(s, "[Bo] (render) Bo helmet: armour not drawn");
        assertSaw(s, "[Bo] (render) Bo boots: armour not drawn");
    }

    @Test
    public void j23_announcementReachesEveryPlayerForItsSeconds() {
        play("login Cy", "login Di");
        seen();
        // A 2 second message runs for 40 ticks, so over 45 ticks each player gets exactly 40
        // action-bar lines, one a tick.
        AnnouncementTickHandler.startGlobalRedMessage("The Shadow moves", 2);
        play("tick 45");
        List<String> s = seen();
        assertEquals(40, count(s, "[Cy] (action bar) The Shadow moves"));
        assertEquals(40, count(s, "[Di] (action bar) The Shadow moves"));
    }
}
