/*
 * Holds a settings change. Language and hash are required by the constructor, while the six
 * Integer settings start null and are set only through their setters. Using Integer rather than
 * int lets an unset setting stay null, distinct from a value of zero.
 */
package pt.jalverel.vetapp.models;

public class ChangeSettingsRequest {



    private  Integer messagesClinic;

    private  Integer messagesPetable;

    private String language;
    private String hash;
    private  Integer distanceUnit;
    private  Integer weightUnit;

    private  Integer newsClinic;

    private  Integer newsPetable;

    public ChangeSettingsRequest(String language,String hash) {
        this.language = language;
        this.hash = hash;
    }

    public void setMessagesClinic(Integer messagesClinic) {
        this.messagesClinic = messagesClinic;
    }

    public void setMessagesPetable(Integer messagesPetable) {
        this.messagesPetable = messagesPetable;
    }

    public void setDistanceUnit(Integer distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setNewsClinic(Integer newsClinic) {
        this.newsClinic = newsClinic;
    }

    public void setNewsPetable(Integer newsPetable) {
        this.newsPetable = newsPetable;
    }
}
