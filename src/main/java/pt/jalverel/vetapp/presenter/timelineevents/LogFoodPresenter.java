/*
 * Holds the LogFoodView between attachView and detachView, which clears it; the presenter defines
 * no other behaviour.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.view.timeline.LogFoodView;

public class LogFoodPresenter implements Presenter<LogFoodView> {

    LogFoodView mView;

    @Override
    public void attachView(LogFoodView logFoodView) {
        mView = logFoodView;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
