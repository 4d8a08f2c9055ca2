/*
 * Mutable holder of a pet ID, a health plan ID and a date string. The date is stored exactly as
 * given, with no format check.
 */
package pt.jalverel.vetapp.models;

public class SaveHP {
    int petID;
    int healthPlanID;
    String date;


    public int getPetID() {
        return petID;
    }

    public int getHealthPlanID() {
        return healthPlanID;
    }

    public String getDate() {
        return date;
    }

    public void setPetID(int id){
        petID = id;
    }

    public void setHealthPlanID(int id){
        healthPlanID = id;
    }

    public void setDate(String dateString){
        date =dateString;
    }
}
