package pt.jalverel.vetapp.models;

/**
 * Body for the Google Maps clinic search around a point. Unlike NearbyClinicsRequest, the
 * coordinates go out as text.
 */
public class EmergenyClinicsRequest {

    String hash;
    String language;
    String lat;
    String lng;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
