// Stand-in for Minecraft's PotionEffect: a potion at a level for a number of ticks.
package net.minecraft.potion;

public class PotionEffect {

    private final int potionID;
    private int duration;
    private int amplifier;
    private final boolean ambient;

    public PotionEffect(int potionID, int duration, int amplifier, boolean ambient) {
        this.potionID = potionID;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    public int getPotionID() {
        return potionID;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Adding the same potion again: a higher level replaces this one, the same level lengthens it. */
    public void combine(PotionEffect other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
        } else if (other.amplifier == amplifier && duration < other.duration) {
            duration = other.duration;
        }
    }

    /** One tick passes; false once the effect has run out. */
    public boolean onUpdate() {
        if (duration > 0) duration--;
        return duration > 0;
    }
}
