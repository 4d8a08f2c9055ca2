/*
 * Carries one date string through a parcel: writeToParcel writes only date and the Parcel
 * constructor reads it back, so any added field must be written and read in the same order.
 */
package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The suggested start of a health plan, sent as an object {date}. PetHealthPlan parcels it.
 */
public class HPDate implements Parcelable {

    String date;

    public String getDate() {
        return date;
    }

    public HPDate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
    }

    /**
     * Reads the single string writeToParcel wrote; a null date comes back as null.
     */
    protected HPDate(Parcel in) {
        this.date = in.readString();
    }

    public static final Parcelable.Creator<HPDate> CREATOR = new Parcelable.Creator<HPDate>() {
        @Override
        public HPDate createFromParcel(Parcel source) {
            return new HPDate(source);
        }

        @Override
        public HPDate[] newArray(int size) {
            return new HPDate[size];
        }
    };
}
