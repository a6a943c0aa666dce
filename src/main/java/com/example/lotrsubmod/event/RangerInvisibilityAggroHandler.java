/*
 * Links invisible rangers to mob targeting through three server-side listeners that act only when
 * the stored race is "ranger", ignoring case. When an entity targets an invisible ranger, the
 * target is cleared right away by a reflective setAttackTarget(null). When an invisible ranger is
 * attacked, a non-player attacker drops its target. Damage taken by an invisible ranger, and any
 * attack made by a ranger, triggers RacePerks.onRangerHit.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.RacePerks;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.Method;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public class RangerInvisibilityAggroHandler {

    /**
     * If an entity tries to target an invisible Ranger,
     * immediately clear the target.
     */
    @SubscribeEvent
    public void onSetAttackTarget(LivingSetAttackTargetEvent event) {
        if (event == null) return;

        EntityLivingBase me = event.entityLiving;
        if (me == null) return;

        // Server-side only.
        if (me.worldObj == null || me.worldObj.isRemote) return;

        EntityLivingBase targetBase = event.target;
        if (!(targetBase instanceof EntityPlayerMP)) return;

        EntityPlayerMP target = (EntityPlayerMP) targetBase;
        // Visible rangers and invisible players of other races are targeted as usual.
        if (!target.isInvisible()) return;

        String race = getStoredRace(target);
        if (!"ranger".equalsIgnoreCase(race)) return;

        // Clear target immediately.
        try {
            // Uses reflection because the entity is typed only as EntityLivingBase. An entity with
            // no public setAttackTarget(EntityLivingBase) throws, the error is swallowed, and the
            // target stays. If the call fires this event again, the null target fails the
            // EntityPlayerMP check above and returns at once.
            Method m = me.getClass().getMethod("setAttackTarget", EntityLivingBase.class);
            m.invoke(me, (EntityLivingBase) null);
        } catch (Throwable ignored) {
            // Never crash mob AI.
        }
    }

    /**
     * When an invisible Ranger is hurt, notify the ranger perks.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event == null || event.entityLiving == null) return;
        if (event.entityLiving.worldObj.isRemote) return;

        if (!(event.entityLiving instanceof EntityPlayerMP)) return;

        EntityPlayerMP p = (EntityPlayerMP) event.entityLiving;
        if (!p.isInvisible()) return;

        String race = getStoredRace(p);
        if (!"ranger".equalsIgnoreCase(race)) return;

        // Calls onRangerHit only when the ranger is invisible at the moment of damage.
        RacePerks.onRangerHit(p);
    }

    /**
     * When an invisible Ranger is attacked, clear the attacker's target;
     * when a Ranger attacks, notify the ranger perks.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (event == null || event.entityLiving == null) return;
        if (event.entityLiving.worldObj.isRemote) return;

        // An invisible Ranger is being attacked: make the attacker drop its target.
        if (event.entityLiving instanceof EntityPlayerMP) {

            EntityPlayerMP p = (EntityPlayerMP) event.entityLiving;

            if (p.isInvisible()) {
                String race = getStoredRace(p);
                if ("ranger".equalsIgnoreCase(race)) {

                    // Player attackers are excluded; only non-player living attackers have their
                    // target reset.
                    Entity attacker = event.source.getEntity();
                    if (attacker instanceof EntityLivingBase && !(attacker instanceof EntityPlayer)) {
                        try {
                            Method m = attacker.getClass().getMethod("setAttackTarget", EntityLivingBase.class);
                            m.invoke(attacker, (EntityLivingBase) null);
                        } catch (Throwable ignored) {}
                    }
                }
            }
        }

        // A Ranger hits something.
        Entity attacker = event.source.getEntity();
        // Runs whatever happened in the block above, and neither the attacker's visibility nor the
        // victim's type is checked, so any attack made by a ranger reaches onRangerHit.
        if (attacker instanceof EntityPlayerMP) {
            EntityPlayerMP attackingPlayer = (EntityPlayerMP) attacker;
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server != null) {
                PlayerRaceStorage storage = PlayerRaceStorage.get(server);
                if (storage != null) {
                    String attackerRace = storage.getRace(attackingPlayer.getCommandSenderName());
                    if ("ranger".equalsIgnoreCase(attackerRace)) {
                        RacePerks.onRangerHit(attackingPlayer);
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string rather than null when the server, the storage or the player's record
     * is missing, so the callers' equalsIgnoreCase checks just fail.
     */
    private static String getStoredRace(EntityPlayerMP p) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return "";
        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        if (storage == null) return "";
        String r = storage.getRace(p.getCommandSenderName());
        return (r == null) ? "" : r;
    }
}
