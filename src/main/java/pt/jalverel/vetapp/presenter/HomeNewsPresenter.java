/*
 * Holds the news view passed to attachView; detachView does nothing, so the reference stays set.
 */
package pt.jalverel.vetapp.presenter;

import pt.jalverel.vetapp.view.news.HomeNewsView;

public class HomeNewsPresenter implements Presenter<HomeNewsView> {
    HomeNewsView mView;

    @Override
    public void attachView(HomeNewsView newsView) {
        mView = newsView;
    }

    @Override
    public void detachView() {

    }
}
