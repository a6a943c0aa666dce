// Stand-in for Minecraft's per-player statistics file: the achievements the player holds.
package net.minecraft.stats;

import java.util.HashSet;
import java.util.Set;

public class StatisticsFile {

    private final Set<Achievement> unlocked = new HashSet<Achievement>();

    public void unlockAchievement(Achievement achievement) {
        unlocked.add(achievement);
    }

    public boolean hasAchievementUnlocked(Achievement achievement) {
        return unlocked.contains(achievement);
    }
}
