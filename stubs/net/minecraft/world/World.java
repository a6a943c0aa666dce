// Stand-in for Minecraft's World: a flat world (stone up to y 63, air above, the same however it
// is mined) with one biome for the whole world, its entities, time of day and weather.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Serves a flat world of stone from y 0 to 63 and air elsewhere, with one settable biome and a
 * plain entity list; tick advances both clocks and updates each live entity, and spawns or
 * lightning are only printed to the players through Main.show.
 */
public abstract class World implements IBlockAccess {

    public static final int GROUND_LEVEL = 63;

    public boolean isRemote;
    public final Random rand = new Random();
    public final WorldProvider provider = new WorldProvider();
    public final List loadedEntityList = new ArrayList();

    private long totalTime;
    private long worldTime;
    private boolean raining;
    private int biomeId;

    @Override
    public Block getBlock(int x, int y, int z) {
        return y >= 0 && y <= GROUND_LEVEL ? Blocks.stone : Blocks.air;
    }

    public boolean isAirBlock(int x, int y, int z) {
        return getBlock(x, y, z) == Blocks.air;
    }

    /** True when nothing but air stands at and above this block. */
    public boolean canBlockSeeTheSky(int x, int y, int z) {
        for (int yy = y; yy < getActualHeight(); yy++) {
            if (!isAirBlock(x, yy, z)) return false;
        }
        return true;
    }

    public int getActualHeight() {
        return 256;
    }

    public BiomeGenBase getBiomeGenForCoords(int x, int z) {
        return new BiomeGenBase(biomeId);
    }

    public void setBiome(int biomeId) {
        this.biomeId = biomeId;
    }

    public long getTotalWorldTime() {
        return totalTime;
    }

    public long getWorldTime() {
        return worldTime;
    }

    public void setWorldTime(long time) {
        this.worldTime = time;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return false;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** The entities of that class whose bounding boxes meet the box. */
    public List getEntitiesWithinAABB(Class entityClass, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Object o : loadedEntityList) {
            Entity e = (Entity) o;
            if (entityClass.isInstance(e) && box.intersectsWith(e.boundingBox)) found.add(e);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public boolean spawnEntityInWorld(Entity entity) {
        entity.worldObj = this;
        loadedEntityList.add(entity);
        if (!(entity instanceof EntityPlayer)) {
            showToPlayers(String.format("(spawn) %s at %.1f %.1f %.1f", entity.getCommandSenderName(), entity.posX, entity.posY, entity.posZ));
        }
        return true;
    }

    public void removeEntity(Entity entity) {
        loadedEntityList.remove(entity);
    }

    /**
     * Unlike Minecraft, which adds the bolt to its weather entities so that it strikes, this stub
     * only announces it.
     */
    public boolean addWeatherEffect(Entity entity) {
        showToPlayers(String.format("(lightning) strikes at %.1f %.1f %.1f", entity.posX, entity.posY, entity.posZ));
        return true;
    }

    private void showToPlayers(String text) {
        for (Object o : new ArrayList<Object>(loadedEntityList)) {
            if (o instanceof EntityPlayer) Main.show(((EntityPlayer) o).getCommandSenderName(), text);
        }
    }

    /** Time moves on one tick and every entity in the world is updated. */
    public void tick() {
        totalTime++;
        worldTime++;
        for (Object o : new ArrayList<Object>(loadedEntityList)) {
            Entity e = (Entity) o;
            if (!e.isDead) e.onUpdate();
        }
    }
}
