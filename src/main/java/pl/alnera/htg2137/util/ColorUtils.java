package pl.alnera.htg2137.util;

import org.bukkit.ChatColor;

/**
 * An '&' not followed by a valid colour code is left as written.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static String color(String raw) {
        // Config texts use '&' for colour codes since the section sign is awkward to type.
        return ChatColor.translateAlternateColorCodes('&', raw);
    }
}
