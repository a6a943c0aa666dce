// Stand-in for Forge/FML's mod loader: loads a @Mod class as Forge does in a single-player client
// (instance, client-side proxy, preInit, init) and fires serverStarting when a server starts.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class Loader {

    private static final List<Object> mods = new ArrayList<Object>();

    private Loader() {}

    /** Loads the mod once per game: later calls return the instance already loaded. */
    public static synchronized Object loadMod(Class<?> modClass) throws Exception {
        for (Object mod : mods) {
            if (mod.getClass() == modClass) return mod;
        }
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass.getName() + " has no @Mod annotation");
        }
        Object mod = modClass.newInstance();
        for (Field f : modClass.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            if (f.isAnnotationPresent(Mod.Instance.class)) {
                f.set(null, mod);
            }
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                // This stub always uses clientSide, as on a client; real FML loads serverSide on a
                // dedicated server.
                f.set(null, Class.forName(proxy.clientSide()).newInstance());
            }
        }
        mods.add(mod);
        fire(mod, new FMLPreInitializationEvent());
        fire(mod, new FMLInitializationEvent());
        return mod;
    }

    /** Fires serverStarting for every loaded mod. */
    public static synchronized void serverStarting(MinecraftServer server) throws Exception {
        FMLServerStartingEvent event = new FMLServerStartingEvent(server);
        for (Object mod : mods) {
            fire(mod, event);
        }
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (!m.isAnnotationPresent(Mod.EventHandler.class)) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(event)) {
                m.invoke(mod, event);
            }
        }
    }
}
