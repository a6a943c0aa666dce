/*
 * Repeats one message to every online player on each server tick until a countdown runs out.
 * startGlobalRedMessage sets the shared static message and tick count. onServerTick reads them at
 * the end of each tick, sends the message, decrements the count, and clears the message once the
 * count reaches zero. Both fields are volatile, so a start call made on another thread is seen by
 * the tick thread.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.util.ScreenAnnouncement;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class AnnouncementTickHandler {

    private static volatile int ticksRemaining = 0;
    private static volatile String message = null;

    public static void startGlobalRedMessage(String msg, int seconds) {
        message = msg == null ? "" : msg;
        // Converts seconds to ticks at 20 per second, so 3 seconds gives 60 sends. A negative
        // value is clamped to 0, which sends nothing.
        ticksRemaining = Math.max(0, seconds * 20);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // Reads the count once so the check and the decrement below both use the same value.
        int left = ticksRemaining;
        if (left <= 0) return;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        String msg = message == null ? "" : message;
        List<EntityPlayerMP> players = server.getConfigurationManager().playerEntityList;
        for (EntityPlayerMP p : players) {
            ScreenAnnouncement.sendActionBarOrChat(p, msg);
        }

        ticksRemaining = left - 1;
        if (ticksRemaining <= 0) {
            message = null;
        }
    }
}
