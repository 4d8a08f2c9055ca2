package pt.jalverel.vetapp.models;

public class InviteShareResponse {

    /** 0 -> the user doesn't exists
     * 1 -> the user exists
     */
    int isuser;
    String message;

    /**
     * Returns 0 when the reply has no isuser key, the same value as no such user.
     */
    public int getIsuser() {
        return isuser;
    }

    public String getMessage() {
        return message;
    }
}
