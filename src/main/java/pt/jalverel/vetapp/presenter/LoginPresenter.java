/*
 * Signs users in by email and password or through Facebook, and signs up new users, then stores
 * the returned user and token in Realm. attachView takes the service from the application and
 * starts loading the country list, which later turns country ids into titles and matches
 * Facebook's country name to an id. mUserCredentials carries name, email, Facebook id and country
 * across the Facebook steps, the country prompt and setUserCountry. A server country of zero or
 * below sends the user to the country picker or to saving a known country; otherwise the view
 * proceeds to the timeline. setRealm must be called before any response arrives, since it is the
 * only place realm is assigned.
 */
package pt.jalverel.vetapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.branch.referral.Branch;
import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.CountryResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.UserCredentials;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.usersignup.SelectCountryActivity;
import pt.jalverel.vetapp.view.userlogin.LoginView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter implements Presenter<LoginView> {

    private LoginView mLoginView;

    private PetableService api;
    private Realm realm;

    private ConnectivityManager cm;
    private NetworkInfo activeNetwork;

    /**
     * Token from the latest addUserToRealm call; setUserCountry sends it, so it stays null until a
     * login or signup response has been stored.
     */
    private String hash = null;
    /**
     * Empty until getCountryListFromServer succeeds. Until then no country title is stored and no
     * Facebook country can match an id.
     */
    private List<CountryResponse.Country> mListCountries = new ArrayList<>();

    /**
     * The Facebook SDK delivers login results through this manager, so facebookLogin's callbacks
     * only run once activity results are passed to it.
     */
    public CallbackManager callBackManager = CallbackManager.Factory.create();


    public static final String LOGIN_STD = "login:std";
    public static final String LOGIN_TYPE = "login:type";
    public static final String LOGIN_FB = "login:fb";

    public static final String COUNTRY_ID = "country:id";
    public static final String COUNTRY_TITLE = "country:title";


    /**
     * Every check here treats a country id of zero or below as no country, and this value falls in
     * that range.
     */
    public static final int NO_COUNTRY = -333;

    /**
     * Shared state for the Facebook and country flows: filled from the Graph response or a login
     * response, then sent by fbToServerLogin and setUserCountry.
     */
    private UserCredentials mUserCredentials;
    /**
     * Set only in requestFbUserDataAndLogin and never cleared here, so it stays true for later
     * Facebook logins through this presenter.
     */
    boolean mAskForCountry;

    SharedPreferences sharedPreferences;

    public LoginPresenter() {
        mUserCredentials = new UserCredentials();
    }


    /**
     * Target type for converting an HTTP error body, whose message is shown to the user as given.
     */
    static class Error {
        String message;
    }

    @Override
    public void attachView(LoginView loginView) {
        mLoginView = loginView;

        PetableApplication application = PetableApplication.get(mLoginView.getContext());

        api = application.getPetableService();

        //Get countrylist
        getCountryListFromServer();


    }

    /**
     * Keeps no subscriptions to cancel and leaves mLoginView set, so responses that arrive after
     * detaching still reach the view.
     */
    @Override
    public void detachView() {

    }


    /**
     * On success, stores the user and logs the analytics event, then prompts for a country or
     * proceeds to the timeline. Before prompting it keeps the server's name and email, which
     * setUserCountry sends later.
     */
    public void loginUser(String usernameEntered, String passwordEntered) {

        final Observable<TokenResponse> tokenObs;


        // The password is trimmed as well, so leading or trailing spaces never reach the server.
        usernameEntered = usernameEntered.trim();
        passwordEntered = passwordEntered.trim();

        //Prep
        UserCredentials userCredentials = new UserCredentials();
        userCredentials.setEmail(usernameEntered);
        userCredentials.setPassword(passwordEntered);

        tokenObs = api.login(userCredentials);

        tokenObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TokenResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoginView.hideLoading();
                String errorString;
                // HTTP errors show the server's message as given. If the body cannot be parsed, the
                // general error is shown.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    Converter<ResponseBody, Error> errorConverter = PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);

                    try {
                        Error error = errorConverter.convert(body);

                        errorString = error.message;

                        mLoginView.errorText(errorString);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        mLoginView.errorText(mLoginView.getContext().getString(R.string.GENERAL_ERROR));
                    }
                } else { //Either no connection or another error
                    // Non-HTTP failures are split by whether any network is active: with none the
                    // no-internet text is shown, otherwise the general error.
                    cm = mLoginView.getCm();

                    NetworkInfo net = cm.getActiveNetworkInfo();
                    if (net == null) { //No connection

                        errorString = mLoginView.getContext().getResources().getString(R.string.GENERAL_ERROR_NO_INTERNET);
                        mLoginView.errorText(errorString);
                    } else {
                        errorString = mLoginView.getContext().getString(R.string.GENERAL_ERROR);
                        mLoginView.errorText(errorString);
                    }
                }
            }

            @Override
            public void onNext(TokenResponse tokenResponse) {

                //Add user to RealmDatabase
                addUserToRealm(tokenResponse);
                //Log Event to Localytics
                mLoginView.localyticsLoginPetable();

                // For example, a server country of 0 or -333 opens the picker, while 12 goes
                // straight to the timeline.
                if (tokenResponse.getUser().getCountry() <= 0) { //ask for country
                    mUserCredentials.setName(tokenResponse.getUser().getName());
                    mUserCredentials.setEmail(tokenResponse.getUser().getEmail());

                    askForCountry();
                } else {
                    mLoginView.proceedToTimeline();
                }
            }
        });
    }


    //FACEBOOK LOGIN
    public void facebookLogin() {
        new UserCredentials();
        //Login credentials from FB
        FacebookSdk.sdkInitialize(mLoginView.getContext());

        // Requests the email and user_location permissions; on success requestFbUserDataAndLogin
        // continues the flow.
        LoginManager.getInstance().logInWithReadPermissions((Activity) mLoginView.getContext(), Arrays.asList("email", "user_location"));
        LoginManager.getInstance().registerCallback(callBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                //Proceed request,

                requestFbUserDataAndLogin();

                // The indicator is hidden as soon as the Graph request is queued, not when the
                // server login finishes.
                mLoginView.hideLoading();
            }

            @Override
            public void onCancel() {
                mLoginView.hideLoading();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mLoginView.getContext(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_LONG).show();
                error.printStackTrace();
                mLoginView.hideLoading();
            }
        });
    }

    /**
     * Asks the Graph API for id, name, email and nested location country, then copies them into
     * mUserCredentials. Fields are read in order, and a JSONException skips the rest while keeping
     * the values read so far. Without a location, for example, email, name and id are set and
     * idCountry stays -1. Without an email nothing after it is read, so the try-again dialog
     * appears.
     */
    public void requestFbUserDataAndLogin() {
        //Request FB user info, then log in on the server
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String countryFB = null;
                        String email = null;
                        String nam = null;
                        String id = null;
                        // -1 means no country in mListCountries matched the Facebook one.
                        int idCountry = -1;
                        try {
                            email = object.getString("email");
                            nam = object.getString("name");
                            id = object.getString("id");
                            countryFB = object.getJSONObject("location").getJSONObject("location").getString("country");

                            if(countryFB != null) {
                                Log.i("countryFB", countryFB);
                            }else {
                                Log.i("countryFB", "MegaDerp");
                            }


                            // A match needs the Facebook country name to equal a title exactly,
                            // case included; the first match wins.
                            for (int i = 0; i < mListCountries.size(); i++) {
                                if (mListCountries.get(i).getTitle().equals(countryFB)) {
                                    idCountry = mListCountries.get(i).getId();
                                    break;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mUserCredentials.setFacebookID(id);
                        mUserCredentials.setEmail(email);
                        mUserCredentials.setName(nam);

                        // If users country == NO_COUNTRY or -1 we should force the user to choose a country at a later point
                        if (idCountry <= 0 && getCountryId() <= 0) {
                            mAskForCountry = true;
                        } else if (idCountry > 0 && getCountryId() <= 0) {
                            mUserCredentials.setCountry(idCountry);
                        }

                        if (email != null) {
                            fbToServerLogin();
                        } else { //Facebook login doesnt return email, So just tell the user to try again later(maybe theres internet then)
                            mLoginView.hideLoading();
                            mLoginView.showTryAgainDialog();
                        }


                    }
                });

        Bundle parameters = new Bundle();
        // The nested location{location{country}} field is what the callback reads as
        // location.location.country.
        parameters.putString("fields", "id,name,email,gender,location{location{country}}");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Sends the Facebook credentials, adding a stored referral code if there is one. On success it
     * stores the user, reports and removes the referral, then picks one of three paths. A country
     * known locally but not on the server is saved and pushed with setUserCountry. If a country
     * must be asked for and the server has none, the picker opens. Otherwise the view proceeds.
     * onCompleted runs after onNext and logs the Facebook analytics event.
     */
    public void fbToServerLogin() {


        // Kept in the field because onNext reads the same preferences again.
        sharedPreferences = mLoginView.getActivity().getSharedPreferences("REFERRAL_INFO", 0); // 0 - for private mode
        String referral = sharedPreferences.getString("code", null);
        if (referral != null) {
            mUserCredentials.setReferralCode(referral);
        }

        Observable<TokenResponse> observable = api.loginFacebookService(mUserCredentials);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TokenResponse>() {
            @Override
            public void onCompleted() {
                // An analytics failure is caught so it cannot surface after the login has already
                // been handled.
                try {
                    mLoginView.localyticsLoginFacebook();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Server errors only hide the indicator; no message is shown.
                mLoginView.hideLoading();
            }

            @Override
            public void onNext(final TokenResponse tokenResponse) {
                //Add user to Realm
                addUserToRealm(tokenResponse);

                String refCode = sharedPreferences.getString("code", null);
                if (refCode != null) {
                    Branch branch = Branch.getInstance();
                    // Reports the signup action to Branch only when a referral code was stored,
                    // then removes the code so later logins do not report it again.
                    branch.userCompletedAction("signup");

                    //Remove referral code from sharedpref
                    SharedPreferences.Editor editor = mLoginView.getActivity().getSharedPreferences("REFERRAL_INFO", 0).edit();
                    editor.remove("code");
                    editor.apply();
                }

                //User has already been assigned a country,
                if (!mAskForCountry && mUserCredentials.getCountry() > 0 && tokenResponse.getUser().getCountry() <= 0) {

                    addUserToRealmWithCountry(mUserCredentials.getCountry());

                    setUserCountry("fromFacebook");

                    return;
                } else if (mAskForCountry && tokenResponse.getUser().getCountry() <= 0) { // No country assigned, ask the user to select one now
                    askForCountry();
                    return;
                }

                mLoginView.proceedToTimeline();
            }
        });
    }

    /**
     * Opens the country picker for a result with request code 998, so the caller must handle that
     * code.
     */
    public void askForCountry() {
        //Start activity for result
        Intent i = new Intent(mLoginView.getContext(), SelectCountryActivity.class);
        i.putExtra("ask", true);
        mLoginView.getActivity().startActivityForResult(i, 998);
    }

    /**
     * Titles are fetched in the current app language. A failure is ignored and leaves the previous
     * list in place, which is empty at first.
     */
    public void getCountryListFromServer() {
        final Observable<CountryResponse> observableCountries;

        observableCountries = api.getCountries(PetableActivity.getCurrentLanguage());
        observableCountries.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CountryResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CountryResponse countryResponses) {
                mListCountries = countryResponses.getCountries();
            }
        });
    }

    /**
     * Replaces every stored RealmUser with one built from the response, inside one transaction,
     * and keeps the token in hash. The country title is set only if mListCountries has already
     * loaded.
     */
    public void addUserToRealm(TokenResponse tokenResponse) {
        hash = tokenResponse.getToken(); //Set hash for application to use
        realm.beginTransaction();


        //Delete old user info (if any)
        realm.delete(RealmUser.class);
        RealmUser realmUser = realm.createObject(RealmUser.class);


        realmUser.setId(tokenResponse.getUser().getId());
        realmUser.setHash(tokenResponse.getToken());

        realmUser.setUsername(tokenResponse.getUser().getName());
        realmUser.setCountry(tokenResponse.getUser().getCountry());
        realmUser.setEmail(tokenResponse.getUser().getEmail());
        realmUser.setMobile(tokenResponse.getUser().getMobile());
        realmUser.setAddress(tokenResponse.getUser().getAddress());
        realmUser.setPhotoURL(tokenResponse.getUser().getImage());
        realmUser.setFirstTime(true);

        realmUser.setDistanceUnit(tokenResponse.getUser().getSettings().getDistanceUnit());
        realmUser.setWeightUnit(tokenResponse.getUser().getSettings().getWeightUnit());

        // Any exception while reading the pets count stores 0 rather than leaving the transaction
        // open.
        try {
            realmUser.setFirstPetSize(tokenResponse.getUser().getPetsSize());
        } catch (Exception e) {
            realmUser.setFirstPetSize(0);
        }

        //Set countryString
        for (int i = 0; i < mListCountries.size(); i++) {
            //If user has a country
            if (mListCountries.get(i).getId() == tokenResponse.getUser().getCountry()) {
                realmUser.setCountryString(mListCountries.get(i).getTitle());
            }
        }

        realm.commitTransaction();
    }

    /**
     * Updates both the credentials and the stored user's country id and title. It needs a user
     * already saved by addUserToRealm, since it edits the first row.
     */
    public void addUserToRealmWithCountry(int countryID) {
        mUserCredentials.setCountry(countryID);

        RealmUser realmUser = realm.where(RealmUser.class).findFirst();

        //Set countryString
        realm.beginTransaction();
        realmUser.setCountry(countryID);
        for (int i = 0; i < mListCountries.size(); i++) {
            //If user has a country
            if (mListCountries.get(i).getId() == countryID) {
                realmUser.setCountryString(mListCountries.get(i).getTitle());
            }
        }
        realm.commitTransaction();

    }

    /**
     * The only assignment to realm; this presenter never closes it, so the caller keeps ownership.
     */
    public void setRealm(Realm rlm) {
        realm = rlm;
    }

    public void setCountryId(int countryID) {
        mUserCredentials.setCountry(countryID);
    }

    /**
     * Read during the Facebook flow to tell whether a country was already chosen; any value of
     * zero or below means none.
     */
    public int getCountryId() {
        return mUserCredentials.getCountry();
    }


    /**
     * Sends the token, name, email and country. onNext writes the country to Realm before
     * onCompleted moves on to the timeline, so the timeline sees the stored country. On error the
     * general error is shown and the user stays on this screen.
     */
    public void setUserCountry(final String loginOrigin) {

        final Observable<TokenResponse.User> observableCountries;


        // hash comes from the latest addUserToRealm, so this must follow a stored login or signup
        // response.
        observableCountries = api.saveUserCountry(hash, mUserCredentials.getName(), mUserCredentials.getEmail(), mUserCredentials.getCountry());
        observableCountries.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TokenResponse.User>() {
            @Override
            public void onCompleted() {
                mLoginView.proceedToTimeline();
            }

            @Override
            public void onError(Throwable e) {
                String errorString = mLoginView.getContext().getString(R.string.GENERAL_ERROR);

                mLoginView.errorText(errorString);
            }

            @Override
            public void onNext(TokenResponse.User user) {
                addUserToRealmWithCountry(mUserCredentials.getCountry());
            }
        });
    }

    /**
     * Trims the text fields and adds the app language and any stored referral code. On success it
     * stores the user, reports the referral and logs analytics, and whenSignUpSuccess runs in
     * onCompleted after that. An HTTP error shows the server's message; any other error shows the
     * no-internet text.
     */
    public void signUpUser(String username, int country, String mail, String pass) {

        final Observable<TokenResponse> tokenObs;


        String usernameEntered = username;
        String password = pass;
        String email = mail;

        UserCredentials userCredentials = new UserCredentials();
        userCredentials.setEmail(email.trim());
        userCredentials.setPassword(password.trim());
        userCredentials.setName(usernameEntered.trim());
        userCredentials.setCountry(country);

        userCredentials.setLanguage(PetableActivity.getCurrentLanguage());

        sharedPreferences = mLoginView.getActivity().getSharedPreferences("REFERRAL_INFO", 0); // 0 - for private mode
        String referral = sharedPreferences.getString("code", null);
        if (referral != null) {
            userCredentials.setReferralCode(referral);
        }


        final Observable<TokenResponse> observable = api.signup(userCredentials);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TokenResponse>() {
            @Override
            public void onCompleted() {

                //Change View

                mLoginView.whenSignUpSuccess();
            }

            @Override
            public void onError(Throwable e) {


                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    // Converts the body with the error type declared in SignUpPresenter instead of
                    // this class's Error.
                    Converter<ResponseBody, SignUpPresenter.Error> errorConverter = PetableService.Factory.getRetrofit().responseBodyConverter(SignUpPresenter.Error.class, new Annotation[0]);

                    try {
                        SignUpPresenter.Error error = errorConverter.convert(body);

                        String errorString = error.message;

                        mLoginView.errorText(errorString);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        mLoginView.errorText(mLoginView.getContext().getString(R.string.GENERAL_ERROR));
                    }
                    mLoginView.hideLoading();
                } else {
                    e.printStackTrace();
                    String errorString;
                    // Every non-HTTP failure is shown as no internet, without the network check
                    // that loginUser performs.
                    errorString = mLoginView.getContext().getString(R.string.GENERAL_ERROR_NO_INTERNET);

                    mLoginView.hideLoading();
                    mLoginView.errorText(errorString);
                }
            }

            @Override
            public void onNext(final TokenResponse tokenResponse) {

                // Storing first means the token is already in Realm when onCompleted calls
                // whenSignUpSuccess.
                addUserToRealm(tokenResponse);

                //Complete referral action if a referral code was stored
                String refCode = sharedPreferences.getString("code", null);

                if (refCode != null) {
                    Branch branch = Branch.getInstance();
                    branch.userCompletedAction("signup");

                    //Remove referral code from sharedpref
                    SharedPreferences.Editor editor = mLoginView.getActivity().getSharedPreferences("REFERRAL_INFO", 0).edit();
                    editor.remove("code");
                    editor.apply();
                }

                //Log Event to Localytics
                mLoginView.localyticsLoginPetable();
            }
        });
    }
}
