/*
 * Server-side death listener that hands the killing player to BalrogRaceHandler when the dead
 * entity's class name contains "balrog".
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.race.BalrogRaceHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class BalrogKillHandler {

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event == null || event.entityLiving == null) return;

        EntityLivingBase dead = event.entityLiving;
        if (dead.worldObj == null || dead.worldObj.isRemote) return;

        Entity attacker = (event.source != null) ? event.source.getEntity() : null;
        // Deaths with no source entity, such as falls or fire, stop here, and so do kills by
        // non-players.
        if (!(attacker instanceof EntityPlayerMP)) return;

        // Matches against the lowercased fully qualified class name, so "balrog" anywhere in the
        // package or class name counts.
        String cls = dead.getClass().getName().toLowerCase();
        if (!cls.contains("balrog")) return;

        BalrogRaceHandler.onPlayerKilledBalrog((EntityPlayerMP) attacker);
    }
}
