// Stand-in for Bukkit's CommandSender: whoever a command runs for.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
