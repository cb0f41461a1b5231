/*
 * Runs each action type that a time entry accepts through the console's /htg2137 run, then checks
 * what the player or the console received. Each test starts a fresh server with CONFIG. Results
 * are the lines the player logged during one command, or during a given number of scheduler ticks
 * for the boss bars. State is checked too: inventory, balances and op.
 */
package pl.alnera.htg2137;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.alnera.htgeconomy.HTGEconomyPlugin;

/**
 * Each action type as configured in a time entry and run through /htg2137 run. The keys are times
 * no clock reaches, so the schedule's own tick never runs them.
 */
class ActionsTest extends ServerTestBase {

    /**
     * Shared with CommandTest. In 99:04 the second teleport names no world and lands in world at
     * 0, 80, 0. Entries 99:11 and 99:12 spell each command action both ways: cmd or console, keyed
     * by command or cmd, and playercmd or player. In 99:12 only the first command grants op.
     */
    static final String CONFIG = """
        time:
          "99:01":
            actions:
              - {type: give, item: diamond, amount: 3}
          "99:02":
            actions:
              - {type: sound, sound: block_note_block_pling}
          "99:03":
            actions:
              - {type: message, content: "&eHej"}
          "99:04":
            actions:
              - {type: teleport, world: nether, x: 10, y: 70, z: -5}
              - {type: teleport}
          "99:05":
            actions:
              - {type: vaultgive, amount: 12.5}
          "99:06":
            actions:
              - {type: htggive, amount: 3}
          "99:07":
            actions:
              - {type: actionbar, content: "&aPasek"}
          "99:08":
            actions:
              - {type: title, title: "&6Tytul", subtitle: "&ePod", fadeIn: 5, stay: 20, fadeOut: 5}
          "99:09":
            actions:
              - {type: bossbar, text: Bar, seconds: 2, color: red}
          "99:10":
            actions:
              - {type: bossbar, text: Bar, seconds: 1, countdown: false}
          "99:11":
            actions:
              - {type: cmd, command: "/htg2137 reset"}
              - {type: console, cmd: "htg2137 reset"}
          "99:12":
            actions:
              - {type: playercmd, command: "/htg2137 reset", op: true}
              - {type: player, cmd: "htg2137 reset"}
        """;

    @BeforeEach
    void startServer() throws Exception {
        start(CONFIG);
        // The plugin is already enabled here, so the teleport test shows the nether world is
        // looked up when the action runs, not when the config is read.
        server.createWorld("nether");
    }

    @Test
    void give() {
        // Lowercase diamond in config resolves to DIAMOND, and the item arrives before the
        // confirmation line.
        assertEquals(List.of("item: 3x DIAMOND", "chat: §aOtrzymałeś §e3x DIAMOND§a."), playerDuring("htg2137 run 99:01"));
        assertEquals(3, player.getInventory().count(Material.DIAMOND));
    }

    @Test
    void sound() {
        // The config gives no volume or pitch, so both come out as 1.0.
        assertEquals(List.of("sound: BLOCK_NOTE_BLOCK_PLING 1.0 1.0"), playerDuring("htg2137 run 99:02"));
    }

    @Test
    void message() {
        assertEquals(List.of("chat: §eHej"), playerDuring("htg2137 run 99:03"));
    }

    @Test
    void teleportToTheNamedWorldThenTheDefaultOne() {
        assertEquals(List.of(
            "teleport: nether 10.0 70.0 -5.0",
            "chat: §aTeleportowano do świata §enether §7(§f10.0§7, §f70.0§7, §f-5.0§7)§a.",
            "teleport: world 0.0 80.0 0.0",
            "chat: §aTeleportowano do świata §eworld §7(§f0.0§7, §f80.0§7, §f0.0§7)§a."
        ), playerDuring("htg2137 run 99:04"));
    }

    @Test
    void vaultgive() {
        // The amount 12.5 is shown with two decimals as 12.50 and ends up on the Vault balance.
        assertEquals(List.of("chat: §aOtrzymałeś §e12.50$§a na konto Vault."), playerDuring("htg2137 run 99:05"));
        assertEquals(12.5, Bukkit.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(player));
    }

    @Test
    void htggive() {
        assertEquals(List.of("chat: §aOtrzymałeś §e3.00 DOLARY§a."), playerDuring("htg2137 run 99:06"));
        HTGEconomyPlugin economy = (HTGEconomyPlugin) Bukkit.getPluginManager().getPlugin("HTGEconomyV2");
        assertEquals(3.0, economy.getApi().getDolary(player.getUniqueId()));
    }

    @Test
    void actionbar() {
        assertEquals(List.of("action_bar: §aPasek"), playerDuring("htg2137 run 99:07"));
    }

    @Test
    void title() {
        assertEquals(List.of("title: §6Tytul | §ePod 5/20/5"), playerDuring("htg2137 run 99:08"));
    }

    @Test
    void bossbarCountsDownOverItsSecondsAndIsRemoved() {
        // With seconds set to 2 the bar steps through 2/2, 1/2 and 0/2. Two steps fall in the
        // first 40 ticks, and the third comes on tick 41 together with the removal.
        assertEquals(List.of("bossbar: Bar RED SOLID 1.0"), playerDuring("htg2137 run 99:09"));
        List<String> shown = during(player.getReceived(), () -> ticks(40));
        assertEquals(List.of("bossbar progress: 1.0", "bossbar progress: 0.5"), shown);
        List<String> removed = during(player.getReceived(), () -> ticks(1));
        assertEquals(List.of("bossbar progress: 0.0", "bossbar removed: Bar"), removed);
    }

    @Test
    void bossbarWithoutCountdownIsRemovedAfterItsSeconds() {
        // No colour gives PINK. Without countdown no progress lines arrive, and the bar goes on
        // tick 20, one second of ticks.
        assertEquals(List.of("bossbar: Bar PINK SOLID 1.0"), playerDuring("htg2137 run 99:10"));
        assertEquals(List.of(), during(player.getReceived(), () -> ticks(19)));
        assertEquals(List.of("bossbar removed: Bar"), during(player.getReceived(), () -> ticks(1)));
    }

    @Test
    void cmdAndConsoleRunAsTheConsoleWithoutTheSlash() {
        String reset = "§aZresetowano pamięć wykonanych godzin.";
        // Both spellings run as the console with the slash dropped. Each reset reply arrives
        // before run's own report.
        assertEquals(List.of(reset, reset, "§aUruchomiono akcje dla godziny §e99:11§a."), console("htg2137 run 99:11"));
    }

    @Test
    void playercmdGivesOpOnlyForTheCommandAndPlayerRunsWithout() {
        // The first command succeeds because op is granted for it alone. The second has no op and
        // is refused, and the player ends up without op.
        assertEquals(List.of("chat: §aZresetowano pamięć wykonanych godzin.", "chat: §cNie masz uprawnień do tej komendy."),
            playerDuring("htg2137 run 99:12"));
        assertFalse(player.isOp());
    }
}
