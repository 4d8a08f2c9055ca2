/*
 * Holds the EditWheightView given to attachView; detachView has an empty body and leaves the
 * reference set.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.view.timeline.EditWheightView;

public class EditWheightPresenter implements Presenter<EditWheightView> {

    EditWheightView mView;

    @Override
    public void attachView(EditWheightView editWheightView) {
        mView = editWheightView;
    }

    @Override
    public void detachView() {

    }
}
