// Stand-in for a Bukkit boss bar: each player it is shown to sees it appear, change and go.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public final class BossBar {
    private final String title;
    private final BarColor color;
    private final BarStyle style;
    private final List<Player> players = new ArrayList<>();
    /**
     * Starts hidden, so addPlayer shows nothing until setVisible(true); a Bukkit boss bar starts
     * visible.
     */
    private boolean visible;
    private double progress = 1.0D;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public void setProgress(double value) {
        if (value < 0.0D || value > 1.0D) {
            throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + value + ")");
        }
        progress = value;
        showAll("bossbar progress: " + progress);
    }

    public void addPlayer(Player player) {
        players.add(player);
        if (visible) {
            player.show("bossbar: " + title + " " + color + " " + style + " " + progress);
        }
    }

    public void removeAll() {
        showAll("bossbar removed: " + title);
        players.clear();
    }

    private void showAll(String line) {
        if (visible) {
            players.forEach(player -> player.show(line));
        }
    }
}
