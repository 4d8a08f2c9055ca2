/*
 * Registers users either through an email form or through Facebook login. The resulting token is
 * stored under "hash" in shared preferences and as the single local RealmUser. SignUpUser sends
 * trimmed credentials. facebookLogin first starts loading the country list, then reads email, name
 * and country from the Graph profile, and either completes the login at once or asks the user to
 * pick a country. Successful sign-up and completeFacebookLogin both pass the token to
 * addUserToRealm, which needs setRealm to have been called and reads the country list. attachView
 * must precede any call, because the view supplies the context.
 */
package pt.jalverel.vetapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.CountryResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.UserCredentials;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.usersignup.SelectCountryActivity;
import pt.jalverel.vetapp.usersignup.SignUpView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpPresenter implements Presenter<SignUpView> {
    /**
     * Receives the Facebook login result through registerCallback; the hosting screen must pass
     * its activity results to it for that callback to fire.
     */
    public CallbackManager callBackManager = CallbackManager.Factory.create();
    /**
     * Holds the email sign-up request; a new SignUpUser call or detachView cancels it.
     */
    private Subscription mSubscription;
    private SignUpView mSignUpView;
    /**
     * Filled asynchronously by getCountryListFromServer. It is read to map a Facebook country name
     * to an ID and a country ID back to its title.
     */
    private List<CountryResponse.Country> mListCountries;
    SharedPreferences sharedP;

    private String hash = null;
    private Realm realm;
    /**
     * Built from the Facebook profile and given its country by setCountryId when the user has to
     * choose one; completeFacebookLogin sends it.
     */
    UserCredentials mUserCredentials;

    public SignUpPresenter(SharedPreferences value) {
        sharedP = value;
    }

    @Override
    public void attachView(SignUpView view) {
        mSignUpView = view;
    }

    @Override
    public void detachView() {
        // Unsubscribing before dropping the view keeps the pending sign-up callbacks from using a
        // null view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSignUpView = null;
    }

    /**
     * Email, password and name are trimmed before sending, so " Ana " is sent as "Ana"; the
     * country ID is passed as is.
     */
    public void SignUpUser(final String username, final int country, final String email, final String password) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        final PetableApplication application = PetableApplication.get(mSignUpView.getContext());

        final PetableService petableService = application.getPetableService();


        final UserCredentials userCredentials = new UserCredentials();
        userCredentials.setEmail(email.trim());
        userCredentials.setPassword(password.trim());
        userCredentials.setName(username.trim());
        userCredentials.setCountry(country);

        Observable<TokenResponse> observable = petableService.signup(userCredentials);

        mSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenResponse>() {
                    @Override
                    public void onCompleted() {
                        // Success is signalled on completion, after onNext has already stored the
                        // user and the token.
                        mSignUpView.whenSignUpSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorString;
                        // Parses the HTTP error body into Error and shows its message. If parsing
                        // fails, or the error is not an HTTP response, the fixed text "Connection
                        // error" is shown instead.
                        if (e instanceof HttpException){
                            ResponseBody body = ((HttpException) e).response().errorBody();

                            Converter<ResponseBody, Error> errorConverter = PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);

                            try {
                                Error error = errorConverter.convert(body);
                                errorString = error.message;
                                mSignUpView.errorText(errorString);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                errorString = "Connection error";
                                mSignUpView.errorText(errorString);
                            }
                        } else {
                            errorString = "Connection error";
                            mSignUpView.errorText(errorString);
                        }
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        // Saves the user locally before writing the token. commit writes
                        // synchronously, so the value read back just after it is the new token.
                        addUserToRealm(tokenResponse);
                        SharedPreferences.Editor edt = sharedP.edit();
                        edt.putString("hash", tokenResponse.getToken());
                        edt.commit();
                        String aux= "";
                        hash = sharedP.getString("hash", aux);
                        Log.i("", "shared preferences: token-teste");

                    }


                });
    }

    public void facebookLogin() {
        // Starts loading countries first, since the profile callback below looks up the user's
        // country in that list.
        getCountryListFromServer();
        FacebookSdk.sdkInitialize(mSignUpView.getContext());
        // Clears any current Facebook session before asking again for the email and location
        // permissions.
        LoginManager.getInstance().logOut();
        // The view's context must be an Activity, because the login flow is started from it.
        LoginManager.getInstance().logInWithReadPermissions((Activity)mSignUpView.getContext(), Arrays.asList("email", "user_location"));

        // Registered after the login starts; it fires only once the result is routed through
        // callBackManager.
        LoginManager.getInstance().registerCallback(callBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("LoginFacebook", "Success");
                Log.i("", loginResult.getRecentlyGrantedPermissions() + "");

                // On success, a Graph "me" request fetches the profile fields set below, and its
                // callback builds the credentials.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());

                        try {
                            String email = object.getString("email");

                            int idCountry = 0;

                            // The country name nested at location.location.country is matched by
                            // exact title against the loaded list. The last match wins, and no
                            // match leaves the ID at 0. For example, "Portugal" matching an entry
                            // with ID 5 gives 5.
                            if (object.has("location")) {
                                String location = object.getJSONObject("location").getJSONObject("location").getString("country");
                                for (int i = 0; i < mListCountries.size(); i++) {
                                    if (mListCountries.get(i).getTitle().equals(location)) {
                                        idCountry = mListCountries.get(i).getId();
                                    }
                                    Log.i("", "country" + mListCountries.get(i).getTitle());
                                }
                            }


                            if (mSubscription != null) {
                                mSubscription.unsubscribe();
                            }

                            String name = object.getString("name");


                            mUserCredentials = new UserCredentials();
                            mUserCredentials.setEmail(email);
                            mUserCredentials.setName(name);
                            // Language comes from the device locale, not the app language used by
                            // the other calls; a Portuguese device gives "pt".
                            mUserCredentials.setLanguage(Locale.getDefault().getLanguage().toString());
                            mUserCredentials.setCountry(idCountry);

                            // A positive ID means the country was found, so the login is sent now;
                            // otherwise the user is sent to the country picker first.
                            if (idCountry > 0) {
                                completeFacebookLogin();
                            } else {
                                askForCountry();
                            }


                            Log.i("", email);

                        } catch (JSONException e) {
                            Log.i("", "ERROR");
                            e.printStackTrace();
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // The nested field syntax asks Graph for only the country inside the location
                // object, matching the path read above.
                parameters.putString("fields", "id,name,email,gender,location{location{country}}");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.i("", "CANCELED");
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
            }
        });


    }

    public void askForCountry() {
        Intent i = new Intent(mSignUpView.getActivity(), SelectCountryActivity.class);
        // Request code 998 identifies this result when it returns to the view's activity.
        mSignUpView.getActivity().startActivityForResult(i, 998);
    }

    /**
     * Precondition: the Facebook profile callback has already built mUserCredentials.
     */
    public void setCountryId(int id) {
        mUserCredentials.setCountry(id);
    }

    public void completeFacebookLogin() {
        final PetableApplication application = PetableApplication.get(mSignUpView.getContext());

        final PetableService petableService = application.getPetableService();

        // Sends the prepared Facebook credentials, including any country set by setCountryId.
        Observable<TokenResponse> observable = petableService.loginFacebookService(mUserCredentials);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenResponse>() {

                    @Override
                    public void onCompleted() {
                        // Login success is reported on completion, after onNext has saved the user
                        // and the token.
                        mSignUpView.whenLoginSucess();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        addUserToRealm(tokenResponse);

                        SharedPreferences.Editor edt = sharedP.edit();
                        edt.putString("hash", tokenResponse.getToken());
                        edt.commit();
                        hash = sharedP.getString("hash", null);
                    }

                });
    }

    public void getCountryListFromServer() {
        final PetableApplication application = PetableApplication.get(mSignUpView.getContext());

        final PetableService petableService = application.getPetableService();

        Observable<CountryResponse> observableCountries = petableService.getCountries(PetableActivity.getCurrentLanguage());

        observableCountries.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CountryResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CountryResponse countryResponses) {
                        // Replaces the whole list; until this runs, mListCountries holds no list.
                        mListCountries = countryResponses.getCountries();
                    }
                });
    }

    /**
     * Shape of the server's error body; only message is read.
     */
    static class Error {
        String message;
    }

    /**
     * Keeps exactly one local user: all stored RealmUser rows are deleted and a new one is created
     * within one transaction. The country title comes from matching the token's country ID against
     * mListCountries, so it stays unset if the list lacks that ID. Requires setRealm to have been
     * called and the country list to be loaded.
     */
    public void addUserToRealm(TokenResponse tokenResponse) {

        realm.beginTransaction();
        realm.delete(RealmUser.class);

        RealmUser realmUser = realm.createObject(RealmUser.class);
        realmUser.setHash(tokenResponse.getToken());
        realmUser.setUsername(tokenResponse.getUser().getName());
        realmUser.setCountry(tokenResponse.getUser().getCountry());
        realmUser.setEmail(tokenResponse.getUser().getEmail());


        for (int i = 0; i < mListCountries.size(); i++)
            if (mListCountries.get(i).getId() == tokenResponse.getUser().getCountry())
                realmUser.setCountryString(mListCountries.get(i).getTitle());

        realm.commitTransaction();
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }
}
