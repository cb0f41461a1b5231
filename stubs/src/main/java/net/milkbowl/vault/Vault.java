// Stand-in for the Vault plugin together with an economy plugin behind it: on enable it registers
// a small in-memory economy, balances per player, as Vault's Economy service.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public final class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        // Bukkit's register also takes the plugin and a priority.
        Bukkit.getServicesManager().register(Economy.class, new MemoryEconomy());
    }

    private static final class MemoryEconomy implements Economy {
        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0D);
        }

        @Override
        public void depositPlayer(OfflinePlayer player, double amount) {
            balances.merge(player.getUniqueId(), amount, Double::sum);
        }
    }
}
