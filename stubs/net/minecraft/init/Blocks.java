// Stand-in for Minecraft's block list (the blocks of the flat world).
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Blocks {
    public static final Block air = new Block(0, null);
    public static final Block cobblestone = new Block(255, new Item().setUnlocalizedName("stonebrick"));
    public static final Block stone = new Block(255, cobblestone.getItemDropped());
}
