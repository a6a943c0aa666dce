// Stand-in for the LOTR mod's weapon enchantments, by name (the bane ones the mod reads).
package lotr.common.enchant;

import java.util.HashMap;
import java.util.Map;

public class LOTREnchantment {

    private static final Map<String, LOTREnchantment> byName = new HashMap<String, LOTREnchantment>();

    public static final LOTREnchantment baneElf = new LOTREnchantmentBane("baneElf", 4.0F);
    public static final LOTREnchantment baneDwarf = new LOTREnchantmentBane("baneDwarf", 4.0F);
    public static final LOTREnchantment baneOrc = new LOTREnchantmentBane("baneOrc", 4.0F);
    public static final LOTREnchantment baneTroll = new LOTREnchantmentBane("baneTroll", 4.0F);

    public final String enchantName;

    protected LOTREnchantment(String name) {
        this.enchantName = name;
        byName.put(name.toLowerCase(), this);
    }

    public static LOTREnchantment getEnchantmentByName(String name) {
        return byName.get(name.toLowerCase());
    }
}
