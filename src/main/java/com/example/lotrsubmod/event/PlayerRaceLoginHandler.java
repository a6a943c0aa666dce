/*
 * Keeps each server-side player's stored race applied. Login and respawn reread the race from
 * PlayerRaceStorage, defaulting to human, and pass it to CommandSelectRace.applyRace. The
 * per-player tick drives race passives on a schedule keyed to ticksExisted. Ranger effects and
 * AbilityManager run every tick. Pledge and Nazgul updates and the Balrog fear aura run every 10
 * ticks. The Balrog handler and the orc, elf and balrog effects run every 20 ticks, as does
 * invisibility target cleanup. Each handler catches Throwable and logs a warning, so a failure
 * stays inside that handler.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.BalrogRaceHandler;
import com.example.lotrsubmod.race.NazgulRaceHandler;
import com.example.lotrsubmod.race.PledgeRaceHandler;
import com.example.lotrsubmod.race.RacePerks;
import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Reapply persisted race perks on login/respawn, and keep race passives/policies ticking.
 */
public class PlayerRaceLoginHandler {

    /**
     * Pledge state setup and the Nazgul countdown clear run before the server and storage checks,
     * so they still happen when storage is unavailable.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {

                if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        final EntityPlayerMP p = (EntityPlayerMP) event.player;

        try {
                        // Initialize pledge state before anything else.
            PledgeRaceHandler.initPledgeStateForLogin(p);
            NazgulRaceHandler.clearCountdowns(p.getCommandSenderName());

            // Apply persisted race perks
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) return;
            String stored = storage.getRace(p.getCommandSenderName());

            // No stored race: default to Human.
            if (stored == null || stored.isEmpty()) {
                // Null and empty are treated alike, so a player with no saved race gets human
                // perks applied.
                stored = "human";
            }

            CommandSelectRace.applyRace(p, stored);

        } catch (Throwable t) {
            // Logs only the exception message, not the stack trace.
            FMLLog.warning("[LOTR Submod] Error applying race on login: " + t.getMessage());

        }
    }

        /**
         * Uses the same lookup and default as login, but skips pledge initialization and the
         * Nazgul countdown clear.
         */
        @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        final EntityPlayerMP p = (EntityPlayerMP) event.player;
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) {
                return;
            }
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) {
                return;
            }
            String r = storage.getRace(p.getCommandSenderName());
            if (r == null || r.isEmpty()) {
                r = "human";
            }
            CommandSelectRace.applyRace(p, r);
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error applying race on respawn: " + t.getMessage());
        }
    }



    
 /**
  * Runs for every player on every tick, so the early returns keep the common path short.
  */
 @SubscribeEvent
public void onPlayerTick(TickEvent.PlayerTickEvent event) {

        // Only do work at the end of the tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }


        // Server-side only: ignore the client-side player instance.
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        final EntityPlayerMP p = (EntityPlayerMP) event.player;

        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) {
                return;
            }

            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) {
                return;
            }

            // The race is looked up from storage on every tick, so a race change takes effect on
            // the next tick without any cached state.
            String stored = storage.getRace(p.getCommandSenderName());
            // No stored race: default to Human.
            if (stored == null || stored.isEmpty()) {
                stored = "human";
            }
            
            
            // Ranger environment effects - every tick
if ("ranger".equalsIgnoreCase(stored)) {
    RacePerks.updateRangerEffects(p);
}

// Skill abilities tick
AbilityManager.tickPlayer(p);

// Vanilla invisibility still lets entities acquire attack targets, so clear them periodically
if (p.isInvisible() && p.ticksExisted % 20 == 0 && p.worldObj != null) {
    // The ticksExisted modulo limits the world scan to once per 20 ticks per player, for example
    // at ticks 20, 40 and 60.
    PlayerRaceLoginHandler.clearAttackTargetFromInvisiblePlayer(p);
}
            
            
            // Items & Racial States (Fast: 10 ticks / 0.5s)
            if (p.ticksExisted % 10 == 0) {
                // Runs when ticksExisted is a multiple of 10, for example at ticks 10, 20 and 30.
                PledgeRaceHandler.tickPlayerPledge(p);
                NazgulRaceHandler.tickPlayer(p);
            }

            // Uses the same 10-tick cadence as above, but only for balrogs.
            if ("balrog".equalsIgnoreCase(stored) && p.ticksExisted % 10 == 0) {
                RacePerks.updateBalrogFearAura(p);
            }

            // Everything below runs once per 20 ticks. Multiples of 20 are also multiples of 10,
            // so on those ticks both the 10-tick and 20-tick blocks run.
            if (p.ticksExisted % 20 != 0) {
                return;
            }

            // Racial gates + NPC friendly effects
            BalrogRaceHandler.tickPlayer(p);

            // Apply recurring race effects (Orc/Elf/etc.)
            if ("orc".equalsIgnoreCase(stored)) {
                // This chain covers only orc, elf and balrog, compared ignoring case. Humans and
                // all other races get no recurring effect here.
                RacePerks.updateOrcEffects(p);
            } else if ("elf".equalsIgnoreCase(stored)) {
                RacePerks.updateElfBiomeEffects(p);
            } else if ("balrog".equalsIgnoreCase(stored)) {
                // static generic helper lives in RacePerks
                RacePerks.updateBalrogAllyNpcBuff(p);
            }
    
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error in player tick handler: " + t.getMessage());
        }
    }
    
    
    /**
     * If a player is invisible, clear any attack target currently pointed at them.
     */
        private static void clearAttackTargetFromInvisiblePlayer(EntityPlayerMP p) {
        // Scans every loaded entity in the player's world and compares targets to the player by
        // reference. EntityCreature is handled directly. Other living entities are probed by
        // reflection for public getAttackTarget and setAttackTarget(EntityLivingBase) methods, and
        // a NoSuchMethodException just skips that entity. Any other failure ends the whole scan
        // and is swallowed by the outer catch.
        try {
            @SuppressWarnings("unchecked")
            List<Object> list = p.worldObj.loadedEntityList;
            for (Object o : list) {
                if (!(o instanceof EntityLivingBase)) continue;
                EntityLivingBase e = (EntityLivingBase) o;

                if (e instanceof EntityCreature) {
                    EntityCreature c = (EntityCreature) e;
                    if (c.getAttackTarget() == p) {
                        c.setAttackTarget(null);
                    }
                    continue;
                }

                // Support for mob-like entities that expose a targeting API.
                try {
                    // getMethod finds only public methods, including inherited ones.
                    Method getT = e.getClass().getMethod("getAttackTarget");
                    Method setT = e.getClass().getMethod("setAttackTarget", EntityLivingBase.class);
                    Object tgt = getT.invoke(e);
                    if (tgt == p && setT != null) {
                        setT.invoke(e, (EntityLivingBase) null);
                    }
                } catch (NoSuchMethodException ignored) {
                    // Not a mob-like entity; ignore.
                }
            }
        } catch (Throwable ignored) {
            // Never allow targeting cleanup to break the player tick.
        }
    }

}
