// Stand-in for Forge/FML's pre-initialisation life-cycle event.
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}
