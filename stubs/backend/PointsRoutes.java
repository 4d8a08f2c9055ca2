// Stand-in for the app's backend: the points wallet and the shelter campaigns; see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.StandInServer.Fail;

/**
 * The user's wallet and transactions, the shelters (meals given so far, donors), the donor ranking, and
 * giving points to a shelter in exchange for meals.
 */
final class PointsRoutes {

    private PointsRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/user/points", PointsRoutes::points);
        server.route("v1/campaigns/shelter/list", PointsRoutes::shelters);
        server.route("v1/campaigns/shelter/detail", req -> {
            req.user();
            JsonObject o = new JsonObject();
            o.add("shelter", shelterJson(req.state, shelter(req)));
            return o;
        });
        server.route("v1/campaigns/ranking", PointsRoutes::ranking);
        server.route("v1/campaigns/shelter/invest", PointsRoutes::invest);
    }

    private static Object points(Request req) {
        User user = req.user();
        JsonObject wallet = new JsonObject();
        wallet.addProperty("id", user.id);
        wallet.addProperty("user_id", user.id);
        wallet.addProperty("points", user.points);
        JsonObject o = new JsonObject();
        o.add("wallet", wallet);
        o.add("transactions", State.array(user.transactions));
        return o;
    }

    private static Object shelters(Request req) {
        req.user();
        JsonArray out = new JsonArray();
        for (JsonObject s : req.state.shelters.values()) {
            out.add(shelterJson(req.state, s));
        }
        JsonObject o = new JsonObject();
        o.add("shelters", out);
        return o;
    }

    /** The shelter's donors by points given, most first: {id (rank), user_id, points, meals, user{id, name, image}}. */
    private static Object ranking(Request req) {
        req.user();
        int shelterId = shelter(req).get("id").getAsInt();
        Map<Integer, double[]> byUser = new LinkedHashMap<>();
        for (JsonObject d : req.state.donations) {
            if (d.get("shelter_id").getAsInt() == shelterId) {
                double[] sums = byUser.computeIfAbsent(d.get("user_id").getAsInt(), k -> new double[2]);
                sums[0] += d.get("points").getAsDouble();
                sums[1] += d.get("meals").getAsDouble();
            }
        }
        List<Map.Entry<Integer, double[]>> entries = new ArrayList<>(byUser.entrySet());
        entries.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray ranking = new JsonArray();
        for (Map.Entry<Integer, double[]> e : entries) {
            User donor = req.state.users.get(e.getKey());
            JsonObject user = new JsonObject();
            user.addProperty("id", donor.id);
            user.addProperty("name", donor.name);
            user.addProperty("image", donor.image);
            JsonObject row = new JsonObject();
            row.addProperty("id", ranking.size() + 1);
            row.addProperty("user_id", donor.id);
            row.addProperty("points", digits(e.getValue()[0]));
            row.addProperty("meals", digits(e.getValue()[1]));
            row.add("user", user);
            ranking.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("ranking", ranking);
        return o;
    }

    /**
     * Gives the points of one of the shelter's scales: refused when the wallet does not cover them or the
     * meals would pass the shelter's limit; otherwise the wallet pays, the shelter gets the meals, and the
     * donation enters the ranking and the user's transactions.
     */
    private static Object invest(Request req) {
        User user = req.user();
        JsonObject shelter = shelter(req);
        JsonObject scale = null;
        for (JsonElement e : shelter.getAsJsonArray("scales")) {
            if (e.getAsJsonObject().get("id").getAsInt() == req.integer("scale_id")) {
                scale = e.getAsJsonObject();
            }
        }
        if (scale == null) {
            throw new Fail(404, "No such scale");
        }
        double points = scale.get("points").getAsDouble();
        int meals = scale.get("meals").getAsInt();
        if (user.points < points) {
            throw new Fail(400, "You don't have enough points");
        }
        int given = shelter.get("meals").getAsInt();
        if (given + meals > shelter.get("meals_limit").getAsInt()) {
            throw new Fail(400, "This shelter needs only " + (shelter.get("meals_limit").getAsInt() - given) + " more meals");
        }
        String name = shelter.get("name").getAsString();
        shelter.addProperty("meals", given + meals);
        user.addPoints(-points, meals + " meals for " + name);
        JsonObject donation = new JsonObject();
        donation.addProperty("shelter_id", shelter.get("id").getAsInt());
        donation.addProperty("user_id", user.id);
        donation.addProperty("points", points);
        donation.addProperty("meals", meals);
        donation.addProperty("created_at", State.now());
        req.state.donations.add(donation);

        String url = req.state.seed.get("shareUrl").getAsString() + "meals/" + user.code;
        JsonObject o = new JsonObject();
        o.addProperty("share_url", url);
        o.addProperty("share_title", user.name + " gave " + meals + " meals to " + name);
        o.addProperty("share_description", "Every point you earn on VetApp can feed a shelter animal.");
        o.addProperty("share_image", shelter.get("image").getAsString());
        o.addProperty("share_message", "I gave " + meals + " meals to " + name + " with VetApp: " + url);
        o.addProperty("code", user.code);
        return o;
    }

    /** The stored shelter of shelter_id; 404 when there is none. */
    private static JsonObject shelter(Request req) {
        JsonObject s = req.state.shelters.get(req.integer("shelter_id"));
        if (s == null) {
            throw new Fail(404, "No such shelter");
        }
        return s;
    }

    /** The shelter as the app reads it, with its number of donors. */
    private static JsonObject shelterJson(State state, JsonObject shelter) {
        Set<Integer> donors = new HashSet<>();
        for (JsonObject d : state.donations) {
            if (d.get("shelter_id").getAsInt() == shelter.get("id").getAsInt()) {
                donors.add(d.get("user_id").getAsInt());
            }
        }
        JsonObject o = State.copy(shelter);
        o.addProperty("num_donors", donors.size());
        return o;
    }

    /** A whole number as a string of digits, e.g. 300.0 -> "300". */
    private static String digits(double value) {
        return String.valueOf(Math.round(value));
    }
}
