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
 * Persists dev mode toggle per-world.
 */
public final class DevModeConfig
{
    private static final String FILENAME = "lotrlegacysubmod_devmode.properties";
    private static final String KEY_ENABLED = "enabled";

    private final File file;
    private final Properties data = new Properties();

    private DevModeConfig(File worldDir)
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
                data.store(out, "Dev mode toggle - do not edit while server is running");
            }
        }
        catch (Exception ignored) { }
    }

    public boolean isEnabled()
    {
        String s = data.getProperty(KEY_ENABLED);
        return s != null && !s.isEmpty() && Boolean.parseBoolean(s);
    }

    public void setEnabled(boolean enabled)
    {
        data.setProperty(KEY_ENABLED, Boolean.toString(enabled));
        save();
    }

    /** Get or create DevModeConfig for the given server's overworld. */
    public static DevModeConfig get(MinecraftServer server)
    {
        if (server == null) return null;
        WorldServer world = server.worldServerForDimension(0);
        if (world == null) return null;
        ISaveHandler saveHandler = world.getSaveHandler();
        File worldDir = saveHandler.getWorldDirectory();
        return new DevModeConfig(worldDir);
    }

    /** Convenience: true if dev mode is enabled for the current server. */
    public static boolean isEnabledOnServer(MinecraftServer server)
    {
        if (server == null) server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return false;
        DevModeConfig cfg = get(server);
        return cfg != null && cfg.isEnabled();
    }
}
