package com.example.lotrsubmod.util;

import java.lang.reflect.Constructor;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/**
 * Sends screen announcement packets using S02PacketChat (no new packet class required). Works on
 * 1.7.10 servers without adding a custom packet to the channel.
 */
public final class ScreenAnnouncement {

	private ScreenAnnouncement() {}

	/** Builds an S02 server chat packet targeted as action bar (centered above hotbar). */
	public static Packet createActionBarPacket(String redText) {
		// Null text becomes empty, so a packet is still built.
		if (redText == null) redText = "";
		IChatComponent component =
				new ChatComponentText(
						EnumChatFormatting.RED + redText);
		return createActionBarPacket(component);
	}

	/** Builds an S02 server chat packet targeted as action bar (centered above hotbar). */
	public static Packet createActionBarPacket(
			IChatComponent component) {
		// Constructors are tried in order. Only the first passes type 2 for the action bar; the
		// later ones carry no action-bar type.
		try {
			Class<?> pktClass =
					Class.forName("net.minecraft.network.play.server.S02PacketChat");
			try {
				Constructor<?> c = pktClass.getConstructor(IChatComponent.class, byte.class);
				return (Packet) c.newInstance(component, (byte) 2);
			} catch (NoSuchMethodException e) {}
			try {
				Constructor<?> c = pktClass.getConstructor(IChatComponent.class, boolean.class);
				return (Packet) c.newInstance(component, false);
			} catch (NoSuchMethodException e) {}
			Constructor<?> c = pktClass.getConstructor(IChatComponent.class);
			return (Packet) c.newInstance(component);
		} catch (Throwable ignored) {}
		// Any reflection failure lands here; callers must handle null.
		return null;
	}

	/** Sends action bar to the player when supported; falls back to chat. */
	public static void sendActionBarOrChat(EntityPlayerMP player, String redText) {
		if (player == null) return;
		Packet pkt = createActionBarPacket(redText);
		try {
			// Without a packet or a network handler, the text goes to chat instead.
			if (pkt != null && player.playerNetServerHandler != null)
				player.playerNetServerHandler.sendPacket(pkt);
			else
				player.addChatMessage(
						new ChatComponentText(EnumChatFormatting.RED + redText));
		} catch (Throwable ignored) {}
	}

}
