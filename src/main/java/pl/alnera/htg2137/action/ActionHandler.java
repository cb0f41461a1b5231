/*
 * Contract for a schedule action: getType names its kind and execute carries it out for one
 * ScheduleAction.
 */
package pl.alnera.htg2137.action;

import pl.alnera.htg2137.model.ScheduleAction;

public interface ActionHandler {
    String getType();

    void execute(ScheduleAction action);
}
