// Stand-in for the LOTR mod's bane enchantment: extra damage against one kind of foe.
package lotr.common.enchant;

public class LOTREnchantmentBane extends LOTREnchantment {

    public final float baneDamage;

    public LOTREnchantmentBane(String name, float baneDamage) {
        super(name);
        this.baneDamage = baneDamage;
    }
}
