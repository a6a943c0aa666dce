/*
 * Adds extra damage to hits on players when the attacker's weapon carries a bane bonus against the
 * victim's race, as computed by LotrWeaponBaneRaceHelper. It runs at LOW priority, so handlers at
 * normal or higher priority have already changed the amount before the bonus is added.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.util.LotrWeaponBaneRaceHelper;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Racial weapon bane damage vs players.
 */
public class WeaponBanePlayerRaceHandler {

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.entityLiving == null || event.entityLiving.worldObj.isRemote) return;

        if (!(event.entityLiving instanceof EntityPlayerMP)) return;
        EntityPlayerMP victim = (EntityPlayerMP) event.entityLiving;

        ItemStack weapon = LotrWeaponBaneRaceHelper.resolveAttackerWeapon(event.source);
        if (weapon == null) return;

        float bonus = LotrWeaponBaneRaceHelper.computeBaneBonusVsPlayerRace(weapon, victim);
        // Only positive bonuses are added; zero or negative leaves damage unchanged. For example,
        // 6.0 damage with a 2.5 bonus becomes 8.5.
        if (bonus > 0f) {
            event.ammount += bonus;
        }
    }
}
