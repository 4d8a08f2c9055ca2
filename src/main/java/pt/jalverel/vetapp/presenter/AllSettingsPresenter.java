/*
 * Backs the settings screen: password change, notification and unit switches, and user feedback,
 * each sent as a request whose callbacks update the view. All subscriptions go into one
 * CompositeSubscription that detachView unsubscribes. Settings replies are mirrored into the first
 * SettingsPetable row in Realm, and changeSettings reads that row to answer without a request when
 * it is complete. attachView, setRealm and setAct must be called first, because the requests and
 * callbacks use the view, realm and act fields directly.
 */
package pt.jalverel.vetapp.presenter;

import android.os.Build;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.ChangePasswordRequest;
import pt.jalverel.vetapp.models.ChangeSettingsRequest;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SendFeedBackRequest;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.SettingsResponse;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.settings.AllSettingsFragment;
import pt.jalverel.vetapp.view.settings.AllSettingsView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AllSettingsPresenter implements Presenter<AllSettingsView> {
    PetableService api;
    AllSettingsView allSettingsView;
    /**
     * Once unsubscribed, an RxJava CompositeSubscription also unsubscribes anything added to it
     * later. After detachView, requests started on this presenter get no callbacks.
     */
    CompositeSubscription mSubscription = new CompositeSubscription();
    Realm realm;
    PetableApplication application;
    MenuBarActivity act;
    /**
     * Request kinds for the feedback call. sendFeedback always sends TYPE_FEEDBACK.
     */
    private static final int TYPE_SUPPORT = 1;
    private static final int TYPE_FEEDBACK = 2;



    /**
     * The activity that ends units changes and reloads data. The changeSettings callbacks call it
     * with no null check.
     */
    public void setAct(MenuBarActivity act) {
        this.act = act;
    }

    @Override
    public void attachView(AllSettingsView allSettingsView) {
        this.allSettingsView = allSettingsView;
        // The service is looked up once per attach from the application tied to the view's
        // context.
        application = PetableApplication.get(allSettingsView.getContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {
        mSubscription.unsubscribe();
    }

    /**
     * Shows loading, sends the change and reports a server message either way: the success message
     * from onNext or, for HTTP errors, the message parsed from the error body. Other failures only
     * hide the loading.
     */
    public void changePassword(String hash, String currentPassword, String newPassword) {
        allSettingsView.showLoading();
        final ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(PetableActivity.getCurrentLanguage(), hash, currentPassword, newPassword);

        Observable<AllSettingsFragment.ResponseMessage> observable = api.changePassword(changePasswordRequest);

        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllSettingsFragment.ResponseMessage>() {
                    @Override
                    public void onCompleted() {
                        allSettingsView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        allSettingsView.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> errorConverter =
                                    PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                // The error body goes through the Retrofit converters into the
                                // nested Error class, and its message field is shown in the same
                                // place as a success message.
                                Error error = errorConverter.convert(body);
                                String errorString = error.message;
                                allSettingsView.changePasswordMessage(errorString);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(AllSettingsFragment.ResponseMessage responseMessage) {
                        allSettingsView.hideLoading();
                        allSettingsView.hideKeyboard();
                        allSettingsView.changePasswordMessage(responseMessage.message);
                    }
                }));
    }

    /**
     * With changedSwitch null it loads the settings and prefers Realm when the stored row is
     * complete. Otherwise it sends one changed switch. Keys must match exactly: an unknown key
     * such as "unitsDistance" sets no field, yet it still sends the request and stores the reply.
     */
    public void changeSettings(String hash, final String changedSwitch, int value) {
        final ChangeSettingsRequest changeSettingsRequest;
        if (changedSwitch == null) {
            changeSettingsRequest = new ChangeSettingsRequest(PetableActivity.getCurrentLanguage(), hash);
            // use the stored settings when they are complete
            if (realm.where(SettingsPetable.class).findFirst() != null &&
                    realm.where(SettingsPetable.class).findFirst().getDistanceUnit() != null &&
                    realm.where(SettingsPetable.class).findFirst().getWeightUnit() != null) {
                // Stored settings with both units set are shown directly and no request is made. A
                // row missing either unit falls through to a fetch.
                allSettingsView.setSetting(realm.where(SettingsPetable.class).findFirst());
                return;
            }
        } else {
            changeSettingsRequest = new ChangeSettingsRequest(PetableActivity.getCurrentLanguage(), hash);
            if (changedSwitch.equals("newspetable"))
                changeSettingsRequest.setNewsPetable(value);
            if (changedSwitch.equals("newsclinic"))
                changeSettingsRequest.setNewsClinic(value);
            if (changedSwitch.equals("messagespetable"))
                changeSettingsRequest.setMessagesPetable(value);
            if (changedSwitch.equals("messagesclinic"))
                changeSettingsRequest.setMessagesClinic(value);
            if (changedSwitch.equals("unitsdistance"))
                changeSettingsRequest.setDistanceUnit(value);
            if (changedSwitch.equals("unitsweight"))
                changeSettingsRequest.setWeightUnit(value);
        }

        Observable<SettingsResponse> observable = api.changeSettings(changeSettingsRequest);

        mSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SettingsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure ends the units change so the activity stops waiting. The view
                        // and Realm are left untouched.
                        act.changingUnits(false);
                    }

                    @Override
                    public void onNext(SettingsResponse settingsResponse) {
                        // The view shows the reply before it is written to Realm.
                        allSettingsView.setSetting(settingsResponse.getSettings());
                        // Only the first SettingsPetable row is kept in sync. The reply is copied
                        // in when no row exists. Otherwise the row is updated field by field
                        // inside the transaction, because Realm managed objects can be changed
                        // only within one.
                        SettingsPetable s = realm.where(SettingsPetable.class).findFirst();
                        realm.beginTransaction();
                        if (s == null) {
                            realm.copyToRealm(settingsResponse.getSettings());
                        } else {
                            s.setMessagesClnic(settingsResponse.getSettings().getMessagesClnic());
                            s.setMessagesPetable(settingsResponse.getSettings().getMessagesPetable());
                            s.setNewsPetable(settingsResponse.getSettings().getNewsPetable());
                            s.setNewsClinic(settingsResponse.getSettings().getNewsClinic());
                            s.setWeightUnit(settingsResponse.getSettings().getWeightUnit());
                            s.setDistanceUnit(settingsResponse.getSettings().getDistanceUnit());
                        }
                        realm.commitTransaction();
                        // Only a weight-unit change reloads the timeline and the pets, whose reply
                        // ends the units change; any other change ends it here. A failure
                        // in fetchTimeline is caught and logged so that fetchPets still runs.
                        // Calling equals on the literal keeps a null changedSwitch from throwing.
                        if ("unitsweight".equals(changedSwitch)) {
                            try {
                                act.fetchTimeline();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            act.fetchPets();
                        } else
                            act.changingUnits(false);

                    }
                }));
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    /**
     * Sends free-text feedback with the device model, the OS release, a fixed app version and the
     * stored user's hash. The server's reply message goes through the same view method as password
     * changes. A RealmUser row must exist, or getHash fails before any request is made.
     */
    public void sendFeedback(String feedback) {
        allSettingsView.showLoadingDialog();
        String device = Build.MODEL;
        String app_version = "3.1.2";
        String os_version = Build.VERSION.RELEASE;
        System.out.println("device " + device + " os_version " + os_version);
        final SendFeedBackRequest sendFeed = new SendFeedBackRequest(device, os_version, app_version,
                PetableActivity.getCurrentLanguage(), realm.where(RealmUser.class).findFirst().getHash(), feedback, TYPE_FEEDBACK);

        Observable<AllSettingsFragment.ResponseMessage> observable = api.feedback(sendFeed);

        mSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllSettingsFragment.ResponseMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // HTTP errors show the server's message. Other failures only close the
                        // dialog.
                        allSettingsView.hideLoadingDialog();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> errorConverter =
                                    PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(body);
                                String errorString = error.message;
                                allSettingsView.changePasswordMessage(errorString);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(AllSettingsFragment.ResponseMessage responseMessage) {
                        allSettingsView.hideLoadingDialog();
                        allSettingsView.changePasswordMessage(responseMessage.message);
                    }
                }));

    }

    /**
     * The shape error bodies are converted into, of which only message is read. Inside this class
     * the name Error refers to this type, not java.lang.Error.
     */
    static class Error {
        String message;
    }

}
