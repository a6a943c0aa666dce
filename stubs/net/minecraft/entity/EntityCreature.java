// Stand-in for Minecraft's EntityCreature: a mob with an attack target; setting it posts
// LivingSetAttackTargetEvent.
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public abstract class EntityCreature extends EntityLivingBase {

    private EntityLivingBase attackTarget;

    public EntityCreature(World world) {
        super(world);
    }

    public EntityLivingBase getAttackTarget() {
        return attackTarget;
    }

    public void setAttackTarget(EntityLivingBase target) {
        this.attackTarget = target;
        MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, target));
    }
}
