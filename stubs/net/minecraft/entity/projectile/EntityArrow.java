// Stand-in for Minecraft's arrow: who shot it.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityArrow extends Entity {

    public Entity shootingEntity;

    public EntityArrow(World world, Entity shooter) {
        super(world);
        this.shootingEntity = shooter;
    }
}
