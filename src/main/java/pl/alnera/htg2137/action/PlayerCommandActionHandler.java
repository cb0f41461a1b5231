/*
 * Makes every online player run the same command as themselves. The text comes from "command" or
 * "cmd", is color-translated and has its slash stripped, as in the console handler. A blank
 * command logs a warning and stops. When "op" is true, players who are not operators are given op
 * only while their command is dispatched.
 */
package pl.alnera.htg2137.action;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;
import pl.alnera.htg2137.util.ColorUtils;
import pl.alnera.htg2137.util.CommandUtils;

public final class PlayerCommandActionHandler extends AbstractActionHandler {
    public PlayerCommandActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "playercmd";
    }

    @Override
    public void execute(ScheduleAction action) {
        String command = CommandUtils.stripLeadingSlash(ColorUtils.color(
                action.getString("command", action.getString("cmd", ""))));
        if (command.isBlank()) {
            plugin.getLogger().warning("playercmd: brak 'command' lub 'cmd'");
            return;
        }
        boolean op = action.getBoolean("op", false);
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Captured before any change, so players who were already op are never de-opped.
            boolean wasOp = player.isOp();
            // Op is granted only for the duration of the command and always taken back.
            try {
                if (op && !wasOp) {
                    player.setOp(true);
                }
                Bukkit.dispatchCommand(player, command);
            } finally {
                if (op && !wasOp) {
                    player.setOp(false);
                }
            }
        }
    }
}
