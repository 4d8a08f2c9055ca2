package pt.jalverel.vetapp.presenter;

import android.widget.Toast;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.presenter.timelineevents.ProfileSettingsResponse;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.settings.ProfileSettingsView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Manages the profile tab of the settings: saves the profile (and the new photo, if one was
 * picked) and unregisters the device's push token on logout.
 */
public class ProfileSettingsPresenter implements Presenter<ProfileSettingsView> {

    private static final String MULTIPART_FORM_DATA = "multipart/form-data";

    private ProfileSettingsView mProfileSettingsView;
    private Subscription mSubscription;

    @Override
    public void attachView(ProfileSettingsView view) {
        this.mProfileSettingsView = view;
    }

    @Override
    public void detachView() {
        if (mSubscription != null) mSubscription.unsubscribe();
        mProfileSettingsView = null;
    }

    /**
     * Saves the profile for the stored user (name kept, email from the view). When the view holds
     * a picked image, the photo is uploaded after the profile save, and the upload's reply is the
     * one handed to the view. A null countryID is sent as 0, which leaves the country unchanged.
     */
    public void setUserProfileSettings(String address, String phone, Integer countryID, final String countryText) {

        if (mSubscription != null) mSubscription.unsubscribe();

        final String language = PetableActivity.getCurrentLanguage();
        Realm userRealm = Realm.getDefaultInstance();
        RealmUser user = userRealm.where(RealmUser.class).findFirst();
        final String hash = user.getHash();
        final String username = user.getUsername();
        userRealm.close();
        final File image = mProfileSettingsView.getImageFile();

        final PetableApplication petableApplication = PetableApplication.get(mProfileSettingsView.getContext());
        final PetableService mPetableService = petableApplication.getPetableService();

        Observable<ProfileSettingsResponse> observable = mPetableService.saveUserProfile(hash,
                username, mProfileSettingsView.getEmail(),
                countryID != null ? countryID : 0, address, phone, language);

        if (image != null) {
            // The photo goes up only once the profile was saved; its reply replaces the first one.
            observable = observable.flatMap(new Func1<ProfileSettingsResponse, Observable<ProfileSettingsResponse>>() {
                @Override
                public Observable<ProfileSettingsResponse> call(ProfileSettingsResponse response) {
                    Map<String, RequestBody> partMap = new HashMap<>();
                    partMap.put("hash", RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), hash));
                    partMap.put("language", RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), language));
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
                    MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", image.getName(), imageBody);
                    return mPetableService.saveUserPhoto(partMap, imagePart);
                }
            });
        }

        mSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ProfileSettingsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The server's message when it sent one, otherwise a string chosen by network
                // state. A body that fails to parse shows the general error.
                String errorFromService;
                if (e instanceof HttpException) {
                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                    Converter<ResponseBody, Error> converter =
                            PetableService.Factory.getRetrofit().
                                    responseBodyConverter(Error.class, new Annotation[0]);

                    try {
                        Error error = converter.convert(errorBody);
                        errorFromService = error.message;
                        Toast.makeText(mProfileSettingsView.getContext(), errorFromService, Toast.LENGTH_LONG).show();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Toast.makeText(mProfileSettingsView.getContext(), R.string.GENERAL_ERROR, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (!petableApplication.isNetworkConnected()) {
                        errorFromService = mProfileSettingsView.getContext().getResources().
                                getString(R.string.GENERAL_ERROR_NO_INTERNET);
                    } else {
                        errorFromService = mProfileSettingsView.getContext().
                                getString(R.string.GENERAL_ERROR);
                    }
                    Toast.makeText(mProfileSettingsView.getContext(), errorFromService, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNext(ProfileSettingsResponse profileSettingsResponse) {
                // The view stores the returned fields but not the country's name, so it is kept
                // here in its own transaction.
                Realm realm = Realm.getDefaultInstance();
                RealmUser realmUser = realm.where(RealmUser.class).findFirst();
                realm.beginTransaction();
                realmUser.setCountryString(countryText);
                realm.commitTransaction();
                realm.close();

                mProfileSettingsView.afterSavedSettings(profileSettingsResponse.getUser());
            }
        });
    }

    /**
     * Sends an empty device token so the server stops pushing to this device. The hash is passed
     * in because Realm has already been cleared on logout; the reply is not used.
     */
    public void removeFCMToken(String hash) {
        PetableService mPetableService = PetableApplication.get(mProfileSettingsView.getContext()).getPetableService();

        Observable<TokenResponse> obsRegToken = mPetableService.registerToken(hash,
                Locale.getDefault().getCountry(), "", "android");
        obsRegToken.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TokenResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(TokenResponse tokenResponse) {
            }
        });
    }

    /**
     * Shape of the server error body; only message is mapped.
     */
    static class Error {
        String message;
    }
}
