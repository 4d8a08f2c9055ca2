package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import pt.jalverel.vetapp.view.petdashboard.petfood.Food;

/**
 * One food bag of a pet, as the bag list and bag delete replies send it. Not stored in Realm.
 * eventID is the id of the food timeline event (type 54) made along with the bag.
 */
public class FoodEvent {

    /**
     * The bag id, which bag delete takes.
     */
    int id;
    @SerializedName("event_id")
    int eventID;
    @SerializedName("product_name")
    String productName;
    /**
     * "yyyy-MM-dd HH:mm:ss"; callers cut the first 10 characters.
     */
    String date;
    Food product;
    @SerializedName("unit_id")
    int unitID;
    /**
     * The chosen size of the product; null for a bag whose size was typed in, see size.
     */
    FoodSize sizes;
    String size;
    TypeFood type;
    Status status;

    public int getId() {
        return id;
    }

    public int getEventID() {
        return eventID;
    }

    public String getProductName() {
        return productName;
    }

    public String getDate() {
        return date;
    }

    public Food getProduct() {
        return product;
    }

    public int getUnitID() {
        return unitID;
    }

    public FoodSize getSizes() {
        return sizes;
    }

    public String getSize() {
        return size;
    }

    public TypeFood getType() {
        return type;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * State of the bag, for example in use or finished.
     */
    public static class Status {

        int id;
        String title;

        public String getTitle() {
            return title;
        }
    }
}
