/*
 * Deposits the configured "amount" into each online player's Vault balance through
 * EconomyBridge.depositVault. Each player then gets the "vaultgive" message with the
 * bridge-formatted amount.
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

public final class VaultGiveActionHandler extends AbstractActionHandler {
    public VaultGiveActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "vaultgive";
    }

    @Override
    public void execute(ScheduleAction action) {
        double amount = action.getDouble("amount", 0.0D);
        // A missing, zero or negative amount does nothing.
        if (amount <= 0.0D) {
            return;
        }
        // Without the Vault hook the action is skipped silently, with no log entry.
        if (!economyBridge.isVaultEnabled()) {
            return;
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            economyBridge.depositVault(player, amount);
            messageService.sendConfigured(player, "vaultgive", Map.of(
                    "amount", economyBridge.format(amount)
            ));
        }
    }
}
