/*
 * Gives each online player a stack of the configured material and sends them the configured "give"
 * message with amount and item placeholders. The "item" value is upper-cased and must match a
 * Material constant name exactly, so "diamond" works but "minecraft:diamond" does not. An unknown
 * name logs a warning and gives nothing to anyone.
 */
package pl.alnera.htg2137.action;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;

public final class GiveActionHandler extends AbstractActionHandler {
    public GiveActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "give";
    }

    @Override
    public void execute(ScheduleAction action) {
        Material material;
        try {
            material = Material.valueOf(action.getString("item", "STONE").toUpperCase());
        } catch (IllegalArgumentException exception) {
            plugin.getLogger().warning("Nie znaleziono materiału: " + action.getString("item", "STONE"));
            return;
        }
        // Zero, negative or missing amounts become 1.
        int amount = Math.max(1, action.getInt("amount", 1));
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Items that do not fit are returned by addItem and dropped at the player's feet.
            player.getInventory().addItem(new ItemStack(material, amount)).values()
                    .forEach(rest -> player.getWorld().dropItemNaturally(player.getLocation(), rest));
            // Sent even when part of the stack was dropped on the ground.
            messageService.sendConfigured(player, "give", Map.of(
                    "amount", String.valueOf(amount),
                    "item", material.name()
            ));
        }
    }
}
