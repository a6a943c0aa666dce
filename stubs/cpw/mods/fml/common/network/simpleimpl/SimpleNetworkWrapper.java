// Stand-in for Forge/FML's SimpleNetworkWrapper. A sent message is written with toBytes into a
// netty buffer behind its discriminator, read back into a new instance of its class with
// fromBytes, and handed to the handler registered for the receiving side. The single-player
// client is the player at the keyboard; a message to another player's client is dropped.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class SimpleNetworkWrapper {

    private static final class Registration {
        final IMessageHandler<IMessage, IMessage> handler;
        final Class<? extends IMessage> type;
        final int discriminator;
        final Side side;

        Registration(IMessageHandler<IMessage, IMessage> handler, Class<? extends IMessage> type, int discriminator, Side side) {
            this.handler = handler;
            this.type = type;
            this.discriminator = discriminator;
            this.side = side;
        }
    }

    private final String channelName;
    private final Map<Integer, Registration> registrations = new HashMap<Integer, Registration>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType,
            int discriminator, Side side) {
        try {
            IMessageHandler<IMessage, IMessage> handler =
                    (IMessageHandler<IMessage, IMessage>) messageHandler.newInstance();
            registrations.put(discriminator, new Registration(handler, requestMessageType, discriminator, side));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot make handler " + messageHandler.getName(), e);
        }
    }

    /** From the client at the keyboard to the server. */
    public void sendToServer(IMessage message) {
        // Runs the server handler at once on this thread, and sends nothing if the server has no
        // player of that name. FML instead writes a packet to the connection, and its handler runs
        // later on the network thread.
        String name = Minecraft.getMinecraft().thePlayer.getCommandSenderName();
        EntityPlayerMP sender = MinecraftServer.getServer().getConfigurationManager().getPlayerForUsername(name);
        if (sender != null) deliver(message, Side.SERVER, sender);
    }

    /** From the server to that player's client. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        Minecraft mc = Minecraft.getMinecraft();
        if (mc.thePlayer == null || !mc.thePlayer.getCommandSenderName().equals(player.getCommandSenderName())) {
            Main.show(player.getCommandSenderName(), "(network) " + message.getClass().getSimpleName()
                    + " for this player's client, not at the keyboard: dropped");
            return;
        }
        deliver(message, Side.CLIENT, player);
    }

    private void deliver(IMessage message, Side to, EntityPlayerMP player) {
        Registration out = null;
        for (Registration r : registrations.values()) {
            if (r.type == message.getClass() && r.side == to) out = r;
        }
        if (out == null) {
            throw new IllegalStateException("No " + to + " handler on channel " + channelName + " for " + message.getClass().getName());
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(out.discriminator);
        message.toBytes(buf);

        Registration in = registrations.get((int) buf.readUnsignedByte());
        IMessage received;
        try {
            received = in.type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot make message " + in.type.getName(), e);
        }
        received.fromBytes(buf);
        IMessage reply = in.handler.onMessage(received, new MessageContext(player.playerNetServerHandler, to));
        if (reply != null) {
            deliver(reply, to == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
        }
    }
}
