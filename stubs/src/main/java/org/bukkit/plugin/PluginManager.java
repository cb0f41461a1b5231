// Stand-in for Bukkit's plugin manager: creates a plugin's main class, gives it its data folder
// and commands, and enables and disables it.
package org.bukkit.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {
    private final Server server;
    private final Map<String, JavaPlugin> enabled = new LinkedHashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public JavaPlugin enablePlugin(PluginDescriptionFile description) {
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot load " + description.getMain(), exception);
        }
        File dataFolder = new File(server.getFolder(), "plugins/" + description.getName());
        plugin.init(description, dataFolder);
        description.getCommands().forEach(name -> server.registerCommand(plugin.getCommand(name)));
        enabled.put(description.getName(), plugin);
        // An exception from onEnable propagates here; Bukkit catches and logs it.
        plugin.onEnable();
        return plugin;
    }

    /** In the reverse of the order they were enabled in, as a server stops. */
    public void disablePlugins() {
        List<JavaPlugin> plugins = new ArrayList<>(enabled.values());
        Collections.reverse(plugins);
        enabled.clear();
        plugins.forEach(JavaPlugin::onDisable);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.containsKey(name);
    }

    public Plugin getPlugin(String name) {
        return enabled.get(name);
    }
}
