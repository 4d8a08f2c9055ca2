/*
 * Contract that a timeline event screen exposes to the code driving it: setting and reading the
 * displayed event, building its layouts, showing and hiding a loading view, giving access to its
 * Activity and FragmentManager, and navigation such as opening edit, finishing or ending the
 * activity.
 */
package pt.jalverel.vetapp.view.timeline;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.List;

import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.view.PetableView;

public interface TimelineEventView extends PetableView {
    void initView();
    void setEvent(TimelineEvent myEvent);
    TimelineEvent getEvent();
    void setEventsLayout();
    void confirmDatePicker(TimelineEvent myEvent);
    void localyticsMarkAsDone();
    /**
     * Receives the selected reminder option together with a list of timeline events.
     */
    void addRemainingViews(int selectedButtonRemindMeAgain, List<TimelineEvent> realmTimelineEvents);
    View getLoadingView();
    void onEventDelete();
    boolean needsFetching();
    void finish();
    FragmentManager getManager();
    void endActivity();
    Activity getActivity();
    void openEdit();
    void showLoadingView();
    void hideLoadingView();
}
