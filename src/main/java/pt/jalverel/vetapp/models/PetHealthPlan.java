/*
 * A pet's health-plan entry parsed from JSON (keys treatment_type and treatment_periodicity) and
 * passed between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor use the same order: id, description, treatment type, periodicity, date. That order
 * differs from the field order, and both methods must change together or values land in the wrong
 * fields. CREATOR rebuilds entries through that constructor.
 */
package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PetHealthPlan implements Parcelable {

    int id;
    HPDate date;
    @SerializedName("treatment_type")
    TreatmentType treatmentType;
    @SerializedName("treatment_periodicity")
    Period treatmentPeriodicity;
    String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HPDate getDate() {
        return date;
    }

    public void setDate(HPDate date) {
        this.date = date;
    }

    public TreatmentType getTreatmentType() {
        return treatmentType;
    }

    public void setTreatmentType(TreatmentType treatmentType) {
        this.treatmentType = treatmentType;
    }

    public Period getTreatmentPeriodicity() {
        return treatmentPeriodicity;
    }

    public void setTreatmentPeriodicity(Period treatmentPeriodicity) {
        this.treatmentPeriodicity = treatmentPeriodicity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PetHealthPlan() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.description);
        // writeParcelable records the class name before the object and writes a null marker for a
        // null value, so readParcelable gives back null for a missing part.
        dest.writeParcelable(this.treatmentType, flags);
        dest.writeParcelable(this.treatmentPeriodicity, flags);
        dest.writeParcelable(this.date, flags);
    }

    protected PetHealthPlan(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        // Each nested object is read with its own class's loader so that its CREATOR can be found.
        this.treatmentType = in.readParcelable(TreatmentType.class.getClassLoader());
        this.treatmentPeriodicity = in.readParcelable(Period.class.getClassLoader());
        this.date = in.readParcelable(HPDate.class.getClassLoader());
    }

    public static final Parcelable.Creator<PetHealthPlan> CREATOR = new Parcelable.Creator<PetHealthPlan>() {
        @Override
        public PetHealthPlan createFromParcel(Parcel source) {
            return new PetHealthPlan(source);
        }

        @Override
        public PetHealthPlan[] newArray(int size) {
            return new PetHealthPlan[size];
        }
    };
}
