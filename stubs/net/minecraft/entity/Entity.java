// Stand-in for Minecraft's Entity: position and bounding box, the world it is in, and its flags.
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class Entity {

    public World worldObj;
    public double posX;
    public double posY;
    public double posZ;
    public float rotationYaw;
    public float rotationPitch;
    public AxisAlignedBB boundingBox;
    public float width = 0.6F;
    public float height = 1.8F;
    public int dimension;
    public int ticksExisted;
    public boolean isDead;
    private boolean invisible;
    private boolean sneaking;

    public Entity(World world) {
        this.worldObj = world;
        setPosition(0.0D, 0.0D, 0.0D);
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        float half = width / 2.0F;
        this.boundingBox = AxisAlignedBB.getBoundingBox(x - half, y, z - half, x + half, y + height, z + half);
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** The unit vector the entity looks along (yaw 0, pitch 0 looks along +z). */
    public Vec3 getLookVec() {
        double yaw = Math.toRadians(rotationYaw);
        double pitch = Math.toRadians(rotationPitch);
        return Vec3.createVectorHelper(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getEyeHeight() {
        return height * 0.85F;
    }

    public String getCommandSenderName() {
        // Minecraft gives the translated registry name instead, while this stub strips the first
        // "Entity" from the class's simple name.
        return getClass().getSimpleName().replaceFirst("Entity", "");
    }

    public void setDead() {
        this.isDead = true;
    }

    public void onUpdate() {
        // Only counts ticks, whereas Minecraft's update also handles fire, water and portals.
        ticksExisted++;
    }
}
