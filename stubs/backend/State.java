// Stand-in for the app's backend: everything the server holds, in memory, plus the seed; see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The server's state. Pets and events are kept in the JSON shape the app reads (pets as PetInfo, keyed by
 * pk_animal; events as TimelineEvent, keyed by id); other kinds of records go in table(name).
 */
final class State {
    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Session hash -> user id. */
    final Map<String, Integer> sessions = new HashMap<>();
    /** Password-reset token -> user id; a token is removed when used. */
    final Map<String, Integer> resetTokens = new HashMap<>();
    final Map<Integer, JsonObject> pets = new LinkedHashMap<>();
    /** Pet id -> ids of the users it is shared with (besides its owner, fk_entity_owner). */
    final Map<Integer, Set<Integer>> sharedWith = new HashMap<>();
    final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    /** The seed's shelters by id, with their meals so far. */
    final Map<Integer, JsonObject> shelters = new LinkedHashMap<>();
    /** {shelter_id, user_id, points, meals, created_at}. */
    final List<JsonObject> donations = new ArrayList<>();
    /** What users sent through clinic/request and feedback: {user_id, message, ...}. */
    final List<JsonObject> clinicRequests = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, String> imageTypes = new HashMap<>();
    private final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonObject shelter : list("shelters")) {
            shelters.put(shelter.get("id").getAsInt(), copy(shelter));
        }
    }

    /** Reads the seed: the file of the system property backend.seed, else stubs/backend/seed.json, else the class path. */
    static JsonObject loadSeed() throws IOException {
        File file = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (file.isFile()) {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        InputStream in = State.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("Seed not found: " + file.getAbsolutePath() + " nor backend/seed.json on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** The records of one kind (e.g. "bags"), by id; made empty on first use. */
    Map<Integer, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The next id for records of one kind: 1, 2, 3... */
    int nextId(String kind) {
        return lastIds.merge(kind, 1, Integer::sum);
    }

    /** Copies of the objects of a seed list (empty when the seed has no such key). */
    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(copy(e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** A copy of the seed list's object whose idKey is id, or null. */
    JsonObject item(String key, String idKey, int id) {
        for (JsonObject o : list(key)) {
            if (o.get(idKey).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** The seed list as a JSON array of copies, for replies. */
    JsonArray array(String key) {
        return array(list(key));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o);
        }
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    /** The pets a user may see: own and shared with them. */
    List<JsonObject> petsOf(User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pet : pets.values()) {
            int id = pet.get("pk_animal").getAsInt();
            if (pet.get("fk_entity_owner").getAsInt() == user.id
                    || sharedWith.getOrDefault(id, Collections.<Integer>emptySet()).contains(user.id)) {
                out.add(pet);
            }
        }
        return out;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** A new account, with the seed's starting points balance. */
    User newUser(String name, String email) {
        User u = new User(nextId("user"), "VET" + token().substring(0, 6).toUpperCase());
        u.name = name;
        u.email = email;
        u.addPoints(seed.get("startingPoints").getAsDouble(), "Welcome points");
        users.put(u.id, u);
        return u;
    }

    /** Opens a session for the user and returns its hash. */
    String login(User user) {
        String hash = token();
        sessions.put(hash, user.id);
        return hash;
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** Keeps an uploaded image and returns the URL it is served at. */
    String saveImage(StandInServer server, byte[] bytes, String type) {
        String name = "image" + nextId("image");
        images.put(name, bytes);
        imageTypes.put(name, type);
        return server.rootUrl() + "images/" + name;
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE).format(date);
    }

    /**
     * The text as a date "yyyy-MM-dd HH:mm:ss" (it may also be given without seconds, or as a day alone,
     * which means 00:00:00, or with an English 12-hour time such as "3:05:10 PM", which the weight and
     * food screens append in that locale); null when it is no such date.
     */
    static String date(String text) {
        String t = text == null ? "" : text.trim();
        for (String pattern : new String[] {DATE, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM-dd h:mm:ss a"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(t, pos);
            if (d != null && pos.getIndex() == t.length()) {
                return format(d);
            }
        }
        return null;
    }

    /** A date of the form State.date returns, as milliseconds. */
    static long millis(String date) {
        return new SimpleDateFormat(DATE).parse(date, new ParsePosition(0)).getTime();
    }
}
