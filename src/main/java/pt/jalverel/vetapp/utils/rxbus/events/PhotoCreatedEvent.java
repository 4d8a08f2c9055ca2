package pt.jalverel.vetapp.utils.rxbus.events;

/**
 * Bus message: a photo event was created or edited. It carries no data.
 */
public class PhotoCreatedEvent {
}
