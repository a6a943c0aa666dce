/*
 * When a player whose stored race is istari dies on the server while under open sky, spawns three
 * lightning bolts scattered around the death spot. The sky check uses the block containing the
 * player's position. Each bolt gets its own random spread and offsets on X and Z, and all bolts
 * sit at the player's Y.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.data.PlayerRaceStorage;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.Random;

import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class IstariDeathHandler {

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (event.entityLiving == null || event.entityLiving.worldObj.isRemote) return;

        if (!(event.entityLiving instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.entityLiving;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        if (storage == null) return;

        String race = storage.getRace(player.getCommandSenderName());
        if (race == null) return;
        if (!"istari".equalsIgnoreCase(race)) return;

        // Math.floor maps negative coordinates to the right block: -0.5 becomes -1, where a plain
        // int cast would give 0.
        int bx = (int) Math.floor(player.posX);
        int by = (int) Math.floor(player.posY);
        int bz = (int) Math.floor(player.posZ);

        // Lightning only strikes under open sky
        if (!player.worldObj.canBlockSeeTheSky(bx, by, bz)) return;

        Random rand = player.worldObj.rand;
        for (int i = 0; i < 3; i++) {
            // span is 1, 2 or 3. Each offset falls in [-span, span); for example, span 2 with
            // nextDouble 0.75 gives an offset of 1.0.
            double span = 1.0 + rand.nextInt(3);
            double ox = (rand.nextDouble() * 2.0 - 1.0) * span;
            double oz = (rand.nextDouble() * 2.0 - 1.0) * span;
            double x = player.posX + ox;
            double z = player.posZ + oz;

            EntityLightningBolt bolt = new EntityLightningBolt(player.worldObj, x, player.posY, z);
            player.worldObj.addWeatherEffect(bolt);
        }
    }
}
