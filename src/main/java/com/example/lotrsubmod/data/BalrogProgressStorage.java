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
 * Persists per-player Balrog progress flags.
 * Stored per-world in the save directory.
 */
public final class BalrogProgressStorage
{
    private static final String FILENAME = "lotrlegacysubmod_balrog.properties";

    private final File file;
    private final Properties data = new Properties();

    private BalrogProgressStorage(File worldDir)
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
                data.store(out, "Balrog progress - do not edit while server is running");
            }
        }
        catch (Exception ignored) { }
    }

    private static String key(String playerName, String suffix)
    {
        return playerName.trim().toLowerCase() + "." + suffix;
    }

    public boolean hasKilledBalrog(String playerName)
    {
        return "true".equalsIgnoreCase(data.getProperty(key(playerName, "killed")));
    }

    public void setKilledBalrog(String playerName, boolean killed)
    {
        data.setProperty(key(playerName, "killed"), Boolean.toString(killed));
        save();
    }

    /** Get or create storage for the given server's overworld. */
    public static BalrogProgressStorage get(MinecraftServer server)
    {
        if (server == null) server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return null;

        WorldServer world = server.worldServerForDimension(0);
        if (world == null) return null;

        ISaveHandler saveHandler = world.getSaveHandler();
        File worldDir = saveHandler.getWorldDirectory();
        return new BalrogProgressStorage(worldDir);
    }
}
