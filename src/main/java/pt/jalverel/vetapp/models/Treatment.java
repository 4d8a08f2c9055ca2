/*
 * Models one treatment record with its dates, text, reminder list and two option ids. Realm stores
 * it, Gson maps it from JSON, and Android passes it between components as a Parcelable. The public
 * getters and setters delegate to the realmGet$ and realmSet$ accessors, so they see the same
 * values a Realm proxy exposes. writeToParcel and the Parcel constructor must list the same fields
 * in the same order, because a Parcel is read back in sequence with no field names.
 */
package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TreatmentRealmProxyInterface;

public class Treatment extends RealmObject implements Parcelable, TreatmentRealmProxyInterface {

    int pk_animal_treatment;
    String date_previous;
    String date_next;
    String date_end;
    String description;
    /**
     * Gson reads this from the JSON key comments, but in Java it is named notes.
     */
    @SerializedName("comments")
    String notes;
    RealmList<Reminder> reminders;

    int fk_opt_treatment_period;
    int fk_opt_treatment;

    /**
     * Realm needs a no-argument constructor for its model classes.
     */
    public Treatment() {
    }

    /**
     * Rebuilds a treatment in the order writeToParcel wrote it: the id int, five strings ending
     * with notes, the reminders, then two ints.
     */
    public Treatment(Parcel in) {
        this.setPk_animal_treatment(in.readInt());
        this.setDate_previous(in.readString());
        this.setDate_next(in.readString());
        this.setDate_end(in.readString());
        this.setDescription(in.readString());
        this.setNotes(in.readString());
        // readTypedList fills an existing list rather than returning one, so an empty RealmList is
        // set first and then filled with Reminder objects built by Reminder.CREATOR.
        this.setReminders(new RealmList<Reminder>());
        in.readTypedList(this.getReminders(), Reminder.CREATOR);
        this.setFk_opt_treatment_period(in.readInt());
        // Set through the accessor directly, at the same position as the last writeInt in
        // writeToParcel.
        realmSet$fk_opt_treatment(in.readInt());
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.getPk_animal_treatment());
        parcel.writeString(this.getDate_previous());
        parcel.writeString(this.getDate_next());
        parcel.writeString(this.getDate_end());
        parcel.writeString(this.getDescription());
        parcel.writeString(this.getNotes());
        // Writes the element count and then each Reminder's own parcel form; the constructor reads
        // this back with readTypedList.
        parcel.writeTypedList(this.getReminders());
        parcel.writeInt(this.getFk_opt_treatment_period());
        parcel.writeInt(this.getFk_opt_treatment());
    }

    /**
     * The Android framework uses this to recreate single instances and arrays when unparceling; it
     * forwards to the Parcel constructor.
     */
    public static final Creator<Treatment> CREATOR = new Creator<Treatment>() {
        @Override
        public Treatment createFromParcel(Parcel source) {
            return new Treatment(source);
        }

        @Override
        public Treatment[] newArray(int size) {
            return new Treatment[size];
        }
    };

    public int getPk_animal_treatment() {
        return realmGet$pk_animal_treatment();
    }

    public void setPk_animal_treatment(int pk_animal_treatment) {
        realmSet$pk_animal_treatment(pk_animal_treatment);
    }

    public String getDate_previous() {
        return realmGet$date_previous();
    }

    public void setDate_previous(String date_previous) {
        realmSet$date_previous(date_previous);
    }

    public String getDate_next() {
        return realmGet$date_next();
    }

    public void setDate_next(String date_next) {
        realmSet$date_next(date_next);
    }

    public String getDate_end() {
        return realmGet$date_end();
    }

    public void setDate_end(String date_end) {
        realmSet$date_end(date_end);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public RealmList<Reminder> getReminders() {
        return realmGet$reminders();
    }

    public void setReminders(RealmList<Reminder> reminders) {
        realmSet$reminders(reminders);
    }

    /**
     * Returns the same value as getFk_opt_treatment_period, since both read
     * fk_opt_treatment_period.
     */
    public int getPeriod() {
        return realmGet$fk_opt_treatment_period();
    }

    public void setFk_opt_treatment_period(int fk_opt_treatment_period) {
        realmSet$fk_opt_treatment_period(fk_opt_treatment_period);
    }

    public int getFk_opt_treatment_period() {
        return realmGet$fk_opt_treatment_period();
    }

    public int getFk_opt_treatment() {
        return realmGet$fk_opt_treatment();
    }

    /**
     * The realmGet$ and realmSet$ methods below touch the fields directly and back every public
     * accessor above.
     */
    @Override
    public String realmGet$date_end() {
        return date_end;
    }

    @Override
    public String realmGet$date_next() {
        return date_next;
    }

    @Override
    public String realmGet$date_previous() {
        return date_previous;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$fk_opt_treatment() {
        return fk_opt_treatment;
    }

    @Override
    public int realmGet$fk_opt_treatment_period() {
        return fk_opt_treatment_period;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public int realmGet$pk_animal_treatment() {
        return pk_animal_treatment;
    }

    @Override
    public RealmList<Reminder> realmGet$reminders() {
        return reminders;
    }

    @Override
    public void realmSet$date_end(String date_end) {
        this.date_end = date_end;
    }

    @Override
    public void realmSet$date_next(String date_next) {
        this.date_next = date_next;
    }

    @Override
    public void realmSet$date_previous(String date_previous) {
        this.date_previous = date_previous;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$fk_opt_treatment(int fk_opt_treatment) {
        this.fk_opt_treatment = fk_opt_treatment;
    }

    @Override
    public void realmSet$fk_opt_treatment_period(int fk_opt_treatment_period) {
        this.fk_opt_treatment_period = fk_opt_treatment_period;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$pk_animal_treatment(int pk_animal_treatment) {
        this.pk_animal_treatment = pk_animal_treatment;
    }

    @Override
    public void realmSet$reminders(RealmList<Reminder> reminders) {
        this.reminders = reminders;
    }
}
