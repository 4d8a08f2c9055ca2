/*
 * A pet stored in Realm with pkAnimal as its primary key (JSON key pk_animal), which can also be
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * share one field order: id, name, image. Identity rests on pkAnimal alone, since equals and
 * hashCode both ignore name and image, so two Pets with the same id count as equal in sets and
 * maps.
 */
package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Pet extends RealmObject implements Parcelable {

    @PrimaryKey
    @SerializedName("pk_animal")
    private int pkAnimal;
    private String name;
    private String image;

    /**
     * No-argument constructor, which Realm requires for its managed objects.
     */
    public Pet() {

    }

    /**
     * dbIdentifier becomes pkAnimal.
     */
    public Pet(String name, String img, int dbIdentifier) {
        setPkAnimal(dbIdentifier);
        setName(name);
        setImage(img);
    }

    public Pet(Parcel in) {
        setPkAnimal(in.readInt());
        setName(in.readString());
        setImage(in.readString());
    }

    public int getPkAnimal() {
        return pkAnimal;
    }

    public void setPkAnimal(int pkAnimal) {
        this.pkAnimal = pkAnimal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**************************** Parcelable ******************************************************/
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pet> CREATOR = new Creator<Pet>() {
        @Override
        public Pet createFromParcel(Parcel in) {
            return new Pet(in);
        }

        @Override
        public Pet[] newArray(int size) {
            return new Pet[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getPkAnimal());
        dest.writeString(getName());
        dest.writeString(getImage());
    }
    /**************************** Parcelable ******************************************************/

    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 31 before adding each value; with only
        // pkAnimal appended, pkAnimal 5 gives 17*31+5 = 532.
        return new HashCodeBuilder(17, 31).
                append(getPkAnimal()).
                toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any cast is tried.
        return obj instanceof Pet && this.getPkAnimal() == ((Pet)obj).getPkAnimal();
    }

}
