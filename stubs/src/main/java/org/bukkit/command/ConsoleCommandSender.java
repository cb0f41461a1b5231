// Stand-in for the server console as a command sender: it has every permission, and its replies
// are printed and kept in getReceived().
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public final class ConsoleCommandSender implements CommandSender {
    private final List<String> received = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        System.out.println("[konsola] " + message);
        received.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    public List<String> getReceived() {
        return received;
    }
}
