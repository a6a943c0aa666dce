package com.example.lotrsubmod.util;

import com.example.lotrsubmod.data.PlayerRaceStorage;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;

/**
 * Resolves LOTR weapon bane enchantments (LOTR API, reflection) and computes bonus damage
 * when attacking a player based on their assigned race.
 */
public final class LotrWeaponBaneRaceHelper {

	/**
	 * Resolution runs at most once per class load; these fields stay null when the LOTR classes
	 * are absent.
	 */
	private static boolean resolved;
	private static boolean resolutionFailed;
	private static Method getEnchantListMethod;
	private static Class<?> enchantmentClass;
	private static Class<?> baneEnchantmentClass;
	private static Field enchantNameField;
	private static Field baneDamageField;

	private LotrWeaponBaneRaceHelper() {}

	private static void resolve() {
		if (resolved) return;
		// Set before the attempt, so a failed lookup is never retried and is warned about only
		// once.
		resolved = true;
		try {
			// Lookups run in this order, so a non-null baneDamageField means every earlier class
			// and member was found.
			Class<?> helper = Class.forName("lotr.common.enchant.LOTREnchantmentHelper");
			getEnchantListMethod = helper.getMethod("getEnchantList", ItemStack.class);
			enchantmentClass = Class.forName("lotr.common.enchant.LOTREnchantment");
			enchantNameField = enchantmentClass.getField("enchantName");
			baneEnchantmentClass = Class.forName("lotr.common.enchant.LOTREnchantmentBane");
			baneDamageField = baneEnchantmentClass.getField("baneDamage");
		} catch (Throwable e) {
			resolutionFailed = true;
			FMLLog.warning("[LOTR Submod] LOTR weapon bane API not found (expected with LOTR Legacy): " + e.getMessage());
		}
	}

	/**
	 * Returns the bonus damage from any LOTR bane weapon enchantments on the stack that match
	 * the race of the given player.
	 *
	 * @param weapon the item the attacker is holding (or null)
	 * @param victim the player being damaged
	 * @return total bonus damage (0 if no matching bane enchants)
	 */
	public static float computeBaneBonusVsPlayerRace(ItemStack weapon, EntityPlayerMP victim) {
		// On the first call resolutionFailed is still false, so resolve() below still runs once.
		if (weapon == null || victim == null || resolutionFailed) return 0f;
		resolve();
		// A partial resolution leaves later members null; treat that as no bonus.
		if (getEnchantListMethod == null || enchantNameField == null || baneDamageField == null)
			return 0f;
		MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
		if (server == null) return 0f;
		PlayerRaceStorage storage = PlayerRaceStorage.get(server);
		if (storage == null) return 0f;
		String race = storage.getRace(victim.getCommandSenderName());
		// A player with no stored race counts as human, which matches no bane, so the bonus is 0.
		if (race == null || race.isEmpty()) race = "human";
		// Trimmed and lowercased so a stored " Elf" matches the lowercase ids in
		// baneNameMatchesRace.
		race = race.trim().toLowerCase();
		try {
			@SuppressWarnings("unchecked")
			List<Object> enchants = (List<Object>) getEnchantListMethod.invoke(null, weapon);
			if (enchants == null || enchants.isEmpty()) return 0f;
			float bonus = 0f;
			for (Object ench : enchants) {
				if (ench == null) continue;
				// Only bane enchantments contribute; other enchantments are skipped.
				if (!baneEnchantmentClass.isInstance(ench)) continue;
				String ename = (String) enchantNameField.get(ench);
				if (ename == null) continue;
				if (!baneNameMatchesRace(ename, race)) continue;
				// Matching entries add up, e.g. two matches of 2.0 each give 4.0.
				bonus += baneDamageField.getFloat(ench);
			}
			return bonus;
		} catch (Throwable e) {
			if (!resolutionFailed) {
				FMLLog.warning("[LOTR Submod] Error computing bane vs player race: " + e.getMessage());
			}
			return 0f;
		}
	}

	/**
	 * raceId must already be trimmed and lowercase. Any unknown enchantment name gives false.
	 */
	private static boolean baneNameMatchesRace(String enchantName, String raceId) {
		String n = enchantName.trim().toLowerCase();
		if ("baneelf".equals(n)) return "elf".equals(raceId);
		if ("banedwarf".equals(n)) return "dwarf".equals(raceId) || "dwarfs".equals(raceId);
		if ("baneorc".equals(n)) return "orc".equals(raceId);
		if ("banetroll".equals(n)) return "uruk-hai".equals(raceId) || "urukhai".equals(raceId);
		return false;
	}

	/**
	 * Resolves the weapon the attacker is using for damage. For direct melee use the attacker's
	 * weapon slot; for projectiles use the shooter's weapon slot. Returns null if no attacker or attacker not holding a weapon.
	 */
	public static ItemStack resolveAttackerWeapon(DamageSource source) {
		if (source == null) return null;
		Entity immediate = source.getEntity();
		EntityLivingBase attacker = null;
		// For an arrow, the shooter's held item counts, not the arrow.
		if (immediate instanceof EntityArrow) {
			EntityArrow arrow = (EntityArrow) immediate;
			Entity shooter = arrow.shootingEntity;
			if (shooter instanceof EntityLivingBase)
				attacker = (EntityLivingBase) shooter;
		} else if (immediate instanceof EntityLivingBase) {
			attacker = (EntityLivingBase) immediate;
		}
		if (attacker == null) return null;
		if (attacker instanceof EntityPlayer) {
			EntityPlayer p = (EntityPlayer) attacker;
			// The selected hotbar slot; null when the hand is empty.
			return p.inventory.getCurrentItem();
		}
		// LivingBase: use getEquipmentInSlot(0) = hand item
		return attacker.getEquipmentInSlot(0);
	}
}
