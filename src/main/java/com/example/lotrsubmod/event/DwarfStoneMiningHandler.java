/*
 * Adds a bonus item to the harvest drops of stone or cobblestone broken on the server by a player
 * whose stored race is dwarf. The race is read from PlayerRaceStorage by command sender name. The
 * cheap side and player checks run before the storage lookup, and the random roll runs last, only
 * for qualifying blocks.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.data.PlayerRaceStorage;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.world.BlockEvent;

/**
 * Dwarf passive:
 * - 5% chance reward when breaking Stone/Cobblestone
 * - rewards: Iron Ingot / Coal / Gold Ingot
 */
public class DwarfStoneMiningHandler {

    @SubscribeEvent
    public void onHarvestDrops(BlockEvent.HarvestDropsEvent event) {
        if (event.world == null || event.world.isRemote) return;
        if (event.harvester == null) return;
        if (!(event.harvester instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.harvester;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        if (storage == null) return;

        String race = storage.getRace(player.getCommandSenderName());
        if (race == null) return;
        // Accepts "dwarf" or "dwarfs" in any letter case; every other race gets nothing.
        if (!"dwarf".equalsIgnoreCase(race) && !"dwarfs".equalsIgnoreCase(race)) return;

        // Only Stone / Cobblestone
        if (event.block != Blocks.stone && event.block != Blocks.cobblestone) return;

        // 5% chance
        if (event.world.rand.nextInt(100) >= 5) return;

        // Pick the extra drop: Iron Ingot/Coal/Gold Ingot
        int r = event.world.rand.nextInt(3);
        // nextInt(3) yields 0, 1 or 2 with equal chance: 0 gives iron, 1 coal, 2 gold. The 5% gate
        // passes on rolls 0 to 4 of 100, so each item drops about once per 60 qualifying breaks.
        ItemStack drop = (r == 0) ? new ItemStack(Items.iron_ingot, 1)
                : ((r == 1) ? new ItemStack(Items.coal, 1) : new ItemStack(Items.gold_ingot, 1));
        // Appends to the existing drop list, so the block's normal drops are kept alongside the
        // bonus.
        event.drops.add(drop);
    }
}
