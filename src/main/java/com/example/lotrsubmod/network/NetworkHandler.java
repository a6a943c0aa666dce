package com.example.lotrsubmod.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

/**
 * Registers the SimpleNetworkWrapper channel and all message/side bindings.
 */
public final class NetworkHandler {

    /**
     * The channel name must be the same on client and server for messages to be routed.
     */
    public static final SimpleNetworkWrapper CHANNEL =
        NetworkRegistry.INSTANCE.newSimpleChannel("lotrlegacysubmod");

    private NetworkHandler() {}

    /**
     * Discriminators 0, 1 and 2 identify each message on the wire; both sides must register the
     * same id for the same class. Call this before any message is sent.
     */
    public static void init() {
        // C->S: key pressed (ability)
        CHANNEL.registerMessage(AbilityKeyPressedMessage.Handler.class, AbilityKeyPressedMessage.class, 0, Side.SERVER);
        // S->C: open race menu
        CHANNEL.registerMessage(S2COpenRaceMenuPacket.Handler.class, S2COpenRaceMenuPacket.class, 1, Side.CLIENT);
        // C->S: player selected race from GUI
        CHANNEL.registerMessage(C2SChangeRacePacket.Handler.class, C2SChangeRacePacket.class, 2, Side.SERVER);
    }
}
