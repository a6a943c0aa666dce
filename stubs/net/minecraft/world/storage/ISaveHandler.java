// Stand-in for Minecraft's save handler: the world folder.
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler {
    File getWorldDirectory();
}
