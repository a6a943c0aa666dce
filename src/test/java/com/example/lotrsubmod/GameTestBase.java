package com.example.lotrsubmod;

import static org.junit.Assert.assertTrue;

import com.example.lotrsubmod.data.PlayerRaceStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the mod through the stand-in game start, as a player would. The mod keeps some state
 * per player name for the whole game, so each test uses player names of its own.
 */
public abstract class GameTestBase {

    /**
     * JUnit makes a new temporary folder for each test and deletes it afterwards, so every test
     * starts on an empty world.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File worldDirectory;
    protected Main game;

    @Before
    public void startGame() throws Exception {
        worldDirectory = folder.newFolder("world");
        game = new Main(worldDirectory);
        // Main.shown is static, so it is cleared here to keep lines from an earlier test out of
        // this one.
        Main.shown.clear();
    }

    /** Quits and starts the game again on the same world. */
    protected void restart() throws Exception {
        // The same worldDirectory on purpose: whatever the game saved is loaded again, which is
        // how persistence across a restart is tested.
        game = new Main(worldDirectory);
    }

    protected void play(String... lines) {
        for (String line : lines) game.run(line);
    }

    /** The lines shown since the last call. */
    protected static List<String> seen() {
        // Copied before clearing, so the returned list does not change with later lines.
        List<String> lines = new ArrayList<String>(Main.shown);
        Main.shown.clear();
        return lines;
    }

    protected static void assertSaw(List<String> lines, String line) {
        assertTrue(lines + " lacks " + line, lines.contains(line));
    }

    protected static void assertSawStart(List<String> lines, String start) {
        for (String line : lines) {
            if (line.startsWith(start)) return;
        }
        throw new AssertionError(lines + " lacks a line starting " + start);
    }

    protected static int count(List<String> lines, String start) {
        int n = 0;
        for (String line : lines) {
            if (line.startsWith(start)) n++;
        }
        return n;
    }

    protected static EntityPlayerMP player(String name) {
        return MinecraftServer.getServer().getConfigurationManager().getPlayerForUsername(name);
    }

    protected static String race(String name) {
        return PlayerRaceStorage.get(MinecraftServer.getServer()).getRace(name);
    }

    /** The effect's level (1 for level I), 0 when not active. */
    protected static int level(EntityLivingBase entity, Potion potion) {
        PotionEffect effect = entity.getActivePotionEffect(potion);
        // Amplifier 0 is level I, which keeps 0 free to mean no effect.
        return effect == null ? 0 : effect.getAmplifier() + 1;
    }
}
