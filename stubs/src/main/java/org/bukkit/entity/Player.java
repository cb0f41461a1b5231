// Stand-in for a Bukkit player: everything the player receives is printed as one line naming the
// player and kept in getReceived(), so a person or a test can see it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public final class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final List<String> received = new ArrayList<>();
    private Location location;
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        // Derived from the name, as an offline-mode server does.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public void show(String line) {
        System.out.println("[" + name + "] " + line);
        received.add(line);
    }

    public List<String> getReceived() {
        return received;
    }

    @Override
    public void sendMessage(String message) {
        show("chat: " + message);
    }

    /** Without single permissions, an op has all of them and others none, as plugin.yml's "default: op". */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location target) {
        // Bukkit's teleport returns whether it worked; this one always moves.
        location = target;
        show("teleport: " + target);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        // Bukkit plays the sound at the location; this stub ignores it.
        show("sound: " + sound + " " + volume + " " + pitch);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " | " + subtitle + " " + fadeIn + "/" + stay + "/" + fadeOut);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public final class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent component) {
            show(type.name().toLowerCase() + ": " + component.toPlainText());
        }
    }
}
