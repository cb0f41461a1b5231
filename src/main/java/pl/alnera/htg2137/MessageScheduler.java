package pl.alnera.htg2137;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class MessageScheduler {

    private final HTG2137 plugin;
    private final Set<String> executedTimes = new HashSet<>(); // Track times whose actions have already run
    private LocalDate currentDay = LocalDate.now();

    public MessageScheduler(HTG2137 plugin) {
        this.plugin = plugin;
        // Run the scheduler to check every second
        new BukkitRunnable() {
            @Override
            public void run() {
                LocalDateTime now = LocalDateTime.now();
                // A new day forgets the times run the day before, so each fires again daily.
                if (!now.toLocalDate().equals(currentDay)) {
                    currentDay = now.toLocalDate();
                    resetExecutedTimes();
                }
                executeScheduledActions(now.toLocalTime());
            }
        }.runTaskTimer(plugin, 0L, 20L); // Run every second (20 ticks), so a lagging server still sees each minute
    }

    private void executeScheduledActions(LocalTime currentTime) {
        // Zero-padded 24-hour key, e.g. 9:05 becomes "09:05", so config sections must use the same
        // "time.HH:mm" form to match.
        String currentTimeFormatted = String.format("%02d:%02d", currentTime.getHour(), currentTime.getMinute());

        // Check if current time is set in the config and hasn't been executed yet
        if (plugin.getConfig().contains("time." + currentTimeFormatted) && !executedTimes.contains(currentTimeFormatted)) {
            // Schedule the action execution with a 1200-tick (1-minute) delay
            try {
                // Marked here, on the day and minute it is scheduled, so later ticks in the same
                // minute schedule no duplicate run.
                executedTimes.add(currentTimeFormatted); // Mark this time as executed
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // After the delay, execute the actions
                        executeActionsForTime(currentTimeFormatted);
                    }
                }.runTaskLater(plugin, 1200L); // 1200 ticks = 1 minute delay
            } catch (Exception e) {
                plugin.getLogger().warning("Błąd przy planowaniu akcji dla godziny " + currentTimeFormatted + ": " + e.getMessage());
            }
        }
    }

    private void executeActionsForTime(String time) {
        try {
            // The message is sent only when an actions list exists; a time with a message but no
            // actions sends nothing.
            List<?> actions = plugin.getConfig().getList("time." + time + ".actions");
            if (actions != null) {
                // Execute all actions
                for (Object action : actions) {
                    // Entries that are not maps are skipped silently, and a failing action is
                    // caught inside executeAction so later actions and the message still run.
                    if (action instanceof Map<?, ?> actionMap) {
                        executeAction(actionMap);
                    }
                }

                // Send the configured message, warn if it is missing
                String message = plugin.getConfig().getString("time." + time + ".message");
                if (message != null) {
                    sendMessageToAllPlayers(message);
                } else {
                    plugin.getLogger().warning("Brak wiadomości w konfiguracji na czas: " + time);
                }
            }
        } catch (Exception e) {
            plugin.getLogger().warning("Błąd podczas wykonywania akcji dla godziny " + time + ": " + e.getMessage());
        }
    }

    /**
     * Clearing lets every configured time fire again at its next matching minute.
     */
    private void resetExecutedTimes() {
        // Forget which times have already been executed
        executedTimes.clear();
    }

    private void executeAction(Map<?, ?> actionMap) {
        try {
            // A missing type gives null, and switching on a null String throws, which the catch
            // below logs.
            String type = (String) actionMap.get("type");
            switch (type) {
                case "give":
                    String item = (String) actionMap.get("item");
                    // Unboxing fails on a missing amount, and the cast fails if the config holds
                    // another numeric type.
                    int amount = (Integer) actionMap.get("amount");
                    giveItemToAll(item, amount);
                    break;
                case "sound":
                    String sound = (String) actionMap.get("sound");
                    playSoundForAll(sound); // Directly passing the sound string
                    break;
                case "message":
                    String content = (String) actionMap.get("content");
                    sendMessageToAllPlayers(content);
                    break;
                case "teleport":
                    // A whole number such as 100 loads as an Integer, so any Number is taken.
                    double x = ((Number) actionMap.get("x")).doubleValue();
                    double y = ((Number) actionMap.get("y")).doubleValue();
                    double z = ((Number) actionMap.get("z")).doubleValue();
                    teleportAllPlayers(x, y, z);
                    break;
                default:
                    plugin.getLogger().warning("Nieznany typ akcji: " + type);
            }
        } catch (Exception e) {
            plugin.getLogger().warning("Błąd przy wykonaniu akcji " + actionMap + ": " + e.getMessage());
        }
    }

    private void sendMessageToAllPlayers(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
    }

    private void giveItemToAll(String itemName, int amount) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            try {
                // Lookup uses the exact enum name, e.g. "DIAMOND"; a lowercase name returns null
                // and is only logged, once per online player.
                Material material = Material.getMaterial(itemName);
                if (material != null) {
                    // Items that do not fit in the inventory are dropped at the player's feet.
                    player.getInventory().addItem(new ItemStack(material, amount)).values()
                            .forEach(rest -> player.getWorld().dropItemNaturally(player.getLocation(), rest));
                    player.sendMessage(ChatColor.GREEN + "Otrzymałeś " + amount + " " + itemName + "(ów)!");
                } else {
                    plugin.getLogger().warning("Nie znaleziono przedmiotu: " + itemName);
                }
            } catch (Exception e) {
                plugin.getLogger().warning("Błąd przy przyznawaniu przedmiotu " + itemName + ": " + e.getMessage());
            }
        }
    }

    private void playSoundForAll(String soundName) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            try {
                // Get the sound by its name
                player.playSound(player.getLocation(), Sound.valueOf(soundName), 1.0F, 1.0F);
                player.sendMessage(ChatColor.GREEN + "Odtwarzanie dźwięku: " + soundName);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Nie znaleziono dźwięku: " + soundName);
            } catch (Exception e) {
                plugin.getLogger().warning("Błąd przy odtwarzaniu dźwięku " + soundName + ": " + e.getMessage());
            }
        }
    }

    private void teleportAllPlayers(double x, double y, double z) {
        // Teleports always target this world; if it is not loaded, players get a notice instead.
        String worldName = "world";  // Definiowanie nazwy świata w kodzie

        if (Bukkit.getWorld(worldName) != null) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                try {
                    player.teleport(new Location(Bukkit.getWorld(worldName), x, y, z));
                    player.sendMessage(ChatColor.GREEN + "Zostałeś teleportowany!");
                } catch (Exception e) {
                    plugin.getLogger().warning("Błąd przy teleportowaniu gracza: " + player.getName() + " do lokalizacji: " + x + ", " + y + ", " + z);
                }
            }
        } else {
            // Powiadamiamy graczy, jeśli świat nie istnieje
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(ChatColor.RED + "Świat " + worldName + " nie istnieje.");
            }
        }
    }
}
