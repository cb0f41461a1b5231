// Stand-in for Bukkit's plugin description: a plugin's name, version, main class and commands, as
// its plugin.yml gives them.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Set<String> commands;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = Set.of();
    }

    public PluginDescriptionFile(InputStream pluginYml) {
        Map<?, ?> values = new Yaml().load(pluginYml);
        // A missing key gives the text "null" here, unlike Bukkit, which throws
        // InvalidDescriptionException when name, version or main is absent.
        this.name = String.valueOf(values.get("name"));
        this.version = String.valueOf(values.get("version"));
        this.main = String.valueOf(values.get("main"));
        Map<?, ?> declared = values.get("commands") instanceof Map<?, ?> map ? map : Map.of();
        this.commands = declared.keySet().stream().map(String::valueOf).collect(Collectors.toSet());
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Set<String> getCommands() {
        return commands;
    }
}
