package pt.jalverel.vetapp.utils.rxbus.events;

/**
 * Bus message with the id of the event that was deleted.
 */
public class EventDeleted {

    private int id;

    public EventDeleted(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
