// Stand-in for the LOTR mod's enchantment helper: the LOTR enchantments on an item stack.
package lotr.common.enchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.item.ItemStack;

public class LOTREnchantmentHelper {

    private static final Map<ItemStack, List<LOTREnchantment>> enchants = new WeakHashMap<ItemStack, List<LOTREnchantment>>();

    public static List<LOTREnchantment> getEnchantList(ItemStack stack) {
        List<LOTREnchantment> list = enchants.get(stack);
        return list == null ? new ArrayList<LOTREnchantment>() : new ArrayList<LOTREnchantment>(list);
    }

    public static void setHasEnchant(ItemStack stack, LOTREnchantment enchantment) {
        List<LOTREnchantment> list = enchants.get(stack);
        if (list == null) {
            list = new ArrayList<LOTREnchantment>();
            enchants.put(stack, list);
        }
        list.add(enchantment);
    }
}
