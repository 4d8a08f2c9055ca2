/*
 * Drives a pet's clinical timeline: fetchPetEvents loads the events of the pet from setPetID
 * through the API when online, or from the Realm cache when not, passes them to the attached
 * TimelineView and shows an empty state text chosen by view type. Each online load replaces that
 * pet's cached events with treatment type id below 50, the range the offline queries read. An
 * RxBus subscription held between attachView and detachView refilters, removes rows or reloads,
 * but only after a first load. confirmOverdue's dialog leads through cancelOrMarkOverdue, and for
 * a chosen date through pickers shown on the setAct activity, to confirm, which posts the status
 * and reloads.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.EditEventResponse;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.receivers.NotificationPublisher;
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
import pt.jalverel.vetapp.view.petdashboard.refactor.ClinicalDashRefactor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClinicalEventsPresenter implements Presenter<TimelineView> {

    private TimelineView mView;
    private PetableService api;
    PetableApplication application;
    /**
     * Bus subscription opened in attachView; detachView unsubscribes it so bus events stop
     * reaching the presenter once the view is gone.
     */
    Subscription mSub;
    private Integer currentPetId;
    /**
     * Carries the picked date from the date picker callback to the time picker callback, where the
     * time is appended to it.
     */
    String doneDate;
    /**
     * Supplies the fragment manager for the date and time pickers, so setAct must be called before
     * an event can be marked done on another date.
     */
    ClinicalDashRefactor act;
    /**
     * Set by the first completed load, online or offline; until then the bus handler ignores every
     * event, so filters and reloads never run against an unloaded list. A failed online load
     * leaves it false.
     */
    boolean timelineFetched = false;


    @Override
    public void attachView(TimelineView timelineView) {
        this.mView = timelineView;
        application = PetableApplication.get(mView.getContext());
        api = application.getPetableService();

        // Dispatches bus events by runtime type; events of any other type are ignored.
        mSub = RxBus.instanceOf().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (timelineFetched) {
                    if (o instanceof FilterEvent) {
                        FilterEvent e = (FilterEvent) o;
                        filter(e.getFilterPets(), e.getFilterEvents());
                    } else if (o instanceof ClearFilterEvent) {
                        filter(new ArrayList<Pet>(), new ArrayList<TreatmentType>());
                    } else if (o instanceof EventDeleted) {
                        int id = ((EventDeleted) o).getId();
                        removeElement(id);
                    } else if (o instanceof AddDoneEvent) {
                        // Added done events and new photos reload only for view type 1; created
                        // events, fetched done, medical records and new health plans reload for
                        // every type.
                        if (mView.getType() == 1)
                            fetchPetEvents();
                    } else if (o instanceof EventCreatedEvent) {
                        Log.i("Dash", " new event detected");
                        fetchPetEvents();
                    } else if (o instanceof PhotoCreatedEvent) {
                        if (mView.getType() == 1)
                            fetchPetEvents();
                    } else if (o instanceof FetchedDone) {
                        fetchPetEvents();
                    } else if (o instanceof MedicalRecord) {
                        Log.i("TASH", " medical record detected");
                        fetchPetEvents();
                    } else if (o instanceof NewHealthPlans) {
                        fetchPetEvents();
                    }
                }
            }
        });

    }

    /**
     * Finds the first displayed event with the given id by linear search, removes it from the
     * view's own list and notifies the view of that position; an id that is not shown changes
     * nothing.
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
            mView.notifyItemRemoved(index);
        }
    }

    @Override
    public void detachView() {
        // Unsubscribing before the view is nulled keeps bus handlers from calling into a null
        // view.
        if (mSub != null)
            mSub.unsubscribe();
        this.mView = null;
    }

    /*
        Fetches event of a specific pet from either the Db if there is no connection, or the API.
     */
    public void fetchPetEvents() {
        // The two paths differ: only the online one shows the loading view and rewrites the cache,
        // while both set the content, mark the timeline as fetched and update the empty state.
        if (PetableApplication.get(mView.getContext()).isNetworkConnected()) {
            mView.showLoadingView();
            Realm realm = Realm.getDefaultInstance();
            // Takes the session hash from the first stored RealmUser, so a user must already be
            // cached; the String is read before the Realm is closed.
            String hash = realm.where(RealmUser.class).findFirst().getHash();
            realm.close();
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the view is updated.
            final Observable<FullTimeline> fullTimeline = api.getSpecificPetEvents(hash, currentPetId, PetableActivity.getCurrentLanguage()).share();
            fullTimeline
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
                        }

                        @Override
                        public void onNext(FullTimeline fullTimeline) {
                            mView.hideLoadingView();
                            // Marks the first load as done, so bus events are handled from now on.
                            timelineFetched = true;
                            Log.d("PETID", "Current: " + currentPetId);


                            ArrayList<TimelineEvent> events = new ArrayList<>();

                            //Prepare local results
                            events.addAll(mView.getClinicalEvents(fullTimeline));

                            // The view picks the events to display from the response through
                            // getClinicalEvents, while getAllClinicalEvents supplies the full set
                            // written to the cache below.
                            mView.setContent(events);

                            //Save results to the Db for future searchs
                            ArrayList<TimelineEvent> allEvents = new ArrayList<>();
                            allEvents.addAll(mView.getAllClinicalEvents(fullTimeline));

                            // Delete and reinsert run in one transaction: removing the pet's
                            // cached events with treatment type id below 50 first drops any that
                            // the server no longer returns, and copyToRealmOrUpdate then merges
                            // the fresh ones by primary key.
                            Realm.getDefaultInstance().beginTransaction();
                            Realm.getDefaultInstance()
                                    .where(TimelineEvent.class)
                                    .equalTo("pet.pkAnimal", currentPetId)
                                    .lessThan("treatment_type.id", 50)
                                    .findAll()
                                    .deleteAllFromRealm();
                            Realm.getDefaultInstance().copyToRealmOrUpdate(allEvents);
                            Realm.getDefaultInstance().commitTransaction();

                            // Only views that have an empty state view get one: with no events it
                            // is shown with a text chosen by type, types 1 and 3 both using the no
                            // upcoming events text and type 2 the no overdue text; other types
                            // leave the text unchanged.
                            if (mView.getEmptyStateView() != null) {
                                if (events.size() == 0) {
                                    mView.getEmptyStateView().setVisibility(View.VISIBLE);
                                    switch (mView.getType()) {
                                        case 1:
                                            mView.getTextMessage().setText(R.string.TIMELINE_TXT_NO_UPCOMING_EVENTS);
                                            break;

                                        case 2:
                                            mView.getTextMessage().setText(R.string.TIMELINE_TXT_NO_OVERDUE_EVENTS);
                                            break;
                                        case 3:
                                            mView.getTextMessage().setText(R.string.TIMELINE_TXT_NO_UPCOMING_EVENTS);
                                            break;
                                    }
                                } else {
                                    mView.getEmptyStateView().setVisibility(View.GONE);
                                }
                            }
                            // Type 3 views resynchronise notification alarms with exactly the
                            // events now displayed.
                            if (mView.getType() == 3) {
                                NotificationPublisher.synchroniseAlarms(mView.getContext(), events);
                            }
                        }
                    });
        } else {
            // Offline, a FullTimeline is rebuilt from the cache with one query per status (done,
            // overdue, upcoming), each limited to this pet and to treatment type id below 50.
            FullTimeline fullTimeline = new FullTimeline();
            fullTimeline.setDone(
                    Realm.getDefaultInstance()
                            .where(TimelineEvent.class)
                            .equalTo("pet.pkAnimal", currentPetId)
                            .equalTo("timelineStatus", TimelineEvent.TYPE_DONE)
                            .lessThan("treatment_type.id", 50)
                            .findAll()
            );

            fullTimeline.setOverdue(
                    Realm.getDefaultInstance()
                            .where(TimelineEvent.class)
                            .equalTo("pet.pkAnimal", currentPetId)
                            .equalTo("timelineStatus", TimelineEvent.TYPE_OVERDUE)
                            .lessThan("treatment_type.id", 50)
                            .findAll()
            );

            fullTimeline.setUpcoming(
                    Realm.getDefaultInstance()
                            .where(TimelineEvent.class)
                            .equalTo("pet.pkAnimal", currentPetId)
                            .equalTo("timelineStatus", TimelineEvent.TYPE_UPCOMING)
                            .lessThan("treatment_type.id", 50)
                            .findAll()
            );


            ArrayList<TimelineEvent> timelineEvents = new ArrayList<>();

            // The queries return managed Realm objects, and the view's selection runs inside a
            // write transaction so any changes it makes to them are allowed.
            Realm.getDefaultInstance().beginTransaction();
            timelineEvents.addAll(mView.getClinicalEvents(fullTimeline));
            Realm.getDefaultInstance().commitTransaction();

            mView.setContent(timelineEvents);
            // The offline path counts as a completed load even when the cache is empty.
            timelineFetched = true;
            if (mView.getEmptyStateView() != null) {
                if (timelineEvents.size() == 0) {
                    mView.getEmptyStateView().setVisibility(View.VISIBLE);
                    switch (mView.getType()) {
                        case 1:
                            mView.getTextMessage().setText(R.string.TIMELINE_TXT_NO_UPCOMING_EVENTS);
                            break;

                        case 2:
                            mView.getTextMessage().setText(R.string.TIMELINE_TXT_NO_OVERDUE_EVENTS);
                            break;
                        case 3:
                            mView.getTextMessage().setText(R.string.TIMELINE_TXT_NO_UPCOMING_EVENTS);
                            break;
                    }
                } else {
                    mView.getEmptyStateView().setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Narrows the view's displayed events: an empty list for either criterion puts no restriction
     * on it, otherwise an event must match by equals in both lists. For example, pets [A] with
     * events [] keeps every event of pet A, and the two empty lists sent on a clear filter keep
     * everything. With no scheduler set, the chain runs on the calling thread and applyFilter gets
     * a fresh list before this returns; a null display list does nothing.
     */
    private void filter(final ArrayList<Pet> pets, final ArrayList<TreatmentType> events) {

        if (mView.getDisplayEvents() != null) {
            Observable.from(mView.getDisplayEvents()).filter(new Func1<TimelineEvent, Boolean>() {
                        @Override
                        public Boolean call(TimelineEvent timelineEvent) {
                            if (events.size() == 0)
                                return true;
                            return events.contains(timelineEvent.getTreatment_type());
                        }
                    })
                    .filter(new Func1<TimelineEvent, Boolean>() {
                        @Override
                        public Boolean call(TimelineEvent timelineEvent) {
                            if (pets.size() == 0)
                                return true;
                            return pets.contains(timelineEvent.getPet());
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<TimelineEvent>>() {
                        @Override
                        public void call(List<TimelineEvent> timelineEvents) {
                            ArrayList<TimelineEvent> filteredResult = new ArrayList<TimelineEvent>();
                            filteredResult.addAll(timelineEvents);
                            mView.applyFilter(filteredResult);
                        }
                    });
        }
    }

    /**
     * Shows a three button dialog for the event. For situation 1 the message asks to mark the
     * event as done and an extra button marks it done on another date (situation 2); any other
     * situation shows the dismiss text. Yes passes the situation on unchanged and Cancel only
     * closes the dialog.
     */
    public void confirmOverdue(final int situation, final TimelineEvent event) {


        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AppThemeVariant)).create();
        alertDialog.setTitle(event.getName());
        if (situation == 1){
            alertDialog.setMessage(mView.getContext().getString(R.string.EVENTS_MARK_AS_DONE_DIALOG_TITLE));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mView.getContext().getString(R.string.EVENTS_MARK_AS_DONE_BTN_OTHER_DATE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelOrMarkOverdue(2, event);
                    dialog.dismiss();

                }
            });
        } else {
            alertDialog.setMessage(mView.getContext().getString(R.string.EVENTS_DISMISS_DIALOG_TXT));
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,mView.getContext().getString(R.string.GENERAL_YES_TEXT) , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrMarkOverdue(situation, event);
                dialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, mView.getContext().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            }
        });

        alertDialog.show();

    }


    /**
     * Builds the confirm request from the session hash, language, event id and the situation as
     * status; situation 2 first collects a date and a time, and every other situation is sent at
     * once.
     */
    private void cancelOrMarkOverdue(final int situation, final TimelineEvent event){

        final Realm realm = Realm.getDefaultInstance();
        RealmUser user = realm.where(RealmUser.class).findFirst();
        realm.close();

        final TimelineEvent.ConfirmOverdueRequest request = new TimelineEvent.ConfirmOverdueRequest();
        request.setStatus(situation);
        request.setHash(user.getHash());
        request.setLanguage(PetableActivity.getCurrentLanguage());
        request.setEventID(event.getId());

        // Marking as done on another date: ask for the date and time first
        if (situation == 2) {
            // The server receives status 1, the same as a plain mark as done, together with the
            // chosen date.
            request.setStatus(1);
            DatePickerFragment dialog = new DatePickerFragment();
            dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
                @Override
                public void onDateSet(final String date) {
                    doneDate = date;

                    TimePickerFragment dialog = new TimePickerFragment();
                    dialog.setParams(new TimePickerFragment.TimeCallback() {
                        @Override
                        public void onTimeSet(String date) {
                            doneDate += " " + date;

                            // Keeps the first 19 characters of the date, a space and the time; a
                            // combined string shorter than 19 characters makes substring throw.
                            String finalDoneDate = doneDate.substring(0, 19);

                            request.setDate(finalDoneDate);

                            confirm(request, event);
                        }
                    });
                    // The time picker opens only after a date is set, and both pickers use the
                    // fragment manager of the activity from setAct.
                    dialog.show(act.getSupportFragmentManager(), "time");

                }
            });
            dialog.show(act.getSupportFragmentManager(), "date");
        } else {
            confirm(request, event);
        }

    }

    /**
     * Posts the status change on io and handles the reply on the main thread: it shows the server
     * message as a toast, removes the event from the cache and reloads the timeline. An error is
     * only printed, with no toast and no reload.
     */
    private void confirm(final TimelineEvent.ConfirmOverdueRequest req, final TimelineEvent event){

        api.confirm(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

                        Toast.makeText(mView.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();

                        // If the event is no longer cached the delete throws, the transaction is
                        // cancelled, the reload is skipped and the error is only printed.
                        try {
                            Realm.getDefaultInstance().beginTransaction();
                            Realm.getDefaultInstance().where(TimelineEvent.class).equalTo("id", event.getId()).findFirst().deleteFromRealm();
                            Realm.getDefaultInstance().commitTransaction();
                            fetchPetEvents();
                        }catch (Exception e){
                            if (Realm.getDefaultInstance().isInTransaction())
                                Realm.getDefaultInstance().cancelTransaction();
                            e.printStackTrace();
                        }

                        // Any status other than 0, including situation 2 sent as 1, is reported to
                        // analytics as marked done; status 0 is not.
                        if (req.getStatus() != 0)
                            mView.localyticsMarkAsDone(event);

                    }
                });
    }



    /**
     * Pet id used by every fetchPetEvents query and request; it is null until set, so call this
     * before the first fetch.
     */
    public void setPetID(int intExtra) {
        this.currentPetId = intExtra;
    }

    public void setAct(ClinicalDashRefactor act){
        this.act = act;
    }



}
