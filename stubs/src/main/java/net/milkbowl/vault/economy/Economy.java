// Stand-in for Vault's economy service interface: the two calls HTG2137 makes.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);

    /**
     * Vault's depositPlayer returns an EconomyResponse; here it returns nothing.
     */
    void depositPlayer(OfflinePlayer player, double amount);
}
