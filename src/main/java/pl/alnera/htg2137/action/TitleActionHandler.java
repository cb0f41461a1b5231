/*
 * Shows a title and subtitle to every online player. Both texts are color-translated, and a
 * missing one is sent as an empty string. Timings are in ticks: the defaults 10, 40 and 10 mean
 * half a second fade-in, two seconds on screen and half a second fade-out.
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

public final class TitleActionHandler extends AbstractActionHandler {
    public TitleActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "title";
    }

    @Override
    public void execute(ScheduleAction action) {
        String title = ColorUtils.color(action.getString("title", ""));
        String subtitle = ColorUtils.color(action.getString("subtitle", ""));
        // Negative timings are raised to 0 rather than rejected.
        int fadeIn = Math.max(0, action.getInt("fadeIn", 10));
        int stay = Math.max(0, action.getInt("stay", 40));
        int fadeOut = Math.max(0, action.getInt("fadeOut", 10));
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
        }
    }
}
