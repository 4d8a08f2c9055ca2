/*
 * Records one treatment of a pet as Realm stores it and Gson reads it, including its type,
 * periodicity, dates and notes. It declares no accessors.
 */
package pt.jalverel.vetapp.models.petinfo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TreatmentPetInfo extends RealmObject {

    @SerializedName("pk_animal_treatment")
    private int pkAnimalTreatment;
    @SerializedName("fk_animal")
    private int fkAnimal;

    private EventType type;

    /**
     * The previous, next and end dates and the timestamp stay raw strings, with no parsing here.
     */
    @SerializedName("date_previous")
    private String datePrevious;
    @SerializedName("date_next")
    private String dateNext;
    @SerializedName("date_end")
    private String dateEnd;
    /**
     * Read from the JSON key new; that word is a Java keyword, so the field is named newEvent.
     */
    @SerializedName("new")
    private int newEvent;
    private String description;
    private String notes;

    private String timestamp;

    private Periodicity periodicity;
}
