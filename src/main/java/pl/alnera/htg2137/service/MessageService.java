/*
 * Sends colored chat text, either broadcast to all online players or looked up from config under
 * the "messages." and "messages.cmd." paths and sent to one recipient. Placeholders are
 * substituted after coloring, so color translation applies only to the configured template and not
 * to inserted values. Missing or blank config text sends nothing instead of an empty line.
 */
package pl.alnera.htg2137.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.util.ColorUtils;
import pl.alnera.htg2137.util.PlaceholderUtils;

public final class MessageService {

    private final ConfigService configService;

    public MessageService(ConfigService configService) {
        this.configService = configService;
    }

    public void broadcast(String message) {
        if (message == null || message.isBlank()) {
            return;
        }

        // Colored once, then the same string goes to each player online at this moment.
        String colored = ColorUtils.color(message);
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(colored);
        }
    }

    public void sendConfigured(Player player, String key, Map<String, String> placeholders) {
        // A null default lets absent and blank keys be treated the same.
        String raw = configService.getString("messages." + key, null);
        if (raw == null || raw.isBlank()) {
            return;
        }
        player.sendMessage(PlaceholderUtils.apply(ColorUtils.color(raw), placeholders));
    }

    public void sendCommand(CommandSender sender, String key, Map<String, String> placeholders) {
        String raw = configService.getString("messages.cmd." + key, null);
        if (raw == null || raw.isBlank()) {
            return;
        }
        sender.sendMessage(PlaceholderUtils.apply(ColorUtils.color(raw), placeholders));
    }

    /**
     * Each line is colored and filled separately, and an empty result sends nothing.
     */
    public void sendCommandLines(CommandSender sender, String key, Map<String, String> placeholders) {
        for (String line : getCommandLines(key)) {
            sender.sendMessage(PlaceholderUtils.apply(ColorUtils.color(line), placeholders));
        }
    }

    private List<String> getCommandLines(String key) {
        // A list value wins; a key holding one plain string yields a single line, e.g. "Done"
        // gives ["Done"].
        List<String> lines = configService.getStringList("messages.cmd." + key);
        if (!lines.isEmpty()) {
            return lines;
        }

        String single = configService.getString("messages.cmd." + key, null);
        if (single == null || single.isBlank()) {
            return List.of();
        }

        List<String> result = new ArrayList<>();
        result.add(single);
        return result;
    }
}
