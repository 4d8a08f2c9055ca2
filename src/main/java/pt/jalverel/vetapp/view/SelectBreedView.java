package pt.jalverel.vetapp.view;

/**
 * The breed picker, which SelectBreedPresenter attaches to.
 */
public interface SelectBreedView extends PetableView {
}
