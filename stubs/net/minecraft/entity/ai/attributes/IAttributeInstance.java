// Stand-in for Minecraft's IAttributeInstance: an entity's value of one attribute.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public interface IAttributeInstance {
    AttributeModifier getModifier(UUID id);

    void applyModifier(AttributeModifier modifier);

    void removeModifier(AttributeModifier modifier);

    void setBaseValue(double value);

    double getAttributeValue();
}
