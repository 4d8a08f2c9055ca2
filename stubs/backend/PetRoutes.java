// Stand-in for the app's backend: the pet endpoints (v1/user/pet/...); see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import backend.StandInServer.Fail;

/**
 * Adding and editing pets (owner = the session's user), the pet and the pet list (own and shared),
 * deleting or leaving a pet, health conditions, target weight, body score and health plans.
 */
final class PetRoutes {

    /** Each body-score step above the ideal score 3 counts as 10% over the ideal weight. */
    private static final int IDEAL_SCORE = 3;
    private static final double STEP = 0.1;

    private PetRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/user/pet/save", PetRoutes::save);
        server.route("v1/user/pet", req -> {
            User user = req.user();
            return reply("pet", petJson(req.state, ClinicRoutes.pet(req.state, user, req.integer("petID"))));
        });
        server.route("v1/user/pet/list", req -> {
            User user = req.user();
            JsonArray pets = new JsonArray();
            for (JsonObject pet : req.state.petsOf(user)) {
                pets.add(petJson(req.state, pet));
            }
            return reply("pets", pets);
        });
        server.route("v1/user/pet/delete", PetRoutes::delete);
        server.route("v1/user/pet/save/conditions", PetRoutes::saveCondition);
        server.route("v1/user/pet/weight/update", PetRoutes::targetWeight);
        server.route("v1/user/pet/bodyscore/save", PetRoutes::bodyScore);
        server.route("v1/user/pet/healthplan", PetRoutes::healthPlans);
        server.route("v1/user/pet/healthplan/save", PetRoutes::saveHealthPlans);
    }

    /**
     * New when petID is 0 (owned by the session's user, with a "new pet" event), else an update of the
     * user's own or shared pet. Name, birthdate, species, breed and gender are always sent; chip number,
     * food, weight, weight unit and the image only when given.
     */
    private static Object save(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject pet;
        boolean added = req.integer("petID") == 0;
        if (added) {
            pet = new JsonObject();
            pet.addProperty("pk_animal", state.nextId("pet"));
            pet.addProperty("fk_entity_owner", user.id);
            pet.addProperty("weight_baseline", "0");
            pet.addProperty("suggested_weight", 0);
            pet.addProperty("fk_opt_weight_unit", user.weightUnit);
            pet.add("conditions", new JsonArray());
        } else {
            pet = ClinicRoutes.pet(state, user, req.integer("petID"));
        }
        JsonObject specie = lov(state, "species", req.integer("specie"), "species");
        JsonObject breed = lov(state, "breeds", req.integer("breed"), "breed");
        if (breed.get("fk_opt_specie").getAsInt() != specie.get("id").getAsInt()) {
            throw new Fail(400, "The breed does not belong to the species");
        }
        JsonObject gender = lov(state, "genders", req.integer("gender"), "gender");
        String birthdate = State.date(req.need("birthdate"));
        if (birthdate == null || birthdate.compareTo(State.now()) > 0) {
            throw new Fail(400, "Invalid birthdate");
        }
        pet.addProperty("name", req.need("name"));
        pet.addProperty("birthdate", birthdate.substring(0, 10));
        pet.add("specie", specie);
        pet.add("breed", breed);
        pet.add("gender", gender);
        pet.addProperty("fk_opt_specie", specie.get("id").getAsInt());
        pet.addProperty("spayed", req.integer("spayedFlag") == 1 ? 1 : 0);
        if (req.has("chipNumber")) {
            pet.addProperty("num_chip", req.str("chipNumber").trim());
        }
        if (req.has("food")) {
            pet.addProperty("food", req.str("food").trim());
        }
        if (req.has("weight")) {
            pet.addProperty("weight", req.str("weight").trim().isEmpty() ? null : number(req, "weight"));
        }
        if (req.integer("weightUnit") > 0) {
            pet.addProperty("fk_opt_weight_unit", lov(state, "weights", req.integer("weightUnit"), "weight unit")
                    .get("id").getAsInt());
        }
        if (req.image() != null) {
            pet.addProperty("image", req.saveImage());
        }
        String name = pet.get("name").getAsString();
        if (added) {
            state.pets.put(pet.get("pk_animal").getAsInt(), pet);
            EventRoutes.add(state, pet, 52, name + " joined", State.now(), 1).add("image", pet.get("image"));
        }
        JsonObject o = reply("pet", petJson(state, pet));
        o.addProperty("message", added ? name + " was added" : name + " was saved");
        return o;
    }

    /**
     * The owner deletes the pet with everything that belongs to it; a user the pet is shared with
     * leaves it. Either way the reason (a deleteOps id) goes to the log.
     */
    private static Object delete(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject pet = ClinicRoutes.pet(state, user, req.integer("petID"));
        JsonObject reason = lov(state, "deleteOps", req.integer("answer_id"), "reason");
        int id = pet.get("pk_animal").getAsInt();
        boolean owner = pet.get("fk_entity_owner").getAsInt() == user.id;
        if (owner) {
            state.pets.remove(id);
            state.sharedWith.remove(id);
            state.events.values().removeIf(e -> e.get("pet_id").getAsInt() == id);
            for (String kind : new String[] {"series", "bags", "insurances", "invites", "acceptedPlans"}) {
                state.table(kind).values().removeIf(r -> r.get("pet_id").getAsInt() == id);
            }
        } else {
            state.sharedWith.get(id).remove(user.id);
            state.table("invites").values().removeIf(i -> i.get("pet_id").getAsInt() == id
                    && i.get("receiver_id").getAsInt() == user.id);
        }
        req.server.log((owner ? "Pet deleted: " : "Shared pet left: ") + pet.get("name").getAsString() + " by "
                + user.email + ", reason: " + reason.get("title").getAsString());
        return StandInServer.message(owner ? pet.get("name").getAsString() + " was deleted"
                : "You no longer follow " + pet.get("name").getAsString());
    }

    /** Status 1 adds the seed condition to the pet's conditions, 0 removes it. */
    private static Object saveCondition(Request req) {
        User user = req.user();
        JsonObject pet = ClinicRoutes.pet(req.state, user, req.integer("petID"));
        JsonObject condition = lov(req.state, "conditions", req.integer("condition_id"), "condition");
        int id = condition.get("id").getAsInt();
        JsonArray conditions = pet.getAsJsonArray("conditions");
        for (Iterator<JsonElement> it = conditions.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("id").getAsInt() == id) {
                it.remove();
            }
        }
        if (req.integer("status") == 1) {
            JsonObject translation = new JsonObject();
            translation.addProperty("id", id);
            translation.addProperty("fk", id);
            translation.addProperty("value", condition.get("title").getAsString());
            translation.addProperty("value2", condition.get("description").getAsString());
            translation.addProperty("lang", "en");
            translation.addProperty("lang_long", "English");
            translation.addProperty("lov_type", "condition");
            translation.addProperty("timestamp", State.now());
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.add("translation", State.array(Collections.singletonList(translation)));
            conditions.add(c);
        }
        JsonObject o = StandInServer.message("Health conditions of " + pet.get("name").getAsString() + " saved");
        o.addProperty("petName", pet.get("name").getAsString());
        return o;
    }

    /** The owner's own target: weight_baseline (0 clears it), no longer a suggested one. */
    private static Object targetWeight(Request req) {
        User user = req.user();
        JsonObject pet = ClinicRoutes.pet(req.state, user, req.integer("pet_id"));
        double target = req.dbl("target");
        if (target < 0) {
            throw new Fail(400, "The target weight can't be negative");
        }
        pet.addProperty("weight_baseline", decimal(target));
        pet.addProperty("suggested_weight", 0);
        return reply("pet", petJson(req.state, pet));
    }

    /** Stores the score (1-5) and, when the pet's weight is known, the baseline suggested from it. */
    private static Object bodyScore(Request req) {
        User user = req.user();
        JsonObject pet = ClinicRoutes.pet(req.state, user, req.integer("pet_id"));
        int score = req.integer("body_condition");
        if (score < 1 || score > 5) {
            throw new Fail(400, "The body score goes from 1 to 5");
        }
        pet.addProperty("body_score", score);
        suggestBaseline(pet);
        return reply("pet", petJson(req.state, pet));
    }

    /**
     * Sets weight_baseline from the weight and the body score (ideal = weight / (1 + 10% per step above
     * score 3)), marked as suggested; does nothing while either is unknown.
     */
    static void suggestBaseline(JsonObject pet) {
        if (!pet.has("body_score") || !pet.has("weight") || pet.get("weight").isJsonNull()) {
            return;
        }
        double weight = Double.parseDouble(pet.get("weight").getAsString());
        double ideal = weight / (1 + STEP * (pet.get("body_score").getAsInt() - IDEAL_SCORE));
        pet.addProperty("weight_baseline", decimal(ideal));
        pet.addProperty("suggested_weight", 1);
    }

    /** The seed plans of the pet's species that it has not taken yet, each with its suggested start. */
    private static Object healthPlans(Request req) {
        User user = req.user();
        JsonObject pet = ClinicRoutes.pet(req.state, user, req.integer("petID"));
        JsonArray plans = new JsonArray();
        for (JsonObject plan : req.state.list("healthPlans")) {
            if (plan.get("specie").getAsInt() == pet.get("fk_opt_specie").getAsInt() && !taken(req.state, pet, plan)) {
                Calendar start = Calendar.getInstance();
                start.add(Calendar.DAY_OF_MONTH, plan.get("days").getAsInt());
                JsonObject date = new JsonObject();
                date.addProperty("date", String.format(Locale.US, "%1$tY-%1$tm-%1$td 10:00:00", start));
                JsonObject o = new JsonObject();
                o.add("id", plan.get("id"));
                o.add("date", date);
                o.add("treatment_type", req.state.item("treatmentTypes", "id", plan.get("treatment_type").getAsInt()));
                o.add("treatment_periodicity", req.state.item("periods", "id", plan.get("period").getAsInt()));
                o.add("description", plan.get("description"));
                plans.add(o);
            }
        }
        JsonObject o = reply("healthplans", plans);
        o.add("pet", EventRoutes.petRef(pet));
        return o;
    }

    /** Takes the chosen plans (all checked first): each becomes a series of events from its date. */
    private static Object saveHealthPlans(Request req) {
        User user = req.user();
        State state = req.state;
        if (!req.fields.has("health") || !req.fields.get("health").isJsonArray()) {
            throw new Fail(400, "Missing health");
        }
        List<JsonObject[]> chosen = new ArrayList<>();
        for (JsonElement e : req.fields.getAsJsonArray("health")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject pet = ClinicRoutes.pet(state, user, h.has("petID") ? h.get("petID").getAsInt() : 0);
            JsonObject plan = state.item("healthPlans", "id", h.has("healthPlanID") ? h.get("healthPlanID").getAsInt() : 0);
            if (plan == null || plan.get("specie").getAsInt() != pet.get("fk_opt_specie").getAsInt()) {
                throw new Fail(404, "No such health plan for " + pet.get("name").getAsString());
            }
            if (taken(state, pet, plan)) {
                throw new Fail(409, pet.get("name").getAsString() + " already follows " + plan.get("description").getAsString());
            }
            String date = State.date(h.has("date") && !h.get("date").isJsonNull() ? h.get("date").getAsString() : null);
            if (date == null) {
                throw new Fail(400, "Invalid date");
            }
            JsonObject when = new JsonObject();
            when.addProperty("date", date);
            chosen.add(new JsonObject[] {pet, plan, when});
        }
        for (JsonObject[] c : chosen) {
            JsonObject plan = c[1];
            EventRoutes.serie(state, c[0], plan.get("treatment_type").getAsInt(), plan.get("description").getAsString(),
                    null, state.item("periods", "id", plan.get("period").getAsInt()), null,
                    c[2].get("date").getAsString(), null, new JsonArray());
            JsonObject taken = new JsonObject();
            taken.add("pet_id", c[0].get("pk_animal"));
            taken.add("plan_id", plan.get("id"));
            state.table("acceptedPlans").put(state.nextId("acceptedPlan"), taken);
        }
        return StandInServer.message(chosen.size() == 1 ? "1 health plan added" : chosen.size() + " health plans added");
    }

    private static boolean taken(State state, JsonObject pet, JsonObject plan) {
        for (JsonObject t : state.table("acceptedPlans").values()) {
            if (t.get("pet_id").getAsInt() == pet.get("pk_animal").getAsInt()
                    && t.get("plan_id").getAsInt() == plan.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pet as the app reads it (PetInfo): the stored fields plus its age, owner's name, weight unit,
     * and its treatments (series), all computed now.
     */
    static JsonObject petJson(State state, JsonObject pet) {
        JsonObject o = State.copy(pet);
        o.addProperty("age", age(pet.get("birthdate").getAsString()));
        o.addProperty("name_owner", state.users.get(pet.get("fk_entity_owner").getAsInt()).name);
        o.add("weight_units", state.item("weights", "id", pet.get("fk_opt_weight_unit").getAsInt()));
        o.add("treatments", EventRoutes.treatments(state, pet));
        return o;
    }

    /** "2 years", "5 months" or "3 weeks" from a "yyyy-MM-dd" birthdate. */
    private static String age(String birthdate) {
        long days = (System.currentTimeMillis() - State.millis(birthdate + " 00:00:00")) / 86400000L;
        long n = days >= 365 ? days / 365 : days >= 30 ? days / 30 : days / 7;
        String unit = days >= 365 ? "year" : days >= 30 ? "month" : "week";
        return n + " " + unit + (n == 1 ? "" : "s");
    }

    /** A copy of the seed list's item whose id is the value; 400 when there is none. */
    private static JsonObject lov(State state, String key, int id, String what) {
        JsonObject o = state.item(key, "id", id);
        if (o == null) {
            throw new Fail(400, "Unknown " + what);
        }
        return o;
    }

    /** The field as a positive number's text ("12.5", a decimal comma taken as a point); 400 otherwise. */
    static String number(Request req, String key) {
        String text = req.need(key).replace(',', '.');
        try {
            double value = Double.parseDouble(text);
            if (value > 0 && !Double.isInfinite(value)) {
                return decimal(value);
            }
        } catch (NumberFormatException e) {
            // falls through to the error
        }
        throw new Fail(400, key + " must be a positive number");
    }

    /** The number with at most two decimals and no trailing zeros: 12.0 -> "12", 11.364 -> "11.36". */
    static String decimal(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static JsonObject reply(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
