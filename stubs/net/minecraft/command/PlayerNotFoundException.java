// Stand-in for Minecraft's PlayerNotFoundException.
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException() {
        // A fixed English text here; Minecraft passes a translation key.
        super("That player cannot be found");
    }
}
