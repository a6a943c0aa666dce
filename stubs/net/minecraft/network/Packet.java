// Stand-in for Minecraft's Packet: a packet sent to a player; toString is what the player sees.
package net.minecraft.network;

public abstract class Packet {
}
