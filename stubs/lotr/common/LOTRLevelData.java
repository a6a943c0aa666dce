// Stand-in for the LOTR mod's LOTRLevelData: each player's LOTR data, kept in the world folder.
package lotr.common;

import java.io.File;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class LOTRLevelData {

    public static LOTRPlayerData getData(EntityPlayer player) {
        File worldDir = MinecraftServer.getServer().worldServerForDimension(0).getSaveHandler().getWorldDirectory();
        return new LOTRPlayerData(new File(worldDir, "lotr_playerdata.properties"), player.getCommandSenderName());
    }
}
