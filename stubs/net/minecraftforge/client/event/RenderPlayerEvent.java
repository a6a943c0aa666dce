// Stand-in for Forge's RenderPlayerEvent.SetArmorModel: posted for each armour pass of a drawn
// player; result -1 keeps the default pass, 0 skips it.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class RenderPlayerEvent extends Event {

    public final EntityPlayer entityPlayer;

    public RenderPlayerEvent(EntityPlayer player) {
        this.entityPlayer = player;
    }

    public static class SetArmorModel extends RenderPlayerEvent {
        public final int slot;
        public final ItemStack stack;
        public int result = -1;

        public SetArmorModel(EntityPlayer player, int slot, ItemStack stack) {
            super(player);
            this.slot = slot;
            this.stack = stack;
        }
    }
}
