/*
 * Presenter for the breed selection view that only keeps the attached view; it fetches nothing and
 * holds no other state.
 */
package pt.jalverel.vetapp.presenter;

import pt.jalverel.vetapp.view.SelectBreedView;

public class SelectBreedPresenter implements Presenter<SelectBreedView> {

    private SelectBreedView selectBreedView;

    @Override
    public void attachView(SelectBreedView view) {
        selectBreedView = view;
    }

    @Override
    public void detachView() {

    }
}
