// Stand-in for Bukkit's OfflinePlayer: what the economies key balances by.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}
