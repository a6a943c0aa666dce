// Stand-in for Minecraft's ItemStack.
package net.minecraft.item;

public final class ItemStack {

    public int stackSize;
    private final Item item;

    public ItemStack(Item item, int stackSize) {
        this.item = item;
        this.stackSize = stackSize;
    }

    public Item getItem() {
        return item;
    }

    public String getUnlocalizedName() {
        return item.getUnlocalizedName();
    }

    @Override
    public String toString() {
        // Minecraft's form also appends '@' and the item damage.
        return stackSize + "x" + getUnlocalizedName();
    }
}
