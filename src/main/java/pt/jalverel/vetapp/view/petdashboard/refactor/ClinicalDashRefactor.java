/*
 * Shows one pet's events in a list that a spinner filters by status (overdue, upcoming or done),
 * acting as the TimelineView for a ClinicalEventsPresenter. onCreate binds views, attaches itself
 * to the presenter, reads the starting type and pet id from the intent extras, sets the pet's name
 * from Realm as the title, and asks the presenter to fetch. getEvents, getClinicalEvents and
 * getAllClinicalEvents pick event lists out of a FullTimeline according to mType, while setContent
 * and applyFilter put a list on screen. Each spinner change resets mType and fetches again.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DoubleHeaderDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.adapters.ClinicalEventsAdapter;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.timelineevents.ClinicalEventsPresenter;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.TimelineView;
import pt.jalverel.vetapp.view.petdashboard.ClinicalDash;
import pt.jalverel.vetapp.view.petdashboard.PetDashboardActivity;

public class ClinicalDashRefactor extends PetableActivity implements TimelineView,AdapterView.OnItemSelectedListener {
    public interface TimelineFragParentInterface {
        void doStuffInParentActivity();
        PetableActivity getAct();
    }
    PetDashboardActivity petDashboardActivity;
    PetableActivity act;
    ClinicalDash.TimelineFragParentInterface actInterface;

    /**
     * Intent extra key for the starting list type, which is one of TYPE_DONE 1, TYPE_OVERDUE 2 or
     * TYPE_UPCOMING 3.
     */
    public static final String TYPE_LIST = "list:type";
    /**
     * The current status filter. It is set from the intent in onCreate and from the spinner
     * position in onItemSelected, and read by getEvents, getClinicalEvents and getType.
     */
    int mType;
    public static final int TYPE_OVERDUE = 2;
    public static final int TYPE_UPCOMING = 3;
    public static final int TYPE_DONE = 1;
    /**
     * The last list given to setContent, returned by getDisplayEvents. applyFilter shows other
     * lists without replacing it.
     */
    ArrayList<TimelineEvent> mOriginalItems;


    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.emptyText) TextView mEmptyMessage;

    ProgressBar  mProgressBar;
    ClinicalEventsPresenter mPresenter;

    @BindView(R.id.rlEmptyStateOverdue)
    View vEmptyState;

    @BindView(R.id.spinner_event_type_selector)
    Spinner eventStateSelector;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Stays 0 when the intent has no extras, and the Realm title lookup then searches for pkAnimal
     * 0.
     */
    int petID;
    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinicaldash);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The presenter gets this activity as both its view and its activity before any fetch, so
        // its results come back here.
        mPresenter = new ClinicalEventsPresenter();
        mPresenter.attachView(this);
        mPresenter.setAct(this);
        // Looked up directly rather than bound; it stays visible until hideLoadingView (the
        // presenter's call), hideLoading or getEvents hides it.
        mProgressBar = (ProgressBar) findViewById(R.id.progress_barClinical);
        mProgressBar.setVisibility(View.VISIBLE);
        setLayoutManager();
        // Android's Spinner normally reports its starting position to onItemSelected after layout,
        // which sets mType to the selected type and fetches again.
        initView();
        if (getIntent().getExtras()!=null) {
            // Defaults to TYPE_OVERDUE when the extra is absent.
            mType = getIntent().getExtras().getInt(ClinicalDashRefactor.TYPE_LIST, TYPE_OVERDUE);
            mPresenter.setPetID(getIntent().getExtras().getInt("petID", 0));
            // Maps type to spinner position, the reverse of onItemSelected: upcoming gives 1, done
            // gives 2, and anything else gives 0. For example, TYPE_DONE (1) selects position 2.
            eventStateSelector.setSelection(mType == TYPE_UPCOMING ? 1 : mType == TYPE_DONE ? 2 : 0);
            petID = getIntent().getExtras().getInt("petID", 0);
        }
        Realm realm = Realm.getDefaultInstance();
        PetInfo petInfo = realm.where(PetInfo.class).equalTo("pkAnimal",petID).findFirst();
        getSupportActionBar().setTitle(petInfo.getName());
        realm.close();
        mPresenter.fetchPetEvents();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar's home arrow behaves like the back button.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initView() {
        // The order of entries in event_type_array must match the positions onItemSelected maps: 0
        // overdue, 1 upcoming, 2 done.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(),R.array.event_type_array,android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eventStateSelector.setAdapter(spinnerAdapter);
        eventStateSelector.setOnItemSelectedListener(this);

    }

    @Override
    public  void setContent(ArrayList<TimelineEvent> items) {
        // Stored before display so getDisplayEvents returns the same list that setContent was
        // given.
        mOriginalItems = items;
        setItems(mOriginalItems);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void localyticsOverdue() {

    }

    @Override
    public void localyticsDone() {

    }

    @Override
    public void localyticsUpcoming() {

    }

    void setItems(ArrayList<TimelineEvent> items){
        // The first call creates the adapter and adds the double-header decoration once. Later
        // calls reuse that adapter and only swap its items, so the decoration is never stacked
        // twice.
        if (rv.getAdapter() == null){
            ClinicalEventsAdapter adapter = new ClinicalEventsAdapter(this, mPresenter,items);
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
    public void notifyItemRemoved(int position){
        // Depends on setItems having set an adapter already.
        ClinicalEventsAdapter adapter = (ClinicalEventsAdapter) rv.getAdapter();
        adapter.notifyItemRemoved(position);
    }
    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public void applyFilter(ArrayList<TimelineEvent> items){
        setItems(items);
    }
    @Override
    public View getEmptyStateView() {
        return vEmptyState;
    }
    @Override
    public void hideLoading() {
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

    public LinearLayoutManager setLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        return layoutManager;

    }


    @Override
    public List<TimelineEvent> getEvents(FullTimeline fulltimeline) {
        List<TimelineEvent> eventsFromFullTimeline = null;
        for (TimelineEvent event: fulltimeline.getDone()) {
            event.setTimelineStatus(TYPE_DONE);
        }
        for (TimelineEvent event: fulltimeline.getOverdue()) {
            event.setTimelineStatus(TYPE_OVERDUE);
        }
        for (TimelineEvent event: fulltimeline.getUpcoming()) {
            event.setTimelineStatus(TYPE_UPCOMING);
        }

        switch (mType){
            case TYPE_OVERDUE:
                mProgressBar.setVisibility(View.GONE);
                eventsFromFullTimeline =  fulltimeline.getOverdue();
                break;
            case TYPE_UPCOMING:
                mProgressBar.setVisibility(View.GONE);
                eventsFromFullTimeline =  fulltimeline.getUpcoming();
                break;
            case TYPE_DONE:
                mProgressBar.setVisibility(View.GONE);
                eventsFromFullTimeline =  fulltimeline.getDone();
                break;
            default:
                eventsFromFullTimeline = null;
        }
        return eventsFromFullTimeline;
    }

    @Override
    public List<TimelineEvent> getClinicalEvents(FullTimeline fulltimeline) {
        List<TimelineEvent> eventsFromFullTimeline = null;
        for (TimelineEvent event: fulltimeline.getDone()) {
            event.setTimelineStatus(TYPE_DONE);
        }
        for (TimelineEvent event: fulltimeline.getOverdue()) {
            event.setTimelineStatus(TYPE_OVERDUE);
        }
        for (TimelineEvent event: fulltimeline.getUpcoming()) {
            event.setTimelineStatus(TYPE_UPCOMING);
        }
        switch (mType){
            case TYPE_OVERDUE:
                eventsFromFullTimeline =  fulltimeline.getClinicalOverdue();
                break;
            case TYPE_UPCOMING:
                eventsFromFullTimeline =  fulltimeline.getClinicalUpcoming();
                break;
            case TYPE_DONE:
                eventsFromFullTimeline =  fulltimeline.getClinicalDone();
                break;
            default:
                eventsFromFullTimeline = null;
        }
        return eventsFromFullTimeline;
    }

    @Override
    public List<TimelineEvent> getAllClinicalEvents(FullTimeline fulltimeline) {
        for (TimelineEvent event: fulltimeline.getDone()) {
            event.setTimelineStatus(TYPE_DONE);
        }
        for (TimelineEvent event: fulltimeline.getOverdue()) {
            event.setTimelineStatus(TYPE_OVERDUE);
        }
        for (TimelineEvent event: fulltimeline.getUpcoming()) {
            event.setTimelineStatus(TYPE_UPCOMING);
        }
        List<TimelineEvent> eventsFromFullTimeline = new ArrayList<>();
        eventsFromFullTimeline.addAll(fulltimeline.getDone());
        eventsFromFullTimeline.addAll(fulltimeline.getUpcoming());
        eventsFromFullTimeline.addAll(fulltimeline.getOverdue());
        return eventsFromFullTimeline;
    }

    @Override
    public ArrayList<TimelineEvent> getAllDisplayEvents() {
        return null;
    }

    @Override
    public void localyticsMarkAsDone(TimelineEvent event) {

    }

    @Override
    public PetDashboardActivity getPetDash() {
        return petDashboardActivity;
    }

    @Override
    public MenuBarActivity getAct() {
        return null;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public ArrayList<TimelineEvent> getDisplayEvents() {
        return mOriginalItems;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 sets TYPE_UPCOMING (3). Positions outside 0 to 2 keep the previous mType.
        switch (position){
            case 0:
                mType = TYPE_OVERDUE;
                break;
            case 1:
                mType = TYPE_UPCOMING;
                break;
            case 2:
                mType = TYPE_DONE;
                break;
        }
        if(getEmptyStateView()!=null){
            getEmptyStateView().setVisibility(View.GONE);
        }
        // A new fetch uses the updated mType. The existing adapter is then redrawn at once, before
        // any new data comes in; before the first setItems there is no adapter and this step is
        // skipped.
        mPresenter.fetchPetEvents();
        ClinicalEventsAdapter adapter = (ClinicalEventsAdapter) rv.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }



    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
