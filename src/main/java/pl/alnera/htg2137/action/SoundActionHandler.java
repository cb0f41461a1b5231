/*
 * Plays one sound to every online player at their own location, with volume and pitch 1. The name
 * comes from "sound", defaults to ENTITY_PLAYER_LEVELUP and is upper-cased. An unknown name logs a
 * warning and plays nothing.
 */
package pl.alnera.htg2137.action;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;

public final class SoundActionHandler extends AbstractActionHandler {
    public SoundActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "sound";
    }

    @Override
    public void execute(ScheduleAction action) {
        Sound sound;
        try {
            sound = Sound.valueOf(action.getString("sound", "ENTITY_PLAYER_LEVELUP").toUpperCase());
        } catch (IllegalArgumentException exception) {
            plugin.getLogger().warning("Nie znaleziono dźwięku: " + action.getString("sound", ""));
            return;
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Using each player's own location makes every listener hear it at full volume
            // wherever they stand.
            player.playSound(player.getLocation(), sound, 1.0F, 1.0F);
        }
    }
}
