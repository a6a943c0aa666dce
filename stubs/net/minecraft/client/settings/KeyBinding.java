// Stand-in for Minecraft's KeyBinding: registered bindings count the presses of their key.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {

    /** The registered bindings. */
    public static final List<KeyBinding> keybindArray = new ArrayList<KeyBinding>();

    private final String keyDescription;
    private final int keyCode;
    private final String keyCategory;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description;
        this.keyCode = keyCode;
        this.keyCategory = category;
    }

    /** The key was pressed: every registered binding on it sees one press more. */
    public static void onTick(int keyCode) {
        for (KeyBinding binding : keybindArray) {
            if (binding.keyCode == keyCode) binding.pressTime++;
        }
    }

    /** True once for each press not yet handled. */
    public boolean isPressed() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
