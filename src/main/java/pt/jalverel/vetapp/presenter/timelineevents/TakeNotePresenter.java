/*
 * Holds the TakeNoteView between attachView and detachView, which clears it; the presenter defines
 * no other behaviour.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.view.timeline.TakeNoteView;

public class TakeNotePresenter implements Presenter<TakeNoteView> {

    TakeNoteView mView;

    @Override
    public void attachView(TakeNoteView takeNoteView) {
        mView = takeNoteView;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
