// Stand-in for Minecraft's biome: only its id.
package net.minecraft.world.biome;

public class BiomeGenBase {

    public final int biomeID;

    public BiomeGenBase(int biomeID) {
        this.biomeID = biomeID;
    }
}
