// Stand-in for Minecraft's EntityPlayer: name, inventory, and the player tick that posts
// PlayerTickEvent START and END on FML's bus.
package net.minecraft.entity.player;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {

    public final InventoryPlayer inventory = new InventoryPlayer();
    private final String username;

    public EntityPlayer(World world, String username) {
        super(world);
        this.username = username;
    }

    @Override
    public String getCommandSenderName() {
        return username;
    }

    /** Armour slot 0 boots, 1 legs, 2 chest, 3 helmet. */
    public ItemStack getCurrentArmor(int slot) {
        return inventory.armorInventory[slot];
    }

    @Override
    public ItemStack getEquipmentInSlot(int slot) {
        return slot == 0 ? inventory.getCurrentItem() : inventory.armorInventory[slot - 1];
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public void onUpdate() {
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.onUpdate();
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
