/*
 * Shows one line of text in the action bar of every player online at the moment of execution. The
 * "content" value is color-translated once. A new TextComponent is then sent to each player
 * through the Spigot chat API. A missing content sends an empty action bar text.
 */
package pl.alnera.htg2137.action;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.economy.EconomyBridge;
import pl.alnera.htg2137.model.ScheduleAction;
import pl.alnera.htg2137.service.MessageService;
import pl.alnera.htg2137.util.ColorUtils;

public final class ActionBarActionHandler extends AbstractActionHandler {
    public ActionBarActionHandler(HTG2137 plugin, ConfigService configService, MessageService messageService, EconomyBridge economyBridge) {
        super(plugin, configService, messageService, economyBridge);
    }

    @Override
    public String getType() {
        return "actionbar";
    }

    @Override
    public void execute(ScheduleAction action) {
        String content = ColorUtils.color(action.getString("content", ""));
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(content));
        }
    }
}
