// Stand-in for Bukkit's ChatColor; the colour codes themselves come from bungeecord-chat.
package org.bukkit;

public enum ChatColor {
    /**
     * Only two constants here; Bukkit's ChatColor has every colour and format code.
     */
    GREEN(net.md_5.bungee.api.ChatColor.GREEN),
    RED(net.md_5.bungee.api.ChatColor.RED);

    private final net.md_5.bungee.api.ChatColor color;

    ChatColor(net.md_5.bungee.api.ChatColor color) {
        this.color = color;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
    }

    @Override
    public String toString() {
        return color.toString();
    }
}
