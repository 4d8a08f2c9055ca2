/*
 * Query for clinics by country, with optional coordinates from the second constructor and an
 * optional state id set afterwards.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class ClinicsRequest {

    private String hash;
    private String language;
    private int countryID;
    /**
     * Boxed, so it stays null until setState_id is called.
     */
    private Integer state_id;

    /**
     * Serialized as lat and long; with the three-argument constructor both stay 0.0 rather than
     * absent.
     */
    @SerializedName("lat")
    private double latitude;
    @SerializedName("long")
    private double longitude;

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public ClinicsRequest(String hash, String language, int countryID) {
        this.hash = hash;
        this.language = language;
        this.countryID = countryID;
    }

    public ClinicsRequest(String hash, String language, int countryID,double latitude, double longitude) {
        this.hash = hash;
        this.language = language;
        this.countryID = countryID;
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
