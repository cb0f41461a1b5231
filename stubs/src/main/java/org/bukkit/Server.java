// Stand-in for the Minecraft server (Spigot/Paper) that hosts plugins: it keeps the loaded worlds,
// online players, registered commands, plugins and services, and advances the scheduler one tick
// at a time. Not a game: nothing but what the plugins call happens here.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server is an interface the running server implements; here it is a class that tests
 * construct directly.
 */
public final class Server {
    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /** The new server becomes the one that Bukkit's static calls reach. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    public World createWorld(String name) {
        // Bukkit's createWorld takes a WorldCreator, not a name.
        return worlds.computeIfAbsent(name, World::new);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Joins a player at the spawn point of the first loaded world. */
    public Player joinPlayer(String name) {
        World spawnWorld = worlds.values().stream().findFirst().orElse(null);
        Player player = new Player(name, new Location(spawnWorld, 0, 64, 0));
        players.add(player);
        return player;
    }

    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Nieznana komenda: " + parts[0]);
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** Completes the last word of a typed command line, as the console's Tab key does. */
    public List<String> tabComplete(CommandSender sender, String text) {
        String[] parts = text.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null || parts.length < 2) {
            return List.of();
        }
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** One server tick, a twentieth of a second on a running server. */
    public void tick() {
        scheduler.tick();
    }

    public void shutdown() {
        pluginManager.disablePlugins();
    }
}
