/*
 * Realm-stored clinic record that is also mapped from JSON through Gson SerializedName keys, so
 * one class serves both storage and parsing. Contact data, schedules, services, coordinates and
 * image are plain strings with getters and setters. Staff is a RealmList of Staff returned as a
 * List. distance has a getter but no setter.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class ClinicInfo extends RealmObject {

    /**
     * Realm primary key, parsed from the JSON key pk_entity; objects with the same id refer to the
     * same stored row.
     */
    @PrimaryKey
    @SerializedName("pk_entity")
    private int id;
    private String phone;
    private String address;
    private String email;
    /**
     * Int flag parsed from the JSON key active_payment.
     */
    @SerializedName("active_payment")
    private int active;
    /**
     * Kept as a RealmList so Realm can persist the staff relation; getStaff hands it out typed as
     * List.
     */
    private RealmList<Staff> staff;

    private String services;
    @SerializedName("schedule_saturday")
    private String saturdaySchedule;
    @SerializedName("schedule_sunday")
    private String sundaySchedule;
    @SerializedName("schedule_weekdays")
    private String weekdaysSchedule;

    private String name;
    /**
     * Coordinates arrive as strings from gmaps_lat and gmaps_lon and are kept unparsed, so callers
     * must convert them to numbers themselves.
     */
    @SerializedName("gmaps_lat")
    private String lat;
    @SerializedName("gmaps_lon")
    private String lng;

    private String image;

    private String distance;




    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSaturdaySchedule(String saturdaySchedule) {
        this.saturdaySchedule = saturdaySchedule;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStaff(RealmList<Staff> staff) {
        this.staff = staff;
    }

    public void setSundaySchedule(String sundaySchedule) {
        this.sundaySchedule = sundaySchedule;
    }

    public void setWeekdaysSchedule(String weekdaysSchedule) {
        this.weekdaysSchedule = weekdaysSchedule;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Staff> getStaff() {
        return staff;
    }

    public String getServices() {
        return services;
    }

    public String getSaturdaySchedule() {
        return saturdaySchedule;
    }

    public String getSundaySchedule() {
        return sundaySchedule;
    }

    public String getWeekdaysSchedule() {
        return weekdaysSchedule;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDistance() {
        return distance;
    }



}
