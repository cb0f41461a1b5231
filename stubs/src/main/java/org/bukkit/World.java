// Stand-in for a loaded Bukkit world: its name, and items dropped in it printed as a line.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public final class World {
    private final String name;

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // Prints a line instead of spawning an item.
        System.out.println("[" + name + "] item dropped: " + item.getAmount() + "x " + item.getType() + " at " + location);
    }
}
