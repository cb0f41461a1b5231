// Stand-in for a player's inventory: 36 slots, each holding up to 64 of one material.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public final class PlayerInventory {
    private static final int SLOTS = 36;
    /**
     * Every material stacks to 64 here, unlike Bukkit, where each material has its own maximum,
     * such as 16 or 1.
     */
    private static final int STACK = 64;
    private final Player owner;
    private final Map<Material, Integer> counts = new EnumMap<>(Material.class);

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    /** Returns what did not fit, keyed by its argument's index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int usedSlots = counts.values().stream().mapToInt(count -> (count + STACK - 1) / STACK).sum();
            int room = (SLOTS - usedSlots) * STACK + (STACK - count(item.getType()) % STACK) % STACK;
            int added = Math.min(room, item.getAmount());
            if (added > 0) {
                counts.merge(item.getType(), added, Integer::sum);
                owner.show("item: " + added + "x " + item.getType());
            }
            if (added < item.getAmount()) {
                leftover.put(i, new ItemStack(item.getType(), item.getAmount() - added));
            }
        }
        return leftover;
    }

    public int count(Material material) {
        return counts.getOrDefault(material, 0);
    }
}
