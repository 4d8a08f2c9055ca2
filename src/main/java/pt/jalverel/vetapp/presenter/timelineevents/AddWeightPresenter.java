/*
 * Holds the AddWeightView passed to attachView and clears it in detachView; it makes no requests
 * and keeps no other state.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.view.timeline.AddWeightView;

public class AddWeightPresenter implements Presenter<AddWeightView> {
    AddWeightView mView;
    @Override
    public void attachView(AddWeightView addEventView) {
        this.mView = addEventView;

    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
