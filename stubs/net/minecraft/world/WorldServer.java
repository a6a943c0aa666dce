// Stand-in for Minecraft's server world, kept in its world folder.
package net.minecraft.world;

import java.io.File;

import net.minecraft.world.storage.ISaveHandler;

public class WorldServer extends World {

    private final ISaveHandler saveHandler;

    public WorldServer(final File worldDirectory) {
        this.saveHandler = new ISaveHandler() {
            @Override
            public File getWorldDirectory() {
                return worldDirectory;
            }
        };
    }

    public ISaveHandler getSaveHandler() {
        return saveHandler;
    }
}
