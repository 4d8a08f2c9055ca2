/*
 * Contract between SharePetPresenter and its screen: request building, list refresh, loading and
 * progress-dialog toggles, reload trigger, and an Android Context.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;

import java.util.List;

import pt.jalverel.vetapp.models.InviteShareRequest;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.PetableView;

public interface SharePetView extends PetableView{

    /**
     * typeRequest follows the activity's convention of 1 for share and 2 for give.
     */
    InviteShareRequest getParametersSendInvite(int typeRequest, String email);
    void updateList(List<Invites> invites);
    void startLoading();
    void finishLoading();
    void callLoadInvites();
    void startProgressDialog();
    void stopProgressDialog();

    Context getContext();
}
