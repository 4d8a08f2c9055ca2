/*
 * Reply listing received invites as Invites objects from the sharepet package.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

import pt.jalverel.vetapp.sharepet.Invites;

public class InvitesReceivedResponse {

    List<Invites> invites;

    public List<Invites> getInvites() {
        return invites;
    }

}
