package com.example.lotrsubmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.lotrsubmod.network.AbilityKeyPressedMessage;
import com.example.lotrsubmod.network.NetworkHandler;

import cpw.mods.fml.common.Loader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;

public class ModLoadTest {

    @Test
    public void loadsRegistersCommandsAndMessagesAndAnswersACommand() throws Exception {
        Loader.loadMod(LOTRLegacySubmod.class);
        assertTrue(LOTRLegacySubmod.instance != null && LOTRLegacySubmod.proxy instanceof ClientProxy);

        File world = Files.createTempDirectory("world").toFile();
        MinecraftServer server = new MinecraftServer(world);
        Loader.serverStarting(server);
        assertEquals(new TreeSet<String>(Arrays.asList("devmode", "getrace", "lotrsubmodversion", "pledgerace",
                "racemenu", "resetracecooldown", "revertrace", "selectrace")),
                server.getCommandManager().getCommands().keySet());

        EntityPlayerMP player = server.getConfigurationManager().playerLoggedIn("Load");
        server.getConfigurationManager().addOp("Load");
        Main.shown.clear();
        server.getCommandManager().executeCommand(player, "/lotrsubmodversion");
        assertEquals(Arrays.asList("[Load] [LOTR Races Submod] Version 3.1.10"), Main.shown);

        Minecraft.getMinecraft().thePlayer = new EntityClientPlayerMP("Load");
        NetworkHandler.CHANNEL.sendToServer(new AbilityKeyPressedMessage());
        assertTrue(Main.shown.contains("[Load] Ability activated!"));
    }
}
