package com.example.lotrsubmod.data;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.ISaveHandler;

/**
 * Persists a per-player "lock" for players who reverted race, recording the pledge they had at the time.
 * 
 * Locks are per-pledge: a lock only counts as active while the player's current pledge matches the stored one.
 */
public final class RevertRaceLockStorage
{
    private static final String FILENAME = "lotrlegacysubmod_revertlock.properties";
    private static final String KEY_PREFIX = "lock.";

    private final File file;
    private final Properties data = new Properties();

    private RevertRaceLockStorage(File worldDir)
    {
        this.file = new File(worldDir, FILENAME);
        load();
    }

    private void load()
    {
        data.clear();
        if (!file.exists()) return;

        try (FileInputStream in = new FileInputStream(file))
        {
            data.load(in);
        }
        catch (Exception ignored) { }
    }

    private void save()
    {
        try
        {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();

            try (FileOutputStream out = new FileOutputStream(file))
            {
                data.store(out, "Revert-race lock - do not edit while server is running");
            }
        }
        catch (Exception ignored) { }
    }

    private static String lockKey(String playerName)
    {
        return KEY_PREFIX + playerName.trim().toLowerCase();
    }

    /** Set lock for player when they revert race. Stores the pledge they had when they reverted. */
    public void setLock(String playerName, String pledgeAtRevert)
    {
        if (playerName == null || pledgeAtRevert == null) return;
        data.setProperty(lockKey(playerName), pledgeAtRevert);
        save();
    }

    /** Clear lock for player. */
    public void clearLock(String playerName)
    {
        if (playerName == null) return;
        data.remove(lockKey(playerName));
        save();
    }

    /** Get the pledge they were at when they reverted, or null if not locked. */
    public String getLock(String playerName)
    {
        if (playerName == null) return null;
        return data.getProperty(lockKey(playerName));
    }

    /** True if they are locked AND their current pledge matches their lock. */
    public boolean isLockActiveForCurrentPledge(String playerName, String currentPledge)
    {
        if (currentPledge == null || currentPledge.isEmpty()) return false;
        String lock = getLock(playerName);
        return lock != null && currentPledge.equalsIgnoreCase(lock);
    }

    /** Get or create storage for the given server's overworld. */
    public static RevertRaceLockStorage get(MinecraftServer server)
    {
        if (server == null) server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return null;

        WorldServer world = server.worldServerForDimension(0);
        if (world == null) return null;

        ISaveHandler saveHandler = world.getSaveHandler();
        File worldDir = saveHandler.getWorldDirectory();
        return new RevertRaceLockStorage(worldDir);
    }
}
