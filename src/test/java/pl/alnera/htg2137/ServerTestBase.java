package pl.alnera.htg2137;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.io.TempDir;

import pl.alnera.htgeconomy.HTGEconomyPlugin;

/**
 * Starts HTG2137 on the stand-in server as the console start does, with a non-op player online.
 */
abstract class ServerTestBase {
    @TempDir
    Path folder;
    Server server;
    Player player;
    PluginDescriptionFile description;

    /** A null config keeps the data folder as it is, so the bundled config.yml applies. */
    void start(String config, boolean economies) throws IOException {
        // Each new server replaces the one Bukkit's static calls reach, so every start begins
        // clean.
        server = new Server(folder.toFile());
        server.createWorld("world");
        PluginManager plugins = server.getPluginManager();
        // Enabled ahead of HTG2137, so their services already exist when it enables.
        if (economies) {
            plugins.enablePlugin(new PluginDescriptionFile("Vault", "1.7", Vault.class.getName()));
            plugins.enablePlugin(new PluginDescriptionFile("HTGEconomyV2", "2.0", HTGEconomyPlugin.class.getName()));
        }
        // Written before enabling, so the plugin finds a config and does not copy the bundled one.
        if (config != null) {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), config);
        }
        try (InputStream pluginYml = getClass().getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(pluginYml);
        }
        plugins.enablePlugin(description);
        // Joins after the worlds exist, so the player spawns in "world", the first one created.
        player = server.joinPlayer("Ala");
    }

    void start(String config) throws IOException {
        start(config, true);
    }

    Path configFile() {
        return folder.resolve("plugins/HTG2137/config.yml");
    }

    /** The console's replies to one command line. */
    List<String> console(String line) {
        return during(server.getConsoleSender().getReceived(),
            () -> server.dispatchCommand(server.getConsoleSender(), line));
    }

    /** What the player receives while the console runs one command line. */
    List<String> playerDuring(String consoleLine) {
        return during(player.getReceived(), () -> console(consoleLine));
    }

    /**
     * The log must only grow during the action. Returns a copy of what was added.
     */
    static List<String> during(List<String> log, Runnable action) {
        int before = log.size();
        action.run();
        return List.copyOf(log.subList(before, log.size()));
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /** Waits out the last seconds of a minute, so the minute returned is still current while the test ticks. */
    static String now(String zone) throws InterruptedException {
        // Zones a whole number of minutes apart share the second, so the local clock stands in for
        // the zone's. Below 58 at least two seconds remain.
        while (LocalTime.now().getSecond() >= 58) {
            Thread.sleep(100);
        }
        return LocalTime.now(ZoneId.of(zone)).format(DateTimeFormatter.ofPattern("HH:mm"));
    }
}
