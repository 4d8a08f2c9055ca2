/*
 * Bus message carrying one event id, filled and posted by EventPresenter after confirmation.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

public class MarkAsDoneEvent {

    private int idEvent;

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int id) {
        idEvent = id;
    }
}
