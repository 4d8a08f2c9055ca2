/*
 * Fragment that lists a pet's timeline events filtered by state, where the state is chosen in a
 * spinner. onCreateView binds views, attaches a ClinicalEventsPresenter, reads the initial state
 * and pet id from arguments, and starts a fetch. The presenter then calls back through the
 * TimelineView methods: it picks lists from a FullTimeline according to the current type, and
 * renders them with setContent or applyFilter. The field type is the shared state. It is written
 * from the arguments and the spinner, and read by the list pickers and getType. The host activity
 * must implement TimelineFragParentInterface and be a PetDashboardActivity.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DoubleHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.adapters.ClinicalEventsAdapter;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.presenter.timelineevents.ClinicalEventsPresenter;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.TimelineView;

public class ClinicalDash extends Fragment implements TimelineView, AdapterView.OnItemSelectedListener {

    /**
     * Argument key for the initial state. Its value is one of the TYPE_ constants below.
     */
    public static final String TYPE_LIST = "list:type";

    /**
     * These values are written onto events with setTimelineStatus and used as argument values.
     * Spinner positions follow a different order.
     */
    public static final int TYPE_DONE = 1;
    public static final int TYPE_OVERDUE = 2;
    public static final int TYPE_UPCOMING = 3;

    /**
     * Starts at 0, which matches no TYPE_ constant, so the list pickers return null until the
     * arguments or a spinner selection assign a value.
     */
    int type;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.spinner_event_type_selector)
    Spinner eventStateSelector;
    @BindView(R.id.rlEmptyStateOverdue)
    View vEmptyState;
    @BindView(R.id.emptyText)
    TextView mEmptyMessage;

    ClinicalEventsPresenter mPresenter;
    PetableActivity act;
    PetDashboardActivity petDashboardActivity;

    TimelineFragParentInterface actInterface;

    ProgressBar mProgressBar;

    ArrayList<TimelineEvent> mOriginalItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.clinicaldash_fragment_recycler_refresh, container, false);
        // Both casts throw ClassCastException unless the host implements
        // TimelineFragParentInterface and extends PetDashboardActivity.
        actInterface = (TimelineFragParentInterface) getActivity();
        act = actInterface.getAct();
        petDashboardActivity = (PetDashboardActivity) getActivity();
        // Binding must precede initView and setSelection, which use the bound spinner.
        ButterKnife.bind(this, v);

        mPresenter = new ClinicalEventsPresenter();
        this.mPresenter.attachView(this);

        mProgressBar = (ProgressBar) v.findViewById(R.id.progress_barClinical);
        // The progress bar stays visible until getEvents matches a type or the presenter calls
        // hideLoading.
        mProgressBar.setVisibility(View.VISIBLE);

        setLayoutManager();
        // initView installs the spinner adapter, and it must do so before the setSelection call
        // below, which needs the adapter's entries.
        initView();

        if (this.getArguments() != null) {
            // A missing key gives 2, which is TYPE_OVERDUE.
            type = this.getArguments().getInt(TYPE_LIST, 2);
            // Spinner positions: 0 overdue, 1 upcoming, 2 done.
            // Pet id 0 is used when the arguments carry no "petID".
            mPresenter.setPetID(this.getArguments().getInt("petID", 0));
            // Example: type 3 selects position 1 and type 1 selects position 2. Any other value,
            // TYPE_OVERDUE included, lands on position 0.
            eventStateSelector.setSelection(type == TYPE_DONE ? 2 : type == TYPE_UPCOMING ? 1 : 0);
        }
        // The fetch runs whether or not arguments were supplied.
        mPresenter.fetchPetEvents();
        return v;
    }

    @Override
    public void localyticsUpcoming() {

    }

    @Override
    public void localyticsDone() {

    }

    @Override
    public void localyticsOverdue() {

    }

    @Override
    public void initView() {
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.event_type_array, android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eventStateSelector.setAdapter(spinnerAdapter);
        eventStateSelector.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A position outside 0 to 2 leaves type unchanged, and the refetch below then uses the
        // previous state.
        switch (position) {
            case 0: // overdue
                type = TYPE_OVERDUE;
                break;

            case 1: // upcoming
                type = TYPE_UPCOMING;
                break;

            case 2: // done
                type = TYPE_DONE;
                break;
        }

        // The fetch uses the type just set. The empty state is hidden afterwards, and the
        // presenter can show it again through getEmptyStateView. The adapter is redrawn with
        // whatever items it currently holds.
        mPresenter.fetchPetEvents();

        ClinicalEventsAdapter adapter = (ClinicalEventsAdapter) rv.getAdapter();

        if (getEmptyStateView() != null)
            getEmptyStateView().setVisibility(View.GONE);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void setContent(ArrayList<TimelineEvent> items) {
        // Keeps the unfiltered list so getDisplayEvents can return it. applyFilter changes what is
        // shown without replacing this list.
        this.mOriginalItems = items;
        setItems(mOriginalItems);
    }

    @Override
    public ArrayList<TimelineEvent> getDisplayEvents() {
        // Returns the same list reference that setContent stored, not a copy.
        ArrayList<TimelineEvent> list = mOriginalItems;
        return list;
    }

    @Override
    public ArrayList<TimelineEvent> getAllDisplayEvents() {
        // Always returns null.
        ArrayList<TimelineEvent> list = null;
        return list;
    }

    void setItems(ArrayList<TimelineEvent> items) {
        // The adapter and its DoubleHeaderDecoration are created once. Later calls reuse the
        // adapter, so decorations do not stack.
        if (rv.getAdapter() == null) {
            ClinicalEventsAdapter adapter = new ClinicalEventsAdapter(act, mPresenter, items);
            DoubleHeaderDecoration decor = new DoubleHeaderDecoration(adapter, true);
            rv.setAdapter(adapter);
            rv.addItemDecoration(decor);
        } else {
            ClinicalEventsAdapter adapter = (ClinicalEventsAdapter) rv.getAdapter();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        // Precondition: setItems must already have run, because before that getAdapter is null and
        // this call throws.
        ClinicalEventsAdapter adapter = (ClinicalEventsAdapter) rv.getAdapter();
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void applyFilter(ArrayList<TimelineEvent> items) {
        setItems(items);
    }

    public LinearLayoutManager setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        return layoutManager;
    }

    @Override
    public List<TimelineEvent> getEvents(FullTimeline fulltimeline) {
        //Marking all TimelineEvent properties for distinction
        for (TimelineEvent doneEvent : fulltimeline.getDone()) {
            doneEvent.setTimelineStatus(TYPE_DONE);
        }
        for (TimelineEvent overDueEvent : fulltimeline.getOverdue()) {
            overDueEvent.setTimelineStatus(TYPE_OVERDUE);
        }
        for (TimelineEvent upcomingEvent : fulltimeline.getUpcoming()) {
            upcomingEvent.setTimelineStatus(TYPE_UPCOMING);
        }

        // A recognised type hides the progress bar and returns the matching list. Any other value
        // returns null and leaves the bar showing.
        switch (type) {
            case TYPE_DONE:
                mProgressBar.setVisibility(View.GONE);
                return fulltimeline.getDone();
            case TYPE_OVERDUE:
                mProgressBar.setVisibility(View.GONE);
                return fulltimeline.getOverdue();
            case TYPE_UPCOMING:
                mProgressBar.setVisibility(View.GONE);
                return fulltimeline.getUpcoming();
        }
        return null;
    }

    @Override
    public List<TimelineEvent> getClinicalEvents(FullTimeline fulltimeline) {
        //Marking all TimelineEvent properties for distinction
        for (TimelineEvent doneEvent : fulltimeline.getDone()) {
            doneEvent.setTimelineStatus(TYPE_DONE);
        }
        for (TimelineEvent overDueEvent : fulltimeline.getOverdue()) {
            overDueEvent.setTimelineStatus(TYPE_OVERDUE);
        }
        for (TimelineEvent upcomingEvent : fulltimeline.getUpcoming()) {
            upcomingEvent.setTimelineStatus(TYPE_UPCOMING);
        }

        // Returns the clinical sublist for the current type. Unlike getEvents, it leaves the
        // progress bar as it is.
        switch (type) {
            case TYPE_DONE:
                return fulltimeline.getClinicalDone();
            case TYPE_OVERDUE:
                return fulltimeline.getClinicalOverdue();
            case TYPE_UPCOMING:
                return fulltimeline.getClinicalUpcoming();
        }
        return null;
    }

    @Override
    public List<TimelineEvent> getAllClinicalEvents(FullTimeline fulltimeline) {
        //Marking all TimelineEvent properties for distinction
        for (TimelineEvent doneEvent : fulltimeline.getDone()) {
            doneEvent.setTimelineStatus(TYPE_DONE);
        }
        for (TimelineEvent overDueEvent : fulltimeline.getOverdue()) {
            overDueEvent.setTimelineStatus(TYPE_OVERDUE);
        }
        for (TimelineEvent upcomingEvent : fulltimeline.getUpcoming()) {
            upcomingEvent.setTimelineStatus(TYPE_UPCOMING);
        }
        // Merges the lists in the order done, upcoming, overdue, ignoring type. The status tags
        // set above tell the entries apart.
        List<TimelineEvent> unfilteredList = new ArrayList<>();
        unfilteredList.addAll(fulltimeline.getDone());
        unfilteredList.addAll(fulltimeline.getUpcoming());
        unfilteredList.addAll(fulltimeline.getOverdue());
        return unfilteredList;
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public MenuBarActivity getAct() {
        // Casts the current host on each call, which is separate from the act field taken from
        // TimelineFragParentInterface.
        return (MenuBarActivity) getActivity();
    }

    @Override
    public View getEmptyStateView() {
        return vEmptyState;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void hideLoading() {
        // hideLoading and showLoading drive the same bar that onCreateView shows and getEvents
        // hides.
        mProgressBar.setVisibility(View.GONE);
    }


    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public TextView getTextMessage() {
        return mEmptyMessage;
    }

    @Override
    public void localyticsMarkAsDone(TimelineEvent event) {

    }

    @Override
    public PetDashboardActivity getPetDash() {
        return petDashboardActivity;
    }

    /**
     * The host activity must implement this. Its getAct supplies the activity passed to
     * ClinicalEventsAdapter.
     */
    public interface TimelineFragParentInterface {
        void doStuffInParentActivity();

        PetableActivity getAct();
    }

}
