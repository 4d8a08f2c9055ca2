/*
 * Reply listing sent invites, in the same shape as the received-invites reply.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

import pt.jalverel.vetapp.sharepet.Invites;

public class InvitesSentResponse {


    List<Invites> invites;

    public List<Invites> getInvites() {
        return invites;
    }

}
