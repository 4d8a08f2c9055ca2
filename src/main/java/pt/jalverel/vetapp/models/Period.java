package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm entity keyed by id: one repetition choice of a treatment type, such as "once" or "every
 * month". Screens look periods up by fk_opt_animal_treatment (the treatment type id) and sort them
 * by timeInterval, so both names are used in Realm queries and must not change.
 */
public class Period extends RealmObject implements Parcelable {

    /**
     * Primary key. Objects with the same id are the same stored row.
     */
    @PrimaryKey
    int id;
    String title;
    int fk_opt_animal_treatment;

    /**
     * Minutes between two takes; 0 means the event does not repeat.
     */
    int timeInterval;

    public Period() {
    }

    /**
     * Reads in the order writeToParcel writes: id, title, treatment type, interval.
     */
    protected Period(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.fk_opt_animal_treatment = in.readInt();
        this.timeInterval = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.fk_opt_animal_treatment);
        dest.writeInt(this.timeInterval);
    }

    public static final Parcelable.Creator<Period> CREATOR = new Parcelable.Creator<Period>() {
        @Override
        public Period createFromParcel(Parcel source) {
            return new Period(source);
        }

        @Override
        public Period[] newArray(int size) {
            return new Period[size];
        }
    };

    /**
     * Parameters for asking the server for the periods of one treatment type.
     */
    public static class PeriodRequest {

        String hash;
        String language;
        int treatmentID;

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setTreatmentID(int treatmentID) {
            this.treatmentID = treatmentID;
        }
    }
}
