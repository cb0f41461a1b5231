// Stand-in for the HTGEconomyV2 plugin: it hands out its "dolary" API.
package pl.alnera.htgeconomy;

import org.bukkit.plugin.java.JavaPlugin;

import pl.alnera.htgeconomy.api.HTGEconomyAPI;

public final class HTGEconomyPlugin extends JavaPlugin {
    private final HTGEconomyAPI api = new HTGEconomyAPI();

    public HTGEconomyAPI getApi() {
        return api;
    }
}
