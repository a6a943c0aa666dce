/*
 * Turns each press of the race menu binding (K by default) into the chat line /racemenu, sent as
 * the local player, so the server's command handles it.
 */
package com.example.lotrsubmod.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

/**
 * Race menu key (K): runs /racemenu, since the server builds the menu's content.
 */
@SideOnly(Side.CLIENT)
public class ClientRaceMenuKeyHandler {

    public final KeyBinding raceMenuKey = new KeyBinding("Race Menu", Keyboard.KEY_K, "LOTR Races Submod");

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (raceMenuKey.isPressed()) {
            Minecraft mc = Minecraft.getMinecraft();
            // The player is null when no world is loaded, for example on the title screen, so a
            // press there is dropped.
            if (mc.thePlayer != null) {
                mc.thePlayer.sendChatMessage("/racemenu");
            }
        }
    }
}
