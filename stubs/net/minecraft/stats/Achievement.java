// Stand-in for Minecraft's Achievement.
package net.minecraft.stats;

public class Achievement {

    public final String statId;

    public Achievement(String statId) {
        this.statId = statId;
    }
}
