/*
 * Drives the add-pet walkthrough: it loads the option lists (breeds, genders, species, units),
 * checks whether the user has clinics, validates the form and uploads the new pet, writing replies
 * into Realm. Each of the three requests keeps its own Subscription, so a repeat call cancels only
 * the earlier call of the same kind, and detachView cancels all three. Requests run on the io
 * scheduler and deliver on the main thread, where the Realm writes and view callbacks happen.
 * attachView and setRealm must come before any request, because the requests, their callbacks and
 * getListBreed use mAddPetView and realm with no null checks.
 */
package pt.jalverel.vetapp.presenter;

import android.net.ConnectivityManager;
import android.widget.Toast;

import io.realm.Realm;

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
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.PetLovsResponse;
import pt.jalverel.vetapp.models.PetResponse;
import pt.jalverel.vetapp.models.PetSpecification;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.Units;
import pt.jalverel.vetapp.models.UserClinicsResponse;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.realmmodels.RealmBreed;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.view.petwalkthrough.AddPetView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the last fetched option lists so the walkthrough pages can read them through the getters
 * once getPetLovs has finished.
 */
public class AddPetPresenter implements Presenter<AddPetView> {

    private AddPetView mAddPetView;
    /**
     * One subscription per request kind. savePet, getPetLovs and checkClinics each unsubscribe
     * their own before replacing it, so separate requests can run side by side.
     */
    private Subscription mSubscription;
    private Subscription lovsSubscription;
    private Subscription clinicsSubscription;
    /**
     * Filled from the getPetLovs reply in onNext and null until it arrives, except listBreed,
     * which getListBreed can rebuild from Realm.
     */
    List<Breed> listBreed;
    List<Gender> listGender;
    List<Specie> listSpecies;
    List<ClinicInfo> userLististClinic;
    List<Units> listUnits;
    ConnectivityManager cm;

    /**
     * Supplied by setRealm and owned by the caller; it is never opened or closed here.
     */
    private Realm realm;

    @Override
    public void attachView(AddPetView addPetView) {
        mAddPetView = addPetView;
    }

    @Override
    public void detachView() {
        // Unsubscribing before the view is dropped stops later replies from reaching callbacks
        // that would otherwise dereference the null view.
        if (mSubscription != null) mSubscription.unsubscribe();
        if (lovsSubscription != null) lovsSubscription.unsubscribe();
        if (clinicsSubscription != null) clinicsSubscription.unsubscribe();
        mAddPetView = null;
    }

    public AddPetPresenter() {
    }

    /**
     * Sends the pet as multipart form parts, adding an image part when encodedImage is given. On
     * success onNext replaces the stored pet in Realm and onCompleted tells the view to move on.
     * On any failure a generic toast is shown and the view skips ahead. inputIsValid treats -1 as
     * the unset value for specie, breed and gender.
     */
    public void savePet(final String name, final String ownerName, final String hash, String birthdate, final int specie, final int breed, final int gender, final int spayed, File encodedImage) {

        // Only one save is tracked. A new call drops the callbacks of any save still running.
        if (mSubscription != null) mSubscription.unsubscribe();
        final PetableApplication application = PetableApplication.get(mAddPetView.getContext());
        PetableService petableService = application.getPetableService();

        // Arguments follow the constructor's order (birthdate, breed, gender, hash, language,
        // name, owner, spayed, specie), not savePet's. Swapping two of the int arguments here
        // would still compile.
        PetSpecification petSpecification = new PetSpecification(birthdate, breed, gender, hash, PetableActivity.getCurrentLanguage(), name, ownerName, spayed, specie);

        // Guardar imagem
        Observable<PetResponse> observable;
        if (encodedImage != null) {
            // The file goes in the part named "image" and is declared as PNG whatever its content,
            // with its own file name as the part's filename.
            final MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", encodedImage.getName(), RequestBody.create(MediaType.parse("image/png"), encodedImage));
            observable = petableService.savePetWithImage(petSpecification.getPartMap(), imagePart);

        } else
            observable = petableService.savePetAlternative(petSpecification.getPartMap());

        // The callbacks touch the view and realm, so they are delivered on the main thread while
        // the network call runs on io.
        mSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PetResponse>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the view moves on only once the pet is committed
                        // to Realm.
                        mAddPetView.afterPetSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP errors and network errors both show the same generic message and
                        // skip the step before the error is examined further.
                        Toast.makeText(mAddPetView.getContext(), mAddPetView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_SHORT).show();
                        mAddPetView.performClickSkip();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> errorConverter =
                                    PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(body);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            cm = application.getCm();
                            cm.getActiveNetworkInfo();
                        }

                    }

                    @Override
                    public void onNext(PetResponse petResponse) {
                        // The delete and the inserts share one transaction, so other readers see
                        // either the old pet or the new one. Clearing RealmPet leaves exactly one
                        // RealmPet after the commit, holding the new pet id.
                        realm.beginTransaction();
                        realm.delete(RealmPet.class);
                        RealmPet realmPet = realm.createObject(RealmPet.class);
                        realmPet.setPetID(petResponse.getPet().getPetId());
                        // A reduced Pet with name, image and id is stored beside the full pet from
                        // the reply. copyToRealmOrUpdate inserts that full pet or overwrites the
                        // row with the same primary key.
                        Pet pet = new Pet(petResponse.getPet().getName(), petResponse.getPet().getImage(), petResponse.getPet().getPetId());
                        realm.copyToRealm(pet);
                        realm.copyToRealmOrUpdate(petResponse.getPet());
                        realm.commitTransaction();
                        //enviar localytics
                        mAddPetView.localyticsAddPet();

                    }
                });

    }

    /**
     * Fetches the option lists for the user identified by hash, in the current language. onNext
     * stores them in the fields. onCompleted, which follows it, writes the breeds to Realm and
     * only then shows the pager, so the pages read lists that are already set.
     */
    public void getPetLovs(final String hash) {

        if (lovsSubscription != null) lovsSubscription.unsubscribe();
        final PetableApplication application = PetableApplication.get(mAddPetView.getContext());
        PetableService petableService = application.getPetableService();

        PetLovsRequest petLovsRequest = new PetLovsRequest(hash, PetableActivity.getCurrentLanguage());

        Observable<PetLovsResponse> observable = petableService.getPetLovs(petLovsRequest);

        lovsSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PetLovsResponse>() {
                    @Override
                    public void onCompleted() {
                        // Iterates the listBreed set in onNext, which is why it runs here and not
                        // before the reply.
                        addBreedsToRealm();
                        mAddPetView.showViewPager();
                        mAddPetView.allowSwipe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without the lists the walkthrough can't go on: the generic error is
                        // shown and the screen is left, as when saving fails.
                        Toast.makeText(mAddPetView.getContext(), mAddPetView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_SHORT).show();
                        mAddPetView.performClickSkip();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> errorConverter =
                                    PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(body);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            cm = application.getCm();
                            cm.getActiveNetworkInfo();
                        }

                    }

                    @Override
                    public void onNext(PetLovsResponse petLovsResponse) {
                        setListBreed(petLovsResponse.getListBreeds());
                        listGender = petLovsResponse.getListGenders();
                        setListSpecies(petLovsResponse.getListSpecies());
                        setListUnits(petLovsResponse.getListUnits());

                    }
                });

    }


    /**
     * Asks for the user's clinics, building the request from the same hash and language as
     * getPetLovs, and tells the view whether any exist. Unlike the other requests, a failure here
     * is only logged, shows nothing and leaves the view's clinic flag unchanged.
     */
    public void checkClinics(final String hash) {

        if (clinicsSubscription != null) clinicsSubscription.unsubscribe();
        final PetableApplication application = PetableApplication.get(mAddPetView.getContext());
        PetableService petableService = application.getPetableService();

        PetLovsRequest petLovsRequest = new PetLovsRequest(hash, PetableActivity.getCurrentLanguage());

        Observable<UserClinicsResponse> observable = petableService.getUserClinics(petLovsRequest);

        clinicsSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserClinicsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> errorConverter =
                                    PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(body);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            cm = application.getCm();
                            cm.getActiveNetworkInfo();
                        }

                    }

                    @Override
                    public void onNext(UserClinicsResponse userClinicsResponse) {
                        userLististClinic = userClinicsResponse.getClinics();
                        // One or more clinics set the flag to true. An empty list sets it to
                        // false.
                        if (userClinicsResponse.getClinics().size() != 0)
                            mAddPetView.setHaveClinic(true);
                        else
                            mAddPetView.setHaveClinic(false);

                    }
                });

    }

    //Adiciona ou actualiza as breeds na BD do Realm
    private void addBreedsToRealm() {
        // Clearing and inserting are two separate transactions, so Realm briefly holds no breeds
        // between them. The whole set is replaced rather than merged, so any breed missing from
        // the reply is gone afterwards.
        realm.beginTransaction();
        realm.where(RealmBreed.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        // Unmanaged RealmBreed objects are built outside a transaction and copied in one batch
        // inside the second one.
        List<RealmBreed> realmBreeds = new ArrayList<>();
        for (Breed b : listBreed) {
            RealmBreed realmBreed = new RealmBreed();
            realmBreed.setId(b.getId());
            realmBreed.setTitle(b.getTitle());
            realmBreed.setForeignKey(b.getSpecieForeignKey());
            realmBreeds.add(realmBreed);
        }
        realm.beginTransaction();
        realm.copyToRealm(realmBreeds);
        realm.commitTransaction();

    }

    private boolean realmAreBreedsPresent() {
        // True when at least one RealmBreed is stored.
        return !(realm.where(RealmBreed.class).findAll().size() == 0);
    }

    /**
     * The breeds that addBreedsToRealm stored are read only while no list has been set. Once
     * getPetLovs or setListBreed supplies a list, that list is returned unchanged.
     */
    public List<Breed> getListBreed() {
        // Only null triggers the Realm read. An empty list from the reply is kept as it is and is
        // never replaced by stored breeds.
        if (listBreed == null) {
            listBreed = new ArrayList<>();
            for (RealmBreed b : realm.where(RealmBreed.class).findAll())
                listBreed.add(new Breed(b.getId(), b.getTitle(), b.getForeignKey()));
        }
        return listBreed;
    }

    public List<Gender> getListGender() {
        return listGender;
    }

    public List<Specie> getListSpecies() {
        return listSpecies;
    }

    public List<Units> getListUnits() {
        return listUnits;
    }

    public void setListBreed(List<Breed> listBreed) {
        this.listBreed = listBreed;
    }

    public void setListGender(List<Gender> listGender) {
        this.listGender = listGender;
    }

    public void setListSpecies(List<Specie> listSpecies) {
        this.listSpecies = listSpecies;
    }

    public void setListUnits(List<Units> listUnits) {
        this.listUnits = listUnits;

    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    /**
     * Collects one " - " prefixed message for each missing field and shows them together in one
     * alert, so the user sees every problem at once. Strings of spaces count as empty because of
     * trim. For example, name "  ", a birthdate, specie 2, breed -1 and gender 0 produce two
     * messages, name and breed, and return false.
     */
    public boolean inputIsValid(String name, String birthdate, int specie, int breed, int gender) {
        Boolean allValid = true;
        List<String> emptyFieldsMessages = new ArrayList<>();
        if (name.trim().isEmpty()) {
            allValid = false;
            emptyFieldsMessages.add(" - " + mAddPetView.getContext().getString(R.string.ADDPET_ERR_NO_NAME));
        }
        if (birthdate.trim().isEmpty()) {
            allValid = false;
            emptyFieldsMessages.add(" - " + mAddPetView.getContext().getString(R.string.ADDPET_ERR_NO_AGE_BIRTHDATE));
        }
        if (specie == -1) {
            allValid = false;
            emptyFieldsMessages.add(" - " + mAddPetView.getContext().getString(R.string.ADDPET_ERR_NO_SPECIE));
        }
        // While no specie is chosen the breed check is skipped, so specie -1 with breed -1 yields
        // only the specie message.
        if (specie != -1 && breed == -1) {
            allValid = false;
            emptyFieldsMessages.add(" - " + mAddPetView.getContext().getString(R.string.ADDPET_ERR_NO_BREED));
        }
        if (gender == -1) {
            allValid = false;
            emptyFieldsMessages.add(" - " + mAddPetView.getContext().getString(R.string.ADDPET_ERR_NO_GENDER));

        }

        if (!allValid) {
            mAddPetView.showMissingFieldsAlert(emptyFieldsMessages);
        }

        return allValid;
    }


}
