package pt.jalverel.vetapp.sharepet;

import com.google.gson.annotations.SerializedName;

import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.TokenResponse;

/**
 * One pet invite, as the sent and received invite lists return it. Gson reads the snake_case keys
 * of the share calls.
 */
public class Invites {

    int id;
    @SerializedName("pet_id")
    int petID;
    /**
     * 0 pending, 1 accepted, 2 refused.
     */
    int status;
    /**
     * 1 share, 2 give.
     */
    @SerializedName("type_id")
    int typeID;
    /**
     * The address the invite was sent to.
     */
    String email;
    /**
     * The user who sent the invite.
     */
    TokenResponse.User user;
    /**
     * The invited user; null while the address belongs to no account.
     */
    @SerializedName("user_receiver")
    TokenResponse.User userReceiver;
    Pet pet;

    public int getId() {
        return id;
    }

    public int getPetID() {
        return petID;
    }

    public int getStatus() {
        return status;
    }

    public int getTypeID() {
        return typeID;
    }

    public String getEmail() {
        return email;
    }

    public TokenResponse.User getUser() {
        return user;
    }

    public TokenResponse.User getUserReceiver() {
        return userReceiver;
    }

    public Pet getPet() {
        return pet;
    }
}
