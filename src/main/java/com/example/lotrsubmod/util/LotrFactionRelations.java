/*
 * Decides whether a living target should be helped by a player's protective abilities or hit by
 * the curse and fear abilities, reaching LOTR classes only through reflection. Each public check
 * first calls isIstariBeneficiary. Players count as friendly when their pledge codes from
 * LotrPledgeHelper match or their factions are allied. NPCs count as friendly when hired by the
 * caster, or when they share or are allied to the caster's pledged faction. Faction objects, hire
 * owners, alliance and enmity are all found by scanning public methods whose names contain
 * keywords, and every reflection failure becomes false or null.
 */
package com.example.lotrsubmod.util;

import java.lang.reflect.Method;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Faction / ally / enemy checks for abilities. Keeps LOTR-specific types behind here so other classes only see Entity.
 */
public final class LotrFactionRelations {

    private LotrFactionRelations() {}

    /**
     * Players / NPCs that benefit from Istari shields & heals (same pledge faction, allies, or hired by caster).
     */
    public static boolean isIstariBeneficiary(EntityPlayerMP caster, EntityLivingBase target) {
        if (caster == null || target == null) return false;
        // The caster is always its own beneficiary, before any faction lookup.
        if (target == caster) return true;
        if (target instanceof EntityPlayerMP) {
            return isFriendlyPlayerForAbilities(caster, (EntityPlayerMP) target);
        }
        return isFriendlyNpcForIstari(caster, target);
    }

    /**
     * Valid Nazgul curse targets: not friendly beneficiaries, not caster's own hired units.
     * Other players and any lotr.* entity count; remaining entities only if they are IMob.
     */
    public static boolean isNazgulCurseTarget(EntityPlayerMP caster, EntityLivingBase target) {
        if (caster == null || target == null || target == caster) return false;
        // Beneficiaries are excluded first, so pledge-matched players, allied players and friendly
        // NPCs are never cursed.
        if (isIstariBeneficiary(caster, target)) return false;
        // Any remaining player is a target, with no faction check.
        if (target instanceof EntityPlayerMP) return true;
        if (isNpcHiredByPlayer(target, caster)) return false;
        String cls = target.getClass().getName();
        // A non-hired, non-friendly NPC whose class name starts with lotr. is a target whatever
        // its faction; other entities qualify only as IMob.
        if (cls != null && cls.startsWith("lotr.")) return true;
        return target instanceof IMob;
    }

    public static boolean isBalrogFearTarget(EntityPlayerMP balrog, EntityLivingBase target) {
        if (balrog == null || target == null || target == balrog) return false;
        if (isIstariBeneficiary(balrog, target)) return false;
        if (target instanceof EntityPlayerMP) {
            return !isFriendlyPlayerForAbilities(balrog, (EntityPlayerMP) target);
        }
        if (isNpcHiredByPlayer(target, balrog)) return false;
        // A hostile relation in either direction between the balrog's pledged faction and the
        // NPC's faction makes it a target even if it is not an IMob.
        if (isEnemyToCasterFaction(balrog, target)) return true;
        // No factional enemy relationship found: only hostile mobs are affected.
        return target instanceof IMob;
    }

    private static boolean isEnemyToCasterFaction(EntityPlayerMP caster, EntityLivingBase npc) {
        return tryEnemyFaction(caster, npc);
    }

    private static boolean isFriendlyPlayerForAbilities(EntityPlayerMP caster, EntityPlayerMP other) {
        if (other == null) return false;
        if (other == caster) return true;
        // Same pledged faction is always friendly to Istari abilities.
        String pA = LotrPledgeHelper.getPledgedFactionCode(caster);
        String pB = LotrPledgeHelper.getPledgedFactionCode(other);
        // A missing or empty pledge on either side means not friendly, even if the faction objects
        // would report an alliance; codes compare ignoring case, so GONDOR and gondor match.
        if (pA == null || pA.isEmpty() || pB == null || pB.isEmpty()) return false;
        if (pA.equalsIgnoreCase(pB)) return true;
        // Different codes fall through to the faction objects' own alliance methods.
        Object fA = LotrPledgeHelper.getPledgedFactionObject(caster);
        Object fB = LotrPledgeHelper.getPledgedFactionObject(other);
        return areFactionsAllied(fA, fB);
    }

    private static boolean isFriendlyNpcForIstari(EntityPlayerMP caster, EntityLivingBase npc) {
        // A hired NPC is friendly without any faction lookup; otherwise both the NPC's faction and
        // the caster's pledged faction must be found.
        if (isNpcHiredByPlayer(npc, caster)) return true;
        Object npcFaction = getLotrNpcFactionObject(npc);
        if (npcFaction == null) return false;
        Object casterFaction = LotrPledgeHelper.getPledgedFactionObject(caster);
        if (casterFaction == null) return false;
        if (factionsEqualish(casterFaction, npcFaction)) return true;
        return areFactionsAllied(casterFaction, npcFaction);
    }

    private static boolean tryEnemyFaction(EntityPlayerMP caster, EntityLivingBase npc) {
        Object a = LotrPledgeHelper.getPledgedFactionObject(caster);
        Object b = getLotrNpcFactionObject(npc);
        if (a == null || b == null) return false;
        // Same or allied factions are never enemies, even if an enemy method would also return
        // true.
        if (factionsEqualish(a, b)) return false;
        if (areFactionsAllied(a, b)) return false;
        return areFactionsEnemies(a, b) || areFactionsEnemies(b, a);
    }

    public static boolean isNpcHiredByPlayer(Entity npc, EntityPlayerMP player) {
        if (npc == null || player == null) return false;
        try {
            // Duck-typing: no compile-time LOTR types.
            // Looks for a no-arg hiring/owner getter returning the hiring player.
            Class<?> cls = npc.getClass();
            // Only public no-arg methods named with hiring, hired or owner and returning
            // EntityPlayer or a subtype are invoked, in the order getMethods gives, which the JVM
            // does not fix.
            for (Method m : cls.getMethods()) {
                if (m.getParameterTypes() != null && m.getParameterTypes().length != 0) continue;
                String n = m.getName();
                if (n == null) continue;
                String ln = n.toLowerCase();
                if (!(ln.contains("hiring") || ln.contains("hired") || ln.contains("owner"))) continue;
                Class<?> rt = m.getReturnType();
                if (rt == null || !EntityPlayer.class.isAssignableFrom(rt)) continue;
                Object owner = m.invoke(npc);
                if (owner == player) return true;
                // The first candidate that returns a player decides the answer, by identity or
                // else by case-insensitive command sender name; a null owner moves on to the next
                // candidate.
                if (owner instanceof EntityPlayer) {
                    String on = ((EntityPlayer) owner).getCommandSenderName();
                    return on != null && on.equalsIgnoreCase(player.getCommandSenderName());
                }
            }
            return false;
        } catch (Throwable ignored) {
            // An exception from any candidate ends the scan with false.
            return false;
        }
    }

    private static Object getLotrNpcFactionObject(EntityLivingBase npc) {
        if (npc == null) return null;
        try {
            Class<?> cls = npc.getClass();
            // Takes the value of the first public no-arg method with faction in its name that
            // returns non-null; the value's type is not checked, so whatever it returns is used as
            // the faction.
            for (Method m : cls.getMethods()) {
                if (m.getParameterTypes() != null && m.getParameterTypes().length != 0) continue;
                String n = m.getName();
                if (n == null) continue;
                String ln = n.toLowerCase();
                if (!(ln.contains("faction") || ln.contains("pledgefaction"))) continue;
                Class<?> rt = m.getReturnType();
                if (rt == null || rt == void.class) continue;
                Object val = m.invoke(npc);
                if (val != null) return val;
            }
            return null;
        } catch (Throwable ignored) {
            // One throwing candidate ends the scan, so later faction methods are not tried.
            return null;
        }
    }

    private static boolean factionsEqualish(Object a, Object b) {
        if (a == null || b == null) return false;
        if (a == b) return true;
        // If they're enums of same type, instance equality is enough
        if (a instanceof Enum && b.getClass() == a.getClass()) return a == b;
        // Some factions might be simple objects with equals implemented
        if (a.equals(b)) return true;
        // Last resort: compare toString (guarded)
        try {
            // An enum is compared with an object of another class by toString, ignoring case; a
            // non-enum that failed equals is unequal.
            if (a instanceof Enum) return a.toString().equalsIgnoreCase(b.toString());
        } catch (Throwable ignored) {}
        return false;
    }

    private static boolean areFactionsAllied(Object a, Object b) {
        // Ask a first, then b
        if (a == null || b == null) return false;
        // Each side's methods are asked in turn, because only one of the two classes may answer
        // the relation.
        return tryAlliedMethod(a, b) || tryAlliedMethod(b, a);
    }

    private static boolean tryAlliedMethod(Object src, Object other) {
        try {
            // Look for a boolean method: something like isAlliedTo(X) / isAllies(X) / areAllies(X)
            for (Method m : src.getClass().getMethods()) {
                if (m == null) continue;
                String n = m.getName();
                if (n == null) continue;
                String ln = n.toLowerCase();
                // Candidates need ally or allied in the name, exactly one parameter and a boolean
                // or Boolean return.
                if (!(ln.contains("allied") || ln.contains("ally"))) continue;
                Class<?>[] pts = m.getParameterTypes();
                if (pts == null || pts.length != 1) continue;
                Class<?> rt = m.getReturnType();
                if (rt == null) continue;
                if (!(rt == boolean.class || rt == Boolean.class)) continue;
                Class<?> param = pts[0];
                // The parameter must be Object or related to the other object's class in either
                // direction; a candidate that then throws on invoke ends the whole scan with
                // false.
                if (param != Object.class && !param.isAssignableFrom(other.getClass()) && !other.getClass().isAssignableFrom(param)) continue;
                Object res = m.invoke(src, other);
                // Any candidate returning true makes the pair allied; false results let the scan
                // continue.
                if (res instanceof Boolean && (Boolean) res) return true;
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean areFactionsEnemies(Object a, Object b) {
        if (a == null || b == null) return false;
        return tryEnemyMethod(a, b) || tryEnemyMethod(b, a);
    }

    private static boolean tryEnemyMethod(Object src, Object other) {
        try {
            for (Method m : src.getClass().getMethods()) {
                if (m == null) continue;
                String n = m.getName();
                if (n == null) continue;
                String ln = n.toLowerCase();
                // Same rules as tryAlliedMethod, with enemy, bad, hostile or mortal as the name
                // keywords; any true answer counts as enemies.
                if (!(ln.contains("enemy") || ln.contains("bad") || ln.contains("hostile") || ln.contains("mortal"))) continue;
                Class<?>[] pts = m.getParameterTypes();
                if (pts == null || pts.length != 1) continue;
                Class<?> rt = m.getReturnType();
                if (rt == null) continue;
                if (!(rt == boolean.class || rt == Boolean.class)) continue;
                Class<?> param = pts[0];
                if (param != Object.class && !param.isAssignableFrom(other.getClass()) && !other.getClass().isAssignableFrom(param)) continue;
                Object res = m.invoke(src, other);
                if (res instanceof Boolean && (Boolean) res) return true;
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
