// Stand-in for Minecraft's chat packet: a chat line, or (chat false) the action bar above the hotbar.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.IChatComponent;

public class S02PacketChat extends Packet {

    private final IChatComponent component;
    private final boolean chat;

    public S02PacketChat(IChatComponent component) {
        this(component, true);
    }

    public S02PacketChat(IChatComponent component, boolean chat) {
        this.component = component;
        this.chat = chat;
    }

    @Override
    public String toString() {
        return (chat ? "" : "(action bar) ") + component.getUnformattedText();
    }
}
