/*
 * Callbacks the food screen gives its presenter: loading indicators, history rows, the current
 * food label, form reset, analytics, and reading the form through getParameters.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;

import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.view.PetableView;

public interface FoodDashView extends PetableView{
    void setCurrentFood(String value);
    void afterSave();
    void showLoadingHistory();
    void hideLoadingHistory();
    void hideLoading();
    void showLoading();
    void clearText();
    void localyticsFood();
    void addFoodRow(TimelineEvent object);
    TimelineEvent.FoodSaveEditRequest getParameters(TimelineEvent.FoodSaveEditRequest object);
    Context getActContext();
    void initView();
    int getPetID();

}
