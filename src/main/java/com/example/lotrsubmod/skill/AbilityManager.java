/*
 * Runs each player's race-specific active ability on the server and tracks its timing by player
 * name. onAbilityKeyPressed checks cooldown and busy state, then either fires an instant effect
 * (area heal, area weakness, fireball) and starts a cooldown, or opens a timed phase. On repeated
 * calls, tickPlayer re-applies that phase's potion effects through applyPhaseEffects, moves the
 * state to the next phase and then into cooldown, and finally drops the entry. All times come from
 * the overworld's total world time, so every deadline is compared on one clock. Race is read from
 * PlayerRaceStorage, and "human" is the fallback, which lands in the generic Strength branch.
 */
package com.example.lotrsubmod.skill;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.NazgulRaceHandler;
import com.example.lotrsubmod.util.LotrFactionRelations;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.network.play.server.S2APacketParticles;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public final class AbilityManager {

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private AbilityManager() {}

	private static final int TICKS_PER_SEC = 20;
	private static final int ISTARI_HEAL_RADIUS_BLOCKS = 12;
	/**
	 * 10 min × 60 × 20 = 12000 ticks; also used for uruk-hai and for races that match no named
	 * branch.
	 */
	private static final long DEFAULT_COOLDOWN_TICKS = 10L * 60L * TICKS_PER_SEC;
	private static final long ISTARI_COOLDOWN_TICKS = 10L * 60L * TICKS_PER_SEC;
	/**
	 * 22 × 20 = 440 ticks, cast to int when passed to weakenEnemyEntities.
	 */
	private static final long NAZGUL_WEAKNESS_DURATION_TICKS = 22L * TICKS_PER_SEC;

	/**
	 * Keyed by getCommandSenderName, so state follows the name and not the entity. An entry exists
	 * from activation until tickPlayer sees its cooldown expire, or until resetCooldown or
	 * clearState removes it. No entry means the ability is ready.
	 */
	private static final Map<String, AbilityState> playerState = new HashMap<String, AbilityState>();

	public static void onAbilityKeyPressed(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) return;

		String race = getRace(player);
		String key = player.getCommandSenderName();
		AbilityState state = playerState.get(key);
		long now = getServerTime(player);

		// Active phases store cooldownEndTick 0, so this check only blocks entries that are
		// cooling down. Example: 1850 ticks left gives 92 s, shown as "1 min 32 sec" through
		// integer division and remainder.
		if (state != null && now < state.cooldownEndTick) {
			long left = (state.cooldownEndTick - now) / TICKS_PER_SEC;
			long min = left / 60;
			long sec = left % 60;
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Ability on cooldown. " + min + " min " + sec + " sec remaining."));
			return;
		}

		// A state still in an active phase (1–3) makes a repeat press return silently, so effects
		// cannot be restarted or stacked.
		if (state != null && state.phase != 0) {
			return;
		}

		if ("istari".equalsIgnoreCase(race)) {
			if (!isIstariAbilityAllowed(player)) {
				player.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Istari requires you to be pledged to a faction."));
				return;
			}
			// The heal is applied immediately. Its state goes straight to phase 0, so tickPlayer
			// only waits out the 12000-tick cooldown.
			healAlliedEntities(player, ISTARI_HEAL_RADIUS_BLOCKS);
			AbilityState s = new AbilityState();
			s.phase = 0;
			s.phaseEndTick = 0L;
			s.cooldownEndTick = now + ISTARI_COOLDOWN_TICKS;
			playerState.put(key, s);
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "Istari heals the faithful!"));
			sendAbilityInfo(player, race, s);
			return;
		}

		if ("nazgul".equalsIgnoreCase(race)) {
			if (!NazgulRaceHandler.isEligibleForNazgul(player)) {
				player.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "Nazgul requirements are not met (Mordor pledge + full Morgul armor)."));
				return;
			}
			// The 9-block radius here must stay in step with the text in sendAbilityInfo.
			weakenEnemyEntities(player, 9, (int) NAZGUL_WEAKNESS_DURATION_TICKS);
			state = new AbilityState();
			state.phase = 0;
			state.phaseEndTick = 0L;
			state.cooldownEndTick = now + DEFAULT_COOLDOWN_TICKS;
			playerState.put(key, state);
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "Ability activated! Nazgul screech weakens enemies."));
			sendAbilityInfo(player, race, state);
			return;
		}

		if ("balrog".equalsIgnoreCase(race)) {
			shootBalrogFireball(player);
			AbilityState s = new AbilityState();
			s.phase = 0;
			s.phaseEndTick = 0L;
			// 92 × 20 = 1840 ticks. This branch prints its own cooldown line and does not call
			// sendAbilityInfo.
			s.cooldownEndTick = now + (92L * TICKS_PER_SEC);
			playerState.put(key, s);
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.DARK_RED + "Balrog fireball unleashed!"));
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 1m 32s."));
			return;
		}

		// Timed abilities start here. Elves begin in phase 1 as a 5-second delay; every other race
		// here starts directly in phase 2 with its effect length. Dwarf, for example, pressed at
		// tick 1000 runs effects until tick 1900. cooldownEndTick stays 0 until tickPlayer ends
		// the phase.
		state = new AbilityState();
		if ("elf".equalsIgnoreCase(race)) {
			state.phase = 1;
			state.phaseEndTick = now + (5L * TICKS_PER_SEC);
		} else if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
			state.phase = 2;
			state.phaseEndTick = now + (45L * TICKS_PER_SEC);
		} else if ("uruk-hai".equalsIgnoreCase(race)) {
			state.phase = 2;
			state.phaseEndTick = now + (30L * TICKS_PER_SEC);
		} else if ("orc".equalsIgnoreCase(race)) {
			state.phase = 2;
			state.phaseEndTick = now + (50L * TICKS_PER_SEC);
		} else {
			state.phase = 2;
			state.phaseEndTick = now + (6L * TICKS_PER_SEC);
		}
		state.cooldownEndTick = 0L;
		playerState.put(key, state);
		player.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "Ability activated!"));
		sendAbilityInfo(player, race, state);
	}

	/**
	 * Only text. The durations and cooldowns it states are set separately in onAbilityKeyPressed
	 * and tickPlayer, so a timing change needs both places edited.
	 */
	private static void sendAbilityInfo(EntityPlayerMP player, String race, AbilityState state) {
		String msg;
		if ("istari".equalsIgnoreCase(race)) {
			msg = EnumChatFormatting.GREEN + "Ability activated! Healed same-faction and allied players and NPCs within 12 blocks. Cooldown: 10 minutes.";
		} else if ("nazgul".equalsIgnoreCase(race)) {
			msg = EnumChatFormatting.GREEN + "Ability activated! Enemies within 9 blocks gained Weakness I for 22 seconds. Cooldown: 10 minutes.";
		} else if ("elf".equalsIgnoreCase(race)) {
			msg = EnumChatFormatting.GREEN + "Ability activated! In 5 seconds you will receive Speed I, Strength I, Jump Boost I, and Regeneration for 40 seconds, then 15 seconds of Weakness. Cooldown: 15 minutes.";
		} else if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
			msg = EnumChatFormatting.GREEN + "Ability activated! Haste I and Speed I for 45 seconds. Cooldown: 8 minutes.";
		} else if ("uruk-hai".equalsIgnoreCase(race)) {
			msg = EnumChatFormatting.GREEN + "Ability activated! Strength II and Regeneration I for 30 seconds. Cooldown: 10 minutes.";
		} else if ("orc".equalsIgnoreCase(race)) {
			msg = EnumChatFormatting.GREEN + "Ability activated! Ignore sun weakness and gain Strength I for 50 seconds. Cooldown: 11 minutes.";
		} else if ("balrog".equalsIgnoreCase(race)) {
			msg = EnumChatFormatting.DARK_RED + "Ability activated! You launch a fireball. Cooldown: 1m 32s.";
		} else {
			msg = EnumChatFormatting.GREEN + "Ability activated! Strength I for 6 seconds. Cooldown: 10 minutes.";
		}
		player.addChatMessage(new ChatComponentText(msg));
	}

	public static void tickPlayer(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) return;

		String race = getRace(player);
		String key = player.getCommandSenderName();
		AbilityState state = playerState.get(key);
		// A player with no entry has nothing running and nothing to count down.
		if (state == null) return;

		long now = getServerTime(player);
		if (state.phase == 0) {
			// Phase 0 only waits. Once the cooldown passes, the entry is removed, the ready
			// message is sent once, and the next press starts fresh.
			if (now >= state.cooldownEndTick) {
				player.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "Cooldown finished. Ability ready to use again!"));
				playerState.remove(key);
			}
			return;
		}

		// Before the phase deadline, effects are refreshed on each call with the remaining time.
		// Transitions below run only on the first call at or after the deadline.
		if (now < state.phaseEndTick) {
			applyPhaseEffects(player, race, state);
			return;
		}

		// Elf chain: phase 1 (5 s delay) → phase 2 (40 s effects) → phase 3 (15 s Weakness, given
		// once at the switch) → phase 0 with a 15 × 20 × 60 = 18000-tick cooldown.
		if ("elf".equalsIgnoreCase(race)) {
			if (state.phase == 1) {
				state.phase = 2;
				state.phaseEndTick = now + (40L * TICKS_PER_SEC);
			} else if (state.phase == 2) {
				state.phase = 3;
				state.phaseEndTick = now + (15L * TICKS_PER_SEC);
				player.addChatMessage(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
				player.addPotionEffect(new PotionEffect(Potion.weakness.id, 15 * TICKS_PER_SEC, 0, false));
			} else if (state.phase == 3) {
				state.phase = 0;
				state.cooldownEndTick = now + (15L * TICKS_PER_SEC * 60);
				player.addChatMessage(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
				player.addChatMessage(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 15 minutes."));
			}
			return;
		}

		// The remaining races have a single effect phase. Its end goes straight to cooldown,
		// measured from the tick the phase ended and not from the key press.
		if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
			state.phase = 0;
			state.cooldownEndTick = now + (8L * TICKS_PER_SEC * 60);
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 8 minutes."));
			return;
		}

		if ("uruk-hai".equalsIgnoreCase(race)) {
			state.phase = 0;
			state.cooldownEndTick = now + DEFAULT_COOLDOWN_TICKS;
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 10 minutes."));
			return;
		}

		if ("orc".equalsIgnoreCase(race)) {
			state.phase = 0;
			state.cooldownEndTick = now + (11L * TICKS_PER_SEC * 60);
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
			player.addChatMessage(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 11 minutes."));
			return;
		}

		// Fallback for "human" and any unmatched race, ending the 6-second Strength phase.
		state.phase = 0;
		state.cooldownEndTick = now + DEFAULT_COOLDOWN_TICKS;
		player.addChatMessage(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
		player.addChatMessage(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 10 minutes."));
	}

	private static void applyPhaseEffects(EntityPlayerMP player, String race, AbilityState state) {
		// Remaining ticks in the phase, capped at 2^30−1 so the int cast cannot overflow.
		// Re-applying with this shrinking duration makes the effects run out together at
		// phaseEndTick. Example: dwarf at tick 1500 with phaseEndTick 1900 gets Haste and Speed
		// for 400 ticks.
		int dur = (int) Math.min(state.phaseEndTick - getServerTime(player), 1073741823L);
		if (dur <= 0) return;

		if ("elf".equalsIgnoreCase(race)) {
			if (state.phase == 1) {
				// Phase 1 is the elf's delay, so nothing is applied. Phase 3 also falls through to
				// return, because its Weakness was added once at the transition.
				return;
			}
			if (state.phase == 2) {
				// Limits the elf buffs to 40 s (800 ticks), even if the phase deadline were
				// further away.
				int d = Math.min(dur, 40 * TICKS_PER_SEC);
				player.addPotionEffect(new PotionEffect(Potion.moveSpeed.id, d, 0, false));
				player.addPotionEffect(new PotionEffect(Potion.damageBoost.id, d, 0, false));
				player.addPotionEffect(new PotionEffect(Potion.jump.id, d, 0, false));
				player.addPotionEffect(new PotionEffect(Potion.regeneration.id, d, 0, false));
			}
			return;
		}

		if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
			player.addPotionEffect(new PotionEffect(Potion.digSpeed.id, dur, 0, false));
			player.addPotionEffect(new PotionEffect(Potion.moveSpeed.id, dur, 0, false));
			return;
		}

		if ("uruk-hai".equalsIgnoreCase(race)) {
			// Amplifier 1 means Strength II. The other effects here use amplifier 0, which is
			// level I.
			player.addPotionEffect(new PotionEffect(Potion.damageBoost.id, dur, 1, false));
			player.addPotionEffect(new PotionEffect(Potion.regeneration.id, dur, 0, false));
			return;
		}

		if ("orc".equalsIgnoreCase(race)) {
			// Weakness is removed on every refresh, so any Weakness the orc gets while the phase
			// runs is cleared on the next call.
			player.removePotionEffect(Potion.weakness.id);
			player.addPotionEffect(new PotionEffect(Potion.damageBoost.id, dur, 0, false));
			return;
		}

		player.addPotionEffect(new PotionEffect(Potion.damageBoost.id, dur, 0, false));
	}

	/**
	 * True only while an orc is in phases 1–3. A cooldown-only entry (phase 0) does not count.
	 */
	public static boolean isOrcAbilityActive(EntityPlayerMP player) {
		if (player == null) return false;
		AbilityState state = playerState.get(player.getCommandSenderName());
		return state != null && state.phase != 0 && "orc".equalsIgnoreCase(getRace(player));
	}

	/**
	 * Clears a cooldown only, returning true when one was removed. An ability still running
	 * returns false and keeps its state, so its effects and later cooldown proceed unchanged.
	 */
	public static boolean resetCooldown(EntityPlayerMP player) {
		if (player == null) return false;
		String key = player.getCommandSenderName();
		AbilityState state = playerState.get(key);
		if (state == null) return false;
		if (state.phase == 0) {
			playerState.remove(key);
			return true;
		}
		return false;
	}

	public static void clearState(EntityPlayerMP player) {
		if (player == null) return;
		playerState.remove(player.getCommandSenderName());
	}

	/**
	 * Reading the overworld clock keeps deadlines valid when the player changes dimension. If the
	 * server or overworld is unavailable, or anything throws, it falls back to the player's own
	 * world time, and to 0 without a world.
	 */
	private static long getServerTime(EntityPlayerMP player) {
		try {
			MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
			if (server != null) {
				WorldServer overworld = server.worldServerForDimension(0);
				if (overworld != null) {
					return overworld.getTotalWorldTime();
				}
			}
		} catch (Throwable ignored) {}
		return (player != null && player.worldObj != null) ? player.worldObj.getTotalWorldTime() : 0L;
	}

	/**
	 * Every failure path, including a missing server, missing storage, null or empty stored race,
	 * or an exception, yields "human". The exception case is logged as a warning.
	 */
	private static String getRace(EntityPlayerMP player) {
		if (player == null) return "human";
		try {
			MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
			if (server == null) return "human";
			PlayerRaceStorage storage = PlayerRaceStorage.get(server);
			if (storage == null) return "human";
			String r = storage.getRace(player.getCommandSenderName());
			return (r != null && !r.isEmpty()) ? r : "human";
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error getting race for ability: " + t.getMessage());
		}
		return "human";
	}

	private static boolean isIstariAbilityAllowed(EntityPlayerMP player) {
		if (player == null) return false;
		String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
		// Any non-null, non-empty pledged faction code counts. Which faction it is does not matter
		// here.
		return pledge != null && !pledge.isEmpty();
	}

	private static void healAlliedEntities(EntityPlayerMP caster, int radiusBlocks) {
		if (caster == null || caster.worldObj == null) return;
		if (caster.worldObj.isRemote) return;

		World world = caster.worldObj;
		double radius = radiusBlocks;
		double radiusSq = radius * radius;

		spawnVolumeParticles(caster, radiusBlocks, "happyVillager", 2000);
		spawnVolumeParticles(caster, radiusBlocks, "spell", 2000);

		// The box query returns a cube of half-width radius around the caster's bounding box. The
		// distance check below trims it to a sphere from the caster's position (radius 12 →
		// squared limit 144).
		List<Entity> nearby = world.getEntitiesWithinAABB(Entity.class,
			caster.boundingBox.expand(radius, radius, radius));

		for (Entity e : nearby) {
			if (e == null) continue;
			double dx = e.posX - caster.posX;
			double dy = e.posY - caster.posY;
			double dz = e.posZ - caster.posZ;
			double distSq = dx * dx + dy * dy + dz * dz;
			if (distSq > radiusSq) continue;
			try {
				// Players have no explicit caster check, so whether the caster heals is left to
				// isIstariBeneficiary. Non-player living entities skip the caster directly.
				// Non-living entities are ignored.
				if (e instanceof EntityPlayerMP) {
					EntityPlayerMP other = (EntityPlayerMP) e;
					if (!LotrFactionRelations.isIstariBeneficiary(caster, other)) continue;
					other.setHealth(other.getMaxHealth());
				} else if (e instanceof EntityLivingBase) {
					EntityLivingBase living = (EntityLivingBase) e;
					if (living == caster) continue;
					if (!LotrFactionRelations.isIstariBeneficiary(caster, living)) continue;
					living.setHealth(living.getMaxHealth());
				}
			} catch (Throwable ignored) {}
		}
	}

	private static void spawnVolumeParticles(EntityPlayerMP caster, double radius, String particleName, int count) {
		if (caster == null || caster.worldObj == null || caster.worldObj.isRemote) return;
		MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
		if (server == null) return;
		// One packet scatters count particles around half the caster's eye height. The spread is
		// radius/1.5 horizontally and radius/2 vertically (radius 12 → 8, 6, 8), with speed 0.
		S2APacketParticles packet = new S2APacketParticles(
			particleName,
			(float) caster.posX,
			(float) (caster.posY + (caster.getEyeHeight() * 0.5F)),
			(float) caster.posZ,
			(float) (radius / 1.5),
			(float) (radius / 2.0),
			(float) (radius / 1.5),
			0.0F,
			count
		);
		// Sent to players within 64 blocks in the caster's dimension, independent of the ability
		// radius.
		server.getConfigurationManager().sendToAllNear(caster.posX, caster.posY, caster.posZ, 64.0, caster.dimension, packet);
	}

	private static void weakenEnemyEntities(EntityPlayerMP caster, int radiusBlocks, int durationTicks) {
		if (caster == null || caster.worldObj == null || caster.worldObj.isRemote) return;

		World world = caster.worldObj;
		double radius = radiusBlocks;
		double radiusSq = radius * radius;

		spawnVolumeParticles(caster, radius, "largesmoke", 3000);
		spawnVolumeParticles(caster, radius, "mobSpell", 2000);

		List<Entity> nearby = world.getEntitiesWithinAABB(Entity.class,
			caster.boundingBox.expand(radius, radius, radius));

		for (Entity e : nearby) {
			if (e == null) continue;
			double dx = e.posX - caster.posX;
			double dy = e.posY - caster.posY;
			double dz = e.posZ - caster.posZ;
			// The same cube-then-sphere filtering as the heal. Here only living entities that
			// isNazgulCurseTarget accepts are given Weakness I.
			if (dx * dx + dy * dy + dz * dz > radiusSq) continue;
			try {
				if (e instanceof EntityLivingBase) {
					EntityLivingBase living = (EntityLivingBase) e;
					if (living == caster) continue;
					if (!LotrFactionRelations.isNazgulCurseTarget(caster, living)) continue;
					living.addPotionEffect(new PotionEffect(Potion.weakness.id, durationTicks, 0, false));
				}
			} catch (Throwable ignored) {}
		}
	}

	// phase: 0 = cooling down, 1 = delay before effects, 2 = effects active, 3 = after-effect
	private static class AbilityState {
		/**
		 * Current stage, per the legend above. Only phase 0 is compared against cooldownEndTick.
		 */
		int phase;
		/**
		 * Absolute server tick when the current phase 1–3 ends. It is unused in phase 0.
		 */
		long phaseEndTick;
		/**
		 * Absolute server tick when the ability becomes usable again. It is 0 while phases 1–3
		 * run.
		 */
		long cooldownEndTick;
	}

	private static void shootBalrogFireball(EntityPlayerMP player) {
		try {
			if (player == null || player.worldObj == null) return;
			if (player.worldObj.isRemote) return;

			Vec3 look = player.getLookVec();
			// Fallback direction is +Z if no look vector is returned.
			if (look == null) look = Vec3.createVectorHelper(0.0D, 0.0D, 1.0D);

			// The spawn point is 1.5 blocks along the look direction from just below eye height.
			double sx = player.posX + (look.xCoord * 1.5D);
			double sy = player.posY + player.getEyeHeight() - 0.1D + (look.yCoord * 1.5D);
			double sz = player.posZ + (look.zCoord * 1.5D);

			EntityLargeFireball fireball = new EntityLargeFireball(player.worldObj, player, look.xCoord, look.yCoord, look.zCoord);
			fireball.setPosition(sx, sy, sz);
			// Replaces whatever acceleration the constructor set with the look vector scaled by
			// 0.1, so the fireball moves along the view line.
			fireball.accelerationX = look.xCoord * 0.1D;
			fireball.accelerationY = look.yCoord * 0.1D;
			fireball.accelerationZ = look.zCoord * 0.1D;
			fireball.field_92057_e = 5;
			// Any failure while building or spawning is swallowed. The caller still starts the
			// 92-second cooldown even if nothing spawned.
			player.worldObj.spawnEntityInWorld(fireball);
		} catch (Throwable ignored) {}
	}
}
