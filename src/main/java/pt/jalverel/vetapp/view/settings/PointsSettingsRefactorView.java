/*
 * Empty view contract that extends PetableView and adds no methods.
 */
package pt.jalverel.vetapp.view.settings;

import pt.jalverel.vetapp.view.PetableView;

public interface PointsSettingsRefactorView extends PetableView{
}
