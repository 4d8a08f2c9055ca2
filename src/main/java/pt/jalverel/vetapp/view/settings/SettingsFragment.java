/*
 * Hosts three tabs (profile, points and general settings) in a ViewPager and keeps the host
 * activity's edit and done menu items in step with the selected tab. onCreateView binds views and
 * attaches the presenter, and onStart takes the activity and runs initView. On tab 0 the profile
 * fragment's editMode decides whether save or edit shows, and every other tab hides both. Each
 * onStart runs initView again, adding another page listener and a fresh adapter with new child
 * fragments.
 */
package pt.jalverel.vetapp.view.settings;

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
import pt.jalverel.vetapp.presenter.SettingsPresenter;
import pt.jalverel.vetapp.view.MenuBarActivity;

public class SettingsFragment extends Fragment implements SettingsFragmentView {

    SettingsPresenter presenter;

    @BindView(R.id.pager) public ViewPager viewPager;

    public ProfileSettingsFragment profileFragment;
    public PointsSettingsRefactorFragment pointsSettingsFragment;

    Fragment allSettingsFragment;


    public MenuBarActivity act;
    TabsAdapter mTabsAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // The activity is fetched here rather than in onCreateView, so onResume relies on onStart
        // having run first.
        act = (MenuBarActivity) getActivity();
        act.updateTopMargin();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        act.getSupportActionBar().setTitle(R.string.MENUBAR_ME);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_pager, container, false);
        ButterKnife.bind(this, rootView);
        presenter = new SettingsPresenter();
        presenter.attachView(this);
        return rootView;

    }


    public void initView() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mode 1 shows save and hides edit, mode 2 does the reverse; this uses the profile
                // fragment's own menu item references.
                if (position == 0) {
                    if (profileFragment.editMode == 1) {
                        profileFragment.saveButton.setVisible(true);
                        profileFragment.editButton.setVisible(false);
                    }
                    if (profileFragment.editMode == 2) {
                        profileFragment.saveButton.setVisible(false);
                        act.getMenuObject().findItem(R.id.dash_menu_item_edit_pet).setVisible(true);
                        profileFragment.editButton.setVisible(true);
                    }
                }

                // Any tab other than the profile hides both items, looked up fresh from the
                // activity's menu.
                if (position != 0) {
                    act.getMenuObject().findItem(R.id.done_menu_item_edit_pet).setVisible(false);
                    act.getMenuObject().findItem(R.id.dash_menu_item_edit_pet).setVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabsAdapter = new TabsAdapter(getChildFragmentManager());
        allSettingsFragment = new AllSettingsFragment();
        profileFragment = new ProfileSettingsFragment();
        pointsSettingsFragment = new PointsSettingsRefactorFragment();
        mTabsAdapter.addFragment(profileFragment, getString(R.string.ME_LBL_PROFILE));
        mTabsAdapter.addFragment(pointsSettingsFragment, getString(R.string.ME_LBL_POINTS));
        mTabsAdapter.addFragment(allSettingsFragment, getString(R.string.ME_LBL_SETTINGS));
        // With three pages, a limit of 3 keeps every page alive, so the profile tab's editMode and
        // field contents survive swiping away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mTabsAdapter);
        act.tabs.setupWithViewPager(viewPager);


        // After the adapter is set the pager shows page 0, so the edit item is normally made
        // visible; the catch covers a missing menu.
        try {
            if (viewPager.getCurrentItem() == 0) {
                act.getMenuObject().findItem(R.id.dash_menu_item_edit_pet).setVisible(true);
            } else {
                act.getMenuObject().findItem(R.id.dash_menu_item_edit_pet).setVisible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ProfileSettingsFragment getProfileFragment() {
        return profileFragment;
    }


}
