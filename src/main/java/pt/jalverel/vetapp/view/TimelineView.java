/*
 * Declares the calls a presenter makes on one timeline list: showing and hiding two loading
 * indicators, replacing or filtering its items, removing one row, reading events out of a
 * FullTimeline, reaching the host screens and views, and reporting user actions.
 */
package pt.jalverel.vetapp.view;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.view.petdashboard.PetDashboardActivity;

/**
 * A list of timeline events of one type (overdue, upcoming or done), on the home timeline or on a
 * pet's dashboard.
 */
public interface TimelineView extends PetableView {
    void initView();
    void showLoading();
    void hideLoading();
    void showLoadingView();
    void hideLoadingView();
    void setContent(ArrayList<TimelineEvent> items);
    void applyFilter(ArrayList<TimelineEvent> items);
    /**
     * Takes a row position in the shown list, not an event id.
     */
    void notifyItemRemoved(int position);
    int getType();
    List<TimelineEvent> getEvents(FullTimeline fulltimeline);
    List<TimelineEvent> getClinicalEvents(FullTimeline fulltimeline);
    List<TimelineEvent> getAllClinicalEvents(FullTimeline fulltimeline);
    ArrayList<TimelineEvent> getDisplayEvents();
    ArrayList<TimelineEvent> getAllDisplayEvents();
    MenuBarActivity getAct();
    PetDashboardActivity getPetDash();
    TextView getTextMessage();
    View getEmptyStateView();
    void localyticsDone();
    void localyticsOverdue();
    void localyticsUpcoming();
    void localyticsMarkAsDone(TimelineEvent event);
}
