// Stand-in for Minecraft's CommandBase: permission check, tab-completion helper and player lookup.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {

    public int getRequiredPermissionLevel() {
        return 4;
    }

    @Override
    public boolean canCommandSenderUseCommand(ICommandSender sender) {
        return sender.canCommandSenderUseCommand(getRequiredPermissionLevel(), getCommandName());
    }

    @Override
    public List addTabCompletionOptions(ICommandSender sender, String[] args) {
        return null;
    }

    /** The options that start with the last argument, ignoring case. */
    public static List getListOfStringsMatchingLastWord(String[] args, String... options) {
        String last = args[args.length - 1];
        List<String> matching = new ArrayList<String>();
        for (String option : options) {
            if (option.regionMatches(true, 0, last, 0, last.length())) {
                matching.add(option);
            }
        }
        return matching;
    }

    public static EntityPlayerMP getPlayer(ICommandSender sender, String name) {
        // Looks up the exact name only, whereas Minecraft's getPlayer first tries a selector such
        // as @p.
        EntityPlayerMP player = MinecraftServer.getServer().getConfigurationManager().getPlayerForUsername(name);
        if (player == null) {
            throw new PlayerNotFoundException();
        }
        return player;
    }
}
