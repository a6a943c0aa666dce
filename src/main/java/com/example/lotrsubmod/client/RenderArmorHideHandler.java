package com.example.lotrsubmod.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.client.event.RenderPlayerEvent;

/**
 * Ensures invisible players do not render their armour by skipping the
 * armour render pass for any player that is currently invisible.
 */
@SideOnly(Side.CLIENT)
public class RenderArmorHideHandler {

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onSetArmorModel(RenderPlayerEvent.SetArmorModel event) {
        if (event.entityPlayer != null && event.entityPlayer.isInvisible()) {
            // A result other than -1 overrides vanilla's choice for this armour slot, and 0 skips
            // the slot's render pass. The event fires once per slot, so every piece is hidden.
            event.result = 0;
        }
    }
}
