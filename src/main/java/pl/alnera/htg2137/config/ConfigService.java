/*
 * Loads the plugin config into schedule entries keyed by HH:mm time strings, and serves string and
 * list settings with built-in fallbacks for paths missing from the file. reload must run before
 * the getters return data, because timezone and defaultWorld stay null until then. Each reload
 * rebuilds the entries from scratch. Callers get copies of the entry list, so they cannot change
 * the stored map.
 */
package pl.alnera.htg2137.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.model.ScheduleEntry;

public final class ConfigService {

    /**
     * Only the shape is checked, two digits, a colon, two digits: "25:99" passes, while "9:00" is
     * rejected.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("^\\d{2}:\\d{2}$");

    private static final String DEFAULT_TIMEZONE = "Europe/Warsaw";
    private static final String DEFAULT_WORLD = "world";

    private static final Map<String, String> DEFAULT_STRINGS = createDefaultStrings();
    private static final Map<String, List<String>> DEFAULT_LISTS = createDefaultLists();

    private final HTG2137 plugin;
    /**
     * Insertion order is kept, and reload inserts keys in sorted order, so values come back sorted
     * by time.
     */
    private final Map<String, ScheduleEntry> entries = new LinkedHashMap<>();

    private String timezone;
    private String defaultWorld;

    public ConfigService(HTG2137 plugin) {
        this.plugin = plugin;
    }

    public void reload() {
        // Cleared first so that times removed from the file disappear. If the time section is
        // missing, entries stay empty, but timezone and world are still updated.
        entries.clear();
        FileConfiguration config = plugin.getConfig();

        timezone = getString("settings.timezone", DEFAULT_TIMEZONE);
        defaultWorld = getString("settings.default-world", DEFAULT_WORLD);

        ConfigurationSection timeSection = config.getConfigurationSection("time");
        if (timeSection == null) {
            return;
        }

        // getKeys(false) gives only the direct children. Plain string sorting works because the
        // keys are zero-padded, so "08:00" sorts before "21:37".
        for (String key : timeSection.getKeys(false).stream().sorted().collect(Collectors.toList())) {
            if (!TIME_PATTERN.matcher(key).matches()) {
                plugin.getLogger().warning("Pomijam nieprawid\u0142owy wpis czasu: " + key);
                continue;
            }

            String path = "time." + key;
            // The message is null when unset. Bukkit's getMapList gives an empty list when the
            // actions path is absent, so such an entry has no actions.
            String message = config.getString(path + ".message");
            List<ScheduleAction> actions = new ArrayList<>();
            for (Map<?, ?> actionMap : config.getMapList(path + ".actions")) {
                actions.add(new ScheduleAction(actionMap));
            }

            // Section keys are unique, so no entry overwrites another within one reload.
            entries.put(key, new ScheduleEntry(key, message, actions));
        }
    }

    public List<ScheduleEntry> getEntries() {
        return new ArrayList<>(entries.values());
    }

    /**
     * Needs an exact key match: "8:00" never finds "08:00". Returns null when there is no entry.
     */
    public ScheduleEntry getEntry(String time) {
        return entries.get(time);
    }

    public boolean hasEntry(String time) {
        return entries.containsKey(time);
    }

    public String getTimezone() {
        return timezone;
    }

    public String getDefaultWorld() {
        return defaultWorld;
    }

    // Falls back to the built-in defaults when the path is not set in the config.
    public String getString(String path, String def) {
        // Precedence is a value set in the config, then this class's built-in default for the
        // path, and only then the caller's def; for example, an unset "settings.timezone" gives
        // "Europe/Warsaw" whatever def is.
        if (plugin.getConfig().isSet(path)) {
            return plugin.getConfig().getString(path, def);
        }
        return DEFAULT_STRINGS.getOrDefault(path, def);
    }

    public List<String> getStringList(String path) {
        List<String> list;
        // An unset path with no built-in list gives an empty list. Built-in lists are immutable
        // List.of values, so callers must not modify the result.
        if (plugin.getConfig().isSet(path)) {
            list = plugin.getConfig().getStringList(path);
        } else {
            list = DEFAULT_LISTS.get(path);
        }
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Single-line built-in texts; the multi-line ones are in createDefaultLists. Both maps are
     * wrapped as unmodifiable.
     */
    private static Map<String, String> createDefaultStrings() {
        Map<String, String> defaults = new LinkedHashMap<>();
        defaults.put("settings.timezone", DEFAULT_TIMEZONE);
        defaults.put("settings.default-world", DEFAULT_WORLD);

        defaults.put("messages.give", "&aOtrzyma\u0142e\u015b &e{amount}x {item}&a.");
        defaults.put("messages.teleport", "&aTeleportowano do \u015bwiata &e{world} &7(&f{x}&7, &f{y}&7, &f{z}&7)&a.");
        defaults.put("messages.vaultgive", "&aOtrzyma\u0142e\u015b &e{amount}$&a na konto Vault.");
        defaults.put("messages.htggive", "&aOtrzyma\u0142e\u015b &e{amount} DOLARY&a.");

        defaults.put("messages.cmd.noPermission", "&cNie masz uprawnie\u0144 do tej komendy.");
        defaults.put("messages.cmd.reloaded", "&aKonfiguracja zosta\u0142a prze\u0142adowana.");
        defaults.put("messages.cmd.reset", "&aZresetowano pami\u0119\u0107 wykonanych godzin.");
        defaults.put("messages.cmd.unknown", "&cNieznana subkomenda. U\u017cyj /htg2137.");
        defaults.put("messages.cmd.runOk", "&aUruchomiono akcje dla godziny &e{time}&a.");
        return Collections.unmodifiableMap(defaults);
    }

    private static Map<String, List<String>> createDefaultLists() {
        Map<String, List<String>> defaults = new LinkedHashMap<>();
        defaults.put("messages.cmd.runUsage", List.of("&eU\u017cycie: /htg2137 run <HH:mm>"));
        defaults.put("messages.cmd.runFail", List.of("&cNie znaleziono wpisu dla &e{time}&c."));
        defaults.put("messages.cmd.help", List.of(
            "&eHTG2137 &7- dost\u0119pne komendy:",
            "&a/htg2137 reload",
            "&a/htg2137 info",
            "&a/htg2137 run <HH:mm>",
            "&a/htg2137 runnow",
            "&a/htg2137 reset"
        ));
        defaults.put("messages.cmd.info", List.of(
            "&7[HTG2137] &fWersja: &e{version}",
            "&7[HTG2137] &fVault: &e{vault} &7(balance: &f{vault_balance}&7)",
            "&7[HTG2137] &fHTGEconomy: &e{htg} &7(balance: &f{htg_balance}&7)",
            "&7[HTG2137] &fTimezone: &e{timezone}"
        ));
        return Collections.unmodifiableMap(defaults);
    }
}
