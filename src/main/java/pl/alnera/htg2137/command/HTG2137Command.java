/*
 * Handles the /htg2137 command and its tab completion. The first argument selects reload, info,
 * reset, runnow or run, and each of these checks its own permission before it acts. Replies go out
 * as message keys through the plugin's MessageService. Services are fetched from the plugin on
 * every call rather than cached, so state rebuilt by a reload is picked up at once.
 */
package pl.alnera.htg2137.command;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.service.MessageService;

public final class HTG2137Command implements CommandExecutor, TabCompleter {

    /**
     * Suggestions come out in this order; matching is by prefix, so an empty first argument lists
     * all five.
     */
    private static final List<String> SUBCOMMANDS = List.of("reload", "info", "run", "runnow", "reset");

    private final HTG2137 plugin;

    public HTG2137Command(HTG2137 plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returns false, which lets Bukkit show its usage text, only if this executor is bound to
        // a command of another name.
        if (!command.getName().equalsIgnoreCase("htg2137")) {
            return false;
        }

        MessageService messages = plugin.getMessageService();

        // A bare /htg2137 prints the help lines instead of reporting an unknown subcommand.
        if (args.length == 0) {
            messages.sendCommandLines(sender, "help", Map.of());
            return true;
        }

        // Lowercasing with Locale.ROOT makes "RELOAD" match on any server locale, including ones
        // with special casing rules for the letter i.
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "reload" -> {
                if (!sender.hasPermission("htg2137.reload")) {
                    messages.sendCommand(sender, "noPermission", Map.of());
                    return true;
                }

                plugin.reloadPlugin();
                messages.sendCommand(sender, "reloaded", Map.of());
                return true;
            }
            case "info" -> {
                if (!sender.hasPermission("htg2137.info")) {
                    messages.sendCommand(sender, "noPermission", Map.of());
                    return true;
                }

                sendInfo(sender);
                return true;
            }
            case "reset" -> {
                if (!sender.hasPermission("htg2137.reset")) {
                    messages.sendCommand(sender, "noPermission", Map.of());
                    return true;
                }

                plugin.getScheduleService().resetExecuted();
                messages.sendCommand(sender, "reset", Map.of());
                return true;
            }
            // runnow shares the htg2137.run permission with run and uses the schedule service's
            // current time in HH:mm form as the time argument.
            case "runnow" -> {
                if (!sender.hasPermission("htg2137.run")) {
                    messages.sendCommand(sender, "noPermission", Map.of());
                    return true;
                }

                return runAt(sender, plugin.getScheduleService().nowHHmm());
            }
            case "run" -> {
                if (!sender.hasPermission("htg2137.run")) {
                    messages.sendCommand(sender, "noPermission", Map.of());
                    return true;
                }

                // Without a time argument, usage lines are printed; any arguments after the time
                // are ignored.
                if (args.length < 2) {
                    messages.sendCommandLines(sender, "runUsage", Map.of());
                    return true;
                }

                return runAt(sender, args[1]);
            }
            // Every branch below the name check returns true, so Bukkit never adds its own usage
            // message for this command.
            default -> {
                messages.sendCommand(sender, "unknown", Map.of());
                return true;
            }
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!command.getName().equalsIgnoreCase("htg2137")) {
            return List.of();
        }

        if (args.length == 1) {
            String prefix = args[0].toLowerCase(Locale.ROOT);
            return SUBCOMMANDS.stream().filter(value -> value.startsWith(prefix)).collect(Collectors.toList());
        }

        // After "run", suggestions are the configured entry times, matched case-insensitively and
        // sorted; for example, prefix "21" with entries 08:00 and 21:37 yields [21:37].
        if (args.length == 2 && args[0].equalsIgnoreCase("run")) {
            String prefix = args[1].toLowerCase(Locale.ROOT);
            return plugin.getConfigService().getEntries().stream()
                .map(entry -> entry.getTime())
                .filter(value -> value.toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted()
                .collect(Collectors.toList());
        }

        return List.of();
    }

    /**
     * Fills the info placeholders. Balances need a player, so console senders get "-"; when an
     * economy is off, the bridge reports 0, which shows as 0.00.
     */
    private void sendInfo(CommandSender sender) {
        EconomyBridge economyBridge = plugin.getEconomyBridge();
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("version", plugin.getDescription().getVersion());
        placeholders.put("vault", economyBridge.isVaultEnabled() ? "ON" : "OFF");
        placeholders.put("htg", economyBridge.isHtgEconomyEnabled() ? "ON" : "OFF");
        placeholders.put("timezone", plugin.getConfigService().getTimezone());

        if (sender instanceof Player player) {
            placeholders.put("vault_balance", economyBridge.format(economyBridge.getVaultBalance(player)));
            placeholders.put("htg_balance", economyBridge.format(economyBridge.getDolaryBalance(player)));
        } else {
            placeholders.put("vault_balance", "-");
            placeholders.put("htg_balance", "-");
        }

        plugin.getMessageService().sendCommandLines(sender, "info", placeholders);
    }

    /**
     * Always returns true, so the outcome reaches the sender only as a message: a single "runOk"
     * line on success, or the multi-line "runFail" list when the schedule service rejects the
     * time.
     */
    private boolean runAt(CommandSender sender, String time) {
        boolean success = plugin.getScheduleService().runAt(time);
        if (success) {
            plugin.getMessageService().sendCommand(sender, "runOk", Map.of("time", time));
        } else {
            plugin.getMessageService().sendCommandLines(sender, "runFail", Map.of("time", time));
        }
        return true;
    }
}
