/*
 * Credits the configured "amount" to every online player through EconomyBridge.addDolary. Each
 * player then gets the "htggive" message with the amount formatted by the bridge.
 */
package pl.alnera.htg2137.action;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;

public final class HTGGiveActionHandler extends AbstractActionHandler {
    public HTGGiveActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "htggive";
    }

    @Override
    public void execute(ScheduleAction action) {
        double amount = action.getDouble("amount", 0.0D);
        // A missing, zero or negative amount does nothing.
        if (amount <= 0.0D) {
            return;
        }
        // Without the HTG economy hook the action is skipped silently, with no log entry.
        if (!economyBridge.isHtgEconomyEnabled()) {
            return;
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            economyBridge.addDolary(player, amount);
            messageService.sendConfigured(player, "htggive", Map.of(
                    "amount", economyBridge.format(amount)
            ));
        }
    }
}
