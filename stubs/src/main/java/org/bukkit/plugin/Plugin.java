// Stand-in for Bukkit's Plugin: what the server and the scheduler know a plugin by.
package org.bukkit.plugin;

/**
 * Empty here, unlike Bukkit's Plugin.
 */
public interface Plugin {
}
