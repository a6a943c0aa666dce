// Stand-in for Minecraft's chat component interface.
package net.minecraft.util;

public interface IChatComponent {
    String getUnformattedText();
}
