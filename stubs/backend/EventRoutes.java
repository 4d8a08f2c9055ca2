// Stand-in for the app's backend: the timeline event endpoints (events, series, medical records); see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.StandInServer.Fail;

/**
 * Events of the pets a user sees. An event is stored as the app reads it (TimelineEvent) plus pet_id and
 * serie_id; its treatment_type, pet and treatment are filled in when it is sent. Clinical events (types
 * below 50) always belong to a series (table "series", stored as the app reads a Treatment plus pet_id),
 * which holds the period, end date and reminders. Status: 0 to do, 1 done, 2 dismissed (in no list).
 */
final class EventRoutes {

    static final int CLINICAL = 50;
    static final int PHOTO = 51;
    static final int WEIGHT = 53;
    static final int FOOD = 54;
    private static final int DISMISSED = 2;
    /** A series without an end date is laid out one year ahead, and no series gets more events than this. */
    private static final long HORIZON = 365L * 24 * 60 * 60000;
    private static final int MAX_EVENTS = 100;
    private static final Comparator<JsonObject> BY_DATE = Comparator
            .comparing((JsonObject e) -> e.get("date").getAsString()).thenComparingInt(e -> e.get("id").getAsInt());

    private EventRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/user/pet/event/save", EventRoutes::save);
        server.route("v1/user/pet/serie/save", EventRoutes::saveSerie);
        server.route("v1/user/pet/event/delete", EventRoutes::delete);
        server.route("v1/user/pet/event/confirm", EventRoutes::confirm);
        server.route("v1/user/pet/medical/save", EventRoutes::saveMedical);
        server.route("v1/user/pet/event/list", req -> {
            User user = req.user();
            List<JsonObject> pets = req.integer("petID") > 0
                    ? Collections.singletonList(ClinicRoutes.pet(req.state, user, req.integer("petID")))
                    : req.state.petsOf(user);
            return timeline(req.state, eventsOf(req.state, pets), true);
        });
        server.route("v1/user/pet/event/upcoming", req -> {
            User user = req.user();
            return timeline(req.state, eventsOf(req.state, req.state.petsOf(user)), false);
        });
        server.route("v1/user/pet/event", req -> {
            User user = req.user();
            JsonObject e = event(req.state, user, req.integer("eventID"));
            JsonObject serie = serieOf(req.state, e);
            List<JsonObject> others = serie == null ? new ArrayList<>() : serieEvents(req.state, serie);
            others.remove(e);
            JsonObject o = timeline(req.state, others, true);
            o.add("event", eventJson(req.state, e));
            return o;
        });
    }

    /**
     * Creates (no eventID) or edits one event. A new clinical event is a one-off series; weight (53) and
     * food (54) carry a value and unit and update the pet; a photo (51) takes the multipart image.
     */
    private static Object save(Request req) {
        User user = req.user();
        State state = req.state;
        if (req.integer("eventID") > 0) {
            return edit(req, user);
        }
        JsonObject pet = ClinicRoutes.pet(state, user, req.integer("petID"));
        int type = type(state, req.integer("optTreatmentID"));
        String date = date(req, "date", false);
        date = date == null ? State.now() : date;
        String name = req.str("name") == null ? "" : req.str("name").trim();
        JsonObject e;
        if (type < CLINICAL) {
            e = serie(state, pet, type, req.need("name"), req.str("comments"), once(state, type), null, date, null,
                    reminders(req));
        } else {
            if (type == FOOD) {
                name = req.need("name");
            } else if (type == PHOTO && req.image() == null) {
                throw new Fail(400, "Missing image");
            }
            e = add(state, pet, type, name.isEmpty() ? state.item("treatmentTypes", "id", type).get("title").getAsString()
                    : name, date, 1);
            e.addProperty("comments", req.str("comments"));
            if (type == WEIGHT || type == FOOD) {
                e.addProperty("value", PetRoutes.number(req, "value"));
                JsonObject unit = state.item("weights", "id", req.integer("unit"));
                unit = unit == null ? state.item("weights", "id", pet.get("fk_opt_weight_unit").getAsInt()) : unit;
                e.addProperty("unit", unit.get("id").getAsString());
                e.addProperty("weightunit", unit.get("title").getAsString());
            }
            e.addProperty("image", req.saveImage());
        }
        refreshPet(state, pet);
        return eventReply(state, "Event saved", e);
    }

    /**
     * Changes the fields sent; for an event of a series also its reminders, period and end date, and
     * with replicate 1 the series' later events to do are laid out again from this one, like it.
     */
    private static Object edit(Request req, User user) {
        State state = req.state;
        JsonObject e = event(state, user, req.integer("eventID"));
        JsonObject oldPet = state.pets.get(e.get("pet_id").getAsInt());
        JsonObject serie = serieOf(state, e);
        String oldDate = e.get("date").getAsString();
        int type = req.integer("optTreatmentID") > 0 ? type(state, req.integer("optTreatmentID")) : e.get("fk_opt_treatment").getAsInt();
        if (type != e.get("fk_opt_treatment").getAsInt() && (serie == null || type >= CLINICAL)) {
            throw new Fail(400, "The type of this event can't change");
        }
        e.addProperty("fk_opt_treatment", type);
        if (req.integer("petID") > 0) {
            e.add("pet_id", ClinicRoutes.pet(state, user, req.integer("petID")).get("pk_animal"));
        }
        if (req.str("name") != null && !req.str("name").trim().isEmpty()) {
            e.addProperty("name", req.str("name").trim());
        }
        if (req.has("comments")) {
            e.addProperty("comments", req.str("comments"));
        }
        String date = date(req, "date", false);
        if (date != null) {
            e.addProperty("date", date);
        }
        if (req.has("value") && (type == WEIGHT || type == FOOD)) {
            e.addProperty("value", PetRoutes.number(req, "value"));
        }
        if (req.image() != null) {
            e.addProperty("image", req.saveImage());
        }
        if (serie != null) {
            if (req.has("reminders")) {
                serie.add("reminders", reminders(req));
            }
            if (req.str("frequency") != null && !req.str("frequency").trim().isEmpty()) {
                serie.add("fk_opt_treatment_period", period(state, type, req.integer("frequency")).get("id"));
            }
            String end = date(req, "end_date", false);
            if (end != null) {
                serie.addProperty("date_end", end);
            }
            if (req.integer("replicate") == 1) {
                serie.add("description", e.get("name"));
                serie.add("comments", e.get("comments"));
                serie.addProperty("fk_opt_treatment", type);
                serie.add("pet_id", e.get("pet_id"));
                for (JsonObject later : serieEvents(state, serie)) {
                    if (later != e && later.get("status").getAsInt() == 0 && later.get("date").getAsString().compareTo(oldDate) > 0) {
                        state.events.remove(later.get("id").getAsInt());
                    }
                }
                long step = interval(state, serie);
                if (step > 0) {
                    fill(state, serie, State.millis(e.get("date").getAsString()) + step);
                }
            }
        }
        refreshPet(state, oldPet);
        refreshPet(state, state.pets.get(e.get("pet_id").getAsInt()));
        return eventReply(state, "Event updated", e);
    }

    /**
     * A series of the period (frequency, a period of the event type): a done event at lastTake when
     * given, then events to do from nextTake, one each period until endDate (or for a year).
     */
    private static Object saveSerie(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject pet = ClinicRoutes.pet(state, user, req.integer("petID"));
        int type = type(state, req.integer("eventType"));
        JsonObject period = period(state, type, req.integer("frequency"));
        String next = date(req, "nextTake", true);
        String last = date(req, "lastTake", false);
        String end = date(req, "endDate", false);
        if (last != null && last.compareTo(next) >= 0) {
            throw new Fail(400, "The last take must come before the next one");
        }
        if (end != null && end.compareTo(next) < 0) {
            throw new Fail(400, "The end date can't come before the next take");
        }
        JsonObject e = serie(state, pet, type, req.need("eventName"), req.str("comments"), period, last, next, end,
                reminders(req));
        return eventReply(state, "Event saved", e);
    }

    /** Deletes the event (and its food bag); with replicate 1 also the later events of its series. */
    private static Object delete(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject e = event(state, user, req.integer("eventID"));
        JsonObject serie = serieOf(state, e);
        List<JsonObject> gone = new ArrayList<>();
        gone.add(e);
        if (serie != null && req.integer("replicate") == 1) {
            for (JsonObject later : serieEvents(state, serie)) {
                if (later.get("date").getAsString().compareTo(e.get("date").getAsString()) > 0) {
                    gone.add(later);
                }
            }
        }
        for (JsonObject g : gone) {
            int id = g.get("id").getAsInt();
            state.events.remove(id);
            state.table("bags").values().removeIf(b -> b.get("event_id").getAsInt() == id);
        }
        if (serie != null && serieEvents(state, serie).isEmpty()) {
            state.table("series").remove(serie.get("pk_animal_treatment").getAsInt());
        }
        refreshPet(state, state.pets.get(e.get("pet_id").getAsInt()));
        return StandInServer.message(gone.size() == 1 ? "Event deleted" : gone.size() + " events deleted");
    }

    /** Status 1 marks the event done (on the date sent, if any); 0 dismisses it. */
    private static Object confirm(Request req) {
        User user = req.user();
        JsonObject e = event(req.state, user, req.integer("eventID"));
        int status = req.integer("status");
        if (status == 1) {
            String date = date(req, "date", false);
            if (date != null) {
                e.addProperty("date", date);
            }
            e.addProperty("status", 1);
        } else if (status == 0) {
            e.addProperty("status", DISMISSED);
        } else {
            throw new Fail(400, "Invalid status");
        }
        return eventReply(req.state, status == 1 ? "Marked as done" : "Event dismissed", e);
    }

    /** A clinical event already done (a one-off series), with the info as its comments. */
    private static Object saveMedical(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject pet = ClinicRoutes.pet(state, user, req.integer("petID"));
        int type = type(state, req.integer("eventType"));
        if (type >= CLINICAL) {
            throw new Fail(400, "Choose a clinical event type");
        }
        String date = date(req, "date", false);
        JsonObject e = serie(state, pet, type, req.need("eventName"), req.str("info"), once(state, type), null,
                date == null ? State.now() : date, null, new JsonArray());
        e.addProperty("status", 1);
        JsonObject o = StandInServer.message("Medical record saved");
        o.add("event", eventJson(state, e));
        return o;
    }

    /** A new event of the pet, with no series; the caller adds the other fields. */
    static JsonObject add(State state, JsonObject pet, int type, String name, String date, int status) {
        int id = state.nextId("event");
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("name", name);
        e.addProperty("date", date);
        e.addProperty("status", status);
        e.addProperty("fk_opt_treatment", type);
        e.add("pet_id", pet.get("pk_animal"));
        e.addProperty("serie_id", 0);
        state.events.put(id, e);
        return e;
    }

    /** A new series (period null = once) with its events; returns the first event to do, at nextTake. */
    static JsonObject serie(State state, JsonObject pet, int type, String name, String comments, JsonObject period,
                            String lastTake, String nextTake, String endDate, JsonArray reminders) {
        int id = state.nextId("serie");
        JsonObject s = new JsonObject();
        s.addProperty("pk_animal_treatment", id);
        s.add("pet_id", pet.get("pk_animal"));
        s.addProperty("description", name);
        s.addProperty("comments", comments);
        s.addProperty("date_end", endDate);
        s.add("reminders", reminders);
        s.addProperty("fk_opt_treatment_period", period == null ? 0 : period.get("id").getAsInt());
        s.addProperty("fk_opt_treatment", type);
        state.table("series").put(id, s);
        if (lastTake != null) {
            JsonObject done = add(state, pet, type, name, lastTake, 1);
            done.addProperty("comments", comments);
            done.addProperty("serie_id", id);
        }
        return fill(state, s, State.millis(nextTake));
    }

    /** Adds the series' events to do from the time on, one each period, up to its end; returns the first. */
    private static JsonObject fill(State state, JsonObject serie, long from) {
        long step = interval(state, serie);
        long end = serie.get("date_end").isJsonNull() ? from + HORIZON : State.millis(serie.get("date_end").getAsString());
        JsonObject pet = state.pets.get(serie.get("pet_id").getAsInt());
        JsonObject first = null;
        for (int i = 0; i < MAX_EVENTS && from + i * step <= end; i++) {
            JsonObject e = add(state, pet, serie.get("fk_opt_treatment").getAsInt(), serie.get("description").getAsString(),
                    State.format(new Date(from + i * step)), 0);
            e.add("comments", serie.get("comments"));
            e.add("serie_id", serie.get("pk_animal_treatment"));
            first = first == null ? e : first;
            if (step == 0) {
                break;
            }
        }
        return first;
    }

    /** The series' period in milliseconds (0 = once). */
    private static long interval(State state, JsonObject serie) {
        JsonObject period = state.item("periods", "id", serie.get("fk_opt_treatment_period").getAsInt());
        return period == null ? 0 : period.get("timeInterval").getAsLong() * 60000;
    }

    /** The event as the app reads it (TimelineEvent), with its type, pet and (clinical) treatment. */
    static JsonObject eventJson(State state, JsonObject e) {
        JsonObject o = State.copy(e);
        o.remove("pet_id");
        o.remove("serie_id");
        o.add("treatment_type", state.item("treatmentTypes", "id", e.get("fk_opt_treatment").getAsInt()));
        o.add("pet", petRef(state.pets.get(e.get("pet_id").getAsInt())));
        JsonObject serie = serieOf(state, e);
        if (serie != null) {
            o.add("treatment", treatment(state, serie, e));
        }
        return o;
    }

    /** {pk_animal, name, image} of a pet. */
    static JsonObject petRef(JsonObject pet) {
        JsonObject o = new JsonObject();
        o.add("pk_animal", pet.get("pk_animal"));
        o.add("name", pet.get("name"));
        o.add("image", pet.get("image"));
        return o;
    }

    /** The series as seen from one of its events: date_previous the series' event before it, date_next the event. */
    private static JsonObject treatment(State state, JsonObject serie, JsonObject e) {
        JsonObject o = State.copy(serie);
        o.remove("pet_id");
        String previous = null;
        for (JsonObject other : serieEvents(state, serie)) {
            if (BY_DATE.compare(other, e) < 0) {
                previous = other.get("date").getAsString();
            }
        }
        o.addProperty("date_previous", previous);
        o.add("date_next", e.get("date"));
        return o;
    }

    /** The pet's series as PetInfo's treatments: last done and next to-do dates, end, description, notes. */
    static JsonArray treatments(State state, JsonObject pet) {
        JsonArray out = new JsonArray();
        for (JsonObject s : state.table("series").values()) {
            if (s.get("pet_id").getAsInt() == pet.get("pk_animal").getAsInt()) {
                JsonObject type = state.item("treatmentTypes", "id", s.get("fk_opt_treatment").getAsInt());
                JsonObject t = new JsonObject();
                t.add("pk_animal_treatment", s.get("pk_animal_treatment"));
                t.add("fk_animal", pet.get("pk_animal"));
                t.add("type", type);
                for (JsonObject e : serieEvents(state, s)) {
                    int status = e.get("status").getAsInt();
                    if (status == 1) {
                        t.add("date_previous", e.get("date"));
                    } else if (status == 0 && !t.has("date_next")) {
                        t.add("date_next", e.get("date"));
                    }
                }
                t.add("date_end", s.get("date_end"));
                t.add("description", s.get("description"));
                t.add("notes", s.get("comments"));
                out.add(t);
            }
        }
        return out;
    }

    /**
     * {done, overdue, upcoming}: done = status 1, newest first; upcoming = to do with a future date,
     * soonest first; overdue = to do with a past date, newest first. Without past, done and overdue are empty.
     */
    private static JsonObject timeline(State state, List<JsonObject> events, boolean past) {
        String now = State.now();
        List<JsonObject> done = new ArrayList<>();
        List<JsonObject> overdue = new ArrayList<>();
        List<JsonObject> upcoming = new ArrayList<>();
        for (JsonObject e : events) {
            int status = e.get("status").getAsInt();
            if (status == 1 && past) {
                done.add(e);
            } else if (status == 0 && e.get("date").getAsString().compareTo(now) > 0) {
                upcoming.add(e);
            } else if (status == 0 && past) {
                overdue.add(e);
            }
        }
        done.sort(BY_DATE.reversed());
        overdue.sort(BY_DATE.reversed());
        upcoming.sort(BY_DATE);
        JsonObject o = new JsonObject();
        o.add("done", render(state, done));
        o.add("overdue", render(state, overdue));
        o.add("upcoming", render(state, upcoming));
        return o;
    }

    private static JsonArray render(State state, List<JsonObject> events) {
        JsonArray out = new JsonArray();
        for (JsonObject e : events) {
            out.add(eventJson(state, e));
        }
        return out;
    }

    /**
     * The reply of event/series save and confirm (EditEventResponse: message, event, serie, pet), with
     * the event's own fields at the top level too, for the callers that read the reply as the event.
     */
    private static JsonObject eventReply(State state, String message, JsonObject e) {
        JsonObject o = eventJson(state, e);
        o.addProperty("message", message);
        o.add("event", eventJson(state, e));
        JsonObject serie = serieOf(state, e);
        if (serie != null) {
            o.add("serie", treatment(state, serie, e));
        }
        o.add("pet", PetRoutes.petJson(state, state.pets.get(e.get("pet_id").getAsInt())));
        return o;
    }

    /** The pet's weight and food from its newest weight and food events, when it has any. */
    static void refreshPet(State state, JsonObject pet) {
        JsonObject weight = null;
        JsonObject food = null;
        for (JsonObject e : eventsOf(state, Collections.singletonList(pet))) {
            int type = e.get("fk_opt_treatment").getAsInt();
            if (type == WEIGHT && (weight == null || BY_DATE.compare(e, weight) > 0)) {
                weight = e;
            } else if (type == FOOD && (food == null || BY_DATE.compare(e, food) > 0)) {
                food = e;
            }
        }
        if (weight != null) {
            pet.add("weight", weight.get("value"));
            if (pet.get("suggested_weight").getAsInt() == 1) {
                PetRoutes.suggestBaseline(pet);
            }
        }
        if (food != null) {
            pet.add("food", food.get("name"));
        }
    }

    private static List<JsonObject> eventsOf(State state, List<JsonObject> pets) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject pet : pets) {
            ids.add(pet.get("pk_animal").getAsInt());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : state.events.values()) {
            if (ids.contains(e.get("pet_id").getAsInt())) {
                out.add(e);
            }
        }
        return out;
    }

    /** The series' events, oldest first. */
    private static List<JsonObject> serieEvents(State state, JsonObject serie) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : state.events.values()) {
            if (e.get("serie_id").getAsInt() == serie.get("pk_animal_treatment").getAsInt()) {
                out.add(e);
            }
        }
        out.sort(BY_DATE);
        return out;
    }

    private static JsonObject serieOf(State state, JsonObject e) {
        return state.table("series").get(e.get("serie_id").getAsInt());
    }

    /** The event, when its pet is one the user sees; 404 otherwise. */
    private static JsonObject event(State state, User user, int id) {
        JsonObject e = state.events.get(id);
        if (e == null || !state.petsOf(user).contains(state.pets.get(e.get("pet_id").getAsInt()))) {
            throw new Fail(404, "No such event");
        }
        return e;
    }

    /** The id of a seed treatment type; 400 when unknown. */
    private static int type(State state, int id) {
        if (state.item("treatmentTypes", "id", id) == null) {
            throw new Fail(400, "Unknown event type");
        }
        return id;
    }

    /** The seed period of the event type; 400 when it is none of that type's. */
    private static JsonObject period(State state, int type, int id) {
        JsonObject period = state.item("periods", "id", id);
        if (period == null || period.get("fk_opt_animal_treatment").getAsInt() != type) {
            throw new Fail(400, "Choose a repetition of this event type");
        }
        return period;
    }

    /** The event type's period that does not repeat, or null. */
    private static JsonObject once(State state, int type) {
        for (JsonObject p : state.list("periods")) {
            if (p.get("fk_opt_animal_treatment").getAsInt() == type && p.get("timeInterval").getAsInt() == 0) {
                return p;
            }
        }
        return null;
    }

    /** The reminders sent ([{time_interval}] in minutes before), or none. */
    private static JsonArray reminders(Request req) {
        JsonArray out = new JsonArray();
        if (req.fields.has("reminders") && req.fields.get("reminders").isJsonArray()) {
            for (JsonElement r : req.fields.getAsJsonArray("reminders")) {
                JsonObject o = new JsonObject();
                o.addProperty("time_interval", Math.max(0, r.getAsJsonObject().get("time_interval").getAsInt()));
                out.add(o);
            }
        }
        return out;
    }

    /** The field as a date "yyyy-MM-dd HH:mm:ss"; null when absent or blank (400 if required); 400 when no date. */
    private static String date(Request req, String key, boolean required) {
        if (!required && (req.str(key) == null || req.str(key).trim().isEmpty())) {
            return null;
        }
        String date = State.date(req.need(key));
        if (date == null) {
            throw new Fail(400, "Invalid " + key);
        }
        return date;
    }
}
