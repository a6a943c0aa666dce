// Stand-in for Minecraft's Item.
package net.minecraft.item;

public class Item {

    private String unlocalizedName;

    public Item setUnlocalizedName(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        return "item." + unlocalizedName;
    }
}
