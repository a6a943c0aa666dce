// Stand-in for Forge/FML's initialisation life-cycle event.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
