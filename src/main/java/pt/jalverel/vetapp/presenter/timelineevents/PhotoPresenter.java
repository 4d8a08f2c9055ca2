/*
 * Holds the PhotoView between attachView and detachView, which clears it; the presenter defines no
 * other behaviour.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.view.timeline.PhotoView;

public class PhotoPresenter implements Presenter<PhotoView> {

    PhotoView mView;

    @Override
    public void attachView(PhotoView photoView) {
        mView = photoView;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
