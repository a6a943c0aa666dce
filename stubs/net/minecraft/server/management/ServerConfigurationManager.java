// Stand-in for Minecraft's player list: the online players, login and respawn, operators, and
// packets to the players near a place.
package net.minecraft.server.management;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatisticsFile;
import net.minecraft.world.WorldServer;

/**
 * Keeps the online players in one list that login, respawn, name lookup and nearby packet sends
 * all walk; login and respawn build a fresh entity through spawnPlayer and then post the matching
 * FML event, while operators and stats are keyed by lowercased name.
 */
public class ServerConfigurationManager {

    private final MinecraftServer mcServer;
    public final List playerEntityList = new ArrayList();
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, StatisticsFile> stats = new HashMap<String, StatisticsFile>();

    public ServerConfigurationManager(MinecraftServer server) {
        this.mcServer = server;
    }

    /** A player joins at the spawn point; posts PlayerLoggedInEvent. */
    public EntityPlayerMP playerLoggedIn(String name) {
        EntityPlayerMP player = spawnPlayer(name);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player comes back as a new entity with fresh attributes and effects; posts PlayerRespawnEvent. */
    public EntityPlayerMP respawnPlayer(EntityPlayerMP old) {
        playerEntityList.remove(old);
        old.worldObj.removeEntity(old);
        EntityPlayerMP player = spawnPlayer(old.getCommandSenderName());
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** A new player entity with its connection, in the list and at the spawn point of the overworld. */
    @SuppressWarnings("unchecked")
    private EntityPlayerMP spawnPlayer(String name) {
        WorldServer world = mcServer.worldServerForDimension(0);
        EntityPlayerMP player = new EntityPlayerMP(mcServer, world, name);
        new NetHandlerPlayServer(mcServer, player);
        playerEntityList.add(player);
        world.spawnEntityInWorld(player);
        return player;
    }

    public EntityPlayerMP getPlayerForUsername(String name) {
        for (Object o : playerEntityList) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            if (p.getCommandSenderName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public String[] getAllUsernames() {
        String[] names = new String[playerEntityList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((EntityPlayerMP) playerEntityList.get(i)).getCommandSenderName();
        }
        return names;
    }

    public void addOp(String name) {
        ops.add(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public StatisticsFile getPlayerStatsFile(String name) {
        StatisticsFile file = stats.get(name.toLowerCase());
        if (file == null) {
            file = new StatisticsFile();
            stats.put(name.toLowerCase(), file);
        }
        return file;
    }

    public void sendToAllNear(double x, double y, double z, double range, int dimension, Packet packet) {
        for (Object o : playerEntityList) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            double dx = x - p.posX;
            double dy = y - p.posY;
            double dz = z - p.posZ;
            if (p.dimension == dimension && dx * dx + dy * dy + dz * dz < range * range) {
                p.playerNetServerHandler.sendPacket(packet);
            }
        }
    }
}
