/*
 * Callbacks through which a presenter drives the pet list screen: loading, empty and list states,
 * pet and invite data, the UI language, a bootstrap reload and a blocking progress dialog.
 */
package pt.jalverel.vetapp.view.petdashboard;

import java.util.List;

import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.PetableView;

public interface PetListView extends PetableView {
    public void showLoading();

    public void showNoPets();

    public void showList();

    public void setPetsList(List<PetInfo> pets);

    void updateInvitesRv(List<Invites> invites);

    String getLanguage();

    void loadBootstrap();

    void showLoadingDialog();

    void hideLoadingdialog();

    void hideLoading();
}
