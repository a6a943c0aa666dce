/*
 * Grants and maintains race-based player perks: max-health attribute modifiers and very long
 * potion effects chosen by a race string, plus repeated per-player updates that switch effects as
 * biome, sunlight, sneaking or nearby entities change. apply() first strips everything this class
 * may have granted, then applies one race's set, so it can be called again on a race change
 * without perks stacking. The update methods keep per-player transition state in static maps keyed
 * by command sender name, and use it to send chat messages only on a change of state. Permanent
 * effects are recognised later only by their long remaining duration, which is how clearing and
 * the update methods tell them apart from ordinary potions.
 */
package com.example.lotrsubmod.race;

import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrFactionRelations;
import com.example.lotrsubmod.util.LotrTimeHelper;

import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.world.biome.BiomeGenBase;

public final class RacePerks {
	private RacePerks() {
	}

	private static final UUID ELF_HEALTH_UUID = UUID.fromString("7c7c2a7b-5f2e-4d9c-9a7c-7d2d5a8f0b1a");
	private static final String ELF_HEALTH_NAME = "lotrlegacysubmod:elf_health";

	private static final UUID ORC_HEALTH_UUID = UUID.fromString("b3b9e3e2-2f91-4f0f-9c3e-9e3b4c1a2f7d");
	private static final String ORC_HEALTH_NAME = "lotrlegacysubmod:orc_health";

	private static final UUID URUK_HAI_HEALTH_UUID = UUID.fromString("a1a2b3c4-d5e6-4f7a-8b9c-0d1e2f3a4b5c");
	private static final String URUK_HAI_HEALTH_NAME = "lotrlegacysubmod:uruk_hai_health";

	private static final UUID BALROG_HEALTH_UUID = UUID.fromString("0f4b3d4a-0f6e-4a9d-8b7d-6a7d8b9c0d1e");
	private static final String BALROG_HEALTH_NAME = "lotrlegacysubmod:balrog_health";

	private static final UUID BALROG_ALLY_DAMAGE_UUID = UUID.fromString("9a1b2c3d-4e5f-4a6b-8c7d-6e5f4a3b2c1d");
	private static final String BALROG_ALLY_DAMAGE_NAME = "lotrlegacysubmod:balrog_ally_damage";

	private static final UUID ISTARI_HEALTH_UUID = UUID.fromString("7d8d2bb1-3c1d-4b4b-8efb-6d5e3afc1a9c");
	private static final String ISTARI_HEALTH_NAME = "lotrlegacysubmod:istari_health";

	private static final UUID NAZGUL_HEALTH_UUID = UUID.fromString("3c0f7c2a-0d8e-4b3f-9f0a-4d6b3a8c2f11");
	private static final String NAZGUL_HEALTH_NAME = "lotrlegacysubmod:nazgul_health";
	
    /**
     * Shared across every player and keyed by command sender name, so a renamed player starts with
     * no recorded state; a missing entry counts as false (or, for the ranger maps, as no timer
     * running).
     */
    private static final Map<String, Long> rangerSneakStartTime = new HashMap<>();
    private static final Map<String, Long> rangerHitCooldown = new HashMap<>();
    private static final Map<String, Boolean> orcWasWeak = new HashMap<>();
    private static final Map<String, Boolean> elfWasInBiome = new HashMap<>();
    private static final Map<String, Boolean> orcWasInSafeBiome = new HashMap<>();
	private static final Map<String, Boolean> orcWasInSunlight = new HashMap<>();

	/**
	 * Duration in ticks for effects treated as permanent; it still counts down each tick but stays
	 * above the removal threshold for a very long time.
	 */
	private static final int PERMANENT_DURATION = Integer.MAX_VALUE;
	/**
	 * Effects with at least this many ticks left (72000, one hour at 20 ticks per second) are
	 * assumed to be ours; shorter ones such as the 240-tick Speed or 45-tick Weakness used here
	 * are left in place by removal.
	 */
	private static final int OUR_EFFECT_DURATION_THRESHOLD = 72000;
	/**
	 * Used both as the horizontal half-size of the search box and as the spherical radius, so the
	 * squared-distance test later is 64.
	 */
	private static final int BALROG_FEAR_RADIUS = 8;
	private static final int BALROG_FEAR_WEAKNESS_TICKS = 45;

	/**
	 * Normalises the race id, clears all perks, applies the chosen race, then clamps health; any
	 * exception is logged and swallowed, so a partial application can remain. A null race id
	 * behaves as "human".
	 */
	public static void apply(EntityPlayerMP player, String raceId) {
		if (player == null) {
			return;
		}

		try {
			if (raceId == null) {
				raceId = "human";
			}
			raceId = raceId.trim().toLowerCase();

			// Clearing first lets a race change drop the old modifiers and effects before the new
			// race's are added.
			clearOurPerks(player);

			switch (raceId) {
			case "elf":
				applyElf(player);
				break;
			case "ranger":
				applyRanger(player);
				break;
			case "istari":
				applyIstari(player);
				break;
			// "dwarfs" is accepted as an alias of "dwarf".
			case "dwarf":
			case "dwarfs":
				applyDwarf(player);
				break;
			case "orc":
				applyOrc(player);
				break;
			case "uruk-hai":
				applyUrukHai(player);
				break;
			case "balrog":
				applyBalrog(player);
				break;
		case "nazgul":
			applyNazgul(player);
			break;
			// Human and any unrecognised id get no perks, so the call only clears.
			case "human":
			default:
				break;
			}

			// Runs after modifiers change so current health never exceeds a lowered maximum, e.g.
			// a player at 26 health switching from elf (max 26) to orc (max 16) is set to 16.
			clampHealth(player);
		} catch (Throwable t) {
			// Only the exception message is logged, not the stack trace.
			FMLLog.warning("[LOTR Submod] Error applying race perks: " + t.getMessage());
		}
	}

	/**
	 * Operation 0 adds the amount to the attribute, so the default 20 max health becomes 26; the
	 * lookup guard keeps the same modifier from being added twice.
	 */
	private static void applyElf(EntityPlayerMP player) {
		IAttributeInstance maxHealth = player.getEntityAttribute(SharedMonsterAttributes.maxHealth);
		if (maxHealth != null && maxHealth.getModifier(ELF_HEALTH_UUID) == null) {
			maxHealth.applyModifier(new AttributeModifier(ELF_HEALTH_UUID, ELF_HEALTH_NAME, 6.0D, 0));
		}

		// Strength here depends on the current biome, so it is evaluated straight away rather than
		// waiting for the next update.
		updateElfBiomeEffects(player);
	}

	private static void applyRanger(EntityPlayerMP player) {
		updateRangerEffects(player);
	}

	private static void applyDwarf(EntityPlayerMP player) {
		addPermanentEffect(player, Potion.resistance, 0);
	}

	/**
	 * Sun and biome effects are set first; the -4 modifier then turns a base of 20 into 16.
	 */
	private static void applyOrc(EntityPlayerMP player) {
		updateOrcEffects(player);

		IAttributeInstance maxHealth = player.getEntityAttribute(SharedMonsterAttributes.maxHealth);
		if (maxHealth != null && maxHealth.getModifier(ORC_HEALTH_UUID) == null) {
			maxHealth.applyModifier(new AttributeModifier(ORC_HEALTH_UUID, ORC_HEALTH_NAME, -4.0D, 0));
		}
	}

	private static void applyUrukHai(EntityPlayerMP player) {
		addPermanentEffect(player, Potion.resistance, 0);

		IAttributeInstance maxHealth = player.getEntityAttribute(SharedMonsterAttributes.maxHealth);
		if (maxHealth != null && maxHealth.getModifier(URUK_HAI_HEALTH_UUID) == null) {
			maxHealth.applyModifier(new AttributeModifier(URUK_HAI_HEALTH_UUID, URUK_HAI_HEALTH_NAME, 2.0D, 0));
		}
	}

	/**
	 * Largest health bonus here: a base of 20 becomes 60, with Strength II, Resistance II, Night
	 * Vision and Regeneration I (amplifier 1 is level II).
	 */
	private static void applyBalrog(EntityPlayerMP player) {
		IAttributeInstance maxHealth = player.getEntityAttribute(SharedMonsterAttributes.maxHealth);
		if (maxHealth != null && maxHealth.getModifier(BALROG_HEALTH_UUID) == null) {
			maxHealth.applyModifier(new AttributeModifier(BALROG_HEALTH_UUID, BALROG_HEALTH_NAME, 40.0D, 0));
		}

		addPermanentEffect(player, Potion.damageBoost, 1);
		addPermanentEffect(player, Potion.resistance, 1);
		addPermanentEffect(player, Potion.nightVision, 0);
		addPermanentEffect(player, Potion.regeneration, 0);
	}

	private static void applyIstari(EntityPlayerMP player) {
		IAttributeInstance maxHealth = player.getEntityAttribute(SharedMonsterAttributes.maxHealth);
		if (maxHealth != null && maxHealth.getModifier(ISTARI_HEALTH_UUID) == null) {
			maxHealth.applyModifier(new AttributeModifier(ISTARI_HEALTH_UUID, ISTARI_HEALTH_NAME, 20.0D, 0));
		}

		addPermanentEffect(player, Potion.damageBoost, 0);
		addPermanentEffect(player, Potion.resistance, 0);
		addPermanentEffect(player, Potion.regeneration, 0);
	}

	private static void applyNazgul(EntityPlayerMP player) {
		IAttributeInstance maxHealth = player.getEntityAttribute(SharedMonsterAttributes.maxHealth);
		if (maxHealth != null && maxHealth.getModifier(NAZGUL_HEALTH_UUID) == null) {
			maxHealth.applyModifier(new AttributeModifier(NAZGUL_HEALTH_UUID, NAZGUL_HEALTH_NAME, 6.0D, 0));
		}
	}

	/**
	 * Removes all six health modifiers regardless of which race was active, because the caller's
	 * previous race is not known.
	 */
	private static void clearOurPerks(EntityPlayerMP player) {
		IAttributeInstance maxHealth = player.getEntityAttribute(SharedMonsterAttributes.maxHealth);
		if (maxHealth != null) {
			AttributeModifier elf = maxHealth.getModifier(ELF_HEALTH_UUID);
			if (elf != null) {
				maxHealth.removeModifier(elf);
			}

			AttributeModifier orc = maxHealth.getModifier(ORC_HEALTH_UUID);
			if (orc != null) {
				maxHealth.removeModifier(orc);
			}

			AttributeModifier urukHaiAttr = maxHealth.getModifier(URUK_HAI_HEALTH_UUID);
			if (urukHaiAttr != null) {
				maxHealth.removeModifier(urukHaiAttr);
			}

			AttributeModifier balrog = maxHealth.getModifier(BALROG_HEALTH_UUID);
			if (balrog != null) {
				maxHealth.removeModifier(balrog);
			}

			AttributeModifier istari = maxHealth.getModifier(ISTARI_HEALTH_UUID);
			if (istari != null) {
				maxHealth.removeModifier(istari);
			}

			AttributeModifier nazgul = maxHealth.getModifier(NAZGUL_HEALTH_UUID);
			if (nazgul != null) {
				maxHealth.removeModifier(nazgul);
			}
		}

		// Only long-duration copies of these effects are removed, so a short potion the player
		// drank survives a race change.
		removeIfLooksLikeOurPermanent(player, Potion.digSpeed);
		removeIfLooksLikeOurPermanent(player, Potion.damageBoost);
		removeIfLooksLikeOurPermanent(player, Potion.weakness);
		removeIfLooksLikeOurPermanent(player, Potion.regeneration);
		removeIfLooksLikeOurPermanent(player, Potion.resistance);
		removeIfLooksLikeOurPermanent(player, Potion.nightVision);
		removeIfLooksLikeOurPermanent(player, Potion.invisibility);
		// Invisibility is reset unconditionally because the ranger perk sets the entity flag
		// separately from the potion.
		player.setInvisible(false);
	}

	/**
	 * Removes Weakness of any duration, reasserts Strength II, then gives allied mod NPCs within
	 * the box a flat attack damage bonus.
	 */
	public static void updateBalrogAllyNpcBuff(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) {
			return;
		}

		try {
			player.removePotionEffect(Potion.weakness.id);
			addPermanentEffect(player, Potion.damageBoost, 1);

			// Expanding the bounding box by 16, 8, 16 gives a search region about 33 by 17 by 33
			// blocks around the player.
			List<Entity> nearby = player.worldObj.getEntitiesWithinAABB(Entity.class,
					player.boundingBox.expand(16.0D, 8.0D, 16.0D));

			for (Entity e : nearby) {
				if (!(e instanceof EntityLivingBase) || e == player) {
					continue;
				}

				String cls = e.getClass().getName();
				// Only entities whose class name starts with "lotr." are considered before the
				// costlier reflective owner check.
				if (cls == null || !cls.startsWith("lotr.")) {
					continue;
				}

				if (!isNpcAlliedToPlayer(e, player)) {
					continue;
				}

				EntityLivingBase living = (EntityLivingBase) e;
				IAttributeInstance attack = living.getEntityAttribute(SharedMonsterAttributes.attackDamage);
				if (attack == null) {
					continue;
				}

				// The fixed UUID marks NPCs already boosted, so repeated calls add +4 only once
				// per NPC.
				if (attack.getModifier(BALROG_ALLY_DAMAGE_UUID) != null) {
					continue;
				}

				attack.applyModifier(new AttributeModifier(BALROG_ALLY_DAMAGE_UUID, BALROG_ALLY_DAMAGE_NAME, 4.0D, 0));
			}
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error updating Balrog ally buff: " + t.getMessage());
		}
	}

	/**
	 * Applies short Weakness to living entities within 8 blocks that the faction helper marks as
	 * fear targets; the effect lasts 45 ticks, so it fades unless this is called again.
	 */
	public static void updateBalrogFearAura(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) {
			return;
		}

		try {
			List<Entity> nearby = player.worldObj.getEntitiesWithinAABB(Entity.class,
					player.boundingBox.expand(BALROG_FEAR_RADIUS, 4.0D, BALROG_FEAR_RADIUS));

			// The box search is a cuboid, so this squared radius trims its corners to a sphere.
			double rSq = BALROG_FEAR_RADIUS * BALROG_FEAR_RADIUS;

			for (Entity ent : nearby) {
				if (!(ent instanceof EntityLivingBase) || ent == player) {
					continue;
				}

				EntityLivingBase liv = (EntityLivingBase) ent;
				double dx = liv.posX - player.posX;
				double dy = liv.posY - player.posY;
				double dz = liv.posZ - player.posZ;
				double distSq = dx * dx + dy * dy + dz * dz;
				// An entity at dx=6, dy=3, dz=6 gives 36+9+36=81, which is over 64, so it is
				// skipped even though it was inside the box.
				if (distSq > rSq) {
					continue;
				}

				if (!LotrFactionRelations.isBalrogFearTarget(player, liv)) {
					continue;
				}

				// Adding a Weakness effect again refreshes the timer, keeping the effect on while
				// the target stays in range.
				liv.addPotionEffect(new PotionEffect(Potion.weakness.id, BALROG_FEAR_WEAKNESS_TICKS, 0, false));
			}
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error updating Balrog fear: " + t.getMessage());
		}
	}

	// Looks for a no-arg hiring/owner getter on the NPC and compares the returned player.
	private static boolean isNpcAlliedToPlayer(Entity npc, EntityPlayerMP player) {
		try {
			// getMethods lists public methods only, inherited ones included, in no guaranteed
			// order.
			Method[] methods = npc.getClass().getMethods();
			for (Method m : methods) {
				String n = m.getName();
				if (m.getParameterTypes() != null && m.getParameterTypes().length != 0) {
					continue;
				}
				if (n == null) {
					continue;
				}
				String ln = n.toLowerCase();
				if (!(ln.contains("hiring") || ln.contains("hired") || ln.contains("owner"))) {
					continue;
				}
				Class<?> rt = m.getReturnType();
				if (rt == null) {
					continue;
				}
				if (!EntityPlayer.class.isAssignableFrom(rt)) {
					continue;
				}
				// A method that returns null lets the loop move on to the next candidate.
				Object owner = m.invoke(npc);
				if (owner == player) {
					return true;
				}
				// The first non-null player owner decides the result: identity matches earlier,
				// otherwise names are compared ignoring case.
				if (owner instanceof EntityPlayer) {
					String on = ((EntityPlayer) owner).getCommandSenderName();
					return on != null && on.equalsIgnoreCase(player.getCommandSenderName());
				}
			}
		} catch (Throwable ignored) {

		}
		return false;
	}

	/**
	 * Removes the effect only if its remaining duration marks it as one of this class's permanent
	 * effects.
	 */
	private static void removeIfLooksLikeOurPermanent(EntityPlayerMP player, Potion potion) {
		if (potion == null) {
			return;
		}

		PotionEffect effect = player.getActivePotionEffect(potion);
		if (effect == null) {
			return;
		}

		// A 3-minute potion (3600 ticks) is kept, while an effect added with PERMANENT_DURATION is
		// removed.
		if (effect.getDuration() >= OUR_EFFECT_DURATION_THRESHOLD) {
			player.removePotionEffect(potion.id);
		}
	}

	private static void addPermanentEffect(EntityPlayerMP player, Potion potion, int amplifier) {
		if (potion == null) {
			return;
		}

		player.addPotionEffect(new PotionEffect(potion.id, PERMANENT_DURATION, amplifier, false));
	}

	/**
	 * Clamps health from above and also lifts zero or negative health to 1.
	 */
	private static void clampHealth(EntityPlayerMP player) {
		float max = player.getMaxHealth();
		float cur = player.getHealth();

		if (cur > max) {
			player.setHealth(max);
			return;
		}

		// With cur at or below 0 the clamp always yields its lower bound, so health becomes 1 when
		// max is at least 1.
		if (cur <= 0.0F) {
			player.setHealth(MathHelper.clamp_float(cur, 1.0F, max));
		}
	}

	/**
	 * Compared against the biome ID at the player's block column; the fallback ID 0 is not in the
	 * list, so a failed lookup never counts as safe.
	 */
	private static final int[] ORC_SAFE_BIOMES = {5, 6, 15, 48, 50, 51, 52, 53, 42, 55};

	/**
	 * Chooses among three states in priority order: safe biome (Strength), sunlight (Weakness) or
	 * darkness (Strength), sending a message only when the tracked state changes.
	 */
	public static void updateOrcEffects(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) {
			return;
		}

		try {
			String name = player.getCommandSenderName();

		// While the ability is active, effects and tracking maps are left as they were.
		if (AbilityManager.isOrcAbilityActive(player)) {
				return;
			}

			boolean safeBiome = isSafeOrcBiome(player);
			Boolean wasSafe = orcWasInSafeBiome.get(name);
			
			// A missing entry counts as not previously safe, so the first update in a safe biome
			// sends the message.
			if (safeBiome && (wasSafe == null || !wasSafe)) {
				player.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "This land protects you."));
			}
			
			orcWasInSafeBiome.put(name, safeBiome);

			// In a safe biome sunlight is ignored and both sun flags are reset, so leaving into
			// sunlight later reports weakness again.
			if (safeBiome) {
				removeIfLooksLikeOurPermanent(player, Potion.weakness);
				addPermanentEffect(player, Potion.damageBoost, 0);
				orcWasWeak.put(name, false);
				orcWasInSunlight.put(name, false);
				return;
			}

			boolean sunHitting = isSunHittingPlayer(player);
			Boolean wasWeak = orcWasWeak.get(name);
			Boolean prevInSun = orcWasInSunlight.get(name);
			
			// A 240-tick Speed burst is given only on the update where the player first steps into
			// sunlight.
			if (sunHitting && (prevInSun == null || !prevInSun)) {
				player.addPotionEffect(new PotionEffect(Potion.moveSpeed.id, 240, 0, false));
			}
			
			orcWasInSunlight.put(name, sunHitting);

			// Both long effects are removed before one is re-added, so the player never carries
			// Strength and Weakness together from this code.
			removeIfLooksLikeOurPermanent(player, Potion.weakness);
			removeIfLooksLikeOurPermanent(player, Potion.damageBoost);

			// The "darkness" message needs a recorded true weak flag, so a player who starts in
			// shade gets Strength silently.
			if (sunHitting) {
				if (wasWeak == null || !wasWeak) {
					player.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "The light weakens you."));
				}
				addPermanentEffect(player, Potion.weakness, 0);
				orcWasWeak.put(name, true);
			} else {
				if (wasWeak != null && wasWeak) {
					player.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "The darkness strengthens you."));
				}
				addPermanentEffect(player, Potion.damageBoost, 0);
				orcWasWeak.put(name, false);
			}
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error updating orc effects: " + t.getMessage());
		}
	}

	private static boolean isSafeOrcBiome(EntityPlayerMP player) {
		int biomeId = getBiomeIdAtPlayer(player);

		for (int safeBiomeId : ORC_SAFE_BIOMES) {
			if (biomeId == safeBiomeId) {
				return true;
			}
		}

		return false;
	}

	private static final int[] ELF_STRENGTH_BIOMES = {
		44,
		45,
		64,
		9,
		39,
		166,
		167,
		79,
		80,
		14,
		43
	};

	public static void updateElfBiomeEffects(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) {
			return;
		}

		try {
			int biomeId = getBiomeIdAtPlayer(player);
			boolean inElfBiome = false;
			
			for (int id : ELF_STRENGTH_BIOMES) {
				if (biomeId == id) {
					inElfBiome = true;
					break;
				}
			}

			String name = player.getCommandSenderName();
			Boolean wasInBiome = elfWasInBiome.get(name);
			
			if (inElfBiome) {
				if (wasInBiome == null || !wasInBiome) {
					player.addChatMessage(new ChatComponentText(EnumChatFormatting.GREEN + "This land empowers you."));
				}
				addPermanentEffect(player, Potion.damageBoost, 0);
				elfWasInBiome.put(name, true);
			} else {
				removeIfLooksLikeOurPermanent(player, Potion.damageBoost);
				elfWasInBiome.put(name, false);
			}
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error updating elf biome effects: " + t.getMessage());
		}
	}

	/**
	 * Starts a 240-tick (12 second) cooldown from the current world time and drops invisibility
	 * straight away.
	 */
	public static void onRangerHit(EntityPlayerMP player) {
		if (player == null) {
			return;
		}

		String name = player.getCommandSenderName();
		long nowTicks = player.worldObj.getTotalWorldTime();

		// A new hit overwrites the cooldown end, so repeated hits extend it rather than adding to
		// it.
		rangerHitCooldown.put(name, nowTicks + 240L);

		removeIfLooksLikeOurPermanent(player, Potion.invisibility);
		player.setInvisible(false);
		player.addChatMessage(new ChatComponentText(EnumChatFormatting.RED + "You were hit! Invisibility broken. Cooldown: 12 seconds."));
	}

	/**
	 * Turns invisibility on after sneaking in full ranger armour long enough and off when either
	 * condition stops, unless a hit cooldown is running.
	 */
	public static void updateRangerEffects(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) {
			return;
		}

		try {
			String name = player.getCommandSenderName();

			long now = player.worldObj.getTotalWorldTime();
			
			Long cdEnd = rangerHitCooldown.get(name);
			// During the cooldown invisibility is forced off and the sneak timer is left
			// untouched, so a player still sneaking when it ends can become invisible on the next
			// update.
			if (cdEnd != null && now < cdEnd) {
				removeIfLooksLikeOurPermanent(player, Potion.invisibility);
				player.setInvisible(false);
				return;
			}

			boolean sneaking = player.isSneaking();
			boolean hasArmor = hasFullRangerArmor(player);

			if (sneaking && hasArmor) {
				Long sneakStart = rangerSneakStartTime.get(name);
				if (sneakStart == null) {
					rangerSneakStartTime.put(name, now);
				} else {
					// The first update records the start tick; invisibility begins once 50 ticks
					// have passed, e.g. started at 1000, active from 1050, and the isInvisible
					// check stops it being re-added each update.
					if (now - sneakStart >= 50L && !player.isInvisible()) {
						addPermanentEffect(player, Potion.invisibility, 0);
						player.setInvisible(true);
						player.addChatMessage(new ChatComponentText(EnumChatFormatting.GRAY + "Invisibility active."));
					}
				}
			} else {
				// Stopping sneaking or taking off a ranger piece resets the timer, so the full 50
				// ticks must pass again.
				rangerSneakStartTime.remove(name);
				if (player.isInvisible()) {
					removeIfLooksLikeOurPermanent(player, Potion.invisibility);
					player.setInvisible(false);
				}
			}
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error updating ranger effects: " + t.getMessage());
		}
	}

	/**
	 * All four armour slots must be filled, and each piece must have "ranger" in its unlocalised
	 * name or item class name, compared in lower case.
	 */
	private static boolean hasFullRangerArmor(EntityPlayerMP player) {
		if (player == null) {
			return false;
		}

		for (int i = 0; i < 4; i++) {
			ItemStack stack = player.getCurrentArmor(i);
			if (stack == null || stack.getItem() == null) {
				return false;
			}

			String unloc = stack.getUnlocalizedName().toLowerCase();
			String cls = stack.getItem().getClass().getName().toLowerCase();

			if (!(unloc.contains("ranger") || cls.contains("ranger"))) {
				return false;
			}
		}

		return true;
	}

	private static boolean hasAnyArmor(EntityPlayerMP player) {
		for (int i = 0; i < 4; i++) {
			if (player.getCurrentArmor(i) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only in daytime, in clear weather, and when nothing with light opacity above zero lies
	 * in the player's column from head height to the top of the world.
	 */
	private static boolean isSunHittingPlayer(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) {
			return false;
		}

		try {
			int x = (int) Math.floor(player.posX);
			// Rounding Y up starts the check at the block above the feet.
			int y = (int) Math.ceil(player.posY);
			int z = (int) Math.floor(player.posZ);

			if (!LotrTimeHelper.isDaytime(player.worldObj)) {
				return false;
			}

			if (player.worldObj.isRaining() || player.worldObj.isThundering()) {
				return false;
			}

			// This sky check comes first as a quick rejection; the loop below still checks opacity
			// block by block, so blocks with opacity 0 do not block the sun.
			if (!player.worldObj.canBlockSeeTheSky(x, y, z)) {
				return false;
			}

			// Non-air blocks with zero light opacity do not stop the scan.
			for (int checkY = y; checkY < player.worldObj.getActualHeight(); checkY++) {
				if (!player.worldObj.isAirBlock(x, checkY, z)) {
					Block block = player.worldObj.getBlock(x, checkY, z);
					if (block != null && block.getLightOpacity(player.worldObj, x, checkY, z) > 0) {
						return false;
					}
				}
			}

			return true;
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error checking sun exposure: " + t.getMessage());
			return false;
		}
	}

	/**
	 * Returns 0 for a null player or world, a null biome or any exception, so callers treat those
	 * cases as biome ID 0.
	 */
	private static int getBiomeIdAtPlayer(EntityPlayerMP player) {
		if (player == null || player.worldObj == null) {
			return 0;
		}

		try {
			int x = (int) Math.floor(player.posX);
			int z = (int) Math.floor(player.posZ);
			BiomeGenBase biome = player.worldObj.getBiomeGenForCoords(x, z);
			return biome != null ? biome.biomeID : 0;
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Error getting biome ID: " + t.getMessage());
			return 0;
		}
	}

}
