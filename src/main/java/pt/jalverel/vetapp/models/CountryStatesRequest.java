/*
 * Plain holder for a language string and a country id, with getters and setters and only the
 * default constructor.
 */
package pt.jalverel.vetapp.models;

public class CountryStatesRequest {

    private String language;
    private int countryID;

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
