/*
 * Presenter for the onboarding view; attachView does not store the view and detachView does
 * nothing, so it holds no state.
 */
package pt.jalverel.vetapp.presenter;

import pt.jalverel.vetapp.view.onboarding.OnboardingView;

public class OnboardingPresenter implements Presenter<OnboardingView> {

    OnboardingView mOnboardingView;

    public OnboardingPresenter() {

    }

    @Override
    public void attachView(OnboardingView mapView) {

    }

    @Override
    public void detachView() {
    }
}
