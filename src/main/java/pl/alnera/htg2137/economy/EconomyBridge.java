/*
 * Wraps two optional economies: Vault's Economy service and the API of the HTGEconomyV2 plugin.
 * Both are looked up at construction and again on each refresh, and the references are cached
 * until the next refresh. Every read and deposit checks availability first, so when a provider is
 * absent, balances read 0 and deposits do nothing.
 */
package pl.alnera.htg2137.economy;

import java.util.Locale;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htgeconomy.HTGEconomyPlugin;
import pl.alnera.htgeconomy.api.HTGEconomyAPI;

public final class EconomyBridge {

    private static final String HTG_ECONOMY_PLUGIN_NAME = "HTGEconomyV2";

    private final HTG2137 plugin;

    private Economy vaultEconomy;
    private HTGEconomyAPI htgEconomyApi;

    public EconomyBridge(HTG2137 plugin) {
        this.plugin = plugin;
        refresh();
    }

    public void refresh() {
        setupVault();
        setupHtgEconomy();
    }

    public boolean isVaultEnabled() {
        return vaultEconomy != null;
    }

    public boolean isHtgEconomyEnabled() {
        return htgEconomyApi != null;
    }

    public double getVaultBalance(OfflinePlayer player) {
        return isVaultEnabled() ? vaultEconomy.getBalance(player) : 0D;
    }

    /**
     * Zero and negative amounts are ignored, and the transaction response from depositPlayer is
     * discarded.
     */
    public void depositVault(OfflinePlayer player, double amount) {
        if (!isVaultEnabled() || amount <= 0D) {
            return;
        }
        vaultEconomy.depositPlayer(player, amount);
    }

    public double getDolaryBalance(OfflinePlayer player) {
        // The HTG economy API looks players up by UUID.
        return isHtgEconomyEnabled() ? htgEconomyApi.getDolary(player.getUniqueId()) : 0D;
    }

    public void addDolary(Player player, double amount) {
        if (!isHtgEconomyEnabled() || amount <= 0D) {
            return;
        }
        htgEconomyApi.addDolary(player.getUniqueId(), amount);
    }

    /**
     * Locale.ROOT keeps '.' as the decimal separator whatever the server locale; for example,
     * 1234.5 becomes "1234.50".
     */
    public String format(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private void setupVault() {
        // The registration is only queried while Vault is enabled; if Vault has no Economy
        // provider registered, the reference stays null.
        if (!Bukkit.getPluginManager().isPluginEnabled("Vault")) {
            vaultEconomy = null;
            return;
        }
        RegisteredServiceProvider<Economy> registration = Bukkit.getServicesManager().getRegistration(Economy.class);
        vaultEconomy = registration == null ? null : registration.getProvider();
    }

    private void setupHtgEconomy() {
        if (!Bukkit.getPluginManager().isPluginEnabled(HTG_ECONOMY_PLUGIN_NAME)) {
            htgEconomyApi = null;
            return;
        }
        Plugin economyPlugin = Bukkit.getPluginManager().getPlugin(HTG_ECONOMY_PLUGIN_NAME);
        // The instanceof check keeps the API null when the plugin found under this name is not an
        // HTGEconomyPlugin.
        if (economyPlugin instanceof HTGEconomyPlugin htgEconomyPlugin) {
            htgEconomyApi = htgEconomyPlugin.getApi();
            return;
        }
        htgEconomyApi = null;
    }
}
