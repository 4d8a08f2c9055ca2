package pt.jalverel.vetapp.utils.rxbus.events;

/**
 * Bus message: an event was created or edited. It carries no data.
 */
public class EventCreatedEvent {
}
