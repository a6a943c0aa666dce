// Stand-in for Minecraft's overworld provider.
package net.minecraft.world;

public class WorldProvider {
    public int dimensionId;
}
