/*
 * Drives /htg2137 through its subcommands from the console and from a non-op player, checking each
 * reply line. Configs are written before start; one test rewrites the file afterwards and reads it
 * back with reload. A null config uses the bundled one, which the tab completion test shows holds
 * 12:00 and 21:37. The console passes every permission check, while the player passes only after
 * setOp(true). Balances are filled by running ActionsTest.CONFIG entries, and start with false
 * leaves both economy plugins out.
 */
package pl.alnera.htg2137;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase {

    @Test
    void helpWithoutArguments() throws Exception {
        // A bare /htg2137 prints the help lines, not the unknown-subcommand reply.
        start(null);
        assertEquals(List.of("§eHTG2137 §7- dostępne komendy:", "§a/htg2137 reload", "§a/htg2137 info",
            "§a/htg2137 run <HH:mm>", "§a/htg2137 runnow", "§a/htg2137 reset"), console("htg2137"));
    }

    @Test
    void reloadReadsTheChangedFile() throws Exception {
        start("time:\n  \"99:01\":\n    message: Jeden\n");
        // The whole file is replaced, so after reload 99:01 is gone and the timezone comes from
        // settings.
        Files.writeString(configFile(), "settings:\n  timezone: Asia/Tokyo\ntime:\n  \"99:02\":\n    message: Dwa\n");
        assertEquals(List.of("§aKonfiguracja została przeładowana."), console("htg2137 reload"));
        assertEquals(List.of("chat: Dwa"), playerDuring("htg2137 run 99:02"));
        assertEquals(List.of(), playerDuring("htg2137 run 99:01"));
        // Index 3 is the fourth info line, the timezone.
        assertEquals("§7[HTG2137] §fTimezone: §eAsia/Tokyo", console("htg2137 info").get(3));
    }

    @Test
    void infoShowsEconomiesAndTheSendersBalances() throws Exception {
        start(ActionsTest.CONFIG);
        // The actions credit the online player even when the console runs them: 12.5 through Vault
        // and 3 through HTGEconomy.
        console("htg2137 run 99:05");
        console("htg2137 run 99:06");
        // Op lets the player use info, which then shows the sender's own balances.
        player.setOp(true);
        assertEquals(List.of(
            "chat: §7[HTG2137] §fWersja: §e" + description.getVersion(),
            "chat: §7[HTG2137] §fVault: §eON §7(balance: §f12.50§7)",
            "chat: §7[HTG2137] §fHTGEconomy: §eON §7(balance: §f3.00§7)",
            "chat: §7[HTG2137] §fTimezone: §eEurope/Warsaw"
        ), during(player.getReceived(), () -> server.dispatchCommand(player, "htg2137 info")));
        // The console has no balance, so it sees a dash.
        assertEquals("§7[HTG2137] §fVault: §eON §7(balance: §f-§7)", console("htg2137 info").get(1));
    }

    @Test
    void runReportsOkFailAndUsage() throws Exception {
        start("time:\n  \"99:01\":\n    message: Jeden\n");
        assertEquals(List.of("§aUruchomiono akcje dla godziny §e99:01§a."), console("htg2137 run 99:01"));
        assertEquals(List.of("§cNie znaleziono wpisu dla §e12:34§c."), console("htg2137 run 12:34"));
        // A time with no entry gets the not-found reply naming the time exactly as typed.
        assertEquals(List.of("§cNie znaleziono wpisu dla §e9:01§c."), console("htg2137 run 9:01"));
        assertEquals(List.of("§eUżycie: /htg2137 run <HH:mm>"), console("htg2137 run"));
    }

    @Test
    void tabCompletesSubcommandsAndSortedTimesAfterRun() throws Exception {
        start(null);
        // The last word is completed by prefix, so ru matches both run and runnow.
        assertEquals(List.of("run", "runnow"), server.tabComplete(server.getConsoleSender(), "htg2137 ru"));
        // An empty word after run lists every time key, sorted.
        assertEquals(List.of("12:00", "21:37"), server.tabComplete(server.getConsoleSender(), "htg2137 run "));
        assertEquals(List.of("21:37"), server.tabComplete(server.getConsoleSender(), "htg2137 run 2"));
    }

    @Test
    void playerWithoutPermissionIsRefusedAndUnknownSubcommandsAreNamed() throws Exception {
        start(null);
        // Each protected subcommand gives the non-op player the same refusal. The bare command is
        // not in this list.
        for (String subcommand : List.of("reload", "info", "run 21:37", "runnow", "reset")) {
            assertEquals(List.of("chat: §cNie masz uprawnień do tej komendy."),
                during(player.getReceived(), () -> server.dispatchCommand(player, "htg2137 " + subcommand)));
        }
        assertEquals(List.of("§cNieznana subkomenda. Użyj /htg2137."), console("htg2137 foo"));
    }

    @Test
    void configuredMessagesReplaceTheBuiltInOnes() throws Exception {
        // Texts under messages replace the built-in ones with {amount}, {item} and {time} filled
        // in, and a list under help replaces the help lines.
        start("""
            messages:
              give: "&aMasz {amount} {item}"
              cmd:
                runOk: "OK {time}"
                help: [Pomoc]
            time:
              "99:01":
                actions:
                  - {type: give, item: EMERALD, amount: 2}
            """);
        assertEquals(List.of("item: 2x EMERALD", "chat: §aMasz 2 EMERALD"), playerDuring("htg2137 run 99:01"));
        assertEquals(List.of("OK 99:01"), console("htg2137 run 99:01"));
        assertEquals(List.of("Pomoc"), console("htg2137"));
    }

    @Test
    void badInputIsSkippedWithoutStoppingTheRest() throws Exception {
        // The keys 9:00 and abc are dropped, so tab completion lists only 99:01. Inside 99:01 each
        // bad action is skipped and the next one still runs, and the entry's own message follows
        // its actions.
        start("""
            time:
              "9:00":
                message: Zly
              abc:
                message: Zly
              "99:01":
                message: koniec
                actions:
                  - {type: foo}
                  - {type: give, item: NOPE}
                  - {type: sound, sound: NOPE}
                  - {type: teleport, world: nowhere}
                  - {type: cmd}
                  - {type: vaultgive, amount: 0}
                  - {type: htggive, amount: -1}
                  - {type: message, content: dalej}
            """);
        assertEquals(List.of("chat: dalej", "chat: koniec"), playerDuring("htg2137 run 99:01"));
        assertEquals(List.of("99:01"), server.tabComplete(server.getConsoleSender(), "htg2137 run "));
        player.setOp(true);
        List<String> info = during(player.getReceived(), () -> server.dispatchCommand(player, "htg2137 info"));
        // The zero and negative amounts credited nothing, so both balances read 0.00.
        assertEquals("chat: §7[HTG2137] §fVault: §eON §7(balance: §f0.00§7)", info.get(1));
        assertEquals("chat: §7[HTG2137] §fHTGEconomy: §eON §7(balance: §f0.00§7)", info.get(2));
    }

    @Test
    void withoutEconomyPluginsTheirActionsDoNothingAndInfoShowsOff() throws Exception {
        // With false, Vault and HTGEconomyV2 are not loaded: their actions send nothing and info
        // shows OFF with no balance.
        start(ActionsTest.CONFIG, false);
        assertEquals(List.of(), playerDuring("htg2137 run 99:05"));
        assertEquals(List.of(), playerDuring("htg2137 run 99:06"));
        List<String> info = console("htg2137 info");
        assertEquals("§7[HTG2137] §fVault: §eOFF §7(balance: §f-§7)", info.get(1));
        assertEquals("§7[HTG2137] §fHTGEconomy: §eOFF §7(balance: §f-§7)", info.get(2));
    }
}
