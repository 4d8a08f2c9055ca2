// Stand-in for the app's backend: the food bag endpoints; see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.StandInServer.Fail;

/**
 * Food bags (table "bags", stored as the app reads a FoodEvent plus pet_id). Saving a bag gives each
 * chosen pet its own bag and a food event (type 54) whose id is the bag's event_id. A pet's newest bag
 * is in use, the older ones finished (seed bagStatuses 1 and 2).
 */
final class FoodRoutes {

    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparing((JsonObject b) -> b.get("date").getAsString()).thenComparingInt(b -> b.get("id").getAsInt()).reversed();

    private FoodRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/food/save", FoodRoutes::save);
        server.route("v1/pet/food/list", req -> {
            User user = req.user();
            JsonObject pet = ClinicRoutes.pet(req.state, user, req.integer("pet_id"));
            JsonArray bags = new JsonArray();
            for (JsonObject bag : bagsOf(req.state, pet.get("pk_animal").getAsInt())) {
                bags.add(bagJson(req.state, bag));
            }
            return PetRoutes.reply("bags", bags);
        });
        server.route("v1/pet/food/delete", FoodRoutes::delete);
    }

    /**
     * The food type, the product (a seed product by product_id, else the product_name typed in), the
     * size (a seed size by size_id, else the size typed in) and the date, for each pet in pets.
     */
    private static Object save(Request req) {
        User user = req.user();
        State state = req.state;
        List<JsonObject> pets = new ArrayList<>();
        if (req.fields.has("pets") && req.fields.get("pets").isJsonArray()) {
            for (JsonElement p : req.fields.getAsJsonArray("pets")) {
                JsonObject o = p.getAsJsonObject();
                pets.add(ClinicRoutes.pet(state, user, o.has("pet_id") ? o.get("pet_id").getAsInt() : 0));
            }
        }
        if (pets.isEmpty()) {
            throw new Fail(400, "Choose at least one pet");
        }
        JsonObject type = state.item("foodTypes", "id", req.integer("type_id"));
        if (type == null) {
            throw new Fail(400, "Unknown food type");
        }
        JsonObject product = req.integer("product_id") > 0 ? state.item("foodProducts", "id", req.integer("product_id")) : null;
        if (req.integer("product_id") > 0 && (product == null || product.get("type_id").getAsInt() != type.get("id").getAsInt())) {
            throw new Fail(400, "Unknown product of this food type");
        }
        String name = product != null ? product.get("title").getAsString() : req.need("product_name");
        JsonObject size = null;
        if (req.integer("size_id") > 0) {
            for (JsonElement s : product == null ? new JsonArray() : product.getAsJsonArray("sizes")) {
                size = s.getAsJsonObject().get("id").getAsInt() == req.integer("size_id") ? s.getAsJsonObject() : size;
            }
            if (size == null) {
                throw new Fail(400, "Unknown size of this product");
            }
        }
        String amount = size != null ? PetRoutes.decimal(size.get("size").getAsDouble()) : PetRoutes.number(req, "size");
        String date = req.str("date") == null || req.str("date").trim().isEmpty() ? State.now() : State.date(req.str("date"));
        if (date == null) {
            throw new Fail(400, "Invalid date");
        }
        JsonObject unit = state.item("weights", "id", user.weightUnit);
        for (JsonObject pet : pets) {
            JsonObject event = EventRoutes.add(state, pet, EventRoutes.FOOD, name, date, 1);
            event.addProperty("value", amount);
            event.addProperty("unit", unit.get("id").getAsString());
            event.addProperty("weightunit", unit.get("title").getAsString());
            EventRoutes.refreshPet(state, pet);
            JsonObject bag = new JsonObject();
            int id = state.nextId("bag");
            bag.addProperty("id", id);
            bag.add("event_id", event.get("id"));
            bag.addProperty("product_name", name);
            bag.addProperty("date", date);
            bag.add("product", product);
            bag.add("unit_id", unit.get("id"));
            bag.add("sizes", size);
            bag.addProperty("size", amount);
            bag.add("type", type);
            bag.add("pet_id", pet.get("pk_animal"));
            state.table("bags").put(id, bag);
        }
        return StandInServer.message(pets.size() == 1 ? "Bag of food saved" : "Bag of food saved for " + pets.size() + " pets");
    }

    /** Deletes the bag and its food event; the reply lists the deleted bag. */
    private static Object delete(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject bag = state.table("bags").get(req.integer("bag_id"));
        if (bag == null || !state.petsOf(user).contains(state.pets.get(bag.get("pet_id").getAsInt()))) {
            throw new Fail(404, "No such bag");
        }
        JsonArray deleted = new JsonArray();
        deleted.add(bagJson(state, bag));
        state.table("bags").remove(bag.get("id").getAsInt());
        state.events.remove(bag.get("event_id").getAsInt());
        EventRoutes.refreshPet(state, state.pets.get(bag.get("pet_id").getAsInt()));
        return PetRoutes.reply("bags", deleted);
    }

    /** The pet's bags, newest first. */
    private static List<JsonObject> bagsOf(State state, int petId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bag : state.table("bags").values()) {
            if (bag.get("pet_id").getAsInt() == petId) {
                out.add(bag);
            }
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    /** The bag as the app reads it (FoodEvent), with its status: in use when it is the pet's newest. */
    private static JsonObject bagJson(State state, JsonObject bag) {
        JsonObject o = State.copy(bag);
        o.remove("pet_id");
        boolean newest = bagsOf(state, bag.get("pet_id").getAsInt()).get(0).get("id").equals(bag.get("id"));
        o.add("status", state.item("bagStatuses", "id", newest ? 1 : 2));
        return o;
    }
}
