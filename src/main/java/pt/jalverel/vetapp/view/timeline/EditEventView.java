/*
 * Extends PetableView with the form's reads and callbacks: validation, status and frequency reads,
 * request builders for a series, a single event and a period, loading toggles, and finish taking a
 * TimelineEvent.
 */
package pt.jalverel.vetapp.view.timeline;

import pt.jalverel.vetapp.models.Period;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls EditEventPresenter makes on the event form.
 */
public interface EditEventView extends PetableView {
    void initView();
    void showLoading();
    void hideLoading();
    boolean validateForm();
    int getEventStatus();
    int getSelectedFrequency();
    boolean fromEventActivity();
    /**
     * A series and a single event have separate request types and separate builders.
     */
    TimelineEvent.SerieSaveEditRequest getParameters();
    TimelineEvent.EventSaveEditRequest getParameterSingleEvent();
    Period.PeriodRequest getPeriodRequestParameters();
    void finish(TimelineEvent event);
    void showHPDialog();
    void localyticsSaveEvent(String name);
    void localyticsEditEvent(String name);
}
