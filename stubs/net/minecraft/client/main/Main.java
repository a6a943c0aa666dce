// Stand-in game start. Minecraft 1.7.10 with Forge and the LOTR mod cannot be had here, so this
// does the host's part and no more: it loads the mod through the stand-in loader as Forge does
// (single-player client with its integrated server), starts the server on a world folder, and
// plays lines typed on standard input, one action each, printing what each player sees.
// Each verb is also a public method, so tests drive the game through this class.
package net.minecraft.client.main;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.gameevent.InputEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lotr.common.LOTRAchievement;
import lotr.common.LOTRLevelData;
import lotr.common.enchant.LOTREnchantment;
import lotr.common.enchant.LOTREnchantmentHelper;
import lotr.common.entity.npc.LOTREntityBalrog;
import lotr.common.entity.npc.LOTREntityNPC;
import lotr.common.fac.LOTRFaction;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.stats.Achievement;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

import org.lwjgl.input.Keyboard;

public class Main {

    private static final String[] ARMOUR_SLOTS = {"Boots", "Leggings", "Chestplate", "Helmet"};

    /** Every line shown to a player so far, as printed. */
    public static final List<String> shown = new ArrayList<String>();

    private final MinecraftServer server;
    private final WorldServer world;
    private final Minecraft mc = Minecraft.getMinecraft();

    /** Loads the mod (once per game) and starts the integrated server on the world folder. */
    public Main(File worldDirectory) throws Exception {
        Loader.loadMod(Class.forName("com.example.lotrsubmod.LOTRLegacySubmod"));
        server = new MinecraftServer(worldDirectory);
        world = server.worldServerForDimension(0);
        mc.thePlayer = null;
        mc.currentScreen = null;
        Loader.serverStarting(server);
    }

    /**
     * Takes a world folder, not Minecraft's launch options.
     */
    public static void main(String[] args) throws Exception {
        File worldDirectory = new File(args.length > 0 ? args[0] : "run/world");
        Main game = new Main(worldDirectory);
        System.out.println("World " + worldDirectory + " started. Type 'login NAME' to join, 'quit' to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            try {
                game.run(line.replaceFirst("^\\s+", ""));
            } catch (RuntimeException e) {
                System.out.println("? " + e.getMessage());
            }
        }
    }

    /** Prints a line that reaches a player's eyes, with the player's name, formatting codes removed. */
    public static void show(String player, String text) {
        String line = "[" + player + "] " + EnumChatFormatting.getTextWithoutFormattingCodes(text);
        shown.add(line);
        System.out.println(line);
    }

    /** Plays one typed line. */
    public void run(String line) {
        String[] w = line.split(" +");
        if (line.startsWith("/")) {
            command(line);
            return;
        }
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "login": login(arg); break;
            case "as": as(arg); break;
            case "op": op(arg); break;
            case "tab": tab(line.substring(3).replaceFirst("^ +", "")); break;
            case "key": key(arg); break;
            case "screen": screen(); break;
            case "click": click(Integer.parseInt(arg)); break;
            case "tick": tick(Integer.parseInt(arg)); break;
            case "time": time(Long.parseLong(arg)); break;
            case "rain": rain("on".equals(arg)); break;
            case "biome": biome(Integer.parseInt(arg)); break;
            case "pledge": pledge(arg); break;
            case "achieve": achieve(arg); break;
            case "wear": wear(arg); break;
            case "hold": hold(arg, Arrays.copyOfRange(w, 2, w.length)); break;
            case "sneak": sneak("on".equals(arg)); break;
            case "spawn": spawn(arg, w.length > 2 ? w[2] : null, w.length > 3 && "hired".equals(w[3])); break;
            case "target": target(); break;
            case "attack": attack(Float.parseFloat(arg)); break;
            case "hurt": hurt(Float.parseFloat(arg), w.length > 3 ? w[3] : null); break;
            case "mine": mine(); break;
            case "respawn": respawn(); break;
            case "render": render(arg); break;
            case "status": status(); break;
            default: throw new IllegalArgumentException("unknown action: " + w[0]);
        }
    }

    private ServerConfigurationManager players() {
        return server.getConfigurationManager();
    }

    /** The player at the keyboard, on the server. */
    public EntityPlayerMP player() {
        if (mc.thePlayer == null) throw new IllegalStateException("nobody is playing: login NAME first");
        return players().getPlayerForUsername(mc.thePlayer.getCommandSenderName());
    }

    private String name() {
        return player().getCommandSenderName();
    }

    /** A player joins at the spawn point and takes the keyboard; the first to join is an operator. */
    public void login(String name) {
        if (players().getPlayerForUsername(name) != null) throw new IllegalArgumentException(name + " is already playing");
        boolean first = players().playerEntityList.isEmpty();
        mc.thePlayer = new EntityClientPlayerMP(name);
        mc.currentScreen = null;
        if (first) players().addOp(name);
        players().playerLoggedIn(name);
    }

    /** The following lines act as that player: keyboard, screen and chat are theirs. */
    public void as(String name) {
        if (players().getPlayerForUsername(name) == null) throw new IllegalArgumentException(name + " is not playing");
        mc.thePlayer = new EntityClientPlayerMP(name);
        mc.currentScreen = null;
    }

    public void op(String name) {
        players().addOp(name);
    }

    /** The player types a line in chat. */
    public void command(String line) {
        player();
        mc.thePlayer.sendChatMessage(line);
    }

    /** The chat's tab key: the completions of the last word. */
    public void tab(String line) {
        show(name(), "(tab) " + String.join(", ", server.getCommandManager().getPossibleCommands(player(), line)));
    }

    /** The player presses a key (LWJGL key name). */
    public void key(String keyName) {
        int code = Keyboard.getKeyIndex(keyName.toUpperCase());
        if (code == Keyboard.KEY_NONE) throw new IllegalArgumentException("unknown key: " + keyName);
        player();
        KeyBinding.onTick(code);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }

    /** Prints the open screen: its text and its buttons. */
    public void screen() {
        GuiScreen screen = mc.currentScreen;
        if (screen == null) {
            show(name(), "(screen) none open");
            return;
        }
        screen.drawScreen(0, 0, 0.0F);
        for (String line : mc.fontRenderer.takeDrawnLines()) {
            show(name(), "(screen) " + line);
        }
    }

    /** Clicks the middle of the button with that id on the open screen. */
    public void click(int id) {
        GuiScreen screen = mc.currentScreen;
        if (screen == null) throw new IllegalStateException("no screen is open");
        for (Object o : screen.buttonList) {
            GuiButton b = (GuiButton) o;
            if (b.id == id) {
                screen.mouseClicked(b.xPosition + b.width / 2, b.yPosition + b.height / 2, 0);
                return;
            }
        }
        throw new IllegalArgumentException("no button " + id);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    public void time(long timeOfDay) {
        world.setWorldTime(timeOfDay);
    }

    public void rain(boolean on) {
        world.setRaining(on);
    }

    public void biome(int biomeId) {
        world.setBiome(biomeId);
    }

    /** The LOTR mod's pledge of the current player (a faction code, or none). */
    public void pledge(String faction) {
        LOTRFaction f = "none".equalsIgnoreCase(faction) ? null : LOTRFaction.valueOf(faction.toUpperCase());
        LOTRLevelData.getData(player()).setPledgeFaction(f);
        show(name(), "(LOTR) " + (f == null ? "no pledge" : "pledged to " + f));
    }

    /** Grants the current player a LOTR achievement, by its field name. */
    public void achieve(String field) {
        try {
            Achievement a = (Achievement) LOTRAchievement.class.getField(field).get(null);
            player().func_147099_x().unlockAchievement(a);
            show(name(), "(LOTR) achievement " + a.statId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no LOTR achievement " + field);
        }
    }

    /** Puts on a full armour set whose item names hold the word, or takes the armour off (none). */
    public void wear(String set) {
        EntityPlayerMP p = player();
        for (int slot = 0; slot < 4; slot++) {
            p.inventory.armorInventory[slot] = "none".equals(set) ? null
                    : new ItemStack(new Item().setUnlocalizedName(set + ARMOUR_SLOTS[slot]), 1);
        }
    }

    /** Holds an item (none: empty hand), with LOTR enchantments by name. */
    public void hold(String item, String... enchantments) {
        ItemStack stack = "none".equals(item) ? null : new ItemStack(new Item().setUnlocalizedName(item), 1);
        for (String name : enchantments) {
            LOTREnchantment e = LOTREnchantment.getEnchantmentByName(name);
            if (e == null) throw new IllegalArgumentException("no LOTR enchantment " + name);
            LOTREnchantmentHelper.setHasEnchant(stack, e);
        }
        EntityPlayerMP p = player();
        p.inventory.mainInventory[p.inventory.currentItem] = stack;
    }

    public void sneak(boolean on) {
        player().setSneaking(on);
    }

    /** Spawns, next to the current player, an NPC of a faction (npc), a Balrog, or a zombie. */
    public void spawn(String kind, String faction, boolean hired) {
        EntityPlayerMP p = player();
        EntityLivingBase e;
        if ("npc".equals(kind)) {
            e = new LOTREntityNPC(world, LOTRFaction.valueOf(faction.toUpperCase()), hired ? p : null);
        } else if ("balrog".equals(kind)) {
            e = new LOTREntityBalrog(world);
        } else if ("zombie".equals(kind)) {
            e = new EntityZombie(world);
        } else {
            throw new IllegalArgumentException("spawn npc FACTION [hired] | balrog | zombie");
        }
        e.setPosition(p.posX + 2.0D, p.posY, p.posZ);
        world.spawnEntityInWorld(e);
    }

    private <T extends Entity> T nearest(Class<T> type, Entity from) {
        T best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object o : world.loadedEntityList) {
            Entity e = (Entity) o;
            if (!type.isInstance(e) || e == from || e.isDead) continue;
            double dx = e.posX - from.posX;
            double dy = e.posY - from.posY;
            double dz = e.posZ - from.posZ;
            double distance = dx * dx + dy * dy + dz * dz;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = type.cast(e);
            }
        }
        if (best == null) throw new IllegalStateException("nothing near to do that with");
        return best;
    }

    /** The nearest mob tries to target the current player. */
    public void target() {
        EntityPlayerMP p = player();
        EntityCreature mob = nearest(EntityCreature.class, p);
        mob.setAttackTarget(p);
        EntityLivingBase target = mob.getAttackTarget();
        show(name(), "(target) " + mob.getCommandSenderName() + " targets " + (target == null ? "nobody" : target.getCommandSenderName()));
    }

    /** The current player hits the nearest other living thing. */
    public void attack(float damage) {
        EntityPlayerMP p = player();
        EntityLivingBase victim = nearest(EntityLivingBase.class, p);
        victim.attackEntityFrom(new DamageSource("player", p), damage);
        show(name(), String.format("(attack) %s: health %.1f/%.1f%s", victim.getCommandSenderName(),
                victim.getHealth(), victim.getMaxHealth(), victim.isDead ? ", dead" : ""));
    }

    /** The current player takes damage, from another player (by name), the nearest mob, or nothing. */
    public void hurt(float damage, String by) {
        EntityPlayerMP p = player();
        Entity source = null;
        if ("mob".equals(by)) {
            source = nearest(EntityCreature.class, p);
        } else if (by != null) {
            source = players().getPlayerForUsername(by);
            if (source == null) throw new IllegalArgumentException(by + " is not playing");
        }
        float before = p.getHealth();
        p.attackEntityFrom(new DamageSource(source instanceof EntityPlayerMP ? "player" : "mob", source), damage);
        show(name(), String.format("(hurt) lost %.1f health: %.1f/%.1f%s", before - p.getHealth(),
                p.getHealth(), p.getMaxHealth(), p.isDead ? ", dead" : ""));
    }

    /** The current player breaks the block under its feet (the flat ground stays as it is). */
    public void mine() {
        EntityPlayerMP p = player();
        int x = (int) Math.floor(p.posX);
        int y = (int) Math.floor(p.posY) - 1;
        int z = (int) Math.floor(p.posZ);
        Block block = world.getBlock(x, y, z);
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        if (block.getItemDropped() != null) drops.add(new ItemStack(block.getItemDropped(), 1));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.HarvestDropsEvent(x, y, z, world, block, drops, p));
        show(name(), "(mine) drops " + drops);
    }

    public void respawn() {
        players().respawnPlayer(player());
    }

    /** The client draws that player: whether each armour pass is drawn. */
    public void render(String playerName) {
        EntityPlayerMP drawn = players().getPlayerForUsername(playerName);
        if (drawn == null) throw new IllegalArgumentException(playerName + " is not playing");
        for (int slot = 3; slot >= 0; slot--) {
            ItemStack stack = drawn.getCurrentArmor(slot);
            RenderPlayerEvent.SetArmorModel event = new RenderPlayerEvent.SetArmorModel(drawn, slot, stack);
            MinecraftForge.EVENT_BUS.post(event);
            boolean pass = event.result == -1 ? stack != null : event.result > 0;
            show(name(), "(render) " + playerName + " " + ARMOUR_SLOTS[slot].toLowerCase() + ": "
                    + (stack == null ? "none" : (pass ? "armour drawn" : "armour not drawn")));
        }
    }

    /** Health, effects and invisibility of the current player and of the living things around. */
    public void status() {
        EntityPlayerMP p = player();
        show(name(), "(status) you: " + describe(p));
        for (Object o : world.getEntitiesWithinAABB(EntityLivingBase.class, p.boundingBox.expand(16.0D, 16.0D, 16.0D))) {
            if (o != p) show(name(), "(status) " + ((Entity) o).getCommandSenderName() + ": " + describe((EntityLivingBase) o));
        }
    }

    private static String describe(EntityLivingBase e) {
        StringBuilder s = new StringBuilder(String.format("health %.1f/%.1f", e.getHealth(), e.getMaxHealth()));
        for (PotionEffect effect : e.getActivePotionEffects()) {
            s.append(", ").append(Potion.potionTypes[effect.getPotionID()].getName().substring("potion.".length()))
                    .append(" (").append(effect.getPotionID()).append(") level ").append(effect.getAmplifier() + 1)
                    .append(effect.getDuration() > 1000000 ? " permanent" : " " + effect.getDuration() / 20 + "s");
        }
        if (e.isInvisible()) s.append(", invisible");
        return s.toString();
    }
}
