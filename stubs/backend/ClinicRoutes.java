// Stand-in for the app's backend: the clinic endpoints; see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.StandInServer.Fail;

/**
 * The seed's clinics (by country, district and distance), the clinics of the user's pets, joining and
 * leaving a clinic, asking for a missing one, and the Google-sourced clinics near a position.
 */
final class ClinicRoutes {

    private ClinicRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/clinic/list", ClinicRoutes::list);
        server.route("v1/user/clinic/list", ClinicRoutes::userClinics);
        server.route("v1/clinic/info", req -> {
            req.user();
            JsonObject o = new JsonObject();
            o.add("clinic", clinic(req.state, req.integer("clinicID")));
            return o;
        });
        server.route("v1/user/pet/clinic/select", ClinicRoutes::select);
        server.route("v1/user/pet/clinic/leave", ClinicRoutes::leave);
        server.route("v1/clinic/request", ClinicRoutes::request);
        server.route("v1/clinic/nearby/list", req -> {
            User user = req.user();
            JsonObject o = new JsonObject();
            o.add("nearby", nearby(req.state, user, "clinics", req.dbl("lat"), req.dbl("lng")));
            return o;
        });
        server.route("v1/clinic/google/maps", req -> {
            User user = req.user();
            JsonObject o = new JsonObject();
            o.add("clinics", nearby(req.state, user, "googleClinics", req.dbl("lat"), req.dbl("lng")));
            return o;
        });
        server.route("v1/clinic/google/maps/detail", ClinicRoutes::googleDetail);
    }

    /**
     * {clinics, nearby}: clinics of the country (all when countryID is 0) and of the district state_id
     * when given, by name; with a position (lat/long not both 0) each has its distance and nearby holds
     * every clinic within the seed's radius, nearest first.
     */
    private static Object list(Request req) {
        User user = req.user();
        int country = req.integer("countryID");
        int district = req.integer("state_id");
        double lat = req.dbl("lat");
        double lng = req.dbl("long");
        boolean located = lat != 0 || lng != 0;
        List<JsonObject> clinics = new ArrayList<>();
        for (JsonObject c : req.state.list("clinics")) {
            if ((country == 0 || c.get("country").getAsInt() == country)
                    && (district == 0 || c.get("district").getAsInt() == district)) {
                clinics.add(located ? row(req.state, user, c, lat, lng) : row(req.state, user, c, null, null));
            }
        }
        clinics.sort(Comparator.comparing(c -> c.get("name").getAsString()));
        JsonObject o = new JsonObject();
        o.add("clinics", State.array(clinics));
        o.add("nearby", located ? nearby(req.state, user, "clinics", lat, lng) : new JsonArray());
        return o;
    }

    /** The clinics of the user's pets (own and shared), once each, in full (ClinicInfo) and as rows. */
    private static Object userClinics(Request req) {
        User user = req.user();
        Map<Integer, JsonObject> clinics = new LinkedHashMap<>();
        for (JsonObject pet : req.state.petsOf(user)) {
            if (pet.has("clinic") && pet.get("clinic").isJsonObject()) {
                int id = pet.getAsJsonObject("clinic").get("pk_entity").getAsInt();
                clinics.put(id, row(req.state, user, clinic(req.state, id), null, null));
            }
        }
        JsonObject o = new JsonObject();
        o.add("clinics", State.array(new ArrayList<>(clinics.values())));
        return o;
    }

    /** Links the pet (the user's own or shared) to the clinic. */
    private static Object select(Request req) {
        User user = req.user();
        JsonObject pet = pet(req.state, user, req.integer("petID"));
        JsonObject clinic = clinic(req.state, req.integer("clinicID"));
        JsonObject link = new JsonObject();
        link.add("pk_entity", clinic.get("pk_entity"));
        link.add("name", clinic.get("name"));
        link.add("image", clinic.get("image"));
        pet.add("clinic", link);
        return StandInServer.message(pet.get("name").getAsString() + " joined " + clinic.get("name").getAsString());
    }

    /** Unlinks every pet of the user from the clinic. */
    private static Object leave(Request req) {
        User user = req.user();
        int clinicId = req.integer("clinicID");
        int left = 0;
        for (JsonObject pet : req.state.petsOf(user)) {
            if (pet.has("clinic") && pet.get("clinic").isJsonObject()
                    && pet.getAsJsonObject("clinic").get("pk_entity").getAsInt() == clinicId) {
                pet.remove("clinic");
                left++;
            }
        }
        if (left == 0) {
            throw new Fail(404, "None of your pets is at this clinic");
        }
        return StandInServer.message("You left the clinic");
    }

    private static Object request(Request req) {
        User user = req.user();
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", user.id);
        entry.addProperty("message", req.need("message"));
        entry.addProperty("created_at", State.now());
        req.state.clinicRequests.add(entry);
        req.server.log("Clinic request from " + user.email + ": " + entry.get("message").getAsString());
        return StandInServer.message("Thank you! We will look for your clinic");
    }

    private static Object googleDetail(Request req) {
        req.user();
        String placeId = req.need("placeid");
        for (JsonObject g : req.state.list("googleClinics")) {
            if (g.get("placeid").getAsString().equals(placeId)) {
                JsonObject o = new JsonObject();
                o.add("clinic", g);
                return o;
            }
        }
        throw new Fail(404, "No such place");
    }

    /** A copy of the seed clinic; 404 when there is none. */
    private static JsonObject clinic(State state, int id) {
        JsonObject c = state.item("clinics", "pk_entity", id);
        if (c == null) {
            throw new Fail(404, "No such clinic");
        }
        return c;
    }

    /** The user's own or shared pet; 404 when there is none. */
    static JsonObject pet(State state, User user, int id) {
        for (JsonObject pet : state.petsOf(user)) {
            if (pet.get("pk_animal").getAsInt() == id) {
                return pet;
            }
        }
        throw new Fail(404, "No such pet");
    }

    /**
     * The clinics of a seed list (clinics, or googleClinics with pk_entity 0) within the seed's radius of
     * the position, nearest first, each with its distance.
     */
    private static JsonArray nearby(State state, User user, String key, double lat, double lng) {
        double radius = state.seed.get("nearbyRadiusKm").getAsDouble();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : state.list(key)) {
            if (km(c, lat, lng) <= radius) {
                rows.add(row(state, user, c, lat, lng));
            }
        }
        rows.sort(Comparator.comparingDouble(c -> c.get("distance").getAsDouble()));
        return State.array(rows);
    }

    /**
     * The clinic with the row fields (ClinicsResponse.Clinic): distance_unit in the user's unit, placeid,
     * pk_entity and active_payment; and the distance from the position when one is given.
     */
    private static JsonObject row(State state, User user, JsonObject c, Double lat, Double lng) {
        if (!c.has("pk_entity")) {
            c.addProperty("pk_entity", 0);
            c.addProperty("active_payment", 0);
        }
        if (!c.has("placeid")) {
            c.addProperty("placeid", "");
        }
        JsonObject unit = state.item("distanceUnits", "id", user.distanceUnit);
        c.add("distance_unit", unit);
        if (lat != null) {
            double d = km(c, lat, lng) * (user.distanceUnit == 2 ? 0.621371 : 1);
            c.addProperty("distance", String.format(Locale.US, "%.2f", d));
        }
        return c;
    }

    /** Great-circle distance in km from the clinic (gmaps_lat/gmaps_lon, or lat/lng) to the position. */
    private static double km(JsonObject c, double lat, double lng) {
        double cLat = (c.has("gmaps_lat") ? c.get("gmaps_lat") : c.get("lat")).getAsDouble();
        double cLng = (c.has("gmaps_lon") ? c.get("gmaps_lon") : c.get("lng")).getAsDouble();
        double dLat = Math.toRadians(cLat - lat);
        double dLng = Math.toRadians(cLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(cLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
