// Stand-in for the app's backend: the catalogue endpoints (lists of values, treatments, food, news); see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.StandInServer.Fail;

/**
 * Seed lists the app downloads (pet lists of values, treatment types, periods, sub-treatments, food), and
 * the news with each user's unread count.
 */
final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/user/pet/lovs", CatalogueRoutes::lovs);
        server.route("v1/user/pet/treatments", req -> seedList(req, "clinics", "treatmentTypes"));
        server.route("v1/user/pet/treatments/periods/all", req -> seedList(req, "periods", "periods"));
        server.route("v1/user/pet/treatments/subtreatments", CatalogueRoutes::subTreatments);
        server.route("v1/food/types/list", req -> seedList(req, "types", "foodTypes"));
        server.route("v1/food/brands/list", req -> seedList(req, "brands", "foodBrands"));
        server.route("v1/food/list", CatalogueRoutes::products);
        server.route("v1/user/news/list", CatalogueRoutes::newsList);
        server.route("v1/user/news/detail", CatalogueRoutes::newsDetail);
        server.route("v1/user/news/read", CatalogueRoutes::newsRead);
    }

    /** {key: the seed list seedKey}, for a signed-in user. */
    private static Object seedList(Request req, String key, String seedKey) {
        req.user();
        JsonObject o = new JsonObject();
        o.add(key, req.state.array(seedKey));
        return o;
    }

    private static Object lovs(Request req) {
        req.user();
        JsonObject o = new JsonObject();
        for (String key : new String[] {"breeds", "genders", "species", "units", "deleteOps", "conditions", "weights"}) {
            o.add(key, req.state.array(key));
        }
        return o;
    }

    /** The sub-treatments of one treatment type whose title contains the query (all of them for an empty query). */
    private static Object subTreatments(Request req) {
        req.user();
        String query = req.str("query") == null ? "" : req.str("query").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject s : req.state.list("subTreatments")) {
            if (s.get("treatment_id").getAsInt() == req.integer("treatmentID")
                    && s.get("title").getAsString().toLowerCase().contains(query)) {
                out.add(s);
            }
        }
        JsonObject o = new JsonObject();
        o.add("types", out);
        return o;
    }

    /** The products of a brand, of a food type when type_id is given. */
    private static Object products(Request req) {
        req.user();
        int brand = req.integer("brand_id");
        int type = req.integer("type_id");
        JsonArray out = new JsonArray();
        for (JsonObject p : req.state.list("foodProducts")) {
            if (p.get("brand_id").getAsInt() == brand && (type == 0 || p.get("type_id").getAsInt() == type)) {
                out.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.add("products", out);
        return o;
    }

    /**
     * {push_unread, news, push}: news holds the seed's public news, push the user's inbox (the items
     * marked push); push_unread counts the items of both that the user has not read.
     */
    private static Object newsList(Request req) {
        User user = req.user();
        JsonArray news = new JsonArray();
        JsonArray push = new JsonArray();
        for (JsonObject n : req.state.list("news")) {
            boolean inbox = n.has("push") && n.get("push").getAsBoolean();
            n.remove("push");
            (inbox ? push : news).add(n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("push_unread", unread(req.state, user));
        o.add("news", news);
        o.add("push", push);
        return o;
    }

    private static Object newsDetail(Request req) {
        req.user();
        JsonObject o = new JsonObject();
        o.add("news", news(req, req.integer("newID")));
        return o;
    }

    /** Marks the item read for the user; the reply carries the new unread count. */
    private static Object newsRead(Request req) {
        User user = req.user();
        user.newsRead.add(news(req, req.integer("newID")).get("pk_new").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("push_unread", unread(req.state, user));
        return o;
    }

    private static JsonObject news(Request req, int id) {
        JsonObject n = req.state.item("news", "pk_new", id);
        if (n == null) {
            throw new Fail(404, "No such news item");
        }
        n.remove("push");
        return n;
    }

    private static int unread(State state, User user) {
        int count = 0;
        for (JsonObject n : state.list("news")) {
            if (!user.newsRead.contains(n.get("pk_new").getAsInt())) {
                count++;
            }
        }
        return count;
    }
}
