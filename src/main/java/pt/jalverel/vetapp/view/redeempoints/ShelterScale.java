/*
 * Parcelable record of one shelter scale entry, holding an id and its points and meals as strings.
 * It is rebuilt from a Parcel through CREATOR.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.os.Parcel;
import android.os.Parcelable;

public class ShelterScale implements Parcelable {

  int id;
  String points;
  String meals;

  /**
   * Fields are read in the same order writeToParcel writes them (int, then two strings). Changing
   * either order corrupts the restored values.
   */
  public ShelterScale(Parcel in) {
    id = in.readInt();
    points = in.readString();
    meals = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(points);
    dest.writeString(meals);
  }

  public static final Creator CREATOR = new Creator() {
    @Override
    public ShelterScale createFromParcel(Parcel in) {
      return new ShelterScale(in);
    }

    @Override
    public ShelterScale[] newArray(int size) {
      return new ShelterScale[size];
    }
  };

  public int getId() {
    return id;
  }

  public String getPoints() {
    return points;
  }

  public String getMeals() {
    return meals;
  }
}
