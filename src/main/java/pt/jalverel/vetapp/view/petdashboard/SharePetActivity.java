/*
 * Shows one pet's pending invites and lets the user share or give the pet by entering an email
 * address in a dialog. The pet ID comes from the launching intent and is passed to a
 * SharePetPresenter, which is attached in onCreate and detached in onDestroy. The presenter calls
 * back through the SharePetView methods below: startLoading and finishLoading toggle the list and
 * spinner, updateList rebuilds the grouped list, and startProgressDialog and stopProgressDialog
 * drive the dialog created in onResume. A Realm instance held for the activity's lifetime supplies
 * the pet's name and the stored user hash that each presenter request carries.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.InviteShareRequest;
import pt.jalverel.vetapp.models.adapters.InviteAdapter;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.sharepet.SharePetPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.sharepet.Invites;

public class SharePetActivity extends PetableActivity implements SharePetView{

    @BindView(R.id.recycler_view_shares)
    RecyclerView rvShares;
    /**
     * Kept between updateList calls so that the previous header decoration can be removed before a
     * new one is added; otherwise headers would stack on each rebuild.
     */
    StickyHeaderDecoration decor;
    /**
     * Opened in onCreate and closed in onDestroy; every query in this class goes through it.
     */
    Realm realm;
    SharePetPresenter presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_share_pet)
    Button btnShare;
    @BindView(R.id.btn_give_pet)
    Button btnGive;
    @BindView(R.id.progress_invites)
    ProgressBar progressView;
    @BindView(R.id.rlPlaceholder)
    RelativeLayout rlPlaceholder;
    ProgressDialog progressDialog;

    /**
     * Stays 0 when the intent carries no extras.
     */
    int petId;
    List<Invites> invitesList = new ArrayList<>();
    /**
     * Replaced on every updateList call rather than updated in place.
     */
    InviteAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pet);
        ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShares.setLayoutManager(mLayoutManager);

        if (getIntent().getExtras()!=null) {
            // The extra key is "petID" with a capital ID; a different key would silently leave
            // petId at 0.
            petId = getIntent().getExtras().getInt("petID");
        }
        presenter = new SharePetPresenter();
        // Attached before setPetID, so the presenter already has its view when it receives the pet
        // ID.
        presenter.attachView(this);
        presenter.setPetID(petId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matches PetInfo.pkAnimal against petId; if no row is found, the toolbar keeps its
        // default title.
        PetInfo pet = realm.where(PetInfo.class).equalTo("pkAnimal", (petId)).findFirst();
        if (pet != null) toolbar.setTitle(pet.getName());
        // Runs on every resume, so returning to this screen always refetches the invite list.
        callLoadInvites();
        // The dialog is built on the first resume and reused. startProgressDialog and
        // stopProgressDialog always act on that one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.GENERAL_LOADING));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate. The Realm is closed afterwards, so queries made after
        // this point would fail.
        presenter.detachView();
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Routes the toolbar's up arrow through onBackPressed so it gets the same slide-out
            // animation as the hardware back key. The call still falls through to super.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public InviteShareRequest getParametersSendInvite(int type, String email) {
        // Builds a request from the first stored RealmUser's hash, the current language, the
        // entered email, this pet's ID and the invite type (1 from sharePetClick, 2 from
        // givePetClick).
        InviteShareRequest request = new InviteShareRequest(realm.where(RealmUser.class).findFirst().getHash(),getCurrentLanguage(), email, petId, type);
        return request;
    }

    @Override
    public void updateList(List<Invites> invites) {
        // Reorders invites so that those with typeID 1 come first and all other types follow,
        // keeping their relative order. For example, types [2, 1, 2, 1] become [1, 1, 2, 2], so
        // the sticky headers form two contiguous groups.
        List<Invites> invitesOrdered = new ArrayList<>();
        List<Invites> invitesShare = new ArrayList<>();
        List<Invites> invitesGive = new ArrayList<>();
        for (Invites inv : invites) {
            if (inv.getTypeID()==1) {
                invitesShare.add(inv);
            } else {
                invitesGive.add(inv);
            }
        }
        invitesOrdered.addAll(invitesShare);
        invitesOrdered.addAll(invitesGive);
        // Clears the old rows and decoration before attaching a new adapter and a new
        // StickyHeaderDecoration built on that adapter.
        rvShares.removeAllViews();
        rvShares.removeItemDecoration(decor);
        adapter = new InviteAdapter(invitesOrdered, this);

        decor = new StickyHeaderDecoration(adapter, false);
        rvShares.setAdapter(adapter);
        rvShares.addItemDecoration(decor);
        // Visibility depends on the size of the incoming list; an empty result shows the
        // placeholder in place of the list.
        if (invites.size()==0) rlPlaceholder.setVisibility(View.VISIBLE);
        else rlPlaceholder.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_share_pet)
    public void sharePetClick(View view) {
        // Without a connection only a toast is shown and no dialog opens.
        if (!PetableApplication.get(this).isNetworkConnected())
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        else {
            ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.AppThemeVariant);
            AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
            final View dialogView = getLayoutInflater().inflate(R.layout.edit_text_dialog, null);
            alert.setCancelable(true);
            alert.setView(dialogView);
            final EditText email = (EditText) dialogView.findViewById(R.id.edittext_dialog);
            alert.setTitle(R.string.SHAREPET_BTN_SHARE);
            alert.setMessage(R.string.SHAREPET_DIALOG_SHARE_USERNAME_MSG);
            alert.setPositiveButton(R.string.SHAREPET_BTN_SHARE, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A blank or whitespace-only email shows a toast and clicks the share button
                    // again. That re-runs this method, which rechecks the network and opens a
                    // fresh dialog, so the user is prompted again.
                    if (email.getText().toString().trim().equals("")) {
                        Toast.makeText(getContext(), R.string.GENERAL_FILL_THE_BLANK, Toast.LENGTH_LONG).show();
                        btnShare.performClick();
                    } else {
                        // Type 1 is the value updateList groups as shares. The email is trimmed
                        // before it is sent.
                        presenter.sendInvite(1, email.getText().toString().trim());
                        // Uses the dialog view's window token, since the keyboard belongs to the
                        // dialog's EditText and not to the activity's window.
                        hideKeyboard(dialogView);
                        dialog.dismiss();
                    }
                }
            });
            alert.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }
    }

    @OnClick(R.id.btn_give_pet)
    public void givePetClick(View view) {
        // Same flow as sharePetClick, but with the give texts and invite type 2.
        if (!PetableApplication.get(this).isNetworkConnected())
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        else {
            ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.AppThemeVariant);
            AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
            final View dialogView = getLayoutInflater().inflate(R.layout.edit_text_dialog, null);
            alert.setCancelable(true);
            alert.setView(dialogView);
            final EditText email = (EditText) dialogView.findViewById(R.id.edittext_dialog);
            alert.setTitle(R.string.SHAREPET_BTN_GIVE);
            alert.setMessage(R.string.SHAREPET_DIALOG_GIVE_USERNAME_MSG);
            alert.setPositiveButton(R.string.SHAREPET_BTN_GIVE, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (email.getText().toString().trim().equals("")) {
                        Toast.makeText(getContext(), R.string.GENERAL_FILL_THE_BLANK, Toast.LENGTH_LONG).show();
                        // Re-prompts through the give button, just as the share dialog does
                        // through the share button.
                        btnGive.performClick();
                    } else {
                        presenter.sendInvite(2, email.getText().toString().trim());
                        hideKeyboard(dialogView);
                        dialog.dismiss();
                    }

                }
            });
            alert.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }
    }


    @Override
    public void startLoading() {
        // INVISIBLE rather than GONE keeps the list's layout space, so the spinner shows in place
        // without the screen shifting.
        rvShares.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        rvShares.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void callLoadInvites() {
        // Each load sends the first stored RealmUser's hash and the current language. The result
        // comes back through updateList.
        presenter.loadInvites(realm.where(RealmUser.class).findFirst().getHash(), getCurrentLanguage());
    }

    @Override
    public void startProgressDialog() {
        // Depends on onResume having created progressDialog.
        progressDialog.show();
    }

    @Override
    public void stopProgressDialog() {
        progressDialog.dismiss();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks for confirmation before cancelling the given invite. Only Yes calls
     * presenter.cancelInvite, passing the invite, the user hash, the language and the invite's own
     * status.
     */
    public void moreOptionsInvite(final Invites invite) {
        final AlertDialog alertDialog = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(getContext(), R.style.AppThemeVariant)).create();
        alertDialog.setTitle(getString(R.string.SHAREPET_DIALOG_STOP_SHARE_TITLE));
        alertDialog.setMessage(getString(R.string.SHAREPET_DIALOG_STOP_SHARE_MSG));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_YES_TEXT),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelInvite(invite, realm.where(RealmUser.class).findFirst().getHash(), getCurrentLanguage(), invite.getStatus());
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the slide animation replaces the default exit
        // transition of the finishing activity.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
