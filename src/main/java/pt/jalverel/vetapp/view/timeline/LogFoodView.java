/*
 * Food-logging screen contract; it declares nothing beyond what PetableView already requires.
 */
package pt.jalverel.vetapp.view.timeline;

import pt.jalverel.vetapp.view.PetableView;

public interface LogFoodView extends PetableView {
}
