/*
 * Carries a race name chosen on the client to the server, where the handler re-validates it and,
 * if allowed, stores it, applies it to the player, resets abilities and starts the change
 * cooldown. The only payload is the name, written and read as one UTF-8 string. The handler
 * rejects in a fixed order: missing player or server, empty name, an ineligible race, then an
 * active cooldown. Each rejection returns before any state changes. On success it tells the
 * player, and then every online player.
 */
package com.example.lotrsubmod.network;

import com.example.lotrsubmod.command.CommandRaceMenu;
import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.BalrogRaceHandler;
import com.example.lotrsubmod.race.RaceChangeCooldownManager;
import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Client-to-server packet: player selected a race in the GUI.
 * Server validates eligibility, updates storage, applies race, clears abilities, starts cooldown.
 */
public class C2SChangeRacePacket implements IMessage {

    /**
     * Raw race name as sent. It is normalised only in the handler, so it may arrive in any case or
     * with padding.
     */
    public String selectedRace;

    /**
     * No-argument form, used when the message is rebuilt from bytes; fromBytes then fills the
     * field.
     */
    public C2SChangeRacePacket() {
    }

    public C2SChangeRacePacket(String selectedRace) {
        this.selectedRace = selectedRace;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.selectedRace = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // A null name is sent as "human", so the server always receives some race string.
        ByteBufUtils.writeUTF8String(buf, selectedRace != null ? selectedRace : "human");
    }

    public static class Handler implements IMessageHandler<C2SChangeRacePacket, IMessage> {

        @Override
        public IMessage onMessage(C2SChangeRacePacket message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().playerEntity;
            if (player == null) return null;

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return null;

            String race = message.selectedRace;
            if (race == null || race.isEmpty()) return null;
            // Normalised before every check, so " Elf " is validated, stored and announced as
            // "elf".
            race = race.trim().toLowerCase();

            // Re-check eligibility server-side (do not trust client)
            if (!CommandRaceMenu.isGuiRaceChangeAllowed(player, server, race)) {
                player.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "You cannot select that race."));
                return null;
            }

            // At 20 ticks per second, 2500 ticks is 125 s, which is shown as 2m 5s.
            long cd = RaceChangeCooldownManager.getCooldownRemainingTicks(player);
            if (cd > 0L) {
                long min = (cd / 20L) / 60L;
                long sec = (cd / 20L) % 60L;
                player.addChatMessage(new ChatComponentText(
                    EnumChatFormatting.RED + "You cannot change your race yet. Cooldown: "
                        + min + "m " + sec + "s."));
                return null;
            }

            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            String pname = player.getCommandSenderName();
            // Read before setRace overwrites it, because the Balrog announcement below must fire
            // only on a change into balrog from another race.
            String previousRace = storage != null ? storage.getRace(pname) : null;
            if (storage != null) {
                storage.setRace(pname, race);
            }

            if ("balrog".equals(race) && (previousRace == null || !"balrog".equalsIgnoreCase(previousRace))) {
                BalrogRaceHandler.broadcastBalrogAwakens(server);
            }

            // The race is applied to the player even when storage is null, in which case the
            // choice is not persisted.
            CommandSelectRace.applyRace(player, race);
            AbilityManager.clearState(player);
            RaceChangeCooldownManager.startCooldown(player);

            player.addChatMessage(new ChatComponentText(
                EnumChatFormatting.GREEN + "Your race has been changed to " + race + "."));

            ChatComponentText broadcast = new ChatComponentText(
                EnumChatFormatting.YELLOW + "[LOTR Races Submod] " + EnumChatFormatting.RESET
                    + player.getCommandSenderName() + " is now race " + race + ".");
            // Every online player, including the one who changed race, receives the announcement.
            List<?> players = server.getConfigurationManager().playerEntityList;
            for (Object o : players) {
                ((EntityPlayerMP) o).addChatMessage(broadcast);
            }

            return null;
        }
    }
}
