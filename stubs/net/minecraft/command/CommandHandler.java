// Stand-in for Minecraft's command manager: runs "/name args" for a sender after the command's
// permission check, and completes the last word of a command line.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class CommandHandler {

    private final Map<String, ICommand> commands = new TreeMap<String, ICommand>();

    public void registerCommand(ICommand command) {
        // Maps only the name, whereas Minecraft also maps each alias.
        commands.put(command.getCommandName(), command);
    }

    public void executeCommand(ICommandSender sender, String line) {
        // Minecraft also expands a player selector argument, runs the command once per matched
        // player and returns the success count. None of that happens here.
        String[] words = (line.startsWith("/") ? line.substring(1) : line).trim().split(" +");
        ICommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Unknown command. Try /help for a list of commands"));
        } else if (!command.canCommandSenderUseCommand(sender)) {
            sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "You do not have permission to use this command."));
        } else {
            try {
                command.processCommand(sender, args);
            } catch (CommandException e) {
                sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + e.getMessage()));
            } catch (RuntimeException e) {
                sender.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "An unknown error occurred while attempting to perform this command"));
                e.printStackTrace();
            }
        }
    }

    /** Completions of the last word: command names, or what the command offers for its arguments. */
    public List<String> getPossibleCommands(ICommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        List<String> result = new ArrayList<String>();
        if (words.length == 1) {
            for (ICommand command : commands.values()) {
                // Case-sensitive here, whereas Minecraft matches command names ignoring case.
                if (command.getCommandName().startsWith(words[0]) && command.canCommandSenderUseCommand(sender)) {
                    result.add(command.getCommandName());
                }
            }
            return result;
        }
        ICommand command = commands.get(words[0]);
        if (command != null && command.canCommandSenderUseCommand(sender)) {
            List<?> options = command.addTabCompletionOptions(sender, Arrays.copyOfRange(words, 1, words.length));
            if (options != null) {
                for (Object o : options) result.add(String.valueOf(o));
            }
        }
        return result;
    }
}
