// Stand-in for Minecraft's CommandException: its message is shown to the sender in red.
package net.minecraft.command;

public class CommandException extends RuntimeException {
    /**
     * Minecraft's constructor also takes format arguments for the message; this stub's does not.
     */
    public CommandException(String message) {
        super(message);
    }
}
