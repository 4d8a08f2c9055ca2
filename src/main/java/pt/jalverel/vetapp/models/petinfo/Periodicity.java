/*
 * Holds how often a pet treatment repeats, as read from JSON and stored by Realm. It declares no
 * accessors.
 */
package pt.jalverel.vetapp.models.petinfo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class Periodicity extends RealmObject {

    private int id;
    private String title;

    private String timer;
    /**
     * The repeat interval is given in minutes and held as a long.
     */
    @SerializedName("timer_interval_in_minutes")
    private long timerIntervalInMinutes;
    @SerializedName("timer_rfc_5545_freq")
    private String timerRFC5545Freq;


    @SerializedName("fk_optimal_animal_treatment")
    private int fkOptimalAnimalTreatment;
    /**
     * The is_hourly and mark_as_done flags arrive as integers, not booleans.
     */
    @SerializedName("is_hourly")
    private int isHourly;
    @SerializedName("mark_as_done")
    private int markAsDone;
}
