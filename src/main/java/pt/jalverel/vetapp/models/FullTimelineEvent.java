/*
 * Groups one timeline event with three lists of related events, split into done, overdue and
 * upcoming. Each part is read and replaced through its own getter and setter. Nothing here fills
 * the lists, so they stay null until they are set.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class FullTimelineEvent {

    TimelineEvent event;
    List<TimelineEvent> done;
    List<TimelineEvent> overdue;
    List<TimelineEvent> upcoming;

    public TimelineEvent getEvent() {
        return event;
    }

    public void setEvent(TimelineEvent event) {
        this.event = event;
    }

    public List<TimelineEvent> getDone() {
        return done;
    }

    public void setDone(List<TimelineEvent> done) {
        this.done = done;
    }

    public List<TimelineEvent> getOverdue() {
        return overdue;
    }

    public void setOverdue(List<TimelineEvent> overdue) {
        this.overdue = overdue;
    }

    public List<TimelineEvent> getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(List<TimelineEvent> upcoming) {
        this.upcoming = upcoming;
    }

}
