/*
 * A news item that Realm can store and Android can pass between components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the six fields in one order (id, image, date,
 * title, description, author) because a Parcel is read back by position, so a new field has to go
 * in at the same place in both. CREATOR rebuilds items through the Parcel constructor.
 */
package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class News extends RealmObject implements Parcelable{

    int pk_new;
    String image;
    String date;
    String title;
    String description;
    String author;

    /**
     * No-argument constructor, which Realm requires for its managed objects.
     */
    public News() {

    }

    public News(Parcel in) {
        setPk_new(in.readInt());
        setImage(in.readString());
        setDate(in.readString());
        setTitle(in.readString());
        // Fifth value read, matching the fifth write in writeToParcel, and assigned straight to
        // the field.
        this.description = in.readString();
        setAuthor(in.readString());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.getPk_new());
        parcel.writeString(this.getImage());
        parcel.writeString(this.getDate());
        parcel.writeString(this.getTitle());
        parcel.writeString(this.getDescription());
        parcel.writeString(this.getAuthor());
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * @return the placeholder image for the News
     */
    public static String getPlaceHolderNewsImage() {
        // One fixed fallback image address shared by every item; callers decide when to use it.
        return "https://s2.graphiq.com/sites/default/files/stories/t2/tiny_cat_12573_8950.jpg"; // just an image placeholder
    }

    public int getPk_new() {
        return pk_new;
    }

    public void setPk_new(int pk_new) {
        this.pk_new = pk_new;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // the given description is not stored
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

}
