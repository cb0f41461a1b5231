/*
 * Runs one configured command as the server console. The text is read from "command", falling back
 * to "cmd". Color codes are translated and a leading slash is removed. If the result is blank, a
 * warning is logged and nothing runs.
 */
package pl.alnera.htg2137.action;

import org.bukkit.Bukkit;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;
import pl.alnera.htg2137.util.ColorUtils;
import pl.alnera.htg2137.util.CommandUtils;

public final class ConsoleCommandActionHandler extends AbstractActionHandler {
    public ConsoleCommandActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "cmd";
    }

    @Override
    public void execute(ScheduleAction action) {
        // The "cmd" lookup is evaluated every time but only serves as the default when "command"
        // is absent.
        String command = CommandUtils.stripLeadingSlash(ColorUtils.color(
                action.getString("command", action.getString("cmd", ""))));
        if (command.isBlank()) {
            plugin.getLogger().warning("cmd: brak 'command' lub 'cmd'");
            return;
        }
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    }
}
