package pt.jalverel.vetapp.view.redeempoints;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A shelter that takes points as meals, read by Gson and passed between screens as the "shelter"
 * extra. meals and mealsLimit are boxed, so callers compare them with equals.
 */
public class Shelter implements Parcelable {

    int id;
    String name;
    String description;
    String image;
    @SerializedName("num_donors")
    int numDonors;
    /**
     * Meals given so far.
     */
    Integer meals;
    /**
     * Meals the campaign aims at; the shelter is full when meals equals it.
     */
    @SerializedName("meals_limit")
    Integer mealsLimit;
    /**
     * The donation steps offered, in points and meals.
     */
    List<ShelterScale> scales;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getNumDonors() {
        return numDonors;
    }

    public Integer getMeals() {
        return meals;
    }

    public Integer getMealsLimit() {
        return mealsLimit;
    }

    public List<ShelterScale> getScales() {
        return scales;
    }

    /**
     * Gson builds parsed instances through this no-argument constructor.
     */
    public Shelter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue keeps a null count null on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeInt(this.numDonors);
        dest.writeValue(this.meals);
        dest.writeValue(this.mealsLimit);
        dest.writeTypedList(this.scales);
    }

    /**
     * Reads in the order writeToParcel writes. Scales are rebuilt through ShelterScale.CREATOR.
     */
    @SuppressWarnings("unchecked")
    protected Shelter(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.numDonors = in.readInt();
        this.meals = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mealsLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scales = in.createTypedArrayList(ShelterScale.CREATOR);
    }

    public static final Parcelable.Creator<Shelter> CREATOR = new Parcelable.Creator<Shelter>() {
        @Override
        public Shelter createFromParcel(Parcel source) {
            return new Shelter(source);
        }

        @Override
        public Shelter[] newArray(int size) {
            return new Shelter[size];
        }
    };
}
