// Stand-in for HTGEconomyV2's API: "dolary" balances per player, kept in memory.
package pl.alnera.htgeconomy.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class HTGEconomyAPI {
    private final Map<UUID, Double> dolary = new HashMap<>();

    public double getDolary(UUID player) {
        return dolary.getOrDefault(player, 0.0D);
    }

    public void addDolary(UUID player, double amount) {
        dolary.merge(player, amount, Double::sum);
    }
}
