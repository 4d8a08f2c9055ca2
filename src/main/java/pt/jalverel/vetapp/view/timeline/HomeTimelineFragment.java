/*
 * Hosts three TimelineFragment tabs in a ViewPager. The tabs are told apart by the "list:type"
 * argument 1, 2 and 3 and titled with the done, overdue and upcoming strings. The fragment
 * attaches a HomeTimelinePresenter and builds the tabs only when there is no saved state. It links
 * the pager to the host MenuBarActivity's tabs and records the selected tab in currentPage.
 * onStart calls each child's onResume, and refreshFragments hands the refresh to the activity's
 * fetchTimeline.
 */
package pt.jalverel.vetapp.view.timeline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.TabsAdapter;
import pt.jalverel.vetapp.presenter.HomeTimelinePresenter;
import pt.jalverel.vetapp.view.HomeTimelineView;
import pt.jalverel.vetapp.view.MenuBarActivity;

public class HomeTimelineFragment extends Fragment implements HomeTimelineView {
    //region ROOT

    MenuBarActivity act;
    HomeTimelinePresenter mPresenter;

    /**
     * Index of the last selected tab, in addFragment order: 0 is done, 1 is overdue, 2 is
     * upcoming. It stays 0 until the user changes page.
     */
    public int currentPage;
    public TimelineFragment timeline, overdue, upcoming;
    TabsAdapter mTabsAdapter;


    @BindView(R.id.pager)
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pager, container, false);
        // The host must be a MenuBarActivity, or this cast throws.
        act = (MenuBarActivity) getActivity();

        mPresenter = new HomeTimelinePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this, rootView);
        // Tabs are built only on a fresh creation, not when state is being restored.
        if(savedInstanceState==null) {
            initView();
        }
        return rootView;
    }

    @Override
    public void onStart(){
        super.onStart();
        act.updateTopMargin();
        // Calling each child's onResume directly makes all three lists update whenever this
        // fragment starts.
        timeline.onResume();
        overdue.onResume();
        upcoming.onResume();
    }

    @Override
    public void onResume(){
        super.onResume();
        act = (MenuBarActivity) getActivity();
        act.getSupportActionBar().setTitle(R.string.MENUBAR_TIMELINE);
    }


    @Override
    public void initView() {
        mTabsAdapter = new TabsAdapter(getChildFragmentManager());

        timeline = new TimelineFragment();
        Bundle bTimeline = new Bundle();
        bTimeline.putInt("list:type", 1);
        timeline.setArguments(bTimeline);

        overdue = new TimelineFragment();
        Bundle bOverdue = new Bundle();
        bOverdue.putInt("list:type", 2);
        overdue.setArguments(bOverdue);

        upcoming = new TimelineFragment();
        Bundle bUpcoming = new Bundle();
        bUpcoming.putInt("list:type", 3);
        upcoming.setArguments(bUpcoming);


        mTabsAdapter.addFragment(timeline, getString(R.string.TIMELINE_TAB_DONE));
        mTabsAdapter.addFragment(overdue, getString(R.string.GENERAL_EVENT_TYPE_OVERDUE));
        mTabsAdapter.addFragment(upcoming, getString(R.string.TIMELINE_TAB_UPCOMING));

        // A limit of 3 exceeds the two pages beside any current page, so all three tabs stay alive
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mTabsAdapter);

        // Runs after setAdapter, so the pager given to the activity's tabs already holds its three
        // pages.
        act.tabs.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selection is recorded; scroll callbacks are not used.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshFragments(){
        // The fragment does no loading itself here; the host activity refetches the timeline.
        act.fetchTimeline();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // A fragment restored with its screen and replaced before it built a view has no
        // presenter.
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public MenuBarActivity getAct() {
        return act;
    }


    //endregion
}
