/*
 * Holds one schedule slot: its time text, an optional broadcast message and the ordered actions to
 * run.
 */
package pl.alnera.htg2137.model;

import java.util.List;

public final class ScheduleEntry {

    private final String time;
    private final String message;
    private final List<ScheduleAction> actions;

    public ScheduleEntry(String time, String message, List<ScheduleAction> actions) {
        this.time = time;
        this.message = message;
        // The copy keeps later changes to the caller's list out; a null list or null element
        // throws NullPointerException.
        this.actions = List.copyOf(actions);
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public List<ScheduleAction> getActions() {
        return actions;
    }
}
