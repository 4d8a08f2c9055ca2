package pt.jalverel.vetapp.view.timeline;

import pt.jalverel.vetapp.view.PetableView;

/**
 * The view AddWeightPresenter attaches to.
 */
public interface AddWeightView extends PetableView {
}
