/*
 * Presenter behind the menu bar view: it syncs the signed-in user's data from the server into
 * Realm and pushes progress and badge counts to the view. The caller wires it with attachView,
 * which also listens on the RxBus for badge refreshes, and with setRealm, and then calls
 * bootstrap. bootstrap builds the api client, registers the push token and starts about a dozen
 * independent requests. Each request sends the hash of the first stored RealmUser, runs on the IO
 * scheduler and delivers on the Android main thread. Each onNext replaces or merges one group of
 * Realm records. The shared state is the view, the realm field and the api client, and every fetch
 * needs all three set first.
 */
package pt.jalverel.vetapp.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ChangeSettingsRequest;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.Insurance;
import pt.jalverel.vetapp.models.InsuranceListRequest;
import pt.jalverel.vetapp.models.InsuranceListResponse;
import pt.jalverel.vetapp.models.InsuranceType;
import pt.jalverel.vetapp.models.LoginControlResponse;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetInfoResponse;
import pt.jalverel.vetapp.models.PetListResponse;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.PetLovsResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.SettingsResponse;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.UpdateBadges;
import pt.jalverel.vetapp.models.UserClinicsResponse;
import pt.jalverel.vetapp.models.UserDetailResponse;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.models.network.FullTreatmentTypes;
import pt.jalverel.vetapp.models.network.TreatmentPeriodResponse;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.view.MenuBarView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Each chain uses observeOn(mainThread), so onNext touches the realm field on the main thread. A
 * Realm instance can only be used on the thread that opened it, so the field has to be a
 * main-thread instance.
 */
public class MenuBarPresenter implements Presenter<MenuBarView> {
    /**
     * Set by attachView and not cleared by detachView. Every method that calls getContext or a
     * view method needs attachView to have run first.
     */
    private MenuBarView menuBarView;
    /**
     * This holds only the RxBus subscription. The network subscriptions made by the fetch methods
     * are not stored, so detachView does not cancel them.
     */
    Subscription mSub;
    private Realm realm;
    /**
     * Stays null until bootstrap assigns it, so every method that calls api.* must run after
     * bootstrap.
     */
    private PetableService api;
    public boolean haspets;

    @Override
    public void attachView(final MenuBarView menuBarView) {
        this.menuBarView = menuBarView;

        // The bus stream delivers every event type, and only UpdateBadges is acted on. The
        // doOnError step prints the error and passes it on. No error action is given to subscribe.
        mSub = RxBus.instanceOf().toObserverable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof UpdateBadges) {
                            // This needs setRealm to have been called and a FullNews row to exist,
                            // normally written by getNews. findFirst returns null when the table
                            // is empty.
                            menuBarView.setBadges(realm.where(FullNews.class).findFirst().getPushUnread());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The null check lets detachView run safely even when attachView never subscribed.
        if (mSub != null) {
            mSub.unsubscribe();
        }
    }

    /**
     * Supplies the instance that every fetch method and the bus handler use. It must be set before
     * attachView's handler fires or any fetch runs.
     */
    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    /**
     * If there isn't pets in Realm database for 'petID', download its information pet from server
     */
    private void fetchPetInfo(int petID) {
        // First, verify if the pet exists in Realm
        if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst() == null) {
            // The user hash is read from the default Realm instance, not from the realm field,
            // although the existence check above uses the field.
            String realmUserHash = Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash();
            PetInfoRequest request = new PetInfoRequest(
                    realmUserHash,
                    PetableActivity.getCurrentLanguage(),
                    petID);

            // The request is sent only when no PetInfo with this pkAnimal is stored. A stored pet
            // is never refreshed here.
            Observable<PetInfoResponse> petInfoObservable = api.getPetInfo(request);
            petInfoObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<PetInfoResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(PetInfoResponse petInfoResponse) {
                            // The write runs in an explicit transaction on the main thread. If the
                            // request fails, onError only prints the error and nothing is stored.
                            realm.beginTransaction();
                            realm.insertOrUpdate(petInfoResponse.getPetInfo());
                            realm.commitTransaction();
                        }
                    });
        }
    }


    /**
     * Downloads the full pet list and makes the stored PetInfo set match it. Pets missing from the
     * response are deleted, the listed pets are inserted or updated, and a Pet summary row is kept
     * per pet.
     */
    public void getPetsList() {
        String realmUserHash = realm.where(RealmUser.class).findFirst().getHash();

        Observable<PetListResponse> petListObservable = api.getAllPets(
                realmUserHash,
                PetableActivity.getCurrentLanguage());

        // These run before the request starts. onCompleted and onError both turn the fetching flag
        // off again. The changingUnits flag is cleared in onNext and onError.
        menuBarView.setFetchingPets(true);
        menuBarView.blockBottomNavigation();

        petListObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PetListResponse>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the background is refreshed only after
                        // the Realm write has been attempted.
                        menuBarView.updateBackground();
                        menuBarView.setFetchingPets(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        menuBarView.setFetchingPets(false);
                        menuBarView.changingUnits(false);
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(PetListResponse petListResponse) {
                        menuBarView.changingUnits(false);

                        // All deletes and inserts share one transaction. Any exception cancels it,
                        // so a partial sync is never committed and the old pet set stays.
                        try {
                            realm.beginTransaction();
                            ArrayList<PetInfo> petsToRemove = new ArrayList<>();

                            // For each stored pet the response list is scanned for the same petId.
                            // toRemove becomes true on a match, which keeps the pet, and it is
                            // reset before the next stored pet. Example: stored ids 1, 2, 3 and
                            // response ids 2, 3, 4 give 1 deleted, 2 and 3 kept, and 4 added by
                            // the insertOrUpdate below.
                            if (realm.where(PetInfo.class).findAll().size() != 0) {
                                boolean toRemove = false;
                                for (PetInfo petInf : realm.where(PetInfo.class).findAll()) {
                                    for (PetInfo petInf2 : petListResponse.getPetsList()) {
                                        if (petInf.getPetId() == petInf2.getPetId()) {
                                            toRemove = true;
                                        }
                                    }
                                    if (!toRemove) {
                                        petsToRemove.add(petInf);
                                    } else {
                                        toRemove = false;
                                    }
                                }
                            }

                            // Deletions are applied only after the scan over the live results has
                            // finished. Each pet is re-queried by "pkAnimal" using its petId. The
                            // query finds it because the pet was read from the store in this same
                            // transaction.
                            for (PetInfo petToRemove : petsToRemove) {
                                realm.where(PetInfo.class)
                                        .equalTo("pkAnimal", petToRemove.getPetId()).findFirst()
                                        .deleteFromRealm();
                            }


                            realm.insertOrUpdate(petListResponse.getPetsList());

                            // Each response pet also gets a Pet record carrying only its name, id
                            // and image.
                            for (PetInfo pi : petListResponse.getPetsList()) {
                                Pet pet = new Pet();
                                pet.setName(pi.getName());
                                pet.setPkAnimal(pi.getPetId());
                                pet.setImage(pi.getImage());
                                realm.insertOrUpdate(pet);
                            }

                            // The first-time flag is cleared inside the same transaction, so it
                            // stays set unless the whole sync commits.
                            realm.where(RealmUser.class).findFirst().setFirstTime(false);
                            realm.commitTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                            realm.cancelTransaction();
                        }
                    }
                });

    }


    /**
     * Replaces every stored TreatmentType with the server list. The delete and the insert commit
     * together, so readers see either the old set or the new one.
     */
    public void getTreatmentTypes() {
        RealmUser user = realm.where(RealmUser.class).findFirst();
        String hash = user.getHash();
        Observable<FullTreatmentTypes> observable = api.getAllTreamentType(hash, PetableActivity.getCurrentLanguage());

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FullTreatmentTypes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(FullTreatmentTypes fullTreatmentTypes) {
                try {
                    realm.beginTransaction();
                    realm.delete(TreatmentType.class);
                    realm.insert(fullTreatmentTypes.getClinics());
                    realm.commitTransaction();
                    // The titles are logged only after a successful commit.
                    for (TreatmentType t : fullTreatmentTypes.getClinics()) {
                        Log.i("Tratment: ", " " + t.getTitle());
                    }
                } catch (Exception e) {
                    // The failure is swallowed here, and onError is empty. Either kind of failure
                    // leaves the previous treatment types in place.
                    realm.cancelTransaction();
                }
            }
        });
    }


    /**
     * Same replace-all pattern for ClinicInfo. Nothing is stored or reported when the request
     * fails.
     */
    public void getUserClinics() {
        PetLovsRequest clinicRequest =
                new PetLovsRequest(realm.where(RealmUser.class).findFirst().getHash(), PetableActivity.getCurrentLanguage());
        Observable<UserClinicsResponse> observable = api.getUserClinics(clinicRequest);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserClinicsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserClinicsResponse userClinicsResponse) {
                try {
                    realm.beginTransaction();
                    realm.delete(ClinicInfo.class);
                    realm.insert(userClinicsResponse.getClinics());
                    realm.commitTransaction();
                } catch (Exception e) {
                    realm.cancelTransaction();
                }
            }
        });

    }

    /**
     * Adds the server's treatment periods to Realm. Unlike the other fetches, it does not clear
     * the existing rows first.
     */
    public void getAllPeriods() {
        RealmUser user = realm.where(RealmUser.class).findFirst();
        Observable<TreatmentPeriodResponse> observable = api.getAllPeriods(user.getHash(), PetableActivity.getCurrentLanguage());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TreatmentPeriodResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TreatmentPeriodResponse treatmentPeriodResponse) {
                        // This local instance shadows the field. It is opened on the main thread
                        // for this write alone, and the finally block closes it whether the commit
                        // succeeds or not.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.beginTransaction();
                            realm.insert(treatmentPeriodResponse.getPeriods());
                            realm.commitTransaction();
                        } catch (Exception e) {
                            realm.cancelTransaction();
                        } finally {
                            realm.close();
                        }
                    }
                });

    }


    /**
     * Replaces both Insurance and InsuranceType in one transaction. If either insert throws, the
     * cancel keeps both old lists, so the two tables always change together.
     */
    public void getInsurances() {
        RealmUser user = realm.where(RealmUser.class).findFirst();
        InsuranceListRequest insuranceListRequest = new InsuranceListRequest(user.getHash(), PetableActivity.getCurrentLanguage());
        Observable<InsuranceListResponse> observable = api.getInsuranceList(insuranceListRequest);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<InsuranceListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(InsuranceListResponse insuranceListResponse) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    realm.delete(Insurance.class);
                    realm.delete(InsuranceType.class);

                    realm.insert(insuranceListResponse.getInsurances());
                    realm.insert(insuranceListResponse.getTypes());
                    realm.commitTransaction();
                } catch (Exception e) {
                    realm.cancelTransaction();
                } finally {
                    realm.close();
                }
            }
        });
    }

    /**
     * Reads settings through the changeSettings endpoint with a request that carries only the
     * language and the hash. The result replaces every SettingsPetable row.
     */
    public void getSettings() {
        ChangeSettingsRequest changeSettingsRequest = new ChangeSettingsRequest(PetableActivity.getCurrentLanguage(),
                realm.where(RealmUser.class).findFirst().getHash());
        Observable<SettingsResponse> observable = api.changeSettings(changeSettingsRequest);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SettingsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final SettingsResponse settingsResponse) {
                // executeTransactionAsync runs execute on a background thread with its own Realm,
                // passed in as the parameter that shadows the field. No success or error callback
                // is given, so a failed write is not reported.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.delete(SettingsPetable.class);
                        realm.insertOrUpdate(settingsResponse.getSettings());
                    }
                });
            }
        });
    }

    /**
     * This is the only fetch here that checks for a stored user first. Without one it returns
     * without sending anything.
     */
    public void getPetLovs() {
        if (realm.where(RealmUser.class).findFirst() != null) {

            PetLovsRequest petLovsRequest = new PetLovsRequest(realm.where(RealmUser.class).findFirst().getHash(), PetableActivity.getCurrentLanguage());
            Observable<PetLovsResponse> observable = api.getPetLovs(petLovsRequest);
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PetLovsResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(final PetLovsResponse petLovsResponse) {
                    // Runs as a background transaction: all PetLovsResponse rows are cleared and
                    // the response object itself is stored.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(PetLovsResponse.class);
                            realm.insertOrUpdate(petLovsResponse);
                            // A failure while storing the weight units is caught inside execute.
                            // The transaction still commits the delete and the insert above it.
                            try {
                                realm.insertOrUpdate(petLovsResponse.getListWeightUnits());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
        }
    }


    /**
     * Copies the share fields and the code from the server response onto the single stored user.
     */
    public void getUserDetail() {
        Observable<UserDetailResponse> observable = api.getUserDetail(realm.where(RealmUser.class).findFirst().getHash(), PetableActivity.getCurrentLanguage());

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserDetailResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(final UserDetailResponse response) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The user is looked up again in the background transaction's own Realm,
                        // because a managed object from the main-thread instance cannot be used on
                        // another thread.
                        RealmUser user = realm.where(RealmUser.class).findFirst();
                        user.setShareURL(response.getShareURL());
                        user.setShareDescription(response.getShareDescription());
                        user.setShareImage(response.getShareImage());
                        user.setShareMessage(response.getShareMessage());
                        user.setShareTilte(response.getShareTitle());
                        user.setCode(response.getCode());
                    }
                });

            }
        });
    }

    /**
     * Sets up the api client and then starts every sync. The requests are started in the listed
     * order, but each completes on its own, so no request may rely on another having finished.
     * getHealthConditionFromLovs and getNews use the application's service instead of the api
     * field.
     */
    public void bootstrap() {
        //Fetch the api to do all the fetchs
        api = PetableService.Factory.create();

        //Mark the user in Crashlytics
        PetableApplication application = PetableApplication.get(menuBarView.getContext());
        // PetableApplication.get needs the view's context, so attachView must already have run.
        application.logCrashUser();

        // A token saved by an earlier failed send is preferred over the current Firebase token.
        // The saved token is cleared again once the server accepts it.
        if (getTokenFromPrefs() != null) {
            sendTokenToServer(getTokenFromPrefs());
        } else {
            sendTokenToServer(FirebaseInstanceId.getInstance().getToken());
        }

        getTreatmentTypes();
        getUserClinics();
        getAllPeriods();
        getHealthConditionFromLovs();
        getInsurances();
        getNews();
        getSettings();
        getPetsList();
        getPetLovs();
        getUserDetail();
        loginControl();
    }

    /**
     * Stores the token under "deviceToken". Passing null makes getTokenFromPrefs return null
     * afterwards, because null is its default value.
     */
    private void saveTokenToPrefs(String token) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(menuBarView.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("deviceToken", token);
        editor.apply();
    }

    private String getTokenFromPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(menuBarView.getContext())
                .getString("deviceToken", null);
    }


    /**
     * Registers the device token with the server, sending the default locale's country and the
     * platform "android". The token is saved for a later bootstrap when no user is stored or the
     * request fails, and it is cleared once the request succeeds.
     */
    private void sendTokenToServer(final String token) {
        Realm realm = Realm.getDefaultInstance();

        // Check if the user has finished the registration process
        if (realm.where(RealmUser.class).findFirst() != null) {
            RealmUser user = realm.where(RealmUser.class).findFirst();
            String userHash = user.getHash();
            final String tokenSave = token;
            Observable<TokenResponse> obsRegToken = api.registerToken(userHash,
                    Locale.getDefault().getCountry(), token, "android");
            obsRegToken.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TokenResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // If something went wrong, save the token in preferences to resend next app open
                    saveTokenToPrefs(tokenSave);
                }

                @Override
                public void onNext(TokenResponse tokenResponse) {
                    saveTokenToPrefs(null);
                }
            });
        } else {
            Log.d("MenuBarPresenter", "Something really wrong happened");
            saveTokenToPrefs(token);
        }

        // The instance is closed right after subscribing. The callbacks never touch it, only the
        // preferences, so closing it early does not affect them.
        realm.close();
    }

    /**
     * Sends the login-control request with the user hash and language. Neither the response nor an
     * error changes any state.
     */
    public void loginControl() {
        Observable<LoginControlResponse> fullTimeline = api.loginControl(
                realm.where(RealmUser.class).findFirst().getHash(),
                PetableActivity.getCurrentLanguage());

        fullTimeline.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoginControlResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LoginControlResponse response) {

                // Do nothing
            }
        });
    }

    /**
     * Shows the loading view first. It is hidden on completion and on error. When the device
     * reports no network, the fragments fall back to the timeline cached in
     * Realm.
     */
    public void fetchTimeline() {
        // The loading view is shown before the user check. When no user is stored, no request is
        // made.
        menuBarView.showLoadingView();
        final Realm realm = this.realm;
        RealmUser user = realm.where(RealmUser.class).findFirst();
        if (user != null) {
            Observable<FullTimeline> fullTimeline = api.getFullTimeline(
                    user.getHash(),
                    PetableActivity.getCurrentLanguage()).share();
            fullTimeline.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FullTimeline>() {
                @Override
                public void onCompleted() {
                    menuBarView.hideLoadingView();
                }

                @Override
                public void onError(Throwable e) {
                    PetableApplication application = PetableApplication.get(menuBarView.getContext());
                    if(!application.isNetworkConnected()) {
                        Toast.makeText(
                                menuBarView.getContext(),
                                menuBarView.getContext().getString(
                                        R.string.GENERAL_ERR_NO_CONN_FOR_SYNC_TIMELINE),
                                Toast.LENGTH_LONG)
                                .show();
                        menuBarView.hideLoadingView();
                        // Feed all fragments with the timeline from Realm database
                        menuBarView.fetchTimelineFromRealmInAllFragments();
                    } else {
                        // An error while the device is online only hides the loading view, and the
                        // fragments keep whatever they already show.
                        menuBarView.hideLoadingView();
                    }
                }

                @Override
                public void onNext(FullTimeline fullTimeline) {
                    // Clean old timeline from Realm database
                    realm.beginTransaction();
                    realm.where(TimelineEvent.class).findAll().deleteAllFromRealm();
                    realm.commitTransaction();

                    // Feed all fragments
                    menuBarView.getEventsInAllFragments(fullTimeline);
                }
            });
        }
    }

    /**
     * Requests the same lovs data as getPetLovs, through the application's service, and stores
     * only the health conditions.
     */
    public void getHealthConditionFromLovs() {
        PetableApplication application = PetableApplication.get(menuBarView.getContext());
        PetableService petableService = application.getPetableService();
        PetLovsRequest petLovsRequest = new PetLovsRequest(
                realm.where(RealmUser.class).findFirst().getHash(),
                PetableActivity.getCurrentLanguage());
        Observable<PetLovsResponse> observable = petableService.getPetLovs(petLovsRequest);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PetLovsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PetLovsResponse response) {
                        // Each condition is written in its own transaction on the main thread.
                        // With three conditions there are three commits, so a failure partway
                        // leaves the earlier ones stored.
                        for (int i = 0; i < response.getConditions().size(); i++) {
                            Log.d("ADDCONDITIONS", "onNext");
                            realm.beginTransaction();
                            realm.insertOrUpdate(response.getConditions().get(i));
                            realm.commitTransaction();
                        }
                    }
                });
    }

    /**
     * Replaces the single stored FullNews row and pushes its unread count to the view. This row is
     * also what the bus handler in attachView reads on UpdateBadges.
     */
    void getNews(){
        PetableApplication application = PetableApplication.get(menuBarView.getContext());
        PetableService petableService = application.getPetableService();
        RealmUser user = realm.where(RealmUser.class).findFirst();
        Observable<FullNews> fullNews = petableService.getFullNews(user.getHash(),
                PetableActivity.getCurrentLanguage());
        fullNews.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FullNews>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FullNews fullNews) {
                new ArrayList<>();
                // The old row is deleted and the new one inserted in one transaction, so the badge
                // lookup never sees two rows.
                realm.beginTransaction();
                realm.where(FullNews.class).findAll().deleteAllFromRealm();
                realm.insert(fullNews);
                realm.commitTransaction();

                // The badge count comes from the response object, not from the stored row, so it
                // is shown even before any UpdateBadges event arrives.
                menuBarView.setBadges(fullNews.getPushUnread());
            }
        });
    }
}
