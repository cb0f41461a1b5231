/*
 * Teleports all online players to one fixed location and sends each the "teleport" message with
 * world and coordinate placeholders. The world comes from "world", falling back to the configured
 * default world. If that world is not loaded, a warning is logged and no one moves. Missing
 * coordinates default to 0, 80, 0.
 */
package pl.alnera.htg2137.action;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;

public final class TeleportActionHandler extends AbstractActionHandler {
    public TeleportActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "teleport";
    }

    @Override
    public void execute(ScheduleAction action) {
        String worldName = action.getString("world", configService.getDefaultWorld());
        World world = Bukkit.getWorld(worldName);
        if (world == null) {
            plugin.getLogger().warning("Świat nie istnieje: " + worldName);
            return;
        }
        double x = action.getDouble("x", 0.0D);
        double y = action.getDouble("y", 80.0D);
        double z = action.getDouble("z", 0.0D);
        // A single Location is built once and reused for every player.
        Location location = new Location(world, x, y, z);
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.teleport(location);
            // Coordinates are formatted with String.valueOf on doubles, so 100 appears as "100.0".
            messageService.sendConfigured(player, "teleport", Map.of(
                    "world", world.getName(),
                    "x", String.valueOf(x),
                    "y", String.valueOf(y),
                    "z", String.valueOf(z)
            ));
        }
    }
}
