package pt.jalverel.vetapp.view.wtclinic;

import java.util.List;

import pt.jalverel.vetapp.models.CountryResponse;
import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls SelectStatePresenter makes on the district picker.
 */
public interface SelectStateView extends PetableView {
    void fillRecyclerView(List<CountryResponse.Country> districts);
}
