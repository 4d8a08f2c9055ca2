package pt.jalverel.vetapp.models;

import java.util.List;

/**
 * Reply of the country list. Country is also the row type of CountryStatesResponse's districts.
 */
public class CountryResponse {

    List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }

    public static class Country {

        int id;
        String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
