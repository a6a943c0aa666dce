// Stand-in for the LOTR mod's achievements (the one the Balrog race asks for).
package lotr.common;

import net.minecraft.stats.Achievement;

public class LOTRAchievement {
    public static final Achievement killBalrog = new Achievement("achievement.lotr.killBalrog");
}
