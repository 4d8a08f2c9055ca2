/*
 * Methods that a weight screen offers its presenter: inputs such as the pet id and request
 * parameters, and display calls for history rows, the current weight, loading states and
 * analytics. WeightDash attaches itself to the presenter through this type.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;

import pt.jalverel.vetapp.models.SaveBodyScoreRequest;
import pt.jalverel.vetapp.models.SaveTargetWeightRequest;
import pt.jalverel.vetapp.models.TimelineEvent;

public interface WeightDashView {
    Context getContext();

    int getPetID();

    void addWeightRow(TimelineEvent tesyPetEvent);

    /**
     * Fills the given request from the screen's state and returns it.
     */
    TimelineEvent.FoodSaveEditRequest getParameters(TimelineEvent.FoodSaveEditRequest request);

    void setCurrentWeight(String value, String unit);

    void localyticsWeight();

    void showLoading();

    void hideLoading();

    void initView();

    void clearText();

    void showLoadingHistory();

    void hideLoadingHistory();


    void updateTargetWeight(String weightBaseline);

    void updateCurrentWeight();

    void updateAfterFetchingEvents();

    SaveBodyScoreRequest getParametersBodyCondition();
    SaveTargetWeightRequest getParametersTargetWeight(double targeWeight);
}
