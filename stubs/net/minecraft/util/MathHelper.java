// Stand-in for Minecraft's MathHelper.
package net.minecraft.util;

public final class MathHelper {

    private MathHelper() {}

    public static float clamp_float(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
