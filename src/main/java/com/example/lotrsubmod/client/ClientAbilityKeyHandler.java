/*
 * Turns each press of the ability binding (R by default) into one AbilityKeyPressedMessage sent to
 * the server. The binding is checked whenever a key input event arrives.
 */
package com.example.lotrsubmod.client;

import com.example.lotrsubmod.network.AbilityKeyPressedMessage;
import com.example.lotrsubmod.network.NetworkHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

/**
 * Ability key (R): tells the server that the player used their race ability.
 */
@SideOnly(Side.CLIENT)
public class ClientAbilityKeyHandler {

    public final KeyBinding abilityKey = new KeyBinding("Race Ability", Keyboard.KEY_R, "LOTR Races Submod");

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // isPressed uses up one pending press, so each press sends only one message even though
        // every key input event reaches this handler.
        if (abilityKey.isPressed()) {
            NetworkHandler.CHANNEL.sendToServer(new AbilityKeyPressedMessage());
        }
    }
}
