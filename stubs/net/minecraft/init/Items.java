// Stand-in for Minecraft's item list (the items the mod names).
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item iron_ingot = new Item().setUnlocalizedName("ingotIron");
    public static final Item coal = new Item().setUnlocalizedName("coal");
    public static final Item gold_ingot = new Item().setUnlocalizedName("ingotGold");
}
