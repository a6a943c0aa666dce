/*
 * Checks, in the same scripted way, the rules the jobs rest on. These cover faction-to-race
 * mapping, the checks on selectrace and on race changes sent from the screen, and pledge and
 * revert locks. They also cover day, weather and biome perks, area abilities, bane weapons, and
 * what is saved with the world. The test checks a packet sent on NetworkHandler.CHANNEL right
 * after the send, so it relies on the packet being handled at once.
 */
package com.example.lotrsubmod;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.lotrsubmod.network.C2SChangeRacePacket;
import com.example.lotrsubmod.network.NetworkHandler;
import com.example.lotrsubmod.race.FactionRaceMapper;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;

import org.junit.Test;

/** The rules the jobs rest on, played as a player would. */
public class RulesTest extends GameTestBase {

    @Test
    public void factionCodesMapToRaces() {
        // Null and empty codes map to no race at all, not to human.
        assertNull(FactionRaceMapper.mapFactionToRace(null));
        assertNull(FactionRaceMapper.mapFactionToRace(""));
        // Codes are accepted in any case and with hyphens, spaces or apostrophes, as in
        // "Wood-Elves" and "Durin's Folk".
        assertEquals("elf", FactionRaceMapper.mapFactionToRace("high_elf"));
        assertEquals("elf", FactionRaceMapper.mapFactionToRace("Wood-Elves"));
        assertEquals("orc", FactionRaceMapper.mapFactionToRace("DOL_GULDUR"));
        assertEquals("uruk-hai", FactionRaceMapper.mapFactionToRace("ISENGARD"));
        assertEquals("dwarf", FactionRaceMapper.mapFactionToRace("Durin's Folk"));
        assertEquals("human", FactionRaceMapper.mapFactionToRace("GONDOR"));
        assertEquals("ranger", FactionRaceMapper.mapFactionToRace("DUNEDAIN"));
        // Substring fall-backs for sub-factions, and human for anything else.
        assertEquals("elf", FactionRaceMapper.mapFactionToRace("DORWINION_ELF"));
        assertEquals("dwarf", FactionRaceMapper.mapFactionToRace("IRON_HILLS_DWARF"));
        assertEquals("uruk-hai", FactionRaceMapper.mapFactionToRace("URUK_HAI"));
        assertEquals("orc", FactionRaceMapper.mapFactionToRace("MORDOR_ORCS"));
        assertEquals("human", FactionRaceMapper.mapFactionToRace("MISTY_MOUNTAINS"));
    }

    /**
     * Refusals come in order: an unknown race name, Istari for an unpledged target, then an
     * unknown player. For a GONDOR-pledged target orc is refused but istari accepted, and a player
     * without permission cannot use the command even on himself. Tab lists races in the mod's
     * order, not alphabetically.
     */
    @Test
    public void selectRaceRefusals() {
        play("login Ada", "login Ben", "as Ada", "/selectrace wizard Ada", "/selectrace istari Ben", "/selectrace elf Nobody");
        assertEquals(asList("[Ada] Unknown race: wizard. Use tab completion or check allowed races.",
                "[Ada] Istari can only be granted to players who are pledged to a LOTR faction.",
                "[Ada] That player cannot be found"), seen());
        play("as Ben", "pledge GONDOR", "as Ada", "/selectrace orc Ben");
        assertSaw(seen(), "[Ada] Player is pledged to GONDOR. You may only set their race to 'human' or 'human'.");
        assertNull(race("Ben"));
        play("/selectrace istari Ben", "as Ben", "/selectrace human Ben");
        assertEquals("istari", race("Ben"));
        assertSaw(seen(), "[Ben] You do not have permission to use this command.");
        play("as Ada", "tab /selectrace ", "tab /selectrace elf b");
        assertEquals(asList("[Ada] (tab) human, ranger, elf, dwarf, orc, uruk-hai, nazgul, balrog", "[Ada] (tab) Ben"), seen());
    }

    /**
     * The server checks packet race choices again, so unpledged Cal can pick neither orc nor
     * istari. Under MORDOR, switching to human starts the 14 minute cooldown. 20 ticks later 13m
     * 59s remain, and orc goes through only after the reset command.
     */
    @Test
    public void serverRechecksARaceChangeFromTheScreen() {
        play("login Cal");
        seen();
        NetworkHandler.CHANNEL.sendToServer(new C2SChangeRacePacket("orc"));
        NetworkHandler.CHANNEL.sendToServer(new C2SChangeRacePacket("istari"));
        assertEquals(asList("[Cal] You cannot select that race.", "[Cal] You cannot select that race."), seen());
        play("tick 60", "pledge MORDOR", "tick 10");
        NetworkHandler.CHANNEL.sendToServer(new C2SChangeRacePacket("human"));
        assertEquals("human", race("Cal"));
        play("tick 20");
        seen();
        NetworkHandler.CHANNEL.sendToServer(new C2SChangeRacePacket("orc"));
        assertEquals(asList("[Cal] You cannot change your race yet. Cooldown: 13m 59s."), seen());
        play("/resetracecooldown Cal");
        NetworkHandler.CHANNEL.sendToServer(new C2SChangeRacePacket("orc"));
        assertEquals("orc", race("Cal"));
    }

    /**
     * A revert under HIGH_ELF is kept across a restart, so Dee is still human 70 ticks after
     * logging in. Switching to GONDOR and back clears the lock, and the pledge gives elf again.
     */
    @Test
    public void revertLockHoldsOnTheSamePledgeAndClearsOnAnother() throws Exception {
        play("login Dee", "tick 60", "pledge HIGH_ELF", "tick 10", "/revertrace");
        restart();
        play("login Dee", "tick 70");
        assertEquals("human", race("Dee"));
        play("pledge GONDOR", "tick 10", "pledge HIGH_ELF", "tick 10");
        assertEquals("elf", race("Dee"));
    }

    /**
     * An Istari keeps that race when the pledge moves from GONDOR to HIGH_ELF and at login after a
     * restart, with 40 max health.
     */
    @Test
    public void istariKeepsItsRaceOnPledgeChangeAndAtLogin() throws Exception {
        play("login Eli", "tick 60", "pledge GONDOR", "tick 10", "/selectrace istari Eli", "pledge HIGH_ELF", "tick 10");
        assertEquals("istari", race("Eli"));
        restart();
        play("login Eli");
        assertEquals("istari", race("Eli"));
        assertEquals(40.0F, player("Eli").getMaxHealth(), 0.0F);
    }

    /**
     * Removing the armour starts a one minute grace: 1200 ticks (60 s) later Fin is still a
     * nazgul, and by 1210 has reverted to orc. Losing the pledge instead reverts within 10 ticks,
     * with no grace.
     */
    @Test
    public void nazgulGracePeriodAndInstantRevert() {
        play("login Fin", "tick 60", "pledge MORDOR", "tick 10", "wear morgul", "tick 410", "wear none", "tick 10");
        assertSaw(seen(), "[Fin] You have 1 minute to equip your Morgul Armor or you will revert to an Orc!");
        play("tick 1190");
        assertEquals("nazgul", race("Fin"));
        play("tick 10");
        assertSaw(seen(), "[Fin] [LOTR Races] Nazgul armor omitted for too long. Reverted to Orc.");
        assertEquals("orc", race("Fin"));

        play("wear morgul", "tick 410", "pledge none", "tick 10");
        assertSaw(seen(), "[Fin] [LOTR Races] Nazgul pledge lost. Reverted to Orc instantly.");
        assertEquals("orc", race("Fin"));
    }

    @Test
    public void orcIsWeakInSunlightAndStrongInTheDarkOrSafeBiomes() {
        play("login Gil", "/selectrace orc Gil");
        EntityPlayerMP p = player("Gil");
        assertEquals(1, level(p, Potion.weakness));
        seen();
        play("time 13000", "tick 20");
        assertSaw(seen(), "[Gil] The darkness strengthens you.");
        assertEquals(0, level(p, Potion.weakness));
        assertEquals(1, level(p, Potion.damageBoost));
        play("time 1000", "rain on", "tick 20");
        assertEquals(0, level(p, Potion.weakness));
        play("rain off", "tick 20");
        assertEquals(1, level(p, Potion.weakness));
        play("biome 5", "tick 20");
        assertSaw(seen(), "[Gil] This land protects you.");
        assertEquals(0, level(p, Potion.weakness));
        assertEquals(1, level(p, Potion.damageBoost));
    }

    /**
     * In biome 44 an elf gains Strength I, and moving to biome 1 removes it within 20 ticks.
     */
    @Test
    public void elfIsStrongInElvenBiomes() {
        play("login Hew", "/selectrace elf Hew", "biome 44", "tick 20");
        assertSaw(seen(), "[Hew] This land empowers you.");
        assertEquals(1, level(player("Hew"), Potion.damageBoost));
        play("biome 1", "tick 20");
        assertEquals(0, level(player("Hew"), Potion.damageBoost));
    }

    @Test
    public void balrogFrightensFoesAndStrengthensItsHiredNpcs() {
        play("login Ivo", "/devmode enable", "/selectrace balrog Ivo", "spawn zombie", "spawn npc GONDOR hired", "tick 20");
        List<?> around = player("Ivo").worldObj.getEntitiesWithinAABB(EntityLivingBase.class, player("Ivo").boundingBox.expand(4, 4, 4));
        EntityLivingBase zombie = (EntityLivingBase) around.get(1);
        EntityLivingBase hired = (EntityLivingBase) around.get(2);
        assertEquals(1, level(zombie, Potion.weakness));
        assertEquals(0, level(hired, Potion.weakness));
        assertEquals(6.0D, hired.getEntityAttribute(SharedMonsterAttributes.attackDamage).getAttributeValue(), 0.0D);
    }

    @Test
    public void istariHealsFriendsAndNazgulWeakensFoes() {
        play("login Jo", "login Kat", "login Lin", "as Kat", "pledge ROHAN", "hurt 5", "as Lin", "pledge MORDOR", "hurt 5",
                "as Jo", "pledge GONDOR", "/selectrace istari Jo", "key R");
        assertEquals(20.0F, player("Kat").getHealth(), 0.0F);
        assertEquals(15.0F, player("Lin").getHealth(), 0.0F);

        play("as Lin", "tick 60", "wear morgul", "tick 410", "spawn npc GONDOR", "spawn npc MORDOR", "spawn npc ROHAN hired", "key R");
        assertEquals("nazgul", race("Lin"));
        List<?> around = player("Lin").worldObj.getEntitiesWithinAABB(EntityLivingBase.class, player("Lin").boundingBox.expand(4, 4, 4));
        assertEquals(asList(1, 1, 0, 1, 0, 0), levels(around, Potion.weakness));
    }

    /**
     * Maps each entity to its level of the potion, 0 when absent, keeping list order for
     * comparison with a fixed list.
     */
    private static List<Integer> levels(List<?> entities, Potion potion) {
        Integer[] result = new Integer[entities.size()];
        for (int i = 0; i < result.length; i++) result[i] = level((EntityLivingBase) entities.get(i), potion);
        return asList(result);
    }

    /**
     * Nia is hit for 1 as orc, then dwarf, then uruk-hai, with no healing between. The last two
     * hits each take 5 health, so uruk-hai is hit as hard as dwarf. As an elf after respawning, a
     * sword with only baneOrc leaves Nia at 19.
     */
    @Test
    public void baneEnchantmentsMatchTheirRace() {
        play("login Mo", "login Nia", "as Mo", "hold sword baneOrc baneDwarf baneTroll", "/selectrace orc Nia",
                "as Nia", "hurt 1 by Mo");
        assertEquals(11.0F, player("Nia").getHealth(), 0.0F);
        play("as Mo", "/selectrace dwarf Nia", "as Nia", "hurt 1 by Mo");
        assertEquals(6.0F, player("Nia").getHealth(), 0.0F);
        play("as Mo", "/selectrace uruk-hai Nia", "as Nia", "hurt 1 by Mo");
        assertEquals(1.0F, player("Nia").getHealth(), 0.0F);
        play("as Mo", "/selectrace elf Nia", "hold sword baneOrc", "as Nia", "respawn", "hurt 1 by Mo");
        assertEquals(19.0F, player("Nia").getHealth(), 0.0F);
    }

    /**
     * A balrog kill under MORDOR leaves Oz an orc, but the kill is remembered: after a restart, a
     * GUNDABAD pledge makes Oz a balrog within 30 ticks. A MISTY_MOUNTAINS pledge alone gives
     * human, and the killBalrog achievement then gives balrog.
     */
    @Test
    public void balrogNeedsAMistyMountainsOrGundabadPledgeAndProgressIsKept() throws Exception {
        play("login Oz", "tick 60", "pledge MORDOR", "tick 10", "spawn balrog", "attack 100", "tick 20");
        assertEquals("orc", race("Oz"));
        restart();
        play("login Oz", "tick 60", "pledge GUNDABAD", "tick 30");
        assertEquals("balrog", race("Oz"));

        play("login Pia", "as Pia", "tick 60", "pledge MISTY_MOUNTAINS", "tick 20");
        assertEquals("human", race("Pia"));
        play("achieve killBalrog", "tick 20");
        assertEquals("balrog", race("Pia"));
    }

    /**
     * Dev mode and the disabled pledge toggle are both saved with the world. After a restart the
     * balrog needs no requirements, and a HIGH_ELF pledge does not replace it.
     */
    @Test
    public void worldSettingsSurviveARestart() throws Exception {
        play("login Quo", "/devmode enable", "/pledgerace disabled");
        restart();
        play("login Quo", "/selectrace balrog Quo", "tick 60", "pledge HIGH_ELF", "tick 20");
        assertEquals("balrog", race("Quo"));
    }
}
