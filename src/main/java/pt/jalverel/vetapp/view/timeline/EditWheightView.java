/*
 * Interface for EditWheightActivity that adds no methods beyond PetableView.
 */
package pt.jalverel.vetapp.view.timeline;

import pt.jalverel.vetapp.view.PetableView;

public interface EditWheightView extends PetableView {


}
