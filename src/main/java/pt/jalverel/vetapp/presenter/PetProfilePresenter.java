/*
 * Drives the pet profile edit screen: it loads a pet's details from the Realm cache or the
 * PetableService API, fetches the species, breed, gender and delete option lists, saves edits with
 * or without a picture, deletes the pet, and finds or revokes a share invite. Each request runs on
 * the io scheduler and reports to the attached view on the main thread. savePet, getPetLovs and
 * deletePet share mSubscription, so starting one cancels whichever of them is still pending.
 * loadPetInfo, loadReceivedInvites and cancelInvite instead accumulate in subscriptions. setRealm
 * must supply the Realm before loadPetInfo, savePet or getPetLovs touch the cache.
 */
package pt.jalverel.vetapp.presenter;

import android.net.ConnectivityManager;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.DeleteOps;
import pt.jalverel.vetapp.models.InviteRevokeRequest;
import pt.jalverel.vetapp.models.InviteRevokeResponse;
import pt.jalverel.vetapp.models.InvitesReceivedRequest;
import pt.jalverel.vetapp.models.InvitesReceivedResponse;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetInfoResponse;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.PetLovsResponse;
import pt.jalverel.vetapp.models.PetResponse;
import pt.jalverel.vetapp.models.PetSpecification;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.realmmodels.RealmBreed;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.petdashboard.PetProfileEditView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Manages PetProfile for editing
 */
public class PetProfilePresenter implements Presenter<PetProfileEditView> {

    /**
     * Set by attachView and cleared by detachView, which also ends the requests. Every public
     * method and callback reads it, so attachView must run before any request starts.
     */
    private PetProfileEditView petProfileEditView;
    ConnectivityManager cm;
    /**
     * Option lists from the last getPetLovs response. They stay null until that response arrives,
     * and listBreed is the list addBreedsToRealm copies into Realm.
     */
    List<Specie> listSpecies;
    List<Breed> listBreed;
    List<Gender> listGender;
    /**
     * Holds the one pending savePet, getPetLovs or deletePet request. Each of those unsubscribes
     * it before starting, so only the latest of the three delivers.
     */
    private Subscription mSubscription;
    /**
     * Collects the loadPetInfo, loadReceivedInvites and cancelInvite requests so detachView can
     * cancel them together. Once unsubscribed, a CompositeSubscription at once unsubscribes any
     * subscription added to it afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Used by the main-thread callbacks; it is supplied by setRealm and is neither opened nor
     * closed in this class.
     */
    private Realm realm;
    /**
     * Delete options from getPetLovs; setListDelete can also set it, and getListDeleteOps reads it
     * back.
     */
    List<DeleteOps> listDelete;

    @Override
    public void attachView(PetProfileEditView petProfileEditView) {
        this.petProfileEditView = petProfileEditView;
    }

    @Override
    public void detachView() {
        // Cancelling first keeps pending callbacks from reaching the view after the reference is
        // cleared below.
        if (mSubscription != null) mSubscription.unsubscribe();
        subscriptions.unsubscribe();
        petProfileEditView = null;
    }

    /**
     * Looks the pet up in Realm by the pkAnimal field. Only on a miss does it ask the API with
     * hash and lang, and it then stores the answer, so the next call for the same petID is served
     * from Realm.
     */
    public void loadPetInfo(String hash, String lang, int petID) {
        PetableApplication petableApplication = PetableApplication.get(petProfileEditView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

        //Try and seek the petInfo in realm. If it exists, avoid the API call.
        PetInfo petInfoToCheck;
        petInfoToCheck = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst();
        if(petInfoToCheck == null) {
            PetInfoRequest request = new PetInfoRequest(hash, lang, petID);
            Observable<PetInfoResponse> petInfoObservable = mPetableService.getPetInfo(request);

            // observeOn placed before subscribeOn still gives the same threads: subscribeOn moves
            // the request to io wherever it sits in the chain, and observeOn delivers onNext and
            // onError on the main thread.
            subscriptions.add(petInfoObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<PetInfoResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without the pet there is nothing to edit: the view shows the error
                            // and closes.
                            e.printStackTrace();
                            petProfileEditView.finishOnError();
                        }

                        @Override
                        public void onNext(PetInfoResponse petInfoResponse) {
                            // The view gets the response object itself. copyToRealmOrUpdate then
                            // writes a managed copy and inserts or replaces the row by primary
                            // key, so repeat loads do not duplicate it.
                            petProfileEditView.setPetInfo(petInfoResponse.getPetInfo());
                            petProfileEditView.showPet();
                            //Add to Realm (transaction)
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(petInfoResponse.getPetInfo());
                            realm.commitTransaction();
                        }
                    }));
        }
        else {
            //Put info from realm instead.
            petProfileEditView.setPetInfo(realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst());
            petProfileEditView.showPet();
        }
    }

    /**
     * Sends the edited fields for pet petId, as a multipart upload when image is non-null and as a
     * plain request otherwise. On success it replaces the cached pet in Realm. The language comes
     * from PetableActivity, not from a parameter.
     */
    public void savePet(String petName, String ownerName, String hash, String birthDate, int specie, int breed, int gender, int isCastrated, File image, int petId, String chipNumber) {
        if (mSubscription != null) mSubscription.unsubscribe();
        PetableApplication petableApplication = PetableApplication.get(petProfileEditView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

        PetSpecification petSpecification = new PetSpecification(birthDate,
                breed, gender, hash, PetableActivity.getCurrentLanguage(), petName, ownerName,
                isCastrated, specie);
        // The id and the chip number are not constructor arguments, so they are set separately
        // before the request is built.
        petSpecification.setId(petId);
        petSpecification.setChipNumber(chipNumber);
        Observable<PetResponse> observable;

        // With a picture, the spec goes out as a part map next to an "image" part. That part is
        // named after the file and declared as image/png.
        if (image != null) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), image);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("image", image.getName(), requestFile);
            observable = mPetableService.savePetWithImage(petSpecification.getPartMap(), body);
        } else {
            observable = mPetableService.savePet(petSpecification);
        }
        mSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PetResponse>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext on success, so the Realm write in onNext is
                        // committed before the view hears the pet was updated.
                        petProfileEditView.afterPetUpdated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, HTTP or network, closes the screen through finishOnError
                        // with no message.
                        petProfileEditView.finishOnError();
                    }

                    @Override
                    public void onNext(PetResponse petResponse) {
                        Toast.makeText(petProfileEditView.getContext(), petResponse.getMessage(), Toast.LENGTH_LONG).show();
                        petProfileEditView.hideLoading();
                        //Add the new pet's data to realm

                        realm.beginTransaction();
                        // Every RealmPet row is removed, so the cache keeps one main pet: the one
                        // just saved. A Pet with name, image and id and the full returned pet are
                        // stored in the same transaction, so all three writes commit together.
                        realm.delete(RealmPet.class); //Deletes the previous pet
                        RealmPet mainPet = realm.createObject(RealmPet.class);
                        mainPet.setPetID(petResponse.getPet().getPetId());
                        Pet newPet = new Pet(petResponse.getPet().getName(), petResponse.getPet().getImage(), petResponse.getPet().getPetId());
                        realm.copyToRealmOrUpdate(newPet);
                        realm.copyToRealmOrUpdate(petResponse.getPet());

                        realm.commitTransaction();
                    }
                });
    }

    /**
     * Fetches the selectable species, breeds, genders and delete options for the current language
     * and hands all four lists to the view. Failures are only logged, so the fields keep their
     * earlier values.
     */
    public void getPetLovs(String hash) {
        if (mSubscription != null) mSubscription.unsubscribe();
        PetableApplication petableApplication = PetableApplication.get(petProfileEditView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

        PetLovsRequest petLovsRequest = new PetLovsRequest(hash, PetableActivity.getCurrentLanguage());
        Observable<PetLovsResponse> observable = mPetableService.getPetLovs(petLovsRequest);
        mSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PetLovsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PetLovsResponse petLovsResponse) {
                        listBreed = petLovsResponse.getListBreeds();
                        listGender = petLovsResponse.getListGenders();
                        listSpecies = petLovsResponse.getListSpecies();

                        //Save the breeds to realm if they are not there yet.
                        if (!realmAreBreedsPresent())
                            addBreedsToRealm();

                        listDelete = petLovsResponse.getListDeleteOps();
                        petProfileEditView.setLists(listSpecies, listBreed, listGender, listDelete);
                    }
                });
    }

    /**
     * Copies each Breed in listBreed into Realm as a RealmBreed with id, title and species key. It
     * runs only while RealmBreed is empty, so breeds are cached once and later responses do not
     * change the stored rows.
     */
    private void addBreedsToRealm() {
        List<RealmBreed> realmBreedsToPut = new ArrayList<>();
        for (Breed b : listBreed) {
            RealmBreed realmBreed = new RealmBreed();
            realmBreed.setId(b.getId());
            realmBreed.setTitle(b.getTitle());
            realmBreed.setForeignKey(b.getSpecieForeignKey());
            realmBreedsToPut.add(realmBreed);
        }
        realm.beginTransaction();
        realm.copyToRealm(realmBreedsToPut);
        realm.commitTransaction();
    }

    /**
     * True when Realm holds at least one RealmBreed row, e.g. 0 rows gives false and 12 gives
     * true. The rows are not compared with the list just received.
     */
    private boolean realmAreBreedsPresent() {
        RealmResults<RealmBreed> realmResults = realm.where(RealmBreed.class).findAll();
        if (realmResults.size() == 0)
            return false;
        else return true;

    }

    public void setRealm(Realm mRealm) {
        this.realm = mRealm;
    }

    /**
     * Asks the API to delete petId with the given supportType, showing the loader until a result
     * arrives. Only completion matters: success sends the view on through whenDeleteSucess,
     * failure shows an error text, and the response body is ignored.
     */
    public void deletePet(String hash, String lang, int petId, int supportType) {
        petProfileEditView.showLoading();
        if (mSubscription != null) mSubscription.unsubscribe();
        PetableApplication petableApplication = PetableApplication.get(petProfileEditView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

        Observable<TokenResponse> observable = mPetableService.deletePet(hash, lang, petId, supportType);
        mSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<TokenResponse>() {

                    @Override
                    public void onCompleted() {
                        petProfileEditView.hideLoading();
                        //Move to another activity
                        petProfileEditView.whenDeleteSucess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        petProfileEditView.hideLoading();
                        String errorFromService = "";
                        // An HTTP error shows the message field parsed from the error body into
                        // the nested Error class. If parsing throws, nothing is shown beyond
                        // hiding the loader. Other errors show the no-internet string when
                        // isNetworkConnected is false and the general error otherwise.
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            // The empty annotation array means no annotations take part in
                            // Retrofit's choice of converter for Error.
                            Converter<ResponseBody, Error> converter =
                                    PetableService.Factory.getRetrofit().
                                            responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = converter.convert(errorBody);
                                errorFromService = error.message;
                                petProfileEditView.errorText(errorFromService);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        } else {
                            // petableApplication comes from the enclosing method; the anonymous
                            // class may use it because it is never reassigned.
                            if (!petableApplication.isNetworkConnected()) {
                                errorFromService = petProfileEditView.getContext().getResources().
                                        getString(R.string.GENERAL_ERROR_NO_INTERNET);
                                petProfileEditView.errorText(errorFromService);
                            } else {

                                errorFromService = petProfileEditView.getContext().
                                        getString(R.string.GENERAL_ERROR);
                                petProfileEditView.errorText(errorFromService);
                            }
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {

                    }
                });

    }

    /*Request to get the received invites, to check if there's an invite to this pet.
   *
   * */
    public void loadReceivedInvites(String hash, String language) {
        PetableApplication petableApplication = PetableApplication.get(petProfileEditView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

            InvitesReceivedRequest request = new InvitesReceivedRequest (hash, language);
            Observable<InvitesReceivedResponse> petListObservable = mPetableService.getInvitesReceived(request);

            subscriptions.add(petListObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<InvitesReceivedResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the view gets no invite.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(InvitesReceivedResponse response) {
                            // Only invites with status 1 whose pet id equals the view's current
                            // pet id reach setInviteID, and each match is passed in response
                            // order.
                            for(Invites inv: response.getInvites()){
                                //For each invite with status 1, check petID
                                if(inv.getStatus() == 1){
                                    if(inv.getPetID() == petProfileEditView.getPetId())
                                        petProfileEditView.setInviteID(inv);
                                }
                            }

                        }
                    }));

    }
    /**
     * Revokes invite inviteID. onNext toasts the server's message, then onCompleted hides the
     * loader and leaves the dashboard; on failure the general error is toasted and the screen
     * stays.
     */
    public void cancelInvite(int inviteID, String postHash, String currentLanguage) {
        petProfileEditView.showLoading();
        PetableApplication petableApplication = PetableApplication.get(petProfileEditView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

        InviteRevokeRequest request = new InviteRevokeRequest(inviteID, postHash, currentLanguage);
        Observable<InviteRevokeResponse> petListObservable = mPetableService.revokeInvite(request);

        subscriptions.add(petListObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<InviteRevokeResponse>() {
                    @Override
                    public void onCompleted() {
                        petProfileEditView.hideLoading();
                        petProfileEditView.leaveDash();
                    }

                    @Override
                    public void onError(Throwable e) {
                        petProfileEditView.hideLoading();
                        Toast.makeText(petProfileEditView.getContext(), petProfileEditView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(InviteRevokeResponse response) {
                        Toast.makeText(petProfileEditView.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Null until getPetLovs succeeds or setListDelete is called.
     */
    public List<DeleteOps> getListDeleteOps() {
        return listDelete;
    }

    public void setListDelete(List<DeleteOps> listDelete) {
        this.listDelete = listDelete;
    }

    /**
     * Parse target for the error body in deletePet; only message is read.
     */
    static class Error {
        String message;
    }
}
