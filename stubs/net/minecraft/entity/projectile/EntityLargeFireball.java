// Stand-in for Minecraft's large fireball: who shot it, where it heads and how strong it explodes.
// Its flight and explosion are the game engine's, not simulated here.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityLargeFireball extends Entity {

    public EntityLivingBase shootingEntity;
    public double accelerationX;
    public double accelerationY;
    public double accelerationZ;
    public int field_92057_e = 1;

    public EntityLargeFireball(World world, EntityLivingBase shooter, double dx, double dy, double dz) {
        super(world);
        this.shootingEntity = shooter;
        setPosition(shooter.posX, shooter.posY, shooter.posZ);
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        this.accelerationX = dx / length * 0.1D;
        this.accelerationY = dy / length * 0.1D;
        this.accelerationZ = dz / length * 0.1D;
    }
}
