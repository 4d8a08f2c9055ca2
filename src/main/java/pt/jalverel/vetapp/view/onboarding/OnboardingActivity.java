/*
 * Runs a five-page onboarding pager with a tab strip of indicator icons and a skip button that
 * leads to login. onCreate opens a Realm instance, which is closed in onDestroy. It attaches an
 * OnboardingPresenter, creates the five page fragments up front with a reference back to this
 * activity, and installs an adapter that returns those same instances by position. Through the
 * OnboardingView methods the presenter can unlock swiping, replace the progress bar with the
 * pager, or trigger a skip. Tab icons switch between an on and an off drawable as the selection
 * moves.
 */
package pt.jalverel.vetapp.view.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import io.realm.Realm;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.OnboardingPresenter;
import pt.jalverel.vetapp.view.PetViewPager;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;

public class OnboardingActivity extends AppCompatActivity implements OnboardingView {

    //get all views
    private ProgressBar progressBarViewPager;
    private Button skipButton;
    private Realm realm;
    private OnboardingPresenter presenter;
    TabLayout mTabLayout;

    //Dynamic fragment variables
    FragmentOnboarding1 fragmentOnboarding1;
    FragmentOnboarding2 fragmentOnboarding2;
    FragmentOnboarding3 fragmentOnboarding3;
    FragmentOnboarding4 fragmentOnboarding4;
    FragmentOnboarding5 fragmentOnboarding5;

    PetViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Each getDefaultInstance must be paired with a close; onDestroy closes this one.
        realm = Realm.getDefaultInstance();
        presenter = new OnboardingPresenter();
        presenter.attachView(this);


        //get all widgets
        skipButton = (Button) findViewById(R.id.skipButton);
        mViewPager = (PetViewPager) findViewById(R.id.onboard_data_view_pager);
        progressBarViewPager = (ProgressBar) findViewById(R.id.progress_bar_view_pager);

        //Setting Fragments on respective categories
        fragmentOnboarding1 = new FragmentOnboarding1();
        fragmentOnboarding1.setOnboardingActivity(this);
        fragmentOnboarding2 = new FragmentOnboarding2();
        fragmentOnboarding2.setOnboardingActivity(this);
        fragmentOnboarding3 = new FragmentOnboarding3();
        fragmentOnboarding3.setOnboardingActivity(this);
        fragmentOnboarding4 = new FragmentOnboarding4();
        fragmentOnboarding4.setOnboardingActivity(this);
        fragmentOnboarding5 = new FragmentOnboarding5();
        fragmentOnboarding5.setOnboardingActivity(this);

        skipButton = (Button) findViewById(R.id.skipButton);

        CustomAdapter customAdapter = new CustomAdapter(getSupportFragmentManager(), getContext());
        mViewPager.setAdapter(customAdapter);
        // Any page has at most four neighbours, so a limit of 5 keeps all five pages alive while
        // swiping instead of tearing their views down.
        mViewPager.setOffscreenPageLimit(5);

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout_onboarding);
        // setupWithViewPager creates one tab per adapter page (getCount is 5), which is why
        // getTabAt(0) to getTabAt(4) below return tabs. Changing the page count means changing
        // this icon list too.
        mTabLayout.setupWithViewPager(mViewPager);

        // The pager opens on position 0, so only the first indicator starts in the on state.
        mTabLayout.getTabAt(0).setIcon(R.drawable.tab_background_on);
        mTabLayout.getTabAt(1).setIcon(R.drawable.tab_background_off);
        mTabLayout.getTabAt(2).setIcon(R.drawable.tab_background_off);
        mTabLayout.getTabAt(3).setIcon(R.drawable.tab_background_off);
        mTabLayout.getTabAt(4).setIcon(R.drawable.tab_background_off);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes onboarding from the back stack, so back from login does not
                // return here.
                startActivity(new Intent(OnboardingActivity.this, LoginActivity.class));
                finish();
            }
        });

        // Keeps exactly one indicator lit: the newly selected tab turns on and the one it replaced
        // turns off.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_background_on);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_background_off);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_background_on);
                // A reselection sets the pager again to the tab's position, so pager and tabs
                // agree.
                mViewPager.setCurrentItem(tab.getPosition());
            }
        });

    }

    @Override
    public void allowSwipe() {
        // Called by the presenter to lift whatever swipe restriction the pager is carrying.
        mViewPager.setAllowedSwipeDirection(PetViewPager.SwipeDirection.all);
    }

    @Override
    public void showViewPager() {
        // Swaps the loading indicator for the pager once the presenter decides the pages can be
        // shown.
        progressBarViewPager.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void performClickSkip() {
        // Fires the same listener as a user tap: it opens login and finishes this activity.
        skipButton.performClick();
    }

    @Override
    public Context getContext() {
        return null;
    }

    public OnboardingPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back steps one tab to the left from positions 1 to 3. On positions 0 and 4 nothing
        // happens, because the default back handling is never invoked.
        int selectedTab = mTabLayout.getSelectedTabPosition();

        if (selectedTab == 1) {
            mTabLayout.getTabAt(0).select();
        }

        if (selectedTab == 2) {
            mTabLayout.getTabAt(1).select();
        }

        if (selectedTab == 3) {
            mTabLayout.getTabAt(2).select();
        }
    }

    private class CustomAdapter extends FragmentStatePagerAdapter {

        private Context context;
        /**
         * Only the length of this array is read; it fixes the page count at 5.
         */
        private String[] fragments = {"", "", "", "", ""};

        public CustomAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager only asks for positions below getCount, so 0 to 4. Any other position
            // would yield null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Returns the instances built in onCreate, so each page is the one that
                    // received the activity reference.
                    fragment = fragmentOnboarding1;
                    break;
                case 1:
                    fragment = fragmentOnboarding2;
                    break;
                case 2:
                    fragment = fragmentOnboarding3;
                    break;
                case 3:
                    fragment = fragmentOnboarding4;
                    break;
                case 4:
                    fragment = fragmentOnboarding5;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }

}
