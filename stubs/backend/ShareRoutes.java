// Stand-in for the app's backend: the pet sharing endpoints (v1/pet/share/...); see StandInServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;

import backend.StandInServer.Fail;

/**
 * Invites to share a pet (type 1: the invited user sees it too) or give it (type 2: it becomes theirs),
 * sent by the pet's owner to an e-mail address (table "invites": id, pet_id, status 0 pending, 1 accepted,
 * 2 refused, type_id, email, sender_id, receiver_id once accepted). An address without an account gets
 * the invite when an account with it looks.
 */
final class ShareRoutes {

    private ShareRoutes() {
    }

    static void register(StandInServer server) {
        server.route("v1/pet/share/invite", ShareRoutes::invite);
        server.route("v1/pet/share/invites/sent", req -> {
            User user = req.user();
            JsonArray out = new JsonArray();
            for (JsonObject i : req.state.table("invites").values()) {
                if (i.get("sender_id").getAsInt() == user.id
                        && (req.integer("pet_id") == 0 || i.get("pet_id").getAsInt() == req.integer("pet_id"))) {
                    out.add(inviteJson(req.state, i));
                }
            }
            return PetRoutes.reply("invites", out);
        });
        server.route("v1/pet/share/invites/received", req -> {
            User user = req.user();
            JsonArray out = new JsonArray();
            for (JsonObject i : req.state.table("invites").values()) {
                if (receiver(req.state, i) == user) {
                    out.add(inviteJson(req.state, i));
                }
            }
            return PetRoutes.reply("invites", out);
        });
        server.route("v1/pet/share/accept", ShareRoutes::accept);
        server.route("v1/pet/share/reject", req -> {
            User user = req.user();
            pending(req.state, user, req.integer("invite_id")).addProperty("status", 2);
            return new JsonObject();
        });
        server.route("v1/pet/share/revoke", ShareRoutes::revoke);
    }

    /** isuser tells whether the address has an account (else the invitation is "mailed", i.e. logged). */
    private static Object invite(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject pet = ClinicRoutes.pet(state, user, req.integer("pet_id"));
        int petId = pet.get("pk_animal").getAsInt();
        if (pet.get("fk_entity_owner").getAsInt() != user.id) {
            throw new Fail(400, "Only the owner can share or give this pet");
        }
        int type = req.integer("type");
        if (type != 1 && type != 2) {
            throw new Fail(400, "Invalid invite type");
        }
        String email = req.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Invalid e-mail address");
        }
        User receiver = state.userByEmail(email);
        if (receiver == user) {
            throw new Fail(400, "You can't invite yourself");
        }
        if (receiver != null && state.petsOf(receiver).contains(pet)) {
            throw new Fail(409, receiver.name + " already sees " + pet.get("name").getAsString());
        }
        for (JsonObject i : state.table("invites").values()) {
            if (i.get("pet_id").getAsInt() == petId && i.get("status").getAsInt() == 0
                    && i.get("email").getAsString().equalsIgnoreCase(email)) {
                throw new Fail(409, "There is already a pending invite for " + email);
            }
        }
        JsonObject invite = new JsonObject();
        int id = state.nextId("invite");
        invite.addProperty("id", id);
        invite.addProperty("pet_id", petId);
        invite.addProperty("status", 0);
        invite.addProperty("type_id", type);
        invite.addProperty("email", email);
        invite.addProperty("sender_id", user.id);
        invite.addProperty("receiver_id", 0);
        state.table("invites").put(id, invite);
        JsonObject o = new JsonObject();
        o.addProperty("isuser", receiver == null ? 0 : 1);
        if (receiver == null) {
            req.server.log("Invitation mailed to " + email + " from " + user.email + " for " + pet.get("name").getAsString());
        }
        o.addProperty("message", receiver == null ? "We e-mailed an invitation to " + email
                : "Invitation sent to " + receiver.name);
        return o;
    }

    /** Sharing adds the user to the pet's users; giving makes them its owner (the giver loses it). */
    private static Object accept(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject invite = pending(state, user, req.integer("invite_id"));
        int petId = invite.get("pet_id").getAsInt();
        JsonObject pet = state.pets.get(petId);
        if (invite.get("type_id").getAsInt() == 1) {
            state.sharedWith.computeIfAbsent(petId, k -> new HashSet<>()).add(user.id);
        } else {
            pet.addProperty("fk_entity_owner", user.id);
            state.sharedWith.getOrDefault(petId, new HashSet<>()).remove(user.id);
            state.table("invites").values().removeIf(i -> i.get("pet_id").getAsInt() == petId && i.get("status").getAsInt() == 0
                    && i != invite);
        }
        invite.addProperty("status", 1);
        invite.addProperty("receiver_id", user.id);
        return PetRoutes.reply("pet", PetRoutes.petJson(state, pet));
    }

    /**
     * The sender withdraws an invite (an accepted share also takes the pet away from the invited user);
     * the invited user of an accepted share leaves the pet. A pet already given can't be taken back.
     */
    private static Object revoke(Request req) {
        User user = req.user();
        State state = req.state;
        JsonObject invite = state.table("invites").get(req.integer("invite_id"));
        User receiver = invite == null ? null : receiver(state, invite);
        boolean sender = invite != null && invite.get("sender_id").getAsInt() == user.id;
        boolean accepted = invite != null && invite.get("status").getAsInt() == 1;
        if (!sender && !(receiver == user && accepted)) {
            throw new Fail(404, "No such invite");
        }
        if (accepted && invite.get("type_id").getAsInt() == 2) {
            throw new Fail(400, "This pet was already given");
        }
        if (accepted) {
            state.sharedWith.get(invite.get("pet_id").getAsInt()).remove(receiver.id);
        }
        state.table("invites").remove(invite.get("id").getAsInt());
        String name = state.pets.get(invite.get("pet_id").getAsInt()).get("name").getAsString();
        return StandInServer.message(!sender ? "You no longer follow " + name
                : accepted ? name + " is no longer shared with " + receiver.name : "Invite cancelled");
    }

    /** A pending invite received by the user; 404 otherwise. */
    private static JsonObject pending(State state, User user, int id) {
        JsonObject invite = state.table("invites").get(id);
        if (invite == null || receiver(state, invite) != user) {
            throw new Fail(404, "No such invite");
        }
        if (invite.get("status").getAsInt() != 0) {
            throw new Fail(400, "This invite was already answered");
        }
        return invite;
    }

    /** The invited user: the one who accepted, else the account with the invite's address, or null. */
    private static User receiver(State state, JsonObject invite) {
        int id = invite.get("receiver_id").getAsInt();
        return id > 0 ? state.users.get(id) : state.userByEmail(invite.get("email").getAsString());
    }

    /** The invite as the app reads it (Invites): sender as user, invited account as user_receiver, pet. */
    private static JsonObject inviteJson(State state, JsonObject invite) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "pet_id", "status", "type_id", "email"}) {
            o.add(key, invite.get(key));
        }
        o.add("user", AccountRoutes.userJson(state, state.users.get(invite.get("sender_id").getAsInt())));
        User receiver = receiver(state, invite);
        if (receiver != null) {
            o.add("user_receiver", AccountRoutes.userJson(state, receiver));
        }
        o.add("pet", EventRoutes.petRef(state.pets.get(invite.get("pet_id").getAsInt())));
        return o;
    }
}
