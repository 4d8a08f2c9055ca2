/*
 * Drives the screen for a single timeline event. It loads the event's details, shares a fixed
 * text, deletes the event through DeleteEventRequest, and confirms or dismisses overdue and
 * upcoming events. attachView must run first, since it supplies the view and the service client.
 * Confirmation follows one of two paths. confirmOverdue shows either the view's date picker or a
 * yes/cancel dialog that calls cancelOrMarkOverdue. confirmNewDate chains a date picker and a time
 * picker, then calls cancelOrMarkOverdue with CONFIRM_WITH_NEW_DATE. That call reads the shared
 * fields changedDate and doneDate to build the request, and on success it posts MarkAsDoneEvent
 * and FetchedDone on RxBus.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import io.realm.Realm;

import java.util.Date;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.EditEventResponse;
import pt.jalverel.vetapp.models.FetchFromRealm;
import pt.jalverel.vetapp.models.FullTimelineEvent;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.DeleteEventRequest;
import pt.jalverel.vetapp.utils.TimePickerFragment;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.view.timeline.TimelineEventView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventPresenter implements Presenter<TimelineEventView>, View.OnClickListener {

    /**
     * Written only by fetchEventDetails on success; it keeps the whole response, while the view
     * gets just its inner event.
     */
    FullTimelineEvent mFullTimelineEvent;
    TimelineEventView mView;

    /**
     * Replaced with a new request object on every cancelOrMarkOverdue call.
     */
    TimelineEvent.ConfirmOverdueRequest request;
    /**
     * A situation code used only inside this class; cancelOrMarkOverdue turns it into status 1
     * plus changedDate, so 123 itself is never sent as a status.
     */
    static final int CONFIRM_WITH_NEW_DATE = 123;
    /**
     * Set through setDoneDate; for upcoming events it becomes the request date and overrides any
     * changedDate.
     */
    String doneDate;

    PetableService api;

    /**
     * Only the confirm call is stored here, so detachView can cancel just that one.
     */
    Subscription confirmSubscription;

    @Override
    public void attachView(TimelineEventView timelineEventView) {
        mView = timelineEventView;

        // Takes the shared service from the application object, so the context must already be
        // valid when the view is attached.
        PetableApplication application = PetableApplication.get(mView.getContext());
        api = application.getPetableService();
    }

    /**
     * Starts a plain-text send intent from the view's context; the text is a fixed string, not
     * data from the event.
     */
    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        sendIntent.setType("text/plain");
        mView.getContext().startActivity(sendIntent);
    }

    /**
     * Hands deletion to DeleteEventRequest, passing the event id from the view, the view's loading
     * widget and the activity used for confirmation; the view is told only after the delete
     * succeeds.
     */
    public void delete(PetableActivity act) {
        new DeleteEventRequest().eventId(mView.getEvent().getId())
                .withLoading(mView.getLoadingView())
                .withConfirm(act)
                .callback(new DeleteEventRequest.DeleteCallback() {
                    @Override
                    public void onEventDeleted() {
                        mView.onEventDelete();
                    }
                }).delete();
    }

    public void fetchEventDetails(int eventId) {
        // The loading view is shown only when the view asks for fetching, but both outcomes hide
        // it anyway.
        if(mView.needsFetching()) {
            mView.showLoadingView();
        }
        // The first stored RealmUser supplies the hash; with no stored user no request is sent.
        RealmUser user = Realm.getDefaultInstance().where(RealmUser.class).findFirst();
        if(user != null) {
            api.getEventDetail(user.getHash(), eventId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FullTimelineEvent>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.hideLoadingView();
                            Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(FullTimelineEvent t) {

                            // Stores the response first, then hands the inner event to the view
                            // and rebuilds it, so initView sees the new event.
                            mView.hideLoadingView();
                            mFullTimelineEvent = t;
                            mView.setEvent(t.getEvent());
                            mView.initView();
                        }
                    });
        }
    }

    /**
     * Refreshes the whole timeline for the stored user in the current language; when offline it
     * shows a toast and stops without sending a request.
     */
    public void fetchTimeline() {
        mView.showLoadingView();
        PetableApplication application = PetableApplication.get(mView.getContext());
        PetableService petableService = application.getPetableService();

        RealmUser user = Realm.getDefaultInstance().where(RealmUser.class).findFirst();

        if(!application.isNetworkConnected()) {
            Toast.makeText(mView.getContext(), R.string.GENERAL_ERR_NO_CONN_FOR_SYNC_TIMELINE, Toast.LENGTH_LONG).show();
            mView.hideLoadingView();
        } else {
            // share() lets any later subscribers join this one request instead of starting
            // another.
            Observable<FullTimeline> result = petableService.getFullTimeline(user.getHash(), PetableActivity.getCurrentLanguage()).share();

            result
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FullTimeline>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mView.hideLoadingView();
                            Toast.makeText(mView.getContext(), R.string.TIMELINE_ERR_UPDATE_FAILED, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(final FullTimeline fullTimeline) {
                            // Success only hides the loading view here; the response is not passed
                            // on.
                            mView.hideLoadingView();
                            Realm.getDefaultInstance();
                        }
                    });
        }

    }

    @Override
    public void detachView() {
        // Cancels the confirm call before the view is cleared, so its callbacks cannot reach a
        // null view.
        if(confirmSubscription != null) {
            confirmSubscription.unsubscribe();
        }
        mView = null;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Upcoming events go to the view's own date picker. For other events a dialog asks first:
     * situation 1 shows the mark-as-done text and any other value shows the dismiss text. For
     * example, situation 1 followed by Yes calls cancelOrMarkOverdue(1, event) and then
     * localyticsMarkAsDone.
     */
    public void confirmOverdue(final int situation, final TimelineEvent event) {
        if(event.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
            mView.confirmDatePicker(event);
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AppThemeVariant)).create();
            alertDialog.setTitle(event.getName());

            if(situation == 1) {
                alertDialog.setMessage(mView.getContext().getString(R.string.EVENTS_MARK_AS_DONE_DIALOG_TITLE));
            }
            else {
                alertDialog.setMessage(mView.getContext().getString(R.string.EVENTS_DISMISS_DIALOG_TXT));
            }

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mView.getContext().getString(R.string.GENERAL_YES_TEXT), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request starts before the dialog closes; the situation value becomes the
                    // request status unchanged.
                    cancelOrMarkOverdue(situation, event);
                    if(situation == 1) {
                        mView.localyticsMarkAsDone();
                    }
                    dialog.dismiss();
                }
            });

            // The neutral button only closes the dialog and sends nothing.
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, mView.getContext().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Built in two steps, the picked date and then a space and the picked time; a date "D" and a
     * time "T" give "D T". It is read only for CONFIRM_WITH_NEW_DATE.
     */
    String changedDate = null;
    public void confirmNewDate(final TimelineEvent event) {
        DatePickerFragment dialog = new DatePickerFragment();
        // The date picker starts at the current date.
        dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                changedDate = date;

                // The time picker opens only after a date is set. If it is abandoned, changedDate
                // holds just the date and no request is sent.
                TimePickerFragment dialog = new TimePickerFragment();
                dialog.setParams(new TimePickerFragment.TimeCallback() {
                    @Override
                    public void onTimeSet(String date) {
                        changedDate += " " + date;
                        cancelOrMarkOverdue(CONFIRM_WITH_NEW_DATE, event);
                    }
                });
                dialog.show(mView.getManager(), "time");
            }
        });
        dialog.show(mView.getManager(), "date");
    }

    /**
     * Builds and sends the confirm request. The status is the situation value, except that
     * CONFIRM_WITH_NEW_DATE sends status 1 with changedDate. Hash, language and event id are
     * added, and upcoming events take doneDate as their date.
     */
    public void cancelOrMarkOverdue(final int situation, final TimelineEvent event) {
        mView.showLoadingView();
        final Realm realm = Realm.getDefaultInstance();
        final RealmUser user = realm.where(RealmUser.class).findFirst();
        request = new TimelineEvent.ConfirmOverdueRequest();

        if(situation == CONFIRM_WITH_NEW_DATE) {
            request.setDate(changedDate);
            request.setStatus(1);
        } else {
            request.setStatus(situation);
        }
        request.setHash(user.getHash());
        // The hash has already been copied into the request, so it is not read again from the user
        // object after the Realm closes.
        realm.close();
        request.setLanguage(PetableActivity.getCurrentLanguage());
        // If reading the id throws, a FetchFromRealm message is posted and the request is still
        // sent without the event id.
        try{
            request.setEventID(event.getId());
        } catch (Exception e) {
            RxBus.instanceOf().send(new FetchFromRealm());
        }

        // Runs after the branch above, so for upcoming events doneDate replaces changedDate even
        // in the new-date case.
        if(event.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
            request.setDate(doneDate);
        }

        confirmSubscription = api.confirm(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditEventResponse>() {
                    @Override
                    public void onCompleted() {
                        // Ends the activity after onNext has run, on every successful path.
                        mView.endActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.hideLoadingView();
                        Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(EditEventResponse t) {
                        Toast.makeText(mView.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        mView.hideLoadingView();

                        // Both mark-as-done paths refresh the view with the event and then post
                        // the id message and FetchedDone; from the declaration below on, `event`
                        // names the bus message, not the parameter.
                        if(situation == 1 || situation == CONFIRM_WITH_NEW_DATE) {
                            mView.setEvent(event);
                            mView.initView();
                            MarkAsDoneEvent event = new MarkAsDoneEvent();
                            event.setIdEvent(mView.getEvent().getId());
                            RxBus.instanceOf().send(event);
                            try {
                                RxBus.instanceOf().send(new FetchedDone());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            MarkAsDoneEvent event = new MarkAsDoneEvent();
                            try {
                                // If the id cannot be read, FetchFromRealm is posted and the
                                // message still goes out with idEvent left at 0.
                                event.setIdEvent(mView.getEvent().getId());
                            } catch (IllegalStateException e) {
                                RxBus.instanceOf().send(new FetchFromRealm());
                            }
                            RxBus.instanceOf().send(event);
                            try {
                                RxBus.instanceOf().send(new FetchedDone());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Non-done situations also call finish, and onCompleted then calls
                            // endActivity as well.
                            mView.finish();
                        }
                    }
                });
    }

    /**
     * Must be called before cancelOrMarkOverdue for upcoming events; otherwise their request date
     * is null.
     */
    public void setDoneDate(String doneDate) {
        this.doneDate = doneDate;
    }
}
