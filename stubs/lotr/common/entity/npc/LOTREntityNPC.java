// Stand-in for the LOTR mod's NPC base: its faction, and the player who hired it (or none).
package lotr.common.entity.npc;

import lotr.common.fac.LOTRFaction;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class LOTREntityNPC extends EntityCreature {

    private final LOTRFaction faction;
    private final EntityPlayer hiringPlayer;

    public LOTREntityNPC(World world, LOTRFaction faction, EntityPlayer hiringPlayer) {
        super(world);
        this.faction = faction;
        this.hiringPlayer = hiringPlayer;
    }

    public LOTRFaction getFaction() {
        return faction;
    }

    public EntityPlayer getHiringPlayer() {
        return hiringPlayer;
    }

    @Override
    public String getCommandSenderName() {
        return faction + " NPC";
    }
}
