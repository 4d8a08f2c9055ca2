/*
 * Holds the user's app settings as a Realm-persisted object that Gson fills from the server's
 * snake_case JSON keys, each annotation pairing one key with one field. Every value is a boxed
 * Integer, so a key missing from the response leaves the field null rather than 0, and callers
 * must check before unboxing. Each field has one getter and one setter; on an object already
 * managed by Realm, the setters only work inside a write transaction.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SettingsPetable extends RealmObject {

    @SerializedName("distance_unit")
    private Integer distanceUnit;

    @SerializedName("weight_unit")
    private Integer weightUnit;

    /**
     * Mapped from messages_clinic; the field and its accessors use the name messagesClnic.
     */
    @SerializedName("messages_clinic")
    private Integer messagesClnic;

    @SerializedName("messages_petable")
    private Integer messagesPetable;

    @SerializedName("news_clinic")
    private Integer newsClinic;

    @SerializedName("news_petable")
    private Integer newsPetable;


    public Integer getDistanceUnit() {
        return distanceUnit;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public Integer getMessagesClnic() {
        return messagesClnic;
    }

    public Integer getMessagesPetable() {
        return messagesPetable;
    }

    public Integer getNewsClinic() {
        return newsClinic;
    }

    public Integer getNewsPetable() {
        return newsPetable;
    }

    public void setMessagesClnic(Integer messagesClnic) {
        this.messagesClnic = messagesClnic;
    }

    public void setMessagesPetable(Integer messagesPetable) {
        this.messagesPetable = messagesPetable;
    }

    public void setNewsClinic(Integer newsClinic) {
        this.newsClinic = newsClinic;
    }

    public void setNewsPetable(Integer newsPetable) {
        this.newsPetable = newsPetable;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setDistanceUnit(Integer distanceUnit) {
        this.distanceUnit = distanceUnit;
    }
}
