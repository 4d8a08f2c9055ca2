package pt.jalverel.vetapp.models;

import java.util.List;

/**
 * Reply of the district list of one country. Each district has the same {id, title} shape as a
 * country, so it reuses CountryResponse.Country (and CountryAdapter can list it).
 */
public class CountryStatesResponse {

    List<CountryResponse.Country> districts;

    public List<CountryResponse.Country> getDistricts() {
        return districts;
    }
}
