/*
 * Keeps the timeline view from attachView until detachView sets it to null; fetchTimeline makes no
 * calls.
 */
package pt.jalverel.vetapp.presenter;

import pt.jalverel.vetapp.view.HomeTimelineView;

public class HomeTimelinePresenter implements Presenter<HomeTimelineView> {
    HomeTimelineView mView;

    @Override
    public void attachView(HomeTimelineView timelineView) {
        mView = timelineView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void fetchTimeline(){

    }
}
