/*
 * Stores a points balance for a user id in Realm, read from JSON by Gson with user_id mapped to
 * userID.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.WalletRealmProxyInterface;

public class Wallet extends RealmObject implements WalletRealmProxyInterface {

    private int id;

    @SerializedName("user_id")
    private int userID;

    /**
     * Points are held as a double, so fractional balances are kept.
     */
    private double points;

    public int getId() {
        return realmGet$id();
    }

    public int getUserId() {
        return realmGet$userID();
    }

    public double getPoints() {
        return realmGet$points();
    }

    /**
     * Writes through realmSet$, so on a Realm-managed wallet this must run inside a write
     * transaction, because Realm rejects changes made outside one.
     */
    public void setPoints(double points) {
        realmSet$points(points);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$points() {
        return points;
    }

    @Override
    public int realmGet$userID() {
        return userID;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$points(double points) {
        this.points = points;
    }

    @Override
    public void realmSet$userID(int userID) {
        this.userID = userID;
    }
}
