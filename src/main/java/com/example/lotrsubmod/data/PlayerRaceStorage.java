package com.example.lotrsubmod.data;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.ISaveHandler;

public final class PlayerRaceStorage
{
    private static final String FILENAME = "lotrlegacysubmod_races.properties";

    private final File file;
    private final Properties data = new Properties();

    private PlayerRaceStorage(File worldDir)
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
                data.store(out, "Player race IDs - do not edit while server is running");
            }
        }
        catch (Exception ignored) { }
    }

    public void setRace(String playerName, String raceId)
    {
        if (playerName == null || raceId == null) return;
        String key = normalizeKey(playerName);
        data.setProperty(key, raceId.toLowerCase());
        save();
    }

    public String getRace(String playerName)
    {
        if (playerName == null) return null;
        return data.getProperty(normalizeKey(playerName));
    }

    private static String normalizeKey(String name)
    {
        return name.trim().toLowerCase();
    }

    /** Get storage for the current server's overworld. */
    public static PlayerRaceStorage get()
    {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return null;
        WorldServer world = server.worldServerForDimension(0);
        if (world == null) return null;
        ISaveHandler saveHandler = world.getSaveHandler();
        File worldDir = saveHandler.getWorldDirectory();
        return new PlayerRaceStorage(worldDir);
    }

    /** Get storage for the given server's overworld. */
    public static PlayerRaceStorage get(MinecraftServer server)
    {
        if (server == null) return null;
        WorldServer world = server.worldServerForDimension(0);
        if (world == null) return null;
        ISaveHandler saveHandler = world.getSaveHandler();
        File worldDir = saveHandler.getWorldDirectory();
        return new PlayerRaceStorage(worldDir);
    }
}
