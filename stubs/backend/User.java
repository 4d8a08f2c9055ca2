// Stand-in for the app's backend: one account held in memory; see StandInServer.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An account: profile, settings, points wallet and what the user has read. Passwords are kept as given
 * (a stand-in needs no hashing); a Facebook-only account has none.
 */
final class User {
    final int id;
    String name;
    String email;
    String password;
    String facebookId;
    int country;
    String mobile;
    String address;
    String image;
    final String code;
    String deviceToken;
    String osType;
    String lastLogin;
    int distanceUnit = 1;
    int weightUnit = 1;
    int messagesClinic = 1;
    int messagesPetable = 1;
    int newsClinic = 1;
    int newsPetable = 1;
    double points;
    /** Newest first: {value, description, created_at}. */
    final List<JsonObject> transactions = new ArrayList<>();
    final Set<Integer> newsRead = new HashSet<>();

    User(int id, String code) {
        this.id = id;
        this.code = code;
    }

    /** Adds value (negative to spend) to the wallet and records the transaction. */
    void addPoints(double value, String description) {
        points += value;
        JsonObject t = new JsonObject();
        t.addProperty("value", value);
        t.addProperty("description", description);
        t.addProperty("created_at", State.now());
        transactions.add(0, t);
    }

    /** The settings as the app reads them (SettingsPetable): snake_case keys, all six present. */
    JsonObject settingsJson() {
        JsonObject s = new JsonObject();
        s.addProperty("distance_unit", distanceUnit);
        s.addProperty("weight_unit", weightUnit);
        s.addProperty("messages_clinic", messagesClinic);
        s.addProperty("messages_petable", messagesPetable);
        s.addProperty("news_clinic", newsClinic);
        s.addProperty("news_petable", newsPetable);
        return s;
    }
}
