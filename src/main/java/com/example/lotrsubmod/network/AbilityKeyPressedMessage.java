package com.example.lotrsubmod.network;

import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Client-to-server message: player pressed the ability key.
 * Handler runs on the server and forwards to AbilityManager.onAbilityKeyPressed(player).
 */
public class AbilityKeyPressedMessage implements IMessage {

    @Override
    public void fromBytes(ByteBuf buf) {
        // No payload; key press is signal only.
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // No payload.
    }

    public static class Handler implements IMessageHandler<AbilityKeyPressedMessage, IMessage> {
        @Override
        public IMessage onMessage(AbilityKeyPressedMessage message, MessageContext ctx) {
            // The sender is taken from the server-side connection, never from the message, which
            // has no fields.
            EntityPlayerMP player = ctx.getServerHandler().playerEntity;
            if (player != null) {
                AbilityManager.onAbilityKeyPressed(player);
            }
            // Returning null sends no reply to the client.
            return null;
        }
    }
}
