/*
 * Hosts the news tab screen inside MenuBarActivity: two NewsFragment pages, all news and inbox, in
 * a ViewPager tied to the activity's tabs. onCreateView binds the views and builds the pages
 * through initView. onStart and onResume adjust the host's top margin and action bar title each
 * time the screen returns.
 */
package pt.jalverel.vetapp.view.news;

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
import pt.jalverel.vetapp.presenter.HomeNewsPresenter;
import pt.jalverel.vetapp.view.MenuBarActivity;

public class HomeNewsFragment extends Fragment implements HomeNewsView {
    HomeNewsPresenter mPresenter;
    TabsAdapter mTabsAdapter;
    MenuBarActivity act;

    @BindView(R.id.pager)
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pager, container, false);
        mPresenter = new HomeNewsPresenter();
        mPresenter.attachView(this);

        // The host cast must come before initView, which links act.tabs to the pager; any other
        // host activity makes this cast throw.
        act = (MenuBarActivity) getActivity();

        ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        act.updateTopMargin();
    }

    @Override
    public void initView() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mTabsAdapter = new TabsAdapter(getChildFragmentManager());

        NewsFragment all = new NewsFragment();
        Bundle bAll = new Bundle();
        // Each page learns which list to show from its TYPE_LIST argument.
        bAll.putInt(NewsFragment.TYPE_LIST, NewsFragment.TYPE_ALL); all.setArguments(bAll);

        NewsFragment inbox = new NewsFragment();
        Bundle bInbox = new Bundle();
        bInbox.putInt(NewsFragment.TYPE_LIST, NewsFragment.TYPE_INBOX); inbox.setArguments(bInbox);

        mTabsAdapter.addFragment(all, getString(R.string.NEWS_LBL_ALL));
        mTabsAdapter.addFragment(inbox, getString(R.string.NEWS_LBL_INBOX));

        // A limit of 3 exceeds the two pages, so neither page is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mTabsAdapter);

        act.tabs.setupWithViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        act.getSupportActionBar().setTitle(R.string.MENUBAR_NEWSFEED);
    }
}
