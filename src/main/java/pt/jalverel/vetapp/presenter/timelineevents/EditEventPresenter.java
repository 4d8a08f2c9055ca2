/*
 * Saves the edit event screen through the API, either as a whole series with saveEvent or as one
 * event with saveSingleEvent, validating the form first and blocking repeat taps with
 * isSavingEvent while a request runs. A single event's reply is merged into the Realm cache with
 * its series reminders before the view finishes, and both save paths read the cached treatment
 * type to report its default title to analytics. fetchPeriods downloads treatment periods only
 * while none are cached, and checkHealthPlans has the view show a dialog when the pet has a health
 * plan. attachView must run first, since it supplies the view and the service.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmList;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.EditEventResponse;
import pt.jalverel.vetapp.models.HealthPlansResponse;
import pt.jalverel.vetapp.models.Period;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.Reminder;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.network.TreatmentPeriodResponse;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.timeline.EditEventView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditEventPresenter implements Presenter<EditEventView> {
    EditEventView mView;
    PetableService api;
    /**
     * Written and closed only within checkHealthPlans.
     */
    Realm realm;

    /**
     * True while a save request is in flight; both callbacks reset it before checking for a
     * detached view, so a reply arriving after detachView still unlocks saving. A failed
     * validation never sets it.
     */
    boolean isSavingEvent = false;

    @Override
    public void attachView(EditEventView editEventView) {
        this.mView = editEventView;
        PetableApplication application = PetableApplication.get(mView.getContext());
        api = application.getPetableService();
    }

    /**
     * Sends the series built by getParameters through saveSerie; unlike saveSingleEvent, the reply
     * is not written to Realm before the view finishes.
     */
    public void saveEvent() {

        if( !isSavingEvent ) {
            if (mView.validateForm()) {
                isSavingEvent = true;
                mView.showLoading();
                Observable<EditEventResponse> timelineEvent = api.saveSerie(mView.getParameters());
                timelineEvent.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EditEventResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                isSavingEvent = false;
                                if (mView == null) return;
                                mView.hideLoading();
                                Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                Log.e("erroooooooo", "exceptiom", e);
                            }

                            @Override
                            public void onNext(EditEventResponse timelineEvent) {
                                isSavingEvent = false;
                                if (mView == null) return;
                                Toast.makeText(mView.getContext(), timelineEvent.getMessage(), Toast.LENGTH_LONG).show();
                                mView.hideLoading();
                                Realm realm = Realm.getDefaultInstance();
                                // Reads the default title of the reply's treatment type from the
                                // cache for analytics, so that type must be stored locally, or
                                // findFirst yields null.
                                mView.localyticsSaveEvent(realm.where(TreatmentType.class).equalTo("id", timelineEvent.getEvent().getTreatmentTypeId()).findFirst().getDefaultTitle());
                                realm.close();
                                mView.finish(timelineEvent.getEvent());
                            }
                        });
            }
        }
    }

    /**
     * Saves one event through saveEditEvent and, on success, caches the returned event before
     * finishing.
     */
    public void saveSingleEvent() {

        if( !isSavingEvent ) {
            if(mView.validateForm()) {
                isSavingEvent = true;
                mView.showLoading();
                Observable<EditEventResponse> timelineEvent = api.saveEditEvent(mView.getParameterSingleEvent());
                timelineEvent
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EditEventResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                isSavingEvent = false;
                                if (mView == null) return;
                                mView.hideLoading();
                                Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(EditEventResponse response) {
                                isSavingEvent = false;
                                if (mView == null) return;
                                Toast.makeText(mView.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                                mView.hideLoading();

                                TimelineEvent event = response.getEvent();
                                // Stamps the status the view reports onto the returned event and
                                // replaces its treatment's reminders with those of the returned
                                // series, copied into a RealmList, so the cached copy carries
                                // both.
                                event.setTimelineStatus(mView.getEventStatus());
                                RealmList<Reminder> list = new RealmList<>();
                                list.addAll(response.getSerie().getReminders());
                                event.getTreatment().setReminders(list);

                                Realm realm = Realm.getDefaultInstance();
                                // A failed write cancels the transaction and is printed; analytics
                                // and finish still follow.
                                try {
                                    realm.beginTransaction();
                                    realm.copyToRealmOrUpdate(event);
                                    realm.commitTransaction();
                                } catch (Exception e){
                                    realm.cancelTransaction();
                                    e.printStackTrace();
                                }

                                // The Realm opened for the write stays open for this lookup and is
                                // closed right after it.
                                mView.localyticsEditEvent(realm.where(TreatmentType.class).equalTo("id", response.getEvent().getTreatmentTypeId()).findFirst().getDefaultTitle());
                                realm.close();
                                mView.finish(response.getEvent());
                            }
                        });

            }
        }
    }

    @Override
    public void detachView() {
        this.mView = null;
    }



    /**
     * Requests the periods only when the cache holds none, so they are fetched again only while
     * the cache is empty; the callback opens its own Realm because it runs after this method has
     * closed its instance.
     */
    public void fetchPeriods(){
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(Period.class).findAll().size()==0) {
            Observable<TreatmentPeriodResponse> observable = api.getAllPeriods(realm.where(RealmUser.class).findFirst().getHash(), PetableActivity.getCurrentLanguage());
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TreatmentPeriodResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(TreatmentPeriodResponse treatmentPeriodResponse) {
                    Realm r = Realm.getDefaultInstance();
                    try {
                        r.beginTransaction();
                        r.insert(treatmentPeriodResponse.getPeriods());
                        r.commitTransaction();
                    } catch (Exception e){
                        // A failed insert cancels the transaction and is dropped without logging.
                        r.cancelTransaction();
                    }
                    r.close();
                }
            });
        }
        realm.close();
    }


    public void checkHealthPlans(int pkAnimal){
        // Opened only to read the hash; closed again at the end of this method.
        realm = Realm.getDefaultInstance();

        String hash = realm.where(RealmUser.class)
                .findFirst()
                .getHash();

        String language = PetableActivity.getCurrentLanguage();

        PetableApplication app = PetableApplication.get(mView.getContext());
        PetableService api = app.getPetableService();


        Observable<HealthPlansResponse> hpObs = api.getHealthplans(hash, language, pkAnimal);
        // subscribeOn takes effect wherever it sits in the chain, so the request still runs on io
        // and the reply arrives on the main thread.
        hpObs.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HealthPlansResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(HealthPlansResponse hpResp) {
                        // The dialog appears only when at least one health plan is returned and
                        // the view is still attached.
                        if (mView == null) return;
                        if(hpResp.getPetHealthPlans().length > 0){
                            mView.showHPDialog();
                        }
                    }
                });

        // The hash was already copied into a String, so the Realm can close before the reply
        // arrives.
        realm.close();
    }

}
