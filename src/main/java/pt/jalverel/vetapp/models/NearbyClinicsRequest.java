package pt.jalverel.vetapp.models;

/**
 * Body for the list of registered clinics near a point, with the coordinates as numbers.
 */
public class NearbyClinicsRequest {

    String hash;
    String language;
    double lat;
    double lng;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
