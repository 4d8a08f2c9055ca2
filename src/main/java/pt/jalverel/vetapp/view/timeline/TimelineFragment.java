/*
 * Shows one list of a pet owner's timeline events (done, overdue or upcoming), picked by the
 * TYPE_LIST argument, inside a parent HomeTimelineFragment. onCreateView binds the views, creates
 * and attaches a TimelinePresenter, and reads the list type and pet id. onStart then runs
 * initView, which counts pets and cached events in Realm, asks the presenter to load from Realm,
 * and switches the empty-state, spinner and touch-blocker views according to the host activity's
 * fetching flag. The presenter calls back into setContent, applyFilter and getEvents, and
 * getEvents tags every event with its status before returning the list for this fragment's type.
 */
package pt.jalverel.vetapp.view.timeline;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DoubleHeaderDecoration;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.adapters.TimelineAdapter;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.MenuBarPresenter;
import pt.jalverel.vetapp.presenter.timelineevents.TimelinePresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.TimelineView;
import pt.jalverel.vetapp.view.petdashboard.PetDashboardActivity;

/**
 * Implements TimelineView so the presenter can drive it. The host activity must be both a
 * MenuBarActivity and a TimelineFragParentInterface.
 */
public class TimelineFragment extends Fragment implements TimelineView {

    /**
     * Argument keys read in onCreateView. A missing TYPE_LIST falls back to TYPE_DONE, and a
     * missing PET_ID falls back to NO_PET.
     */
    public static final String TYPE_LIST = "list:type";
    public static final String PET_ID = "pet:id";

    /**
     * Status values written into each event's timelineStatus by getEvents, and compared against
     * mType in initView's Realm query.
     */
    public static final int TYPE_DONE = 1;
    public static final int TYPE_OVERDUE = 2;
    public static final int TYPE_UPCOMING = 3;

    public static final int NO_PET = -1;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.swipe)
    public SwipeRefreshLayout mRefresh;

    /**
     * Overlay shown while a fetch runs. Its touch listener consumes input so the list underneath
     * cannot be used.
     */
    @BindView(R.id.ui_blocker)
    View mUIBlocker;

    @BindView(R.id.rlEmptyStateOverdue)
    View vEmptyStateOverdue;

    @BindView(R.id.rlEmptyStateUpcoming)
    View vEmptyStateUpcoming;

    @BindView(R.id.rlEmptyStateDone)
    View vEmptyStateDone;

    @BindView(R.id.rlEmptyPet)
    View vEmptyPet;


    public TimelinePresenter mPresenter;

    MenuBarActivity mbActivity;
    MenuBarPresenter menuBarPresenter;

    /**
     * Starts equal to NO_PET. In this class it is read only by the log line in
     * localyticsMarkAsDone.
     */
    int mPetId = -1;
    int mType;
    /**
     * Last list given to setContent. applyFilter does not replace it, so getDisplayEvents keeps
     * returning the unfiltered list.
     */
    ArrayList<TimelineEvent> mOriginalItems;

    /**
     * Set in initView. Any value below one makes getEmptyStateView pick the no-pet view.
     */
    int petsSize;

    //Gets the host activity to be able to access the event listener
    TimelineFragParentInterface actInterface;
    HomeTimelineFragment homeTimeline;
    PetableActivity act;

    @Override
    public Context getContext() {
        if(super.getContext() == null){
            mbActivity.getContext();
        }
        return super.getContext();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_refresh, container, false);
        // These casts need the host activity and parent fragment to have the expected types, or
        // they throw ClassCastException.
        mbActivity = (MenuBarActivity) getActivity();
        homeTimeline = (HomeTimelineFragment) getParentFragment();

        actInterface = (TimelineFragParentInterface) getActivity();
        act = actInterface.getAct();

        // Must run before the listener, presenter and layout-manager steps below, because they use
        // the bound fields.
        ButterKnife.bind(this, v);

        mUIBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch as handled, so it never reaches the views
                // beneath the blocker.
                return true;
            }
        });


        mPresenter = new TimelinePresenter();
        mPresenter.attachView(this);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is ignored while the host is already fetching, and otherwise is
                // passed to the parent fragment.
                if (!mbActivity.isFetchingTimeLine()) {
                    homeTimeline.refreshFragments();
                }
            }
        });

        setLayoutManager();

        // With no arguments at all, mType stays 0, which matches none of the TYPE_ constants.
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE_LIST, TYPE_DONE);
            mPetId = getArguments().getInt(PET_ID, NO_PET);
            Log.i("GETTYPE", "GETTYPE" + mType);
        }
        Log.i("FRAGTYPE:", " " + mType);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the view is rebuilt from Realm each time the fragment becomes
        // visible again.
        initView();
    }

    @Override
    public void initView() {

        mbActivity = (MenuBarActivity) getActivity();

        Realm realm = Realm.getDefaultInstance();
        // On first use the pet count comes from the stored user's first-pet size, not from
        // counting PetInfo rows.
        if (realm.where(RealmUser.class).findFirst().isFirstTime()) {
            petsSize = realm.where(RealmUser.class).findFirst().getFirstPetSize();
          Log.i("PET","firsttimeTRUE");
        } else {
            petsSize = realm.where(PetInfo.class).findAll().size();
            Log.i("PET","firsttimeFALSE");
        }

        Log.i("PET","nº" + petsSize);


        // If events are cached and nothing is fetching, it loads from Realm and shows the empty
        // view only when no event has this type's status. For example, with mType 2 and five
        // cached events all of status 1, the overdue empty view appears. If nothing is cached and
        // nothing is fetching, it shows the empty view. During a fetch the empty views are left as
        // they are.
        if ((realm.where(TimelineEvent.class).findAll().size() != 0) && (!mbActivity.isFetchingTimeLine())) {

            mPresenter.fetchTimelineFromRealm();
            // The view is hidden first, then shown again only if the status query below finds
            // nothing.
            getEmptyStateView().setVisibility(View.GONE);
            if (realm.where(TimelineEvent.class).equalTo("timelineStatus", mType).findAll().size() == 0) {
                getEmptyStateView().setVisibility(View.VISIBLE);
            }


        } else if (!mbActivity.isFetchingTimeLine()) {

            getEmptyStateView().setVisibility(View.VISIBLE);

        }
        // A Realm instance is opened on each call, so it is closed here once the queries are done.
        realm.close();


        if (mbActivity.isFetchingTimeLine()) {
            mRefresh.setRefreshing(true);
            mUIBlocker.setVisibility(View.VISIBLE);
        } else {
            mRefresh.setRefreshing(false);
            mUIBlocker.setVisibility(View.GONE);
        }

        // Retry the fetch if it is still running after 15 seconds
        Handler handler = new Handler();
        // This is a single check 15000 ms after each start, posted to the current thread's looper.
        // It calls fetchTimeline again only if the fetching flag is still set.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mbActivity.isFetchingTimeLine()) {
                    mbActivity.fetchTimeline();
                }
            }
        }, 15000);
    }

    @Override
    public void setContent(ArrayList<TimelineEvent> items) {
        // Keeps the unfiltered list, which getDisplayEvents later returns.
        mOriginalItems = items;
        setItems(mOriginalItems);
        // getEmptyStateView returns null when pets exist but mType is unknown, so this guard is
        // needed.
        if(getEmptyStateView() != null) {
            if (items.size() == 0) {
                getEmptyStateView().setVisibility(View.VISIBLE);
            } else {
                getEmptyStateView().setVisibility(View.GONE);
            }
        }


    }




    @Override
    public void onDetach() {
        super.onDetach();
        // A page restored with its screen and replaced before it built a view has no presenter.
        if (mPresenter != null) mPresenter.detachView();
    }

    void setItems(ArrayList<TimelineEvent> items){

        // The first call creates the adapter and its DoubleHeaderDecoration. Later calls only swap
        // items on that adapter, so the decoration is not added twice.
        if(rv.getAdapter() == null) {
            TimelineAdapter adapter = new TimelineAdapter(act, mPresenter, items);
            DoubleHeaderDecoration decor = new DoubleHeaderDecoration(adapter, true);
            rv.setAdapter(adapter);

            rv.addItemDecoration(decor);

        } else {
            TimelineAdapter adapter = (TimelineAdapter) rv.getAdapter();
            adapter.setItems(items);

        }
    }

    @Override
    public void notifyItemRemoved(int i) {
        // Expects setItems to have installed a TimelineAdapter already.
        TimelineAdapter adapter = (TimelineAdapter) rv.getAdapter();
        adapter.notifyItemRemoved(i);
    }

    @Override
    public TextView getTextMessage() {
        return null;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void localyticsMarkAsDone(TimelineEvent event) {
        Log.i("PETIDLocaly", "Pet: " + mPetId);
        // The pet comes from the event, not from mPetId. The same pet row is looked up once for
        // each attribute.
        int petId = event.getPet().getPkAnimal();
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("Event Type", event.getName());
        Realm realm = Realm.getDefaultInstance();
        stringMap.put("Breed", realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getBreed().getDefaultName());
        stringMap.put("Specie", realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getSpecie().getDefaultName());
        stringMap.put("Gender", realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getGender().getDefaultName());
        stringMap.put("Age", realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getAge());
        realm.close();
        stringMap.put("Screen", "timeline");
        // Sent with the pet's breed, species, gender and age, the event name, and the fixed screen
        // value "timeline".
        Localytics.tagEvent("Mark as done", stringMap);
    }


    @Override
    public PetDashboardActivity getPetDash() {
        return null;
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

    // This interface gives access to the parent activity of this fragment.
    public interface TimelineFragParentInterface {
        void doStuffInParentActivity();

        PetableActivity getAct();
    }

    @Override
    public List<TimelineEvent> getEvents(FullTimeline fulltimeline) {
        // All three lists are tagged, not only the returned one, so each event carries the status
        // constant of the list it came from.
        for(TimelineEvent timelineEvent : fulltimeline.getDone()) {
            timelineEvent.setTimelineStatus(TYPE_DONE);
        }

        for(TimelineEvent timelineEvent : fulltimeline.getOverdue()) {
            timelineEvent.setTimelineStatus(TYPE_OVERDUE);
        }

        for(TimelineEvent timelineEvent : fulltimeline.getUpcoming()) {
            timelineEvent.setTimelineStatus(TYPE_UPCOMING);
        }

        List<TimelineEvent> res = null;
        // Also tags a "Menu" analytics event for the chosen screen. An mType that matches no case
        // returns null and logs nothing.
        switch (mType) {
            case TYPE_DONE:
                localyticsDone();
                res = fulltimeline.getDone();
                break;
            case TYPE_OVERDUE:
                localyticsOverdue();
                res = fulltimeline.getOverdue();
                break;
            case TYPE_UPCOMING:
                localyticsUpcoming();
                res = fulltimeline.getUpcoming();
                break;
        }

        return res;
    }

    @Override
    public List<TimelineEvent> getClinicalEvents(FullTimeline fulltimeline) {
        return null;
    }

    @Override
    public MenuBarActivity getAct() {
        return mbActivity;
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
    public ArrayList<TimelineEvent> getAllDisplayEvents() {
        return null;
    }

    @Override
    public ArrayList<TimelineEvent> getAllClinicalEvents(FullTimeline fulltimeline) {
        return null;
    }

    @Override
    public void showLoadingView() {
        // Same effect as the fetching branch at the end of initView.
        mRefresh.setRefreshing(true);
        mUIBlocker.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        // Guards against bindings that are missing before the view exists or after unbind.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mUIBlocker.setVisibility(View.GONE);
        }
    }

    @Override
    public void localyticsOverdue() {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("Screen", "Overdue");
        Localytics.tagEvent("Menu", stringMap);
    }

    @Override
    public void localyticsDone() {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("Screen", "Done");
        Localytics.tagEvent("Menu", stringMap);
    }

    @Override
    public void localyticsUpcoming() {
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("Screen", "Upcoming");
        Localytics.tagEvent("Menu", stringMap);
    }

    @Override
    public View getEmptyStateView() {
        View res;
        // With no pets, the no-pet view is returned whatever the type. Otherwise the no-pet view
        // is hidden as a side effect and the view for mType is returned.
        if (petsSize < 1) {
            res = vEmptyPet;
        } else {
            vEmptyPet.setVisibility(View.GONE);
            switch (mType) {
                case TYPE_DONE:
                    res = vEmptyStateDone;
                    break;
                case TYPE_OVERDUE:
                    res = vEmptyStateOverdue;
                    break;
                case TYPE_UPCOMING:
                    res = vEmptyStateUpcoming;
                    break;
                default:
                    res = null;
                    break;
            }
        }
        return res;
    }
}
