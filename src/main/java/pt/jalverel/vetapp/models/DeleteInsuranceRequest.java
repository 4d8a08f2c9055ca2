package pt.jalverel.vetapp.models;

/**
 * Body for deleting one insurance. Gson sends the field names as they are.
 */
public class DeleteInsuranceRequest {

    String hash;
    String language;
    int insurance_id;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setInsurance_id(int insurance_id) {
        this.insurance_id = insurance_id;
    }
}
