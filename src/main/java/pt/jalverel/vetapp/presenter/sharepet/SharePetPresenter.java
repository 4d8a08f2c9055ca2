/*
 * Presenter for a pet-sharing screen that sends invites, lists the invites already sent for one
 * pet, and revokes them through PetableService. Each request runs on the io scheduler and delivers
 * results on the main thread. Its subscription goes into one CompositeSubscription, which
 * detachView unsubscribes. setPetID must be called before loadInvites, since petID is both sent to
 * the server and used to filter the reply. After a send or a revoke completes, the view is asked
 * to reload the list, which comes back here through loadInvites. HTTP errors have their body
 * parsed into the inner Error type so the server's message can be toasted.
 */
package pt.jalverel.vetapp.presenter.sharepet;

import android.widget.Toast;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.InviteRevokeRequest;
import pt.jalverel.vetapp.models.InviteRevokeResponse;
import pt.jalverel.vetapp.models.InviteShareRequest;
import pt.jalverel.vetapp.models.InviteShareResponse;
import pt.jalverel.vetapp.models.InvitesSentResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.petdashboard.SharePetView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SharePetPresenter implements Presenter<SharePetView> {

    SharePetView sharePetView;
    PetableService api;
    PetableApplication application;
    /**
     * Pet whose invites are listed; stays 0 until setPetID is called.
     */
    int petID;
    /**
     * Holds every request started here so that detachView can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(SharePetView view) {
        sharePetView = view;
        application = PetableApplication.get(view.getContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {
        // After this, RxJava's CompositeSubscription unsubscribes anything added later at once, so
        // new requests on this same instance are cancelled as soon as they start.
        subscriptions.unsubscribe();
        sharePetView = null;
    }

    /**
     * num picks the analytics event: 1 is logged as "Share invite", any other value as "Give
     * invite". The view builds the request from num and the email.
     */
    public void sendInvite(int num,String email) {
        sharePetView.startProgressDialog();
        InviteShareRequest request = sharePetView.getParametersSendInvite(num,email);
        Observable<InviteShareResponse> petListObservable = api.sendInviteShare(request);
        subscriptions.add(petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<InviteShareResponse>() {
                    @Override
                    public void onCompleted() {
                        sharePetView.callLoadInvites();
                        sharePetView.stopProgressDialog();
                    }

                    // Only HttpException errors reach the user: their error body is converted with
                    // the app's Retrofit converters into Error and its message is toasted. Other
                    // errors, and bodies that fail to convert, are only printed.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        sharePetView.stopProgressDialog();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> converter =
                                    PetableService.Factory.getRetrofit()
                                            .responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error errorBody = converter.convert(body);
                                String errorString = errorBody.message;
                                Toast.makeText(sharePetView.getContext(), errorString, Toast.LENGTH_LONG).show();
                            } catch (IOException exc) {
                                exc.printStackTrace();
                            }
                        }
                    }

                    // Builds the analytics attributes from Realm: the shared pet's species title,
                    // the number of cached pets, and whether the invitee is already a user (isuser
                    // 1 gives "Yes", anything else "No"). For example, num 2 with isuser 0 tags
                    // "Give invite" with Is User "No". The pet must be cached, or the species
                    // lookup fails.
                    @Override
                    public void onNext(InviteShareResponse inviteShareResponse) {
                        Toast.makeText(sharePetView.getContext(), inviteShareResponse.getMessage(), Toast.LENGTH_LONG).show();
                        Map<String, String> map = new HashMap<>(); //Localytics
                        map.put("Specie",Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal",request.getPetID()).findFirst().getSpecie().getTitle());
                        map.put("Number of pets", Realm.getDefaultInstance().where(PetInfo.class).findAll().size()+"");
                        if (inviteShareResponse.getIsuser() == 1) {
                            map.put("Is User", "Yes");
                        } else {
                            map.put("Is User", "No");
                        }
                        if (num == 1) {
                            Localytics.tagEvent("Share invite", map);
                        } else {
                            Localytics.tagEvent("Give invite", map);
                        }
                    }
                }));


    }

    /**
     * Sends the stored petID, so it reflects whatever setPetID last set.
     */
    public void loadInvites(String hash,String language) {
        sharePetView.startLoading();
        Observable<InvitesSentResponse> petListObservable = api.getInvites(
                new InvitesSentRequest(hash,language,petID));
        subscriptions.add(petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<InvitesSentResponse>() {
                    @Override
                    public void onCompleted() {
                        sharePetView.finishLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        sharePetView.finishLoading();
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> converter =
                                    PetableService.Factory.getRetrofit()
                                            .responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error errorBody = converter.convert(body);
                                String errorString = errorBody.message;
                                Toast.makeText(sharePetView.getContext(), errorString, Toast.LENGTH_LONG).show();
                            } catch (IOException exc) {
                                exc.printStackTrace();
                            }

                        }

                    }

                    // Keeps only invites whose pet id matches petID. For example, with petID 7 and
                    // invites for pets 7, 3 and 7, two are passed on. An empty match still updates
                    // the view, with an empty list.
                    @Override
                    public void onNext(final InvitesSentResponse invitesSentResponse) {
                        List<Invites> temp = new ArrayList<Invites>();
                        for (Invites i :  invitesSentResponse.getInvites())
                        {
                            if (i.getPetID()== petID)
                            {
                                temp.add(i);
                            }
                        }
                        sharePetView.updateList(temp);
                    }
                }));
    }

    public void setPetID(int i)
    {
        petID = i;
    }

    /**
     * Revokes by invite id alone. On completion the list is reloaded through the view, and errors
     * are only printed, with no toast.
     */
    public void cancelInvite(Invites invite,String hash,String lang,int revoke)
    {
        Observable<InviteRevokeResponse> petListObservable = api.revokeInvite(new InviteRevokeRequest(invite.getId(),hash,lang));
        subscriptions.add(petListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<InviteRevokeResponse>() {
                    @Override
                    public void onCompleted() {
                        sharePetView.callLoadInvites();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(InviteRevokeResponse inviteRevokeResponse) {
                        Toast.makeText(sharePetView.getContext(),inviteRevokeResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Shape of a server error body, whose message field is what onError toasts.
     */
    public class Error {
        public String message;
    }

}
