package pt.jalverel.vetapp.usersignup;

import java.util.List;

import pt.jalverel.vetapp.models.CountryResponse;
import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls SelectCountryPresenter makes on the country picker.
 */
public interface SelectCountryView extends PetableView {
    void setCountryList(List<CountryResponse.Country> countries);
    void notifyAdapter();
}
