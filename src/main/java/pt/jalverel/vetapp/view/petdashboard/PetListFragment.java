/*
 * Shows the signed-in user's pets and received share invites as two RecyclerViews, acting as the
 * view for PetListPresenter. onCreateView builds the presenter, attaches this fragment, hands it a
 * Realm and reads the user hash from the stored RealmUser. onStart then asks the presenter for
 * pets and invites with that hash. The presenter answers through the PetListView callbacks, which
 * switch between loading, empty and list states and refill the shared petList. Tapping a pet emits
 * it from the adapter's observable and opens the pet dashboard, while the add button picks one of
 * two add flows by the stored pet count.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.adapters.InviteReceivedAdapter;
import pt.jalverel.vetapp.models.adapters.PetInfoAdapter;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.PetListPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;
import pt.jalverel.vetapp.view.petwalkthrough.AddPetActivity;
import pt.jalverel.vetapp.view.petwalkthrough.AddPetStartActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PetListFragment extends Fragment implements PetListView {

    /**
     * Backing list shared with petsAdapter; setPetsList changes it in place, so the adapter built
     * over it sees the new contents.
     */
    private List<PetInfo> petList = new ArrayList<>();
    private PetInfoAdapter petsAdapter;
    private InviteReceivedAdapter invitesAdapter;
    private RecyclerView petsListRecyclerView, invitesReceivedRecyclerView;
    private RelativeLayout noPets;
    private ProgressBar petsLoading;
    private RelativeLayout rlInvitesHeader,rlPetsHeader;
    private Button btn_addPet;
    /**
     * Cleared by showList once a pet list has been displayed; the host activity is told the same
     * through setFetchingPets.
     */
    boolean fetchingUserPets = true;
    ProgressDialog progress;
    MenuBarActivity act;
    PetListPresenter mPresenter;
    private Realm realm;
    private String hash;

    /**
     * Number of Pet rows in Realm, counted once in onCreateView; the add button uses it to choose
     * the first-pet walkthrough.
     */
    int petsSize;

    @Override
    public void onStart() {
        super.onStart();
        // onStop closes the Realm, so when the fragment starts again a new default instance is
        // opened here.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // Both loads run on every start, so pets and invites are requested again each time the
        // screen becomes visible; hash was read in onCreateView.
        mPresenter.loadPets(hash);
        mPresenter.loadReceivedInvites(hash,act.getLanguage());
        act.getSupportActionBar().setTitle(R.string.PETLIST_SCREEN_TITLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_pet_list, container, false);
        act = (MenuBarActivity) getActivity();
        // The presenter is created and attached before it receives the Realm, and all of this
        // happens before onStart calls loadPets.
        mPresenter = new PetListPresenter();
        mPresenter.attachView(this);
        realm = Realm.getDefaultInstance();
        mPresenter.setRealm(realm);
        // Expects a RealmUser to be stored already; its hash identifies the user in the presenter
        // requests made from this fragment.
        hash = realm.where(RealmUser.class).findFirst().getHash();
        petsListRecyclerView = (RecyclerView) result.findViewById(R.id.recycler_view_pets);
        invitesReceivedRecyclerView = (RecyclerView) result.findViewById(R.id.recycler_view_invites_received);
        noPets = (RelativeLayout) result.findViewById(R.id.no_pets_dash);
        petsLoading = (ProgressBar) result.findViewById(R.id.pets_loading);
        petList = new ArrayList<>();
        btn_addPet = (Button) result.findViewById(R.id.btnAddPet);
        rlInvitesHeader = (RelativeLayout) result.findViewById(R.id.header_invites);
        rlPetsHeader = (RelativeLayout) result.findViewById(R.id.pets_header);
        petsSize = realm.where(Pet.class).findAll().size();

        petsAdapter = new PetInfoAdapter(petList);
        petsListRecyclerView.setAdapter(petsAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity().getApplicationContext());
        petsListRecyclerView.setLayoutManager(mLayoutManager);
        invitesReceivedRecyclerView.setLayoutManager(mLayoutManager2);
        invitesReceivedRecyclerView.setNestedScrollingEnabled(false);
        petsListRecyclerView.setNestedScrollingEnabled(false);
        // Below Lollipop the button gets the addpet color set directly as its background color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            btn_addPet.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.addpet));
        }

        btn_addPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection only a toast is shown and no activity starts.
                if (!PetableApplication.get(act.getContext()).isNetworkConnected()) {
                    Toast.makeText(act.getContext(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                } else {
                    // Example: petsSize 0 opens AddPetStartActivity, petsSize 3 opens
                    // AddPetActivity; the count is not recounted after onCreateView.
                    if(petsSize < 1) {
                        startActivity(new Intent(getContext(), AddPetStartActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), AddPetActivity.class));
                    }
                }
            }
        });
        // Each PetInfo the adapter emits is delivered on the main thread and opens that pet's
        // dashboard; errors are only printed.
        petsAdapter.getObservablePet()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PetInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PetInfo pet) {
                        loadPetInfo(pet.getPetId());
                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });

        return result;
    }

    /**
     * The pet id travels to PetDashboardRefactor under the extra key "petID".
     */
    private void loadPetInfo(int pkAnimal) {
        Intent intent = new Intent(getContext(), PetDashboardRefactor.class);
        intent.putExtra("petID", pkAnimal);
        startActivity(intent);
    }

    /**
     * Hides the empty-state panel and the list while the progress bar shows; showNoPets and
     * showList likewise leave exactly one of these three views visible.
     */
    @Override
    public void showLoading() {
        noPets.setVisibility(View.GONE);
        petsListRecyclerView.setVisibility(View.GONE);
        petsLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoPets() {
        noPets.setVisibility(View.VISIBLE);
        petsListRecyclerView.setVisibility(View.GONE);
        petsLoading.setVisibility(View.GONE);
    }

    @Override
    public void showList() {
        fetchingUserPets = false;
        act.setFetchingPets(false);
        noPets.setVisibility(View.GONE);
        petsListRecyclerView.setVisibility(View.VISIBLE);
        petsAdapter.notifyDataSetChanged();
        petsLoading.setVisibility(View.GONE);
    }

    @Override
    public void setPetsList(List<PetInfo> pets) {

        // The list view exists only after onCreateView; a call before that leaves petList
        // unchanged and drops the given pets.
        if (petsListRecyclerView != null) {
            petList.clear();
            petList.addAll(pets);

            // A new adapter is built over the same petList, so the click subscription made in
            // onCreateView belongs to the old adapter and is made again below for this one.
            petsAdapter = new PetInfoAdapter(petList);
            petsListRecyclerView.setAdapter(petsAdapter);
            petsAdapter.notifyDataSetChanged();
            petsAdapter.getObservablePet()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<PetInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(PetInfo pet) {
                            loadPetInfo(pet.getPetId());
                            getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                    });
        }
    }

    @Override
    public void updateInvitesRv(List<Invites> invites) {
        // With no invites, the invites header, the pets header and the invite list are all hidden,
        // so the pets header shows only alongside invites.
        if(invites.size() > 0) {
            // The adapter receives the presenter and this fragment; acceptedInvite and
            // cancelInvite below forward to that same presenter.
            invitesAdapter = new InviteReceivedAdapter(invites, mPresenter, this);
            invitesReceivedRecyclerView.setAdapter(invitesAdapter);
            rlInvitesHeader.setVisibility(View.VISIBLE);
            rlPetsHeader.setVisibility(View.VISIBLE);
            invitesReceivedRecyclerView.setVisibility(View.VISIBLE);
        } else {
            rlInvitesHeader.setVisibility(View.GONE);
            rlPetsHeader.setVisibility(View.GONE);
            invitesReceivedRecyclerView.setVisibility(View.GONE);
        }
    }

    public void acceptedInvite(Invites invite) {
        mPresenter.acceptedInvite(invite);
    }

    public void cancelInvite(Invites invite) {
        mPresenter.cancelInvite(invite);
    }

    /**
     * Reads the hash from Realm again instead of using the cached field, then loads pets through
     * the presenter's loadPetsNoRealm path.
     */
    public void fetchPetsNoRealm() {
        mPresenter.loadPetsNoRealm(realm.where(RealmUser.class).findFirst().getHash());
    }

    @Override
    public String getLanguage() {
        return act.getLanguage();
    }

    @Override
    public void loadBootstrap() {
        // Reloads invites and pets with the cached hash, then asks the host activity for its
        // bootstrap and timeline; an exception from those two activity calls is printed and goes
        // no further.
        mPresenter.loadReceivedInvites(hash,getLanguage());
        mPresenter.loadPetsNoRealm(hash);
        try {
            act.callBootstrap();
            act.fetchTimeline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is shown only when none exists yet or the previous one is no longer
        // showing, so repeated calls keep a single indeterminate dialog on screen.
        if (progress != null) {
            if (!progress.isShowing())
                progress = ProgressDialog.show(act, "", getString(R.string.GENERAL_LOADING), true);
        } else {
            progress = ProgressDialog.show(act, "", getString(R.string.GENERAL_LOADING), true);
        }
    }

    @Override
    public void hideLoadingdialog() {
        // Dismisses the last dialog created by showLoadingDialog, which has to have run at least
        // once before this call.
        progress.dismiss();
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
