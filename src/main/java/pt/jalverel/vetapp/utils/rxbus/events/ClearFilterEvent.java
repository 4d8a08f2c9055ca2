package pt.jalverel.vetapp.utils.rxbus.events;

/**
 * Bus message: the timeline filter was cleared. It carries no data.
 */
public class ClearFilterEvent {
}
