/*
 * Shared base for the action handlers. It keeps the plugin and the config, message and economy
 * services handed to its constructor, so each concrete handler only supplies getType and execute.
 * Being package-private, it can be extended only by classes in this package.
 */
package pl.alnera.htg2137.action;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.service.MessageService;

abstract class AbstractActionHandler implements ActionHandler {
    protected final HTG2137 plugin;
    protected final ConfigService configService;
    protected final MessageService messageService;
    protected final EconomyBridge economyBridge;

    protected AbstractActionHandler(HTG2137 plugin,
                                    ConfigService configService,
                                    MessageService messageService,
                                    EconomyBridge economyBridge) {
        this.plugin = plugin;
        this.configService = configService;
        this.messageService = messageService;
        this.economyBridge = economyBridge;
    }
}
