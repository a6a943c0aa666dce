// Stand-in for Minecraft's potion kinds (the ones the mod uses), with their ids.
package net.minecraft.potion;

public class Potion {

    public static final Potion[] potionTypes = new Potion[32];

    public static final Potion moveSpeed = new Potion(1, "moveSpeed");
    public static final Potion digSpeed = new Potion(3, "digSpeed");
    public static final Potion damageBoost = new Potion(5, "damageBoost");
    public static final Potion jump = new Potion(8, "jump");
    public static final Potion regeneration = new Potion(10, "regeneration");
    public static final Potion resistance = new Potion(11, "resistance");
    public static final Potion invisibility = new Potion(14, "invisibility");
    public static final Potion nightVision = new Potion(16, "nightVision");
    public static final Potion weakness = new Potion(18, "weakness");

    public final int id;
    private final String name;

    protected Potion(int id, String name) {
        this.id = id;
        this.name = name;
        potionTypes[id] = this;
    }

    public String getName() {
        return "potion." + name;
    }
}
