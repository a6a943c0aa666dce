// Stand-in for Minecraft's Block: how much light it stops, and what breaking it drops.
package net.minecraft.block;

import net.minecraft.item.Item;
import net.minecraft.world.IBlockAccess;

public class Block {

    private final int lightOpacity;
    private final Item dropped;

    public Block(int lightOpacity, Item dropped) {
        this.lightOpacity = lightOpacity;
        this.dropped = dropped;
    }

    public int getLightOpacity(IBlockAccess world, int x, int y, int z) {
        return lightOpacity;
    }

    /** The item that breaking this block drops, or null. */
    public Item getItemDropped() {
        return dropped;
    }
}
