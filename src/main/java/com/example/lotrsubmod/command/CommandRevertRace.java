/*
 * Lets a pledged player set their own race back to "human" and records a lock tied to their
 * current pledge. In order, it checks the pledge, writes the lock to RevertRaceLockStorage, saves
 * "human" in PlayerRaceStorage, applies it with CommandSelectRace.applyRace, clears ability state
 * with AbilityManager, and confirms in chat. Only a player sender can run it, at permission level
 * 0.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.data.RevertRaceLockStorage;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * /revertrace - revert to human and lock race until pledge change or OP change.
 * Only usable when player is pledged to a faction.
 */
public class CommandRevertRace extends CommandBase {

    @Override
    public String getCommandName() {
        return "revertrace";
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return "/revertrace";
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 0;
    }

    @Override
    public boolean canCommandSenderUseCommand(ICommandSender sender) {
        return sender instanceof EntityPlayerMP;
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args) {
        // canCommandSenderUseCommand already admits only players. This return is a second check
        // and sends no message.
        if (!(sender instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) sender;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        // The pledge code read here is the one stored with the lock below, so the lock is tied to
        // this pledge.
        String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
        if (pledge == null || pledge.isEmpty()) {
            player.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "You must be pledged to a faction to use this."));
            return;
        }

        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        // Without race storage the command stops silently, before any lock is set or the race is
        // changed.
        if (storage == null) return;

        RevertRaceLockStorage lockSt = RevertRaceLockStorage.get(server);
        // A missing lock storage does not stop the revert: the race still becomes human, but no
        // lock is recorded.
        if (lockSt != null) {
            lockSt.setLock(player.getCommandSenderName(), pledge);
        }

        // Both the stored race and the live player are set to "human", and
        // AbilityManager.clearState then clears the player's ability state.
        storage.setRace(player.getCommandSenderName(), "human");
        CommandSelectRace.applyRace(player, "human");
        AbilityManager.clearState(player);

        player.addChatMessage(new ChatComponentText(
                EnumChatFormatting.GREEN + "You reverted to human. Your race will stay human until you change pledge or an operator changes your race."));
    }
}
