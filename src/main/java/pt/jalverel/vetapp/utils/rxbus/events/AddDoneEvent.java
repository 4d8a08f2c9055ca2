package pt.jalverel.vetapp.utils.rxbus.events;

/**
 * Bus message: an event was added to the done list. It carries no data.
 */
public class AddDoneEvent {
}
