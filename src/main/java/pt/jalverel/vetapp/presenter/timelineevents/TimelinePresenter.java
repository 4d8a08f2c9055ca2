/*
 * Presents a pet-care timeline: it listens on the shared RxBus for filter, creation, deletion and
 * completion events and reacts by refiltering, removing rows or asking the hosting activity to
 * refetch. Rows are loaded from Realm, selected by the view's type and handed to the view, while
 * filtering works on the view's current display list. Marking an overdue event done or dismissing
 * it goes through a dialog, optional date and time pickers, a network confirm call and then a
 * MarkAsDoneEvent posted back onto the bus, which this same subscriber handles. attachView must
 * come before the other calls, since they dereference the view it sets.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.EditEventResponse;
import pt.jalverel.vetapp.models.FetchFromRealm;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.TimePickerFragment;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.utils.rxbus.events.AddDoneEvent;
import pt.jalverel.vetapp.utils.rxbus.events.ClearFilterEvent;
import pt.jalverel.vetapp.utils.rxbus.events.EventCreatedEvent;
import pt.jalverel.vetapp.utils.rxbus.events.EventDeleted;
import pt.jalverel.vetapp.utils.rxbus.events.FilterEvent;
import pt.jalverel.vetapp.utils.rxbus.events.PhotoCreatedEvent;
import pt.jalverel.vetapp.view.TimelineView;
import pt.jalverel.vetapp.widgets.PetableRate;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimelinePresenter implements Presenter<TimelineView>, SwipeRefreshLayout.OnRefreshListener {

    private TimelineView mView;
    private static int noNet = 0;
    private PetableService api;
    Subscription mSub;
    /**
     * Built in two steps while picking a completion moment: first the picked date, then that date
     * plus a space and the picked time.
     */
    String doneDate;
    /**
     * Shared between cancelOrMarkOverdue and the nested picker callbacks, so the request built
     * before the pickers open is the one sent once the time is chosen.
     */
    TimelineEvent.ConfirmOverdueRequest requestConfirm;
    PetableApplication application;
    /**
     * Set to true by fetchTimelineFromRealm; callers may reset it through setTimelineFetched.
     */
    boolean timelineFetched = false;

    @Override
    public void attachView(TimelineView view) {
        this.mView = view;

        application = PetableApplication.get(view.getContext());
        api = application.getPetableService();

        // The subscription is kept so detachView can end it; without that the bus would keep
        // calling into a presenter whose view is null.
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


                        // Filter and clear events are applied even while a fetch runs, because
                        // they only regroup rows already on screen; the refetching branches below
                        // skip when isFetchingTimeLine is true, so one fetch is not started on top
                        // of another.
                        if (o instanceof FilterEvent) {
                            FilterEvent event = (FilterEvent) o;
                            filter(event.getFilterPets(), event.getFilterEvents());

                        } else if (o instanceof ClearFilterEvent) {


                            // Two empty lists mean no restriction in filter, so every displayed
                            // row passes.
                            filter(new ArrayList<Pet>(), new ArrayList<TreatmentType>());
                        } else if (o instanceof EventDeleted && !mView.getAct().isFetchingTimeLine()) {
                            int id = ((EventDeleted) o).getId();
                            removeElement(id);
                            mView.getAct().fetchTimeline();

                        } else if (o instanceof AddDoneEvent && !mView.getAct().isFetchingTimeLine()) {
                            // Only the timeline whose view type is 1 refetches for new done items
                            // and photos; other types ignore these events.
                            if (mView.getType() == 1)
                                mView.getAct().fetchTimeline();
                        } else if (o instanceof EventCreatedEvent && !mView.getAct().isFetchingTimeLine()) {
                            Log.i("TIMELINEPRESENTER", " new event detected");
                            mView.getAct().fetchTimeline();
                        } else if (o instanceof PhotoCreatedEvent && !mView.getAct().isFetchingTimeLine()) {
                            if (mView.getType() == 1)
                                mView.getAct().fetchTimeline();
                        } else if (o instanceof MarkAsDoneEvent && !mView.getAct().isFetchingTimeLine()) {
                            // Handles the event posted by confirm after the server accepts a
                            // status change: the row is dropped at once, the list refetched and a
                            // rating dialog offered.
                            removeElement(((MarkAsDoneEvent) o).getIdEvent());
                            mView.getAct().fetchTimeline();
                            Log.i("Passou", "MarkAsDone");
                            PetableRate.showDialog(mView.getAct());


                        } else if (o instanceof RefreshTimelineRx && !mView.getAct().isFetchingTimeLine()) {
                            mView.getAct().fetchTimeline();
                        } else if (o instanceof MedicalRecord && !mView.getAct().isFetchingTimeLine()) {
                            Log.i("TIMELINEPRESENTER", " medical record detected");
                            mView.getAct().fetchTimeline();
                        }
                        else if (o instanceof NewHealthPlans){
                            mView.getAct().fetchTimeline();
                        }
                        else if(o instanceof FetchFromRealm){
                            Log.i("TEEEEEESSSSTTTEEEEEE", "HERE");
                            // Asks the activity to reload every fragment from the local database
                            // rather than from the network.
                            mView.getAct().fetchTimelineFromRealmInAllFragments();

                        }else if(o instanceof AddedBagOfFood){
                            Log.i("TEEEEEESSSSTTTEEEEEE", "HERE");
                            mView.getAct().fetchTimeline();

                        }

                    }
                });


    }

    /**
     * Removes the first displayed row whose id matches, tells the adapter which position went
     * away, then deletes the stored copy inside a write transaction. When no displayed row
     * matches, the database is left untouched too.
     */
    private void removeElement(int id) {

        int index = -1;
        for (int i = 0; i < mView.getDisplayEvents().size(); i++) {
            if (mView.getDisplayEvents().get(i).getId() == id) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            mView.getDisplayEvents().remove(index);
            // Notifying by index lets the list animate the single removal instead of redrawing
            // everything.
            mView.notifyItemRemoved(index);

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            TimelineEvent toRemove = realm.where(TimelineEvent.class).equalTo("id",id).findFirst();
            if (toRemove != null) {
                toRemove.deleteFromRealm();
            }
            realm.commitTransaction();
            realm.close();
        }

    }

    @Override
    public void detachView() {
        mView = null;
        // The view is cleared first, so a late callback in confirm finds it null and skips its
        // view calls.
        mSub.unsubscribe();
    }

    @Override
    public void onRefresh() {
        mView.getAct().fetchTimeline();
    }

    /**
     * Loads every stored event sorted by date, keeps those whose timeline status equals the view's
     * type, and hands detached copies to the view.
     */
    public void fetchTimelineFromRealm() {
        mView.hideLoadingView();
        timelineFetched = true;

        int type = mView.getType();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TimelineEvent> fetched;

        // type 3 is shown oldest first, the other timelines newest first
        if (type == 3) {
            fetched = realm.where(TimelineEvent.class).findAll().sort("date", Sort.ASCENDING);
        } else {
            fetched = realm.where(TimelineEvent.class).findAll().sort("date", Sort.DESCENDING);
        }

        ArrayList<TimelineEvent> timelineEvents = new ArrayList<>();
        for (TimelineEvent event : fetched) {
            if (event.getTimelineStatus() == type) {
                // copyFromRealm detaches each event, so the list stays usable after realm.close
                // below.
                timelineEvents.add(realm.copyFromRealm(event));
            }
        }


        if (mView.getEmptyStateView() != null) {
            if (fetched.size() == 0) {
                mView.getEmptyStateView().setVisibility(View.VISIBLE);
            } else {
                mView.getEmptyStateView().setVisibility(View.GONE);
            }
        }

        mView.setContent(timelineEvents);

        realm.close();


    }

    /**
     * Keeps displayed events whose treatment type is in events and whose pet is in pets, both
     * checked with contains and so with each class's equals; an empty list skips its check. For
     * example, no pets and one treatment type show every pet's events of that type only. No
     * scheduler is set, so the result reaches applyFilter before this method returns, and nothing
     * happens when the display list is null.
     */
    public void filter(final ArrayList<Pet> pets, final ArrayList<TreatmentType> events) {

        if (mView.getDisplayEvents() != null) {
            Observable.from(mView.getDisplayEvents())
                    .filter(new Func1<TimelineEvent, Boolean>() {
                        @Override
                        public Boolean call(TimelineEvent e) {
                            if (events.size() == 0) {
                                return true;
                            }
                            return (events.contains(e.getTreatment_type()));
                        }
                    })
                    .filter(new Func1<TimelineEvent, Boolean>() {
                        @Override
                        public Boolean call(TimelineEvent e) {
                            if (pets.size() == 0) {
                                return true;
                            }
                            return (pets.contains(e.getPet()));
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<TimelineEvent>>() {
                        @Override
                        public void call(List<TimelineEvent> timelineEvents) {

                            ArrayList<TimelineEvent> filteredResult = new ArrayList<>();
                            // Copied into an ArrayList because applyFilter takes that type, not
                            // the List that toList emits.
                            filteredResult.addAll(timelineEvents);
                            mView.applyFilter(filteredResult);
                        }

                    });


        }
    }

    /**
     * Situation 1 asks to mark the event done and adds an other-date button that goes on as
     * situation 2; any other situation shows the dismiss message. In both cases Yes passes the
     * situation unchanged to cancelOrMarkOverdue.
     */
    public void confirmOverdue(final int situation, final TimelineEvent event) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(mView.getContext(), R.style.AppThemeVariant)).create();
        alertDialog.setTitle(event.getName());

        if (situation == 1) {
            alertDialog.setMessage(mView.getContext().getString(R.string.EVENTS_MARK_AS_DONE_DIALOG_TITLE));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mView.getContext().getString(R.string.EVENTS_MARK_AS_DONE_BTN_OTHER_DATE),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrMarkOverdue(2, event);
                            dialog.dismiss();
                        }
                    });

        } else {
            alertDialog.setMessage(mView.getContext().getString(R.string.EVENTS_DISMISS_DIALOG_TXT));

        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mView.getContext().getString(R.string.GENERAL_YES_TEXT),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrMarkOverdue(situation, event);
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, mView.getContext().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();


    }

    /**
     * Builds the confirm request from the stored user's hash, the current language and the event
     * id. Situation 2 sends status 1 with a date picked through a date dialog followed by a time
     * dialog; every other situation is sent at once with no date.
     */
    private void cancelOrMarkOverdue(int situation, TimelineEvent event) {

        Realm realm = Realm.getDefaultInstance();
        RealmUser user = realm.where(RealmUser.class).findFirst();

        realm.close();
        requestConfirm = new TimelineEvent.ConfirmOverdueRequest();
        requestConfirm.setStatus(situation);
        requestConfirm.setHash(user.getHash());
        requestConfirm.setLanguage(PetableActivity.getCurrentLanguage());
        requestConfirm.setEventID(event.getId());


        if (situation == 2) {
            requestConfirm.setStatus(1);
            DatePickerFragment dialog = new DatePickerFragment();
            dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
                @Override
                public void onDateSet(String date) {
                    doneDate = date;
                    final TimePickerFragment dialog = new TimePickerFragment();
                    dialog.setParams(
                            new TimePickerFragment.TimeCallback() {
                                @Override
                                public void onTimeSet(String date) {

                                    // The time callback's parameter shadows nothing outside;
                                    // doneDate still holds the date chosen in the first picker.
                                    doneDate = doneDate + " " + date;

                                    // keep only the first 19 characters of the combined date and time
                                    String finalDoneDate = doneDate.substring(0, 19);

                                    requestConfirm.setDate(finalDoneDate);
                                    confirm(requestConfirm, event);
                                }
                            });
                    dialog.show(mView.getAct().getSupportFragmentManager(), "time");
                }
            });
            dialog.show(mView.getAct().getSupportFragmentManager(), "date");
        } else {
            confirm(requestConfirm, event);
        }
    }

    /**
     * Sends the request on the io scheduler and handles the reply on the main thread. A reply
     * shows the server's message, then posts MarkAsDoneEvent so the bus subscriber removes and
     * refetches the row. Errors are only printed, so the row stays as it was.
     */
    private void confirm(final TimelineEvent.ConfirmOverdueRequest req, final TimelineEvent event) {

        api.confirm(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditEventResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(EditEventResponse response) {
                        if (mView != null) {
                            Toast.makeText(mView.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        try {
                            MarkAsDoneEvent markAsDoneEvent = new MarkAsDoneEvent();
                            markAsDoneEvent.setIdEvent(event.getId());
                            RxBus.instanceOf().send(markAsDoneEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Status 0 is excluded here, so the done analytics call runs only for
                        // nonzero statuses, which includes the status 1 sent for a picked date.
                        if (req.getStatus() != 0 && mView != null) {
                            mView.localyticsMarkAsDone(event);
                        }
                    }
                });
    }

    public boolean isTimelineFetched() {
        return timelineFetched;
    }

    public void setTimelineFetched(boolean timelineFetched) {
        this.timelineFetched = timelineFetched;
    }

}
