/*
 * Shows a temporary boss bar to every player online when the action runs. Settings are read from
 * the action with defaults and clamped, then one bar is created and shared by all those players.
 * Players who join later never see it. Without countdown, a single delayed task hides the bar
 * after the given seconds. With countdown, a repeating task lowers the progress once per second
 * and cancels itself when the time runs out.
 */
package pl.alnera.htg2137.action;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;
import pl.alnera.htg2137.util.ColorUtils;

public final class BossBarActionHandler extends AbstractActionHandler {
    public BossBarActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "bossbar";
    }

    @Override
    public void execute(ScheduleAction action) {
        String text = ColorUtils.color(action.getString("text", "&f"));
        // At least 1 second, so the countdown division never divides by zero. At 20 ticks per
        // second, the default 8 gives a 160-tick delay.
        int seconds = Math.max(1, action.getInt("seconds", 8));
        // Clamped to 0..1 because BossBar.setProgress rejects values outside that range.
        double progress = Math.max(0.0D, Math.min(1.0D, action.getDouble("progress", 1.0D)));
        boolean countdown = action.getBoolean("countdown", true);
        // A blank or unknown color or style falls back to PINK and SOLID.
        BarColor color = parseBarColor(action.getString("color", ""), BarColor.PINK);
        BarStyle style = parseBarStyle(action.getString("style", ""), BarStyle.SOLID);
        BossBar bar = Bukkit.createBossBar(text, color, style);
        bar.setVisible(true);
        bar.setProgress(progress);
        for (Player player : Bukkit.getOnlinePlayers()) {
            bar.addPlayer(player);
        }
        if (!countdown) {
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                bar.removeAll();
                bar.setVisible(false);
            }, seconds * 20L);
            return;
        }

        // Drains the bar once per second and cancels itself when the time runs out.
        final AtomicReference<BukkitTask> taskRef = new AtomicReference<>();
        // A one-element array serves as a mutable counter the lambda can change.
        final int[] left = {seconds};
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            if (left[0] <= 0) {
                bar.setProgress(0.0D);
                bar.removeAll();
                bar.setVisible(false);
                BukkitTask activeTask = taskRef.get();
                if (activeTask != null) {
                    activeTask.cancel();
                }
                return;
            }
            // The first run has delay 0 and shows 1.0, overriding the configured progress. With
            // seconds=4 it shows 4/4, 3/4, 2/4, 1/4, and on the fifth run it hides the bar.
            bar.setProgress((double) left[0] / seconds);
            left[0]--;
        }, 0L, 20L);
        // The task handle is stored only after scheduling. The lambda therefore reads it through
        // the reference and checks it for null.
        taskRef.set(task);
    }

    private BarColor parseBarColor(String raw, BarColor def) {
        // The name is trimmed and upper-cased with the root locale, so " red" matches RED. A null,
        // blank or unknown value returns the default instead of throwing.
        if (raw == null || raw.isBlank()) {
            return def;
        }
        try {
            return BarColor.valueOf(raw.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            return def;
        }
    }

    private BarStyle parseBarStyle(String raw, BarStyle def) {
        if (raw == null || raw.isBlank()) {
            return def;
        }
        try {
            return BarStyle.valueOf(raw.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            return def;
        }
    }
}
