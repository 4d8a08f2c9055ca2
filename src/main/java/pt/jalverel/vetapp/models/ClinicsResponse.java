/*
 * Parsed clinic lists: clinics and nearby both hold Clinic items, each with an id, name, distance
 * string, DistanceUnit, active flag and place id. ClinicAdapter reads these to draw rows, cutting
 * the distance to four characters and showing the unit title.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.util.List;

public class ClinicsResponse {


    private List<Clinic> clinics;
    private List<Clinic> nearby;

    public List<Clinic> getClinics() {
        return clinics;
    }

    public List<Clinic> getNearby() {
        return nearby;
    }


    /**
     * Unit of measure attached to a clinic's distance; ClinicAdapter shows its title beneath the
     * distance value.
     */
    public class DistanceUnit {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }


    }


    public class Clinic{

        @PrimaryKey
        @SerializedName("pk_entity")
        private int id;
        private String name;
        /**
         * Held as a string, not a number, so formatting such as ClinicAdapter's four-character cut
         * works on text; setDistance lets callers replace it.
         */
        private String distance;
        @SerializedName("distance_unit")
        private DistanceUnit unit;
        @SerializedName("active_payment")
        private int active;
        private String placeid;

        public String getPlaceid() {
            return placeid;
        }

        public int getActive() {
            return active;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDistance() {
            return distance;
        }

        public DistanceUnit getUnit() {
            return unit;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

}
