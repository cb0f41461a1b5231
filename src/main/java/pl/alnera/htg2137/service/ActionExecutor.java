/*
 * Runs a schedule entry by sending each action to a handler chosen by the action's type, then
 * broadcasting the entry's message. Handlers are built once in the constructor, each given the
 * same plugin, config, message and economy collaborators, and kept in a map keyed by the type each
 * handler reports. The map is never changed afterwards, so the set of known action types is fixed
 * for the executor's lifetime.
 */
package pl.alnera.htg2137.service;

import java.util.HashMap;
import java.util.Map;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.action.ActionBarActionHandler;
import pl.alnera.htg2137.action.ActionHandler;
import pl.alnera.htg2137.action.BossBarActionHandler;
import pl.alnera.htg2137.action.ConsoleCommandActionHandler;
import pl.alnera.htg2137.action.GiveActionHandler;
import pl.alnera.htg2137.action.HTGGiveActionHandler;
import pl.alnera.htg2137.action.MessageActionHandler;
import pl.alnera.htg2137.action.PlayerCommandActionHandler;
import pl.alnera.htg2137.action.SoundActionHandler;
import pl.alnera.htg2137.action.TeleportActionHandler;
import pl.alnera.htg2137.action.TitleActionHandler;
import pl.alnera.htg2137.action.VaultGiveActionHandler;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.model.ScheduleEntry;

public final class ActionExecutor {

    private final HTG2137 plugin;
    private final MessageService messageService;
    private final Map<String, ActionHandler> handlers;

    public ActionExecutor(
            HTG2137 plugin,
            ConfigService configService,
            MessageService messageService,
            EconomyBridge economyBridge
    ) {
        this.plugin = plugin;
        this.messageService = messageService;
        this.handlers = createHandlers(plugin, configService, messageService, economyBridge);
    }

    /**
     * Actions run in list order and the message is broadcast only after all of them, so it follows
     * any effects the actions produce; a blank or null message is skipped.
     */
    public void executeEntry(ScheduleEntry entry) {
        for (ScheduleAction action : entry.getActions()) {
            executeAction(action);
        }

        if (entry.getMessage() != null && !entry.getMessage().isBlank()) {
            messageService.broadcast(entry.getMessage());
        }
    }

    private void executeAction(ScheduleAction action) {
        // Types arrive already trimmed and lowercased, so a config value of "Console" reaches the
        // alias check below as "console".
        ActionHandler handler = handlers.get(action.getType());

        // Alias lookups apply only when nothing is registered under the name itself, so a handler
        // reporting "console" would take priority over the "cmd" fallback.
        if (handler == null && action.getType().equals("console")) {
            handler = handlers.get("cmd");
        }

        if (handler == null && action.getType().equals("player")) {
            handler = handlers.get("playercmd");
        }

        // A blank type is dropped silently, while any other unmatched type logs a warning and is
        // skipped, and the remaining actions still run.
        if (handler == null) {
            if (!action.getType().isBlank()) {
                plugin.getLogger().warning("Nieznany typ akcji: " + action.getType());
            }
            return;
        }

        handler.execute(action);
    }

    private Map<String, ActionHandler> createHandlers(
            HTG2137 plugin,
            ConfigService configService,
            MessageService messageService,
            EconomyBridge economyBridge
    ) {
        // Registration order matters only on collisions: a later handler reporting the same type
        // replaces an earlier one.
        Map<String, ActionHandler> map = new HashMap<>();
        register(map, new GiveActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new SoundActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new MessageActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new TeleportActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new VaultGiveActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new HTGGiveActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new ActionBarActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new TitleActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new BossBarActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new ConsoleCommandActionHandler(plugin, configService, messageService, economyBridge));
        register(map, new PlayerCommandActionHandler(plugin, configService, messageService, economyBridge));
        return map;
    }

    private void register(Map<String, ActionHandler> map, ActionHandler handler) {
        map.put(handler.getType(), handler);
    }
}
