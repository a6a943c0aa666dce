/*
 * Carries the data for the race selection screen from server to client: the current race, the
 * races on offer and the remaining change cooldown in ticks. On the client, the handler opens that
 * screen with these three values.
 */
package com.example.lotrsubmod.network;

import com.example.lotrsubmod.client.gui.GuiRaceMenu;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Server-to-client packet: open the race selection GUI.
 */
public class S2COpenRaceMenuPacket implements IMessage {

    public String currentRace;
    public List<String> availableRaces;
    public long cooldownRemainingTicks;

    public S2COpenRaceMenuPacket() {
        // Starts with an empty list, so a message built for decoding already has a list before
        // fromBytes replaces it.
        this.availableRaces = new ArrayList<String>();
    }

    public S2COpenRaceMenuPacket(String currentRace, List<String> availableRaces, long cooldownRemainingTicks) {
        this.currentRace = currentRace;
        this.availableRaces = availableRaces;
        this.cooldownRemainingTicks = cooldownRemainingTicks;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.currentRace = ByteBufUtils.readUTF8String(buf);
        // Field order must match toBytes: race string, list size, that many strings, then the
        // cooldown. For example, "elf", ["elf","dwarf"] and 1200 are written as a string, the int
        // 2, two strings and the long 1200.
        int count = buf.readInt();
        this.availableRaces = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            this.availableRaces.add(ByteBufUtils.readUTF8String(buf));
        }
        this.cooldownRemainingTicks = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // A null current race is written as "human", so fromBytes always has a string to read.
        ByteBufUtils.writeUTF8String(buf, currentRace != null ? currentRace : "human");
        buf.writeInt(availableRaces.size());
        for (String r : availableRaces) {
            ByteBufUtils.writeUTF8String(buf, r);
        }
        buf.writeLong(cooldownRemainingTicks);
    }

    public static class Handler implements IMessageHandler<S2COpenRaceMenuPacket, IMessage> {

        @Override
        public IMessage onMessage(S2COpenRaceMenuPacket message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                handleClientSide(message);
            }
            return null;
        }

        /**
         * This method exists only on the client, and the side check in onMessage keeps it from
         * being called anywhere else.
         */
        @SideOnly(Side.CLIENT)
        private void handleClientSide(S2COpenRaceMenuPacket message) {
            Minecraft mc = Minecraft.getMinecraft();
            mc.displayGuiScreen(new GuiRaceMenu(
                message.currentRace,
                message.availableRaces,
                message.cooldownRemainingTicks
            ));
        }
    }
}
