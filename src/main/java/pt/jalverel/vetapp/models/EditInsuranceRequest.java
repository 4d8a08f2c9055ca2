/*
 * Request body for editing an insurance record: callers fill it through the setters, and Gson
 * writes each field under its own name or its @SerializedName key, such as pet_id or begin_date.
 * There is no constructor and no getter, so nothing in Java reads these values back.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class EditInsuranceRequest {

    String hash;
    String language;
    @SerializedName("pet_id")
    int petID;
    @SerializedName("type_id")
    int typeID;
    String provider;
    String plan;
    String number;
    @SerializedName("begin_date")
    String beginDate;
    /**
     * Names the stored insurance being edited; as an int it goes out as 0 when setInsuranceID is
     * never called.
     */
    @SerializedName("insurance_id")
    int insuranceID;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPetID(int petID) {
        this.petID = petID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setInsuranceID(int insuranceID) {
        this.insuranceID = insuranceID;
    }
}
