// Stand-in for the app's backend: the account endpoints (v1/user/...); see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.StandInServer.Fail;

/**
 * Sign-in, sign-up, passwords, profile, settings, device token, feedback, countries and districts.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/user/login", AccountRoutes::login);
        server.route("v1/user/register", AccountRoutes::register);
        server.route("v1/user/facebook", AccountRoutes::facebook);
        server.route("v1/user/recoverPassword", AccountRoutes::recover);
        server.route("v1/user/resetPassword", AccountRoutes::reset);
        server.route("v1/user/changePassword", AccountRoutes::changePassword);
        server.route("v1/user/profile/save", AccountRoutes::saveProfile);
        server.route("v1/user/uploadimage", AccountRoutes::uploadImage);
        server.route("v1/user/details", AccountRoutes::details);
        server.route("v1/user/devicetoken/save", AccountRoutes::saveDeviceToken);
        server.route("v1/user/log/login", AccountRoutes::logLogin);
        server.route("v1/user/settings/save", AccountRoutes::saveSettings);
        server.route("v1/user/feedback", AccountRoutes::feedback);
        server.route("v1/user/countries", req -> list("countries", req.state.array("countries")));
        server.route("v1/user/country/districts", AccountRoutes::districts);
    }

    private static Object login(Request req) {
        User user = req.state.userByEmail(req.need("email"));
        if (user == null || user.password == null || !user.password.equals(req.need("password"))) {
            throw new Fail(401, "Wrong email or password");
        }
        return session(req.state, user);
    }

    private static Object register(Request req) {
        String name = req.need("name");
        String email = checkEmail(req, req.need("email"), null);
        String password = checkPassword(req.need("password"));
        int country = checkCountry(req, req.integer("country"));
        User user = req.state.newUser(name, email);
        user.password = password;
        user.country = country;
        return session(req.state, user);
    }

    /** Signs in the account with this Facebook id or e-mail address, creating it when new. */
    private static Object facebook(Request req) {
        String facebookId = req.need("facebookID");
        String email = req.need("email");
        User user = null;
        for (User u : req.state.users.values()) {
            if (facebookId.equals(u.facebookId)) {
                user = u;
            }
        }
        if (user == null) {
            user = req.state.userByEmail(email);
        }
        if (user == null) {
            user = req.state.newUser(req.str("name") == null ? email : req.str("name"), checkEmail(req, email, null));
            user.country = checkCountry(req, req.integer("country"));
        }
        user.facebookId = facebookId;
        return session(req.state, user);
    }

    private static Object recover(Request req) {
        User user = req.state.userByEmail(req.need("email"));
        if (user == null) {
            throw new Fail(404, "There is no account with this e-mail address");
        }
        String token = req.state.token();
        req.state.resetTokens.put(token, user.id);
        req.server.log("Password reset link for " + user.email + ": " + req.server.rootUrl() + "reset?token=" + token);
        return StandInServer.message("We sent you an e-mail with a link to set a new password");
    }

    private static Object reset(Request req) {
        Integer id = req.state.resetTokens.get(req.str("hash") == null ? "" : req.str("hash"));
        if (id == null) {
            throw new Fail(403, "This reset link is no longer valid");
        }
        String password = checkPassword(req.need("password"));
        req.state.resetTokens.remove(req.str("hash"));
        req.state.users.get(id).password = password;
        return StandInServer.message("Your password was changed");
    }

    private static Object changePassword(Request req) {
        User user = req.user();
        if (user.password == null || !user.password.equals(req.str("currentPassword"))) {
            throw new Fail(400, "The current password is wrong");
        }
        user.password = checkPassword(req.need("newPassword"));
        return StandInServer.message("Your password was changed");
    }

    /** Name, e-mail and country always; address and mobile when sent. */
    private static Object saveProfile(Request req) {
        User user = req.user();
        if (req.str("name") != null && !req.str("name").trim().isEmpty()) {
            user.name = req.str("name").trim();
        }
        if (req.str("email") != null && !req.str("email").trim().isEmpty()) {
            user.email = checkEmail(req, req.str("email").trim(), user);
        }
        if (req.integer("country") > 0) {
            user.country = checkCountry(req, req.integer("country"));
        }
        if (req.has("address")) {
            user.address = req.str("address").trim().isEmpty() ? null : req.str("address").trim();
        }
        if (req.has("mobile")) {
            user.mobile = req.str("mobile").trim().isEmpty() ? null : req.str("mobile").trim();
        }
        return profile(req.state, user);
    }

    private static Object uploadImage(Request req) {
        User user = req.user();
        if (req.image() == null) {
            throw new Fail(400, "Missing image");
        }
        user.image = req.saveImage();
        return profile(req.state, user);
    }

    private static Object details(Request req) {
        User user = req.user();
        String url = req.state.seed.get("shareUrl").getAsString() + "invite/" + user.code;
        JsonObject o = new JsonObject();
        o.addProperty("code", user.code);
        o.addProperty("share_url", url);
        o.addProperty("share_title", user.name + " invites you to VetApp");
        o.addProperty("share_description", "Keep your pets' health on track.");
        o.addProperty("share_image", req.state.seed.get("shareImage").getAsString());
        o.addProperty("share_message", "Join me on VetApp with my code " + user.code + ": " + url);
        return o;
    }

    /** An empty token removes the device's token (sign-out). */
    private static Object saveDeviceToken(Request req) {
        User user = req.user();
        String token = req.str("token");
        user.deviceToken = token == null || token.isEmpty() ? null : token;
        user.osType = req.str("os_type");
        return new JsonObject();
    }

    private static Object logLogin(Request req) {
        req.user().lastLogin = State.now();
        return new JsonObject();
    }

    /** Changes the one setting sent (camelCase key), or only reads them when none is sent. */
    private static Object saveSettings(Request req) {
        User user = req.user();
        String[] keys = {"distanceUnit", "weightUnit", "messagesClinic", "messagesPetable", "newsClinic", "newsPetable"};
        String key = null;
        for (String k : keys) {
            if (req.has(k)) {
                if (key != null) {
                    throw new Fail(400, "Change one setting at a time");
                }
                key = k;
            }
        }
        if (key != null) {
            int value = req.integer(key);
            boolean unit = key.endsWith("Unit");
            if (unit ? value != 1 && value != 2 : value != 0 && value != 1) {
                throw new Fail(400, "Invalid value for " + key);
            }
            switch (key) {
                case "distanceUnit": user.distanceUnit = value; break;
                case "weightUnit": user.weightUnit = value; break;
                case "messagesClinic": user.messagesClinic = value; break;
                case "messagesPetable": user.messagesPetable = value; break;
                case "newsClinic": user.newsClinic = value; break;
                default: user.newsPetable = value; break;
            }
        }
        JsonObject o = new JsonObject();
        o.add("settings", user.settingsJson());
        return o;
    }

    private static Object feedback(Request req) {
        User user = req.user();
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", user.id);
        entry.addProperty("type_id", req.integer("type_id"));
        entry.addProperty("feedback", req.need("feedback"));
        entry.addProperty("device", req.str("device") + " / " + req.str("os_version") + " / " + req.str("app_version"));
        entry.addProperty("created_at", State.now());
        req.state.feedback.add(entry);
        req.server.log("Feedback from " + user.email + ": " + entry.get("feedback").getAsString());
        return StandInServer.message("Thank you for your feedback");
    }

    private static Object districts(Request req) {
        int country = req.integer("countryID");
        if (req.state.item("countries", "id", country) == null) {
            throw new Fail(404, "Unknown country");
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : req.state.list("districts")) {
            if (d.get("country").getAsInt() == country) {
                JsonObject row = new JsonObject();
                row.add("id", d.get("id"));
                row.add("title", d.get("title"));
                out.add(row);
            }
        }
        return list("districts", out);
    }

    /** {token, user} for a new session of the user. */
    private static JsonObject session(State state, User user) {
        JsonObject o = new JsonObject();
        o.addProperty("token", state.login(user));
        o.add("user", userJson(state, user));
        return o;
    }

    /** The user as TokenResponse.User reads it. */
    static JsonObject userJson(State state, User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("name", user.name);
        o.addProperty("email", user.email);
        o.addProperty("country", user.country);
        o.addProperty("mobile", user.mobile);
        o.addProperty("address", user.address);
        o.addProperty("image", user.image);
        o.add("settings", user.settingsJson());
        o.addProperty("pets_size", state.petsOf(user).size());
        return o;
    }

    /** The user fields at top level (TokenResponse.User) and the profile object (ProfileSettingsResponse). */
    private static JsonObject profile(State state, User user) {
        JsonObject o = userJson(state, user);
        JsonObject p = new JsonObject();
        p.addProperty("name", user.name);
        p.addProperty("email", user.email);
        p.addProperty("address", user.address);
        p.addProperty("phone", user.mobile);
        p.addProperty("country_id", user.country);
        p.addProperty("image", user.image);
        o.add("user", p);
        return o;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }

    private static String checkEmail(Request req, String email, User self) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Invalid e-mail address");
        }
        User other = req.state.userByEmail(email);
        if (other != null && other != self) {
            throw new Fail(409, "An account with this e-mail address already exists");
        }
        return email;
    }

    private static String checkPassword(String password) {
        if (password.length() < 6) {
            throw new Fail(400, "The password must have at least 6 characters");
        }
        return password;
    }

    /** 0 = none; otherwise it must be a seed country. */
    private static int checkCountry(Request req, int country) {
        if (country != 0 && req.state.item("countries", "id", country) == null) {
            throw new Fail(400, "Unknown country");
        }
        return country;
    }
}
