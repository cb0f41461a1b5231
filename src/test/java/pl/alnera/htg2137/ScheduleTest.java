/*
 * Checks the timed runs: config is written for the current or the next minute in a chosen zone,
 * the scheduler is ticked by hand, and the player's chat shows when an entry fired. Ticks run much
 * faster than real time, so thousands of them can pass within one wall-clock minute.
 */
package pl.alnera.htg2137;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;

class ScheduleTest extends ServerTestBase {

    /** An entry for the current minute in Tokyo: the server's own zone is UTC, Warsaw's is not Tokyo's. */
    private String tokyoEntry() throws InterruptedException {
        // Actions A and B come before the entry's own message C.
        return """
            settings:
              timezone: Asia/Tokyo
            time:
              "%s":
                message: C
                actions:
                  - {type: message, content: A}
                  - {type: message, content: B}
            """.formatted(now("Asia/Tokyo"));
    }

    @Test
    void enableWritesTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
        start(null);
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(configFile()));
        }
        assertEquals(6, console("htg2137").size());

        // A second start over the same folder must keep the file written in between.
        server.shutdown();
        Files.writeString(configFile(), "time:\n  \"99:01\":\n    message: Moje\n");
        start(null);
        assertEquals("time:\n  \"99:01\":\n    message: Moje\n", Files.readString(configFile()));
        assertEquals(List.of("chat: Moje"), playerDuring("htg2137 run 99:01"));
    }

    @Test
    void entryOfTheCurrentMinuteRunsOnceOnTheSchedulerTick() throws Exception {
        start(tokyoEntry());
        // The check runs every 20 ticks, first on tick 20.
        ticks(19);
        assertEquals(List.of(), player.getReceived());
        ticks(1);
        assertEquals(List.of("chat: A", "chat: B", "chat: C"), player.getReceived());
        // These ticks take far less than a minute of wall time, so the minute is unchanged and the
        // entry does not fire again.
        ticks(2400);
        assertEquals(3, player.getReceived().size());
    }

    @Test
    void aLaggingServerStillRunsTheEntryOfTheNextMinute() throws Exception {
        // A zone whole seconds off UTC, whose current minute ends about three seconds from now.
        ZoneOffset zone = ZoneOffset.ofTotalSeconds((117 - LocalTime.now(ZoneOffset.UTC).getSecond()) % 60);
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        String next = LocalTime.now(zone).plusMinutes(1).format(hhmm);
        start("settings:\n  timezone: \"" + zone.getId() + "\"\ntime:\n  \"" + next + "\":\n    message: C\n"
            + "    actions:\n      - {type: message, content: A}\n");
        ticks(20);
        // The next minute has not begun yet, so nothing runs.
        assertEquals(List.of(), player.getReceived());
        // The next twenty ticks take longer than the rest of the minute.
        while (!LocalTime.now(zone).format(hhmm).equals(next)) {
            Thread.sleep(100);
        }
        // The first check after the minute turns fires the entry.
        ticks(20);
        assertEquals(List.of("chat: A", "chat: C"), player.getReceived());
    }

    @Test
    void resetLetsTheEntryRunAgain() throws Exception {
        start(tokyoEntry());
        ticks(20);
        // Reset forgets which entries ran, so the entry fires again within the same minute.
        assertEquals(List.of("§aZresetowano pamięć wykonanych godzin."), console("htg2137 reset"));
        ticks(1200);
        assertEquals(List.of("chat: A", "chat: B", "chat: C", "chat: A", "chat: B", "chat: C"), player.getReceived());
    }

    @Test
    void disablingStopsTheSchedule() throws Exception {
        start(tokyoEntry());
        // No tick ran before shutdown, and after disabling none of the 2400 ticks fires the entry.
        server.shutdown();
        ticks(2400);
        assertEquals(List.of(), player.getReceived());
    }

    @Test
    void runnowRunsTheEntryOfTheCurrentMinute() throws Exception {
        start(tokyoEntry());
        // Read after start; now waits out seconds 58 and 59, so this is the minute runnow uses.
        String time = now("Asia/Tokyo");
        assertEquals(List.of("chat: A", "chat: B", "chat: C"), playerDuring("htg2137 runnow"));
        assertEquals(List.of("§aUruchomiono akcje dla godziny §e" + time + "§a."),
            server.getConsoleSender().getReceived());
    }
}
