// Stand-in for the app's backend: the pet insurance endpoints; see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

import backend.StandInServer.Fail;

/**
 * Insurances of the pets a user sees (table "insurances", stored as the app reads an Insurance), with
 * the seed's insurance types. Errors of save carry the message as a list ["..."], as its caller reads it.
 */
final class InsuranceRoutes {

    private InsuranceRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/pet/insurance/list", req -> {
            User user = req.user();
            JsonArray insurances = new JsonArray();
            for (JsonObject pet : req.state.petsOf(user)) {
                for (JsonObject i : req.state.table("insurances").values()) {
                    if (i.get("pet_id").getAsInt() == pet.get("pk_animal").getAsInt()) {
                        insurances.add(i);
                    }
                }
            }
            JsonObject o = PetRoutes.reply("insurances", insurances);
            o.add("types", req.state.array("insuranceTypes"));
            return o;
        });
        server.route("v1/pet/insurance/save", req -> {
            try {
                return save(req);
            } catch (Fail f) {
                throw f.message instanceof String ? new Fail(f.status, Collections.singletonList(f.message)) : f;
            }
        });
        server.route("v1/pet/insurance/delete", req -> {
            User user = req.user();
            JsonObject insurance = insurance(req.state, user, req.integer("insurance_id"));
            req.state.table("insurances").remove(insurance.get("id").getAsInt());
            return StandInServer.message("Insurance deleted");
        });
    }

    /** New when insurance_id is 0, else an update; the pet, type and provider are needed. */
    private static Object save(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject pet = ClinicRoutes.pet(state, user, req.integer("pet_id"));
        if (state.item("insuranceTypes", "id", req.integer("type_id")) == null) {
            throw new Fail(400, "Choose the type of insurance");
        }
        String provider = req.need("provider");
        String begin = req.str("begin_date") == null || req.str("begin_date").trim().isEmpty() ? null
                : State.date(req.str("begin_date"));
        if (req.has("begin_date") && !req.str("begin_date").trim().isEmpty() && begin == null) {
            throw new Fail(400, "Invalid begin date");
        }
        boolean added = req.integer("insurance_id") == 0;
        JsonObject insurance = added ? new JsonObject() : insurance(state, user, req.integer("insurance_id"));
        if (added) {
            insurance.addProperty("id", state.nextId("insurance"));
            state.table("insurances").put(insurance.get("id").getAsInt(), insurance);
        }
        insurance.add("pet_id", pet.get("pk_animal"));
        insurance.addProperty("type_id", req.integer("type_id"));
        insurance.addProperty("provider", provider);
        insurance.addProperty("plan", req.str("plan"));
        insurance.addProperty("number", req.str("number"));
        insurance.addProperty("begin_date", begin == null ? null : begin.substring(0, 10));
        JsonObject o = StandInServer.message(added ? "Insurance added" : "Insurance saved");
        o.add("insurance", insurance);
        return o;
    }

    /** The insurance of a pet the user sees; 404 otherwise. */
    private static JsonObject insurance(State state, User user, int id) {
        JsonObject i = state.table("insurances").get(id);
        if (i == null || !state.petsOf(user).contains(state.pets.get(i.get("pet_id").getAsInt()))) {
            throw new Fail(404, "No such insurance");
        }
        return i;
    }
}
