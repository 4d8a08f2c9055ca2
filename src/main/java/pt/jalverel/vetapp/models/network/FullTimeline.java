/*
 * Holds a pet timeline split into done, overdue and upcoming events, filled from JSON or through
 * the setters. Each list has a plain getter and a clinical getter. On every call, the clinical
 * getter builds a new filtered list through parseClinicalEvents and leaves the stored list
 * unchanged.
 */
package pt.jalverel.vetapp.models.network;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.models.TimelineEvent;

public class FullTimeline {

    private List<TimelineEvent> done;
    private List<TimelineEvent> overdue;
    private List<TimelineEvent> upcoming;

    /**
     * Keeps only events whose getTreatment is non-null, in their original order. For example, A
     * (with treatment), B (null) and C (with treatment) give [A, C]. The input list must not be
     * null, or the loop throws NullPointerException.
     */
    private List<TimelineEvent> parseClinicalEvents(List<TimelineEvent> toParse){
        List<TimelineEvent> parsed = new ArrayList<>();
        for (TimelineEvent event:toParse){
            if(event.getTreatment() != null) parsed.add(event);
        }
        return parsed;
    }

    public List<TimelineEvent> getDone() {
        return done;
    }

    public List<TimelineEvent> getClinicalDone() {
        return parseClinicalEvents(done);
    }

    public void setDone(List<TimelineEvent> done) {
        this.done = done;
    }

    public List<TimelineEvent> getOverdue() {
        return overdue;
    }

    public List<TimelineEvent> getClinicalOverdue() {
        return parseClinicalEvents(overdue);
    }

    public void setOverdue(List<TimelineEvent> overdue) {
        this.overdue = overdue;
    }

    public List<TimelineEvent> getUpcoming() {
        return upcoming;
    }

    public List<TimelineEvent> getClinicalUpcoming() {
        return parseClinicalEvents(upcoming);
    }

    public void setUpcoming(List<TimelineEvent> upcoming) {
        this.upcoming = upcoming;
    }
}
