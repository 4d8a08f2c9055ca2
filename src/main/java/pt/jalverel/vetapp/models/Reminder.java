package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * Realm entity without a primary key: one reminder of a treatment, sent and received under
 * "reminders". It travels inside Treatment's parcel through CREATOR.
 */
public class Reminder extends RealmObject implements Parcelable {

    /**
     * Minutes before the event at which the reminder fires.
     */
    int time_interval;

    public Reminder() {
    }

    protected Reminder(Parcel in) {
        this.time_interval = in.readInt();
    }

    public int getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(int time_interval) {
        this.time_interval = time_interval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time_interval);
    }

    public static final Parcelable.Creator<Reminder> CREATOR = new Parcelable.Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel source) {
            return new Reminder(source);
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };
}
