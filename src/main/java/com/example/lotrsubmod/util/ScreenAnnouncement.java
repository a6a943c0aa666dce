package com.example.lotrsubmod.util;

import java.lang.reflect.Constructor;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Sends screen announcement packets using S02PacketChat (no new packet class required). Works on
 * 1.7.10 servers without adding a custom packet to the channel.
 */
public final class ScreenAnnouncement {

	private ScreenAnnouncement() {}

	/** Builds an S02 server chat packet targeted as action bar (centered above hotbar). */
	public static net.minecraft.network.Packet createActionBarPacket(String redText) {
		if (redText == null) redText = "";
		net.minecraft.util.IChatComponent component =
				new net.minecraft.util.ChatComponentText(
						net.minecraft.util.EnumChatFormatting.RED + redText);
		return createActionBarPacket(component);
	}

	/** Builds an S02 server chat packet targeted as action bar (centered above hotbar). */
	public static net.minecraft.network.Packet createActionBarPacket(
			net.minecraft.util.IChatComponent component) {
		try {
			Class<?> pktClass =
					Class.forName("net.minecraft.network.play.server.S02PacketChat");
			Object pkt;
			try {
				Constructor<?> c = pktClass.getConstructor(net.minecraft.util.IChatComponent.class, byte.class);
				pkt = c.newInstance(component, (byte) 2);
				return (net.minecraft.network.Packet) pkt;
			} catch (NoSuchMethodException e) {}
			try {
				Constructor<?> c = pktClass.getConstructor(net.minecraft.util.IChatComponent.class, boolean.class);
				pkt = c.newInstance(component, false);
				return (net.minecraft.network.Packet) pkt;
			} catch (NoSuchMethodException e) {}
			Constructor<?> c = pktClass.getConstructor(net.minecraft.util.IChatComponent.class);
			pkt = c.newInstance(component);
			return (net.minecraft.network.Packet) pkt;
		} catch (Throwable ignored) {}
		return null;
	}

	/** Sends action bar to the player when supported; falls back to chat. */
	public static void sendActionBarOrChat(EntityPlayerMP player, String redText) {
		if (player == null) return;
		net.minecraft.network.Packet pkt = createActionBarPacket(redText);
		try {
			if (pkt != null && player.playerNetServerHandler != null)
				player.playerNetServerHandler.sendPacket(pkt);
			else
				player.addChatMessage(
						new net.minecraft.util.ChatComponentText(net.minecraft.util.EnumChatFormatting.RED + redText));
		} catch (Throwable ignored) {}
	}

}
