// Stand-in for Minecraft's shared attributes (the ones the mod uses).
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute maxHealth = () -> 20.0D;
    public static final IAttribute attackDamage = () -> 2.0D;
}
