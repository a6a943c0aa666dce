// Stand-in for Forge/FML's ClientRegistry: a registered key binding sees the keys pressed.
package cpw.mods.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

public final class ClientRegistry {

    private ClientRegistry() {}

    public static void registerKeyBinding(KeyBinding key) {
        KeyBinding.keybindArray.add(key);
    }
}
