/*
 * Describes a kind of treatment with an id primary key, title, color, description and default
 * title. Realm stores it, Gson fills it and Android passes it as a Parcelable. Identity is the id
 * alone: equals and hashCode depend only on getId, so two instances with the same id match in sets
 * and maps whatever their other fields hold.
 */
package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TreatmentTypeRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TreatmentType extends RealmObject implements Parcelable, TreatmentTypeRealmProxyInterface {
    /**
     * This Realm primary key is also the only field that equals and hashCode compare.
     */
    @PrimaryKey
    int id;
    String title;
    String color;
    String description;
    /**
     * The JSON key default is a Java keyword, so Gson maps it onto defaultTitle.
     */
    @SerializedName("default")
    String defaultTitle;

    public TreatmentType() {
    }

    /**
     * Reads id, title, color and description in the order writeToParcel writes them; defaultTitle
     * is not in the parcel and stays unset on the copy.
     */
    public TreatmentType(Parcel in) {
        setId(in.readInt());
        setTitle(in.readString());

        setColor(in.readString());
        setDescription(in.readString());
    }

    public String getDefaultTitle() {
        return realmGet$defaultTitle();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.getId());
        parcel.writeString(this.getTitle());
        parcel.writeString(this.getColor());
        parcel.writeString(this.getDescription());
    }

    public static final Creator<TreatmentType> CREATOR = new Creator<TreatmentType>() {
        @Override
        public TreatmentType createFromParcel(Parcel source) {
            return new TreatmentType(source);
        }

        @Override
        public TreatmentType[] newArray(int size) {
            return new TreatmentType[size];
        }
    };

    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 31 before adding the id, so id 5 gives
        // 17*31+5 = 532.
        return new HashCodeBuilder(17, 31).append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and unrelated types but accepts subclasses of TreatmentType.
        if (!(obj instanceof TreatmentType)) {
            return false;
        }
        return getId() == ((TreatmentType) obj).getId();
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$defaultTitle() {
        return defaultTitle;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$defaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
