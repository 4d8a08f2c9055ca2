/*
 * Deletes a timeline event on the server after the user confirms, configured through chained
 * builder calls and started by delete(). The caller sets the event id and an Activity through
 * withConfirm, and may add a loading view and a callback. An upcoming event brings up a second
 * dialog that asks whether related events go too, which sets replicate. doTheRequest sends the
 * request off the main thread. On success it shows the server message, tags analytics, hides the
 * loading view and calls the callback; on completion it posts EventDeleted, plus a food or weight
 * dashboard event, on RxBus.
 */
package pt.jalverel.vetapp.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.presenter.timelineevents.FoodDeleteDash;
import pt.jalverel.vetapp.presenter.timelineevents.WeightDeleteDash;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.utils.rxbus.events.EventDeleted;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteEventRequest {

    private Activity act;
    private String eventName;
    private int id;

    /**
     * Treatment type ids that mark food and weight events; eventType records which one the deleted
     * event has, so the matching dashboard event is posted.
     */
    static int FOOD_EVENT = 54;
    static int WEIGHT_EVENT = 53;

    /**
     * 0 deletes only this event and 1 also deletes related events; the dialogs set it and
     * doTheRequest reads it.
     */
    Integer replicate = 0;

    private int eventType = 0;

    PetableService api;
    PetableApplication application;

    public interface DeleteCallback {
        void onEventDeleted();
    }

    private DeleteCallback mCallback;
    private View vLoading;

    /**
     * Each builder method stores its value and returns this so calls can be chained before
     * delete().
     */
    public DeleteEventRequest withLoading(View v) { this.vLoading = v; return this; }

    public DeleteEventRequest callback(DeleteCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * The id must be non-zero by the time the user confirms, since doTheRequest throws
     * IllegalStateException for 0.
     */
    public DeleteEventRequest eventId(int id) { this.id = id; return this; }

    public DeleteEventRequest withConfirm(Activity act) {
        this.act = act;
        return this;
    }

    /**
     * Without an Activity nothing is shown or sent. api is set only here, so doTheRequest depends
     * on delete having run first.
     */
    public void delete() {
        if(act==null)
            return;

        application = PetableApplication.get(act);
        api = application.getPetableService();


        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(act, R.style.AppThemeVariant)).create();
        alertDialog.setTitle(act.getString(R.string.EVENTS_BTN_DELETE_EVENT));
        alertDialog.setMessage(act.getString(R.string.EVENTS_DELETE_DIALOG_TXT));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                act.getString(R.string.GENERAL_OK_TXT),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Realm realm = Realm.getDefaultInstance();
                        // The event must already exist in the local Realm, because its status is
                        // read straight from the findFirst result.
                        TimelineEvent tlTemp = realm.where(TimelineEvent.class).equalTo("id", id).findFirst();
                        boolean askReplicate = tlTemp.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING;
                        // The status is copied into a boolean before close, because Realm objects
                        // cannot be read once their Realm instance is closed.
                        realm.close();

                        if(askReplicate)
                            replicateDialog();
                        else
                            doTheRequest(replicate);

                        dialog.dismiss();
                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, act.getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }

    public void replicateDialog(){
        android.view.ContextThemeWrapper wrappedContext = new android.view.ContextThemeWrapper(act, R.style.AppThemeVariant);
        AlertDialog.Builder alert = new AlertDialog.Builder(wrappedContext);
        alert.setCancelable(true);
        alert.setMessage(R.string.EVENTS_BTN_DELETE_RELATED_EVENTS)
                .setPositiveButton(act.getString(R.string.GENERAL_YES_TEXT), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes sends with replicate 1 and No resets it to 0 before sending; Cancel
                        // only dismisses, so no request is made.
                        replicate = 1;
                        doTheRequest(replicate);
                    }
                })
                .setNeutralButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); } })
                .setNegativeButton(R.string.GENERAL_NO_TXT, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { replicate = 0; doTheRequest(replicate); }
                })
                .show();
    }

    private void doTheRequest(Integer replicate) {
        if(id ==0) throw new IllegalStateException("Event Id must be greater than zero");

        // verifica se evento a ser removido é um evento de alimentação
        Realm realm = Realm.getDefaultInstance();
        // Any other treatment type leaves eventType at 0, so onCompleted posts no dashboard event.
        if((realm.where(TimelineEvent.class).equalTo("id", id).findFirst().getTreatmentTypeId()) == FOOD_EVENT)
            eventType = FOOD_EVENT;
        // verifica se evento a ser removido é um evento de peso
        else if((realm.where(TimelineEvent.class).equalTo("id", id).findFirst().getTreatmentTypeId()) == WEIGHT_EVENT)
            eventType = WEIGHT_EVENT;

        TimelineEvent.DeleteEventRequest request = new TimelineEvent.DeleteEventRequest();
        request.setEventID(id);
        // A RealmUser must be stored locally, because its hash is copied into the request before
        // the Realm is closed.
        request.setHash(realm.where(RealmUser.class).findFirst().getHash());
        realm.close();
        request.setLanguage(PetableActivity.getCurrentLanguage());
        // setReplicate is only called for 1; for 0 the request keeps whatever default it was built
        // with.
        if(replicate==1) request.setReplicate(1);

        if(vLoading!=null) vLoading.setVisibility(View.VISIBLE);

        Observable<TimelineEvent.DeleteEventResponse> obs = api.deleteEvent(request);
        // The network call runs on the io scheduler and results arrive on the main thread, so the
        // Toast and view updates below run on the UI thread.
        obs
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TimelineEvent.DeleteEventResponse>() {
                    @Override
                    public void onCompleted() {
                        try {
                            // Each bus send has its own try, so a failure in the EventDeleted post
                            // still lets the food or weight dashboard event go out.
                            RxBus.instanceOf().send(new EventDeleted(id));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        if (eventType == FOOD_EVENT)
                            try {
                                RxBus.instanceOf().send(new FoodDeleteDash());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        if (eventType == WEIGHT_EVENT)
                            try {
                                RxBus.instanceOf().send(new WeightDeleteDash());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading view is hidden; no Toast, analytics or
                        // callback follows.
                        if(vLoading!=null) vLoading.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TimelineEvent.DeleteEventResponse response) {
                        // This runs in onNext, before onCompleted posts EventDeleted, so the
                        // event's local record is read while it is still expected to be in Realm.
                        localyticsDeleteEvent();

                        Toast.makeText(act,response.getMessage(),Toast.LENGTH_LONG).show();
                        if(vLoading!=null) vLoading.setVisibility(View.GONE);
                        if(mCallback!=null) mCallback.onEventDeleted();

                    }
                });

    }

    // Localytics Tag/track delete event
    private void localyticsDeleteEvent(){
        // The event name is read into a field before close, because the Realm object cannot be
        // used after its instance closes.
        Realm realm = Realm.getDefaultInstance();
        TimelineEvent deletedEvent = realm.where(TimelineEvent.class).equalTo("id", id).findFirst();
        eventName = deletedEvent.getName();
        realm.close();
        Map<String, String> attributes = new HashMap<>();
        attributes.put("Event Type", eventName);
        Localytics.tagEvent("Delete Event", attributes);
    }
}
