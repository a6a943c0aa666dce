// Stand-in for Minecraft's EntityLivingBase: attributes, health, potion effects that count down
// each tick, and damage that posts LivingAttackEvent, LivingHurtEvent and, at 0 health, LivingDeathEvent.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity {

    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();
    private final Map<Integer, PotionEffect> activePotionsMap = new LinkedHashMap<Integer, PotionEffect>();
    private float health;

    public EntityLivingBase(World world) {
        super(world);
        // Only these two attributes exist, so any other gives null. One example is movement speed,
        // which Minecraft registers for every living entity.
        attributes.put(SharedMonsterAttributes.maxHealth, new ModifiableAttributeInstance(SharedMonsterAttributes.maxHealth));
        attributes.put(SharedMonsterAttributes.attackDamage, new ModifiableAttributeInstance(SharedMonsterAttributes.attackDamage));
        this.health = getMaxHealth();
    }

    public IAttributeInstance getEntityAttribute(IAttribute attribute) {
        return attributes.get(attribute);
    }

    public final float getMaxHealth() {
        return (float) getEntityAttribute(SharedMonsterAttributes.maxHealth).getAttributeValue();
    }

    public final float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public void addPotionEffect(PotionEffect effect) {
        PotionEffect old = activePotionsMap.get(effect.getPotionID());
        if (old != null) {
            old.combine(effect);
        } else {
            activePotionsMap.put(effect.getPotionID(), new PotionEffect(effect.getPotionID(), effect.getDuration(), effect.getAmplifier(), false));
        }
    }

    public void removePotionEffect(int potionId) {
        activePotionsMap.remove(potionId);
    }

    public PotionEffect getActivePotionEffect(Potion potion) {
        return activePotionsMap.get(potion.id);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(activePotionsMap.values());
    }

    /** The held item (slot 0) or armour (slots 1 to 4); none for a plain living entity. */
    public ItemStack getEquipmentInSlot(int slot) {
        return null;
    }

    /** Takes damage after the Forge events have had their say; false when nothing was taken. */
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (isDead || health <= 0.0F) return false;
        // Cancelling LivingAttackEvent or LivingHurtEvent has no effect here. Minecraft honours
        // cancellation, and also applies armour and the invulnerability window after a hit.
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount));
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(hurt);
        if (hurt.ammount <= 0.0F) return false;
        setHealth(health - hurt.ammount);
        if (health <= 0.0F) onDeath(source);
        return true;
    }

    public void onDeath(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        setDead();
        if (!(this instanceof EntityPlayer)) worldObj.removeEntity(this);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        Iterator<PotionEffect> it = activePotionsMap.values().iterator();
        while (it.hasNext()) {
            // Effects only count down here, whereas Minecraft's also act each tick, such as poison
            // dealing damage.
            if (!it.next().onUpdate()) it.remove();
        }
    }
}
