// Stand-in for Bukkit's ConfigurationSection: dotted paths into maps read from YAML.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ConfigurationSection {
    private final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) {
        this.values = values;
    }

    /** Only this section's own keys, in file order; no caller asks for the deep listing. */
    public Set<String> getKeys(boolean deep) {
        return values.keySet().stream().map(String::valueOf).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection(map) : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    /** Empty when absent; elements that are no plain value are left out. */
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        return list == null ? List.of() : list.stream()
            .filter(value -> value instanceof String || value instanceof Number || value instanceof Boolean)
            .map(String::valueOf)
            .collect(Collectors.toList());
    }

    public List<Map<?, ?>> getMapList(String path) {
        List<?> list = getList(path);
        return list == null ? List.of() : list.stream()
            .filter(value -> value instanceof Map<?, ?>)
            .map(value -> (Map<?, ?>) value)
            .collect(Collectors.toList());
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    /**
     * With no defaults here, contains and isSet agree; in Bukkit, contains also sees defaults.
     */
    public boolean contains(String path) {
        return get(path) != null;
    }

    private Object get(String path) {
        Object current = values;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map<?, ?> map)) {
                return null;
            }
            // YAML keys may be read as numbers, so they are matched by their text.
            current = map.entrySet().stream()
                .filter(entry -> String.valueOf(entry.getKey()).equals(part))
                .map(Map.Entry::getValue)
                .findFirst().orElse(null);
        }
        return current;
    }
}
