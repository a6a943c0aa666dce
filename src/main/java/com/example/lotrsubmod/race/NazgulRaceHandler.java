package com.example.lotrsubmod.race;

import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Nazgul race: eligibility when pledged to Mordor AND wearing full Morgul/dark armor.
 * When the player stays eligible for 20 seconds (400 ticks) without having been Nazgul,
 * they are set to nazgul. When losing the full armor set, 60-second countdown to revert to Orc;
 * loss of pledge reverts instantly.
 */
public final class NazgulRaceHandler {

    private static final String RACE_ID = "nazgul";
    /**
     * Ticks run at 20 per second, so this is 1200 ticks. Both countdown maps are keyed by player
     * name and hold the world time at which that countdown started.
     */
    private static final long LOSE_ARMOR_GRACE_TICKS = 20L * 60L;    // 60 seconds until forced Orc

    // Track how long player has had correct armor while not yet Nazgul
    private static final Map<String, Long> armorOnTime = new HashMap<String, Long>();
    // Track how long player has not had full armor while still Nazgul (for revert-to-Orc grace)
    private static final Map<String, Long> armorOffTime = new HashMap<String, Long>();


    private NazgulRaceHandler() {}

    /** Forget the player's armor countdowns, so a new login starts them afresh. */
    public static void clearCountdowns(String playerName) {
        // Both countdowns are dropped, so a pending wait or grace period restarts from zero.
        armorOnTime.remove(playerName);
        armorOffTime.remove(playerName);
    }

    /**
     * Basic eligibility check for the Nazgul race.
     * Currently:
     *  - Player must be pledged to Mordor
     *  - Player must be wearing all 4 LOTR:R Morgul armor pieces
     *
     * Any error here should just return false so it fails safely.
     */
    public static boolean isEligibleForNazgul(EntityPlayerMP player) {
        if (player == null) return false;
        try {
            String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
            if (pledge == null || pledge.isEmpty()) return false;

            // This requires an exact match, ignoring case, unlike the substring rule used for
            // Balrog pledges.
            if (!"MORDOR".equalsIgnoreCase(pledge)) {
                return false;
            }

            return hasFullMorgulArmor(player);
        } catch (Throwable t) {
            // Any failure while checking counts as not eligible.
            return false;
        }
    }

    /**
     * True if the player is wearing all 4 armor slots with LOTR:R Morgul armor.
     */
    private static boolean hasFullMorgulArmor(EntityPlayerMP player) {
        if (player == null) return false;
        // armor index: 0=boots, 1=legs, 2=chest, 3=helmet in Forge-MC 1.7.10
        for (int i = 0; i < 4; i++) {
            // An empty slot yields null and fails the whole set.
            ItemStack stack = player.getCurrentArmor(i);
            if (!isMorgulArmorStack(stack)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Detect a Morgul armor piece from the LOTR:R mod.
     * We'll match anything containing "morgul" in the unlocalized name or item class.
     */
    private static boolean isMorgulArmorStack(ItemStack stack) {
        if (stack == null || stack.getItem() == null) return false;
        try {
            // Primary: key off the unlocalized name / class containing "morgul"
            String unloc = stack.getUnlocalizedName();
            // The unlocalized name is tested first and then the full class name, including its
            // package. "morgul" in either, in any case, qualifies the piece.
            if (unloc != null && unloc.toLowerCase().contains("morgul")) {
                return true;
            }
            String itemClass = stack.getItem().getClass().getName();
            if (itemClass != null && itemClass.toLowerCase().contains("morgul")) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Server-side race enter/exit logic: grants Nazgul after wearing the armor for a while,
     * and reverts to Orc when the armor or the Mordor pledge is lost.
     */
    public static void tickPlayer(EntityPlayerMP player) {
        // Guard against breaking other races if something goes wrong
        if (player == null || player.worldObj == null) return;
        // Client worlds are skipped, so only the server changes stored races.
        if (player.worldObj.isRemote) return;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        try {
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) return;

            String playerName = player.getCommandSenderName();
            if (playerName == null) return;

            String currentRace = storage.getRace(playerName);
            if (currentRace == null) {
                // A player with no stored race counts as human, which is not nazgul, so the gain
                // path applies.
                currentRace = "human"; // default
            }

            // All countdowns compare this world tick count, so elapsed time is a difference in
            // ticks.
            final long now = player.worldObj.getTotalWorldTime();

            // Check full pre-requirements (Mordor + full Morgul armor)
            String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
            boolean hasMordor = pledge != null && "MORDOR".equalsIgnoreCase(pledge);
            boolean hasArmor = hasFullMorgulArmor(player);
            boolean eligible = hasMordor && hasArmor;

            if (eligible) {
                // They currently have the correct gear
                armorOffTime.remove(playerName);

                if (!RACE_ID.equalsIgnoreCase(currentRace)) {
                    Long onTime = armorOnTime.get(playerName);
                    if (onTime == null) {
                        // The first eligible tick only starts the timer and sends the notice once.
                        armorOnTime.put(playerName, now);
                        player.addChatMessage(new ChatComponentText(
                                EnumChatFormatting.DARK_GREEN +
                                "You have equipped the dark armor. You will become a Nazgul in 20 seconds."
                        ));
                    } else if (now - onTime >= 400L) {
                        // The timer is removed before converting, so the next tick takes the
                        // already-nazgul branch.
                        armorOnTime.remove(playerName);
                        storage.setRace(playerName, RACE_ID);
                        CommandSelectRace.applyRace(player, RACE_ID);
                        AbilityManager.clearState(player);
                        player.addChatMessage(new ChatComponentText(
                                EnumChatFormatting.GREEN +
                                "[LOTR Races] You have become a Nazgul."
                        ));
                    }
                } else {
                    // Already Nazgul and still correctly geared
                    armorOnTime.remove(playerName);
                }
            } else {
                // Not currently correctly geared (or lost pledge)
                armorOnTime.remove(playerName);

                // Any tick without eligibility has already cleared the gain timer, so the
                // 20-second wait restarts from zero.
                if (RACE_ID.equalsIgnoreCase(currentRace)) {
                    // If they lost their Mordor pledge, revert instantly
                    if (!hasMordor) {
                        // Losing the pledge takes priority over the armor grace. The return skips
                        // the grace handling entirely.
                        armorOffTime.remove(playerName);
                        storage.setRace(playerName, "orc");
                        CommandSelectRace.applyRace(player, "orc");
                        AbilityManager.clearState(player);
                        player.addChatMessage(new ChatComponentText(
                                EnumChatFormatting.RED +
                                "[LOTR Races] Nazgul pledge lost. Reverted to Orc instantly."
                        ));
                        return;
                    }

                    // Otherwise they still have Mordor but temporarily lack the armor — grace period
                    Long offTime = armorOffTime.get(playerName);
                    if (offTime == null) {
                        // The grace period starts on the first tick without the full set while
                        // still nazgul, and the warning is sent once.
                        armorOffTime.put(playerName, now);
                        player.addChatMessage(new ChatComponentText(
                                EnumChatFormatting.DARK_GREEN +
                                "You have 1 minute to equip your Morgul Armor or you will revert to an Orc!"
                        ));
                    } else if (now - offTime >= LOSE_ARMOR_GRACE_TICKS) {
                        armorOffTime.remove(playerName);
                        storage.setRace(playerName, "orc");
                        CommandSelectRace.applyRace(player, "orc");
                        AbilityManager.clearState(player);
                        player.addChatMessage(new ChatComponentText(
                                EnumChatFormatting.RED +
                                "[LOTR Races] Nazgul armor omitted for too long. Reverted to Orc."
                        ));
                    }
                } else {
                    // Not Nazgul and not correctly geared: nothing to do
                    armorOffTime.remove(playerName);
                }
            }

        } catch (Throwable t) {
            // Errors are only logged, and any race or timer changes already made remain in place.
            FMLLog.warning("[LOTR Submod] Error ticking Nazgul requirements: " + t.getMessage());
        }
    }
}
