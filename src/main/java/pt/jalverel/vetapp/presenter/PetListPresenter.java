/*
 * Drives the pet list screen: it loads the owner's pets, keeps them in Realm and handles
 * pet-sharing invites. attachView opens a default Realm that the methods use and detachView
 * closes, so calls belong between the two. loadPets serves cached pets sorted by name and calls
 * the backend only when the table is empty. loadPetsNoRealm calls the backend whenever the device
 * is online and replaces the cached pets, clinic info and breeds with the response. Both end in
 * setPetsList, which picks the empty or list state. The invite methods list pending invites,
 * accept or reject one, record analytics events and ask the view to reload through loadBootstrap.
 */
package pt.jalverel.vetapp.presenter;

import android.net.ConnectivityManager;
import android.util.Log;

import com.localytics.android.Localytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.InviteAcceptedResponse;
import pt.jalverel.vetapp.models.InviteRejectRequest;
import pt.jalverel.vetapp.models.InviteRejectResponse;
import pt.jalverel.vetapp.models.InvitesAcceptedRequest;
import pt.jalverel.vetapp.models.InvitesReceivedRequest;
import pt.jalverel.vetapp.models.InvitesReceivedResponse;
import pt.jalverel.vetapp.models.PetListResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.ClinicPetInfo;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.petdashboard.PetListView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PetListPresenter implements Presenter<PetListView> {

    /**
     * Shared buffer that each load path clears and refills before handing it to setPetsList.
     */
    private List<PetInfo> pets = new ArrayList<>();
    private PetListView mPetListView;
    private Realm realm;
    private String hash;
    ConnectivityManager cm;

    @Override
    public void attachView(PetListView petListView) {
        this.mPetListView = petListView;
        // Opened here and closed in detachView, so it belongs to the thread attachView runs on;
        // the network callbacks below use it on the main thread.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void detachView() {
        // The checks avoid closing twice, and avoid closing an instance passed to setRealm that
        // the caller has already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Replaces the instance opened in attachView; detachView then closes this supplied instance
     * instead.
     */
    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    public void loadPets(final String hash) {

        this.hash = hash;
        // Any stored PetInfo counts as the user's pets; the count alone decides whether the
        // network is used.
        final RealmResults<PetInfo> userPetsRealm = realm.where(PetInfo.class).findAll();

        if (userPetsRealm.size() == 0) {
            PetableApplication application = PetableApplication.get(mPetListView.getContext());
            PetableService petableService = application.getPetableService();

            Observable<PetListResponse> petListObservable = application.getPetableService().getAllPets(hash, mPetListView.getLanguage());

            petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<PetListResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(PetListResponse petListResponse) {
                    // Cleared first so a response replaces earlier results rather than being
                    // appended to them.
                    pets.clear();
                    pets.addAll(petListResponse.getPetsList());

                    realm.beginTransaction();
                    // Storing the list makes the next loadPets find a non-empty table and skip the
                    // network.
                    realm.copyToRealmOrUpdate(pets);
                    realm.commitTransaction();
                    setPetsList(pets);
                }
            });
        }
        else {
            pets.clear();
            // The cache is read sorted by name, while the network branch keeps the order of the
            // server response.
            pets.addAll(realm.where(PetInfo.class).findAllSorted("name"));
            setPetsList(pets);
        }
    }

    public void loadPetsNoRealm(String hash) {
        // Connectivity picks the source: when online, the server list always overwrites the cache;
        // when offline, the cache is shown if it holds any pets.
        if (PetableApplication.get(mPetListView.getContext()).isNetworkConnected()) {
            mPetListView.showLoading();
            PetableApplication application = PetableApplication.get(mPetListView.getContext());
            PetableService petableService = application.getPetableService();

            Observable<PetListResponse> petListObservable = application.getPetableService().getAllPets(hash, mPetListView.getLanguage());

            petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<PetListResponse>() {
                @Override
                public void onCompleted() {
                    // The plain loading state is hidden only on completion; onError hides the
                    // loading dialog and shows the list instead.
                    mPetListView.hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    mPetListView.hideLoadingdialog();
                    mPetListView.showList();
                    e.printStackTrace();

                }

                @Override
                public void onNext(PetListResponse petListResponse) {
                    pets.clear();
                    pets.addAll(petListResponse.getPetsList());


                    // All deletes and the insert share one transaction, so a failure part way
                    // through is rolled back by cancelTransaction and the previous cache survives.
                    realm.beginTransaction();
                    try {
                        realm.delete(PetInfo.class);
                        realm.where(PetInfo.class).findAll().deleteAllFromRealm();
                        realm.where(Breed.class).findAll().deleteAllFromRealm();
                        realm.delete(ClinicPetInfo.class);
                        realm.delete(Breed.class);
                        realm.insertOrUpdate(petListResponse.getPetsList());
                        // Marks the stored user as past the first run; if no RealmUser exists,
                        // this throws inside the try and cancels the whole replacement.
                        realm.where(RealmUser.class).findFirst().setFirstTime(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.cancelTransaction();
                    }
                    // The transaction is already closed if it was cancelled above
                    if (realm.isInTransaction()) {
                        realm.commitTransaction();
                    }
                    // The response is shown even when the transaction was cancelled, because pets
                    // already holds it.
                    setPetsList(pets);
                }
            });

        } else {
            // With an empty cache while offline, setPetsList is skipped, so showNoPets is not
            // called and only the loading state is hidden.
            if (realm.where(PetInfo.class).findAll().size() > 0) {
                pets.clear();
                pets.addAll(realm.where(PetInfo.class).findAllSorted("name"));
                setPetsList(pets);
            }
            mPetListView.hideLoading();
        }
    }


    public void setPetsList(List<PetInfo> pets) {

        // An empty list, for example a response with zero pets, shows the no-pets state instead of
        // an empty list.
        if (pets.isEmpty()) {
            mPetListView.showNoPets();
        } else {
            mPetListView.setPetsList(pets);
            mPetListView.showList();
        }
    }

    public void loadReceivedInvites(String hash, String language) {
        PetableApplication application = PetableApplication.get(mPetListView.getContext());
        PetableService petableService = application.getPetableService();

        Observable<InvitesReceivedResponse> petListObservable = petableService.getInvitesReceived(new InvitesReceivedRequest(hash, language));

        petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<InvitesReceivedResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(InvitesReceivedResponse invitesReceivedResponse) {

                // Only invites whose status is 0 reach the view; if every invite has another
                // status, the view gets an empty list.
                List<Invites> pendingInvites = new ArrayList<Invites>();
                for (Invites inv : invitesReceivedResponse.getInvites()) {
                    if (inv.getStatus() == 0) {
                        pendingInvites.add(inv);
                    }
                }

                mPetListView.updateInvitesRv(pendingInvites);
            }
        });

    }


    public void acceptedInvite(final Invites invite) {
        mPetListView.showLoadingDialog();
        PetableApplication application = PetableApplication.get(mPetListView.getContext());
        PetableService petableService = application.getPetableService();

        // The hash comes from the stored RealmUser rather than a parameter, so a RealmUser row
        // must exist before this is called.
        Observable<InviteAcceptedResponse> petListObservable = petableService.acceptInvite(new InvitesAcceptedRequest(realm.where(RealmUser.class).findFirst().getHash(), mPetListView.getLanguage(), invite.getId()));

        petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<InviteAcceptedResponse>() {
            @Override
            public void onCompleted() {
                // Runs only after the response is delivered and its events are logged; onError
                // just hides the dialog without reloading.
                mPetListView.loadBootstrap();
                mPetListView.hideLoadingdialog();
            }

            @Override
            public void onError(Throwable e) {
                mPetListView.hideLoadingdialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(InviteAcceptedResponse inviteAcceptedResponse) {

                Map<String, String> attributes = new HashMap<>();
                attributes.put("Status", "Accepted");

                // A typeID of 1 selects the share event name; any other value selects the give
                // name.
                if (invite.getTypeID() == 1)
                    Localytics.tagEvent("Accepted share", attributes);
                else
                    Localytics.tagEvent("Accepted give", attributes);

                Map<String, String> attributesAddPet = new HashMap<>();
                attributesAddPet.put("pet_name", inviteAcceptedResponse.getPet().getName());
                // A separate instance, always closed in the finally block, supplies the species
                // and gender names by id; if no match exists, findFirst returns null and the name
                // lookup throws.
                Realm inviteRealm = Realm.getDefaultInstance();
                try {
                    attributesAddPet.put("specie", inviteRealm.where(Specie.class).equalTo("id", inviteAcceptedResponse.getPet().getSpecie().getId()).findFirst().getDefaultName());
                    attributesAddPet.put("genre", inviteRealm.where(Gender.class).equalTo("id", inviteAcceptedResponse.getPet().getGender().getId()).findFirst().getDefaultName());
                } finally {
                    inviteRealm.close();
                }
                attributesAddPet.put("birthday", inviteAcceptedResponse.getPet().getBirthdate());
                // String.valueOf turns a null breed name into the text "null" instead of throwing.
                attributesAddPet.put("breed", String.valueOf(inviteAcceptedResponse.getPet().getBreed().getDefaultName()));
                attributesAddPet.put("Shared", "Yes");
                Log.i("Attributes", attributesAddPet.toString());
                Localytics.tagEvent("Add Pet", attributesAddPet);
            }
        });
    }

    public void cancelInvite(final Invites invite) {
        PetableApplication application = PetableApplication.get(mPetListView.getContext());
        PetableService petableService = application.getPetableService();

        // Like acceptedInvite, this reads the hash from the stored RealmUser.
        Observable<InviteRejectResponse> petListObservable = petableService.rejectInvite(new InviteRejectRequest(realm.where(RealmUser.class).findFirst().getHash(), mPetListView.getLanguage(), invite.getId()));

        petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<InviteRejectResponse>() {
            @Override
            public void onCompleted() {
                // The view reloads only after the reject call completes; on error nothing is
                // refreshed.
                mPetListView.loadBootstrap();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(InviteRejectResponse inviteRejectResponse) {

                Map<String, String> attributes = new HashMap<>();
                attributes.put("Status", "Rejected");
                if (invite.getTypeID() == 1)
                    Localytics.tagEvent("Accepted share", attributes);
                else
                    Localytics.tagEvent("Accepted give", attributes);
            }
        });
    }
}
