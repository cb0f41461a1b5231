/*
 * Broadcasts the action's "content" through MessageService.broadcast. A missing content passes an
 * empty string, and any color or placeholder handling is left to MessageService.
 */
package pl.alnera.htg2137.action;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;

public final class MessageActionHandler extends AbstractActionHandler {
    public MessageActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "message";
    }

    @Override
    public void execute(ScheduleAction action) {
        messageService.broadcast(action.getString("content", ""));
    }
}
