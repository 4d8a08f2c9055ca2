/*
 * Callbacks the health conditions screen gives its presenter: adding a condition row and sending
 * the analytics event.
 */
package pt.jalverel.vetapp.view.petdashboard;

import pt.jalverel.vetapp.models.Conditions;
import pt.jalverel.vetapp.view.PetableView;

public interface HealthDashView extends PetableView {
    void addConditions(Conditions object);
    void localyticsHealthConditions();
}
