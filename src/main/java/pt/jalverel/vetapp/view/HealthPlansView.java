package pt.jalverel.vetapp.view;

import pt.jalverel.vetapp.models.HealthPlansResponse;

/**
 * Calls HealthPlansPresenter makes on the health-plans screen.
 */
public interface HealthPlansView extends PetableView {
    void showLoading();
    void hideLoading();
    void onHealthplansReceived(HealthPlansResponse hpResponse);
    void backPress(boolean success, String serverMsg);
}
