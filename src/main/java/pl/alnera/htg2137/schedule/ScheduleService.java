/*
 * Fires configured schedule entries once per matching minute, using a repeating Bukkit timer that
 * compares the current HH:mm in the configured zone against config entries. A per-day set of fired
 * minutes prevents repeats and is cleared when the date changes, on reload, or by resetExecuted.
 * runAt lets a caller fire a slot by hand, outside that bookkeeping.
 */
package pl.alnera.htg2137.schedule;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

import pl.alnera.htg2137.HTG2137;
import pl.alnera.htg2137.config.ConfigService;
import pl.alnera.htg2137.model.ScheduleEntry;
import pl.alnera.htg2137.service.ActionExecutor;
import pl.alnera.htg2137.util.TimeUtils;

public final class ScheduleService {

    private final HTG2137 plugin;
    private final ConfigService configService;
    private final ActionExecutor actionExecutor;

    /**
     * Holds the HH:mm keys already fired today so the repeating tick cannot run the same slot
     * twice.
     */
    private final Set<String> executedToday = new HashSet<>();
    private BukkitTask task;
    private LocalDate currentDay;

    public ScheduleService(HTG2137 plugin, ConfigService configService, ActionExecutor actionExecutor) {
        this.plugin = plugin;
        this.configService = configService;
        this.actionExecutor = actionExecutor;
        // The zone is read from config on every call, so a changed timezone takes effect on the
        // next tick.
        this.currentDay = LocalDate.now(getZoneId());
    }

    public void start() {
        // Cancelling first keeps repeated start calls from stacking two timers.
        shutdown();
        currentDay = LocalDate.now(getZoneId());
        // First tick after 20 ticks, then every 20 ticks, one second at full speed, so a lagging
        // server still reaches each minute; executedToday keeps each minute to one run.
        task = Bukkit.getScheduler().runTaskTimer(plugin, this::tick, 20L, 20L);
    }

    public void reload() {
        // Clearing first means a slot already fired this minute can fire again once the restarted
        // timer ticks.
        resetExecuted();
        start();
    }

    public void shutdown() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void resetExecuted() {
        executedToday.clear();
    }

    /**
     * Manual runs neither check nor mark executedToday, so they can repeat a slot and do not block
     * the timed run; a blank or badly shaped time, or a time with no entry, returns false.
     */
    public boolean runAt(String rawTime) {
        String normalized = TimeUtils.normalizeHHmm(rawTime);
        if (normalized == null) {
            return false;
        }

        ScheduleEntry entry = configService.getEntry(normalized);
        if (entry == null) {
            return false;
        }

        actionExecutor.executeEntry(entry);
        return true;
    }

    public String nowHHmm() {
        ZonedDateTime now = ZonedDateTime.now(getZoneId());
        return TimeUtils.toHHmm(now.getHour(), now.getMinute());
    }

    private void tick() {
        LocalDate today = LocalDate.now(getZoneId());
        // A date change, including one caused by switching zones, wipes the fired set so each slot
        // can run again that day.
        if (!today.equals(currentDay)) {
            currentDay = today;
            executedToday.clear();
        }

        String now = nowHHmm();
        if (executedToday.contains(now) || !configService.hasEntry(now)) {
            return;
        }

        // Marked before running, so an entry that throws is not retried on later ticks of the same
        // minute.
        executedToday.add(now);
        ScheduleEntry entry = configService.getEntry(now);
        if (entry != null) {
            actionExecutor.executeEntry(entry);
        }
    }

    private ZoneId getZoneId() {
        return TimeUtils.safeZoneId(configService.getTimezone());
    }
}
