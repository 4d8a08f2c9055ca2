/*
 * Callbacks a points screen implements to receive wallet data: showPoints for the balance,
 * addPointsRow once per transaction row, and success and error hooks.
 */
package pt.jalverel.vetapp.view.settings;

import pt.jalverel.vetapp.models.TransactionsInfo;
import pt.jalverel.vetapp.view.PetableView;

public interface PointsSettingsView extends PetableView{

    void whenGetPointsSucess();

    void showPoints(double points, String description);

    void addPointsRow(TransactionsInfo transactionsInfo);

    void errorText(String error);
}
