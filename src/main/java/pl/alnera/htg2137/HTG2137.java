/*
 * Starts and wires the plugin. On enable it writes the default config file if none exists and
 * loads it into ConfigService. It then builds the message, economy, action and schedule services
 * in dependency order, each receiving those built before it. It registers the /htg2137 command
 * handler and starts the scheduler last, so scheduled actions only run once every service exists.
 * reloadPlugin repeats that chain for a running server: config file, ConfigService, economy hooks,
 * then schedules. Disable only stops the scheduler.
 */
package pl.alnera.htg2137;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

import pl.alnera.htg2137.command.HTG2137Command;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.schedule.ScheduleService;
import pl.alnera.htg2137.service.ActionExecutor;
import pl.alnera.htg2137.service.MessageService;
import pl.alnera.htg2137.util.TimeUtils;

public final class HTG2137 extends JavaPlugin {
    private ConfigService configService;
    private MessageService messageService;
    private EconomyBridge economyBridge;
    private ActionExecutor actionExecutor;
    private ScheduleService scheduleService;

    @Override
    public void onEnable() {
        // The default config must be on disk before ConfigService.reload reads the plugin
        // configuration on the next lines.
        saveDefaultConfig();
        this.configService = new ConfigService(this);
        this.configService.reload();
        this.messageService = new MessageService(configService);
        this.economyBridge = new EconomyBridge(this);
        this.actionExecutor = new ActionExecutor(this, configService, messageService, economyBridge);
        this.scheduleService = new ScheduleService(this, configService, actionExecutor);

        registerCommand();
        scheduleService.start();
        getLogger().info("HTG2137 enabled. Vault=" + economyBridge.isVaultEnabled()
                + ", HTGEconomyV2=" + economyBridge.isHtgEconomyEnabled()
                + ", timezone=" + TimeUtils.safeZoneId(configService.getTimezone()).getId());
    }

    @Override
    public void onDisable() {
        // scheduleService stays null if onEnable failed before constructing it, so shutdown is
        // skipped in that case.
        if (scheduleService != null) {
            scheduleService.shutdown();
        }
        getLogger().info("HTG2137 disabled.");
    }

    public void reloadPlugin() {
        // Bukkit's cached config is re-read from disk first, then the services refresh in the same
        // order as on enable. The schedules reload last so they see the new config and economy
        // state.
        reloadConfig();
        configService.reload();
        economyBridge.refresh();
        scheduleService.reload();
    }

    public ConfigService getConfigService() {
        return configService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public EconomyBridge getEconomyBridge() {
        return economyBridge;
    }

    public ScheduleService getScheduleService() {
        return scheduleService;
    }

    private void registerCommand() {
        PluginCommand command = getCommand("htg2137");
        // getCommand returns null when the command is missing from plugin.yml. The plugin then
        // keeps running without the command, and schedules still start.
        if (command == null) {
            getLogger().severe("Command /htg2137 is not defined in plugin.yml");
            return;
        }
        HTG2137Command executor = new HTG2137Command(this);
        command.setExecutor(executor);
        // One object serves both as executor and tab completer.
        command.setTabCompleter(executor);
    }
}
