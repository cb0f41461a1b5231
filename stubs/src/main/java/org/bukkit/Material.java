// Stand-in for Bukkit's item materials: a short set of them.
package org.bukkit;

public enum Material {
    STONE, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, BREAD;

    /** Null for an unknown name, as on a real server. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }
}
