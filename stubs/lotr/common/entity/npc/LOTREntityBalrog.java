// Stand-in for the LOTR mod's Balrog: a strong NPC of Utumno.
package lotr.common.entity.npc;

import lotr.common.fac.LOTRFaction;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class LOTREntityBalrog extends LOTREntityNPC {

    public LOTREntityBalrog(World world) {
        super(world, LOTRFaction.UTUMNO, null);
        getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(100.0D);
        setHealth(getMaxHealth());
    }

    @Override
    public String getCommandSenderName() {
        return "Balrog";
    }
}
