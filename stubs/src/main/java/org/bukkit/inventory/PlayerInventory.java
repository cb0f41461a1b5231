// Stand-in for a player's inventory: counts items per material, with no limit on room.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public final class PlayerInventory {
    private final Player owner;
    private final Map<Material, Integer> counts = new EnumMap<>(Material.class);

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            counts.merge(item.getType(), item.getAmount(), Integer::sum);
            owner.show("item: " + item.getAmount() + "x " + item.getType());
        }
    }

    public int count(Material material) {
        return counts.getOrDefault(material, 0);
    }
}
