/*
 * Tab buttons call showTab, which swaps the one fragment in R.id.container and resets the shared
 * chrome: the top tabs, the filter button and the pet menu items. MenuBarPresenter gets the
 * activity's Realm and is attached in onCreate. Through the MenuBarView calls it drives the
 * loading overlay, the badge and the two fetch flags. Fetched timelines come back through
 * getEventsInAllFragments, which stores them and fills the home tab's lists. The filter lists live
 * here, so they outlast the home fragment and the bottom sheet. Activity and permission results
 * are forwarded to the photo helper, which draws into whatever ImageView a fragment last
 * registered.
 */
package pt.jalverel.vetapp.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.presenter.LoginPresenter;
import pt.jalverel.vetapp.presenter.MenuBarPresenter;
import pt.jalverel.vetapp.receivers.NotificationPublisher;
import pt.jalverel.vetapp.usersignup.SelectCountryActivity;
import pt.jalverel.vetapp.utils.PhotoPickOrCapture;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.utils.rxbus.events.ClearFilterEvent;
import pt.jalverel.vetapp.utils.rxbus.events.FilterEvent;
import pt.jalverel.vetapp.view.clinic.ClinicMenuBarFragment;
import pt.jalverel.vetapp.view.news.HomeNewsFragment;
import pt.jalverel.vetapp.view.petdashboard.PetListFragment;
import pt.jalverel.vetapp.view.settings.ProfileSettingsFragment;
import pt.jalverel.vetapp.view.settings.SettingsFragment;
import pt.jalverel.vetapp.view.timeline.FilterBottomSheet;
import pt.jalverel.vetapp.view.timeline.HomeTimelineFragment;
import pt.jalverel.vetapp.view.timeline.TimelineFragment;

/**
 * The main screen: a bottom bar over five tabs (home timeline, news, pets, clinics, me), chosen at
 * start by the int extra "tab". It owns the shared top TabLayout, the options menu of the "me" tab,
 * the timeline fetch state, the home timeline filter and the pickers its fragments hand off.
 */
public class MenuBarActivity extends PetableActivity implements MenuBarView, TimelineFragment.TimelineFragParentInterface {

    /**
     * Fragments reach these tabs directly. Every tab switch hides them, and only updateTopMargin
     * shows them again.
     */
    public TabLayout tabs;
    public boolean exitingDialog;

    /**
     * Opened in onCreate and closed in onDestroy. The presenter and getEventsInAllFragments both
     * write through it.
     */
    private Realm realm;
    private MenuBarPresenter presenter;
    /**
     * Null until onCreateOptionsMenu runs, which is why showTab checks it before touching the
     * items.
     */
    private Menu menu;
    private PhotoPickOrCapture photoObject;
    /**
     * The photo callback reads this field only when a result arrives, so the picture lands in
     * whichever view setUserImage last registered.
     */
    private ImageView userImage;

    /**
     * Indexed by tab number: 0 timeline, 1 news, 2 pets, 3 clinics, 4 me. This matches the switch
     * in showTab.
     */
    private View[] tabButtons;
    private TextView tvBadge;
    private View vLoading;
    private View btnFilter;
    /**
     * -1 means no tab is shown yet. The first showTab therefore always proceeds and skips the
     * timeline refetch, and updateBackground resets the field to -1 to force a rebuild.
     */
    private int currentTab = -1;
    /**
     * Set by fetchTimeline and showLoadingView, and cleared only by hideLoadingView.
     */
    private boolean fetchingTimeline;
    /**
     * While this is true, taps on the tab buttons are ignored. blockBottomNavigation only sets it,
     * so setFetchingPets(false) is what unlocks the buttons.
     */
    private boolean fetchingPets;

    /**
     * Both lists are changed in place. Each FilterEvent holds these same instances, so a receiver
     * that keeps an event also sees later toggles.
     */
    private final ArrayList<Pet> filterPets = new ArrayList<>();
    private final ArrayList<TreatmentType> filterEvents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_bar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        tabs = (TabLayout) findViewById(R.id.tabs);
        tvBadge = (TextView) findViewById(R.id.tvBadge);
        vLoading = findViewById(R.id.vLoading);
        btnFilter = findViewById(R.id.btnFilter);
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
        tabButtons = new View[]{findViewById(R.id.btnTabTimeline), findViewById(R.id.btnTabNews),
                findViewById(R.id.btnTabPets), findViewById(R.id.btnTabClinics), findViewById(R.id.btnTabMe)};
        for (int i = 0; i < tabButtons.length; i++) {
            // A final copy of i, so each listener captures its own tab number rather than the loop
            // variable.
            final int tab = i;
            tabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fetchingPets) {
                        showTab(tab);
                    }
                }
            });
        }

        photoObject = new PhotoPickOrCapture(this, new PhotoPickOrCapture.PhotoCallback() {
            @Override
            public ImageView getImageView() {
                return userImage;
            }
        });

        // The presenter needs the Realm before bootstrap runs. The first timeline fetch starts
        // here, which is why showTab(0) from -1 does not fetch again.
        realm = Realm.getDefaultInstance();
        presenter = new MenuBarPresenter();
        presenter.setRealm(realm);
        presenter.attachView(this);
        presenter.bootstrap();
        fetchTimeline();

        // Defaults to the timeline. A value outside 0 to 4 also shows the timeline fragment, but
        // no tab button is selected.
        showTab(getIntent().getIntExtra("tab", 0));
    }

    private void showTab(int tab) {
        // Tapping the tab already shown does nothing, so its fragment is not recreated.
        if (tab == currentTab) {
            return;
        }
        // The timeline lists are made anew, so they are fetched anew with what was added meanwhile.
        if (tab == 0 && currentTab != -1) {
            fetchTimeline();
        }
        currentTab = tab;
        Fragment fragment;
        switch (tab) {
            case 1:
                fragment = new HomeNewsFragment();
                break;
            case 2:
                fragment = new PetListFragment();
                break;
            case 3:
                fragment = new ClinicMenuBarFragment();
                break;
            case 4:
                fragment = new SettingsFragment();
                break;
            default:
                fragment = new HomeTimelineFragment();
        }
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(i == tab);
        }
        // Fragments that use the shared tabs show them again through updateTopMargin.
        tabs.setVisibility(View.GONE);
        // The filter sheet only applies to the home timeline lists, so the button is hidden on
        // every other tab.
        btnFilter.setVisibility(fragment instanceof HomeTimelineFragment ? View.VISIBLE : View.GONE);
        // The pet edit items are hidden on every switch. A fragment that needs them can show them
        // through getMenuObject.
        if (menu != null) {
            menu.findItem(R.id.dash_menu_item_edit_pet).setVisible(false);
            menu.findItem(R.id.done_menu_item_edit_pet).setVisible(false);
        }
        // commitNow applies the replace at once, so currentFragment returns the new fragment as
        // soon as showTab returns. timelineFragments and onActivityResult rely on this.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    private Fragment currentFragment() {
        // Returns null before the first commit.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Called by the fragments that page through the shared tabs.
     */
    public void updateTopMargin() {
        tabs.setVisibility(View.VISIBLE);
    }

    private void showFilter() {
        FilterBottomSheet sheet = new FilterBottomSheet();
        sheet.setParams(new FilterBottomSheet.FilterCallback() {
            @Override
            public void onPetClick(View rootView, Pet pPet) {
                toggle(filterPets, pPet, rootView);
            }

            @Override
            public void onEventClick(View rootView, TreatmentType treatmentType) {
                toggle(filterEvents, treatmentType, rootView);
            }
        });
        sheet.setCurrentFilters(filterPets, filterEvents);
        sheet.show(getSupportFragmentManager(), "filter");
    }

    /**
     * remove returns false when the item was absent, so one call flips its membership using the
     * item's equals. The row is then tinted to match and the whole filter is broadcast. Example:
     * tapping pet A twice first sends FilterEvent([A], []), then ClearFilterEvent, because both
     * lists are empty again.
     */
    private <T> void toggle(List<T> filter, T item, View row) {
        if (!filter.remove(item)) {
            filter.add(item);
        }
        row.setBackgroundResource(filter.contains(item) ? R.color.white_desactivated : android.R.color.transparent);
        if (filterPets.isEmpty() && filterEvents.isEmpty()) {
            RxBus.instanceOf().send(new ClearFilterEvent());
        } else {
            RxBus.instanceOf().send(new FilterEvent(filterPets, filterEvents));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items start hidden; fragments reveal them through the stored menu.
        getMenuInflater().inflate(R.menu.menu_dash, menu);
        menu.findItem(R.id.dash_menu_item_edit).setVisible(false);
        menu.findItem(R.id.dash_menu_item_edit_pet).setVisible(false);
        menu.findItem(R.id.done_menu_item_edit_pet).setVisible(false);
        this.menu = menu;
        return true;
    }

    public Menu getMenuObject() {
        return menu;
    }

    public void fetchTimeline() {
        // The flag is set before the request, so isFetchingTimeLine reads true even before the
        // presenter shows the loading view.
        fetchingTimeline = true;
        presenter.fetchTimeline();
    }

    public boolean isFetchingTimeLine() {
        return fetchingTimeline;
    }

    public void callBootstrap() {
        presenter.bootstrap();
    }

    public void fetchPets() {
        presenter.getPetsList();
    }

    public String getLanguage() {
        return getCurrentLanguage();
    }

    /**
     * Opens the country picker for the profile; the pick comes back to the profile page.
     */
    public void getCountry() {
        startActivityForResult(new Intent(this, SelectCountryActivity.class), ProfileSettingsFragment.PICK_COUNTRY_REQUEST);
    }

    public void setUserImage(ImageView imageView) {
        userImage = imageView;
    }

    public PhotoPickOrCapture getPhotoObject() {
        return photoObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the photo helper first, which ignores request codes that are not
        // its own.
        photoObject.onActivityResult(requestCode, resultCode, data);
        // The country pick is applied only if the me tab is still showing. Its profile page gets
        // the id, or NO_COUNTRY when the extra is missing, together with the title.
        if (requestCode == ProfileSettingsFragment.PICK_COUNTRY_REQUEST && resultCode == RESULT_OK
                && currentFragment() instanceof SettingsFragment) {
            ProfileSettingsFragment profile = ((SettingsFragment) currentFragment()).profileFragment;
            profile.setCountryID(data.getIntExtra(LoginPresenter.COUNTRY_ID, LoginPresenter.NO_COUNTRY));
            profile.userCountry.setText(data.getStringExtra(LoginPresenter.COUNTRY_TITLE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoObject.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A food bag saved meanwhile (AddBagFragment4 sets the flag) has its event in the timeline.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences timelineRefresh = getSharedPreferences("TimelineRefresh", 0);
        if (timelineRefresh.getInt("refresh", 0) == 1) {
            // The flag is cleared before fetching, so one saved bag causes one refetch.
            timelineRefresh.edit().putInt("refresh", 0).apply();
            fetchTimeline();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the Realm it was given is closed.
        presenter.detachView();
        realm.close();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void doStuffInParentActivity() {
    }

    @Override
    public PetableActivity getAct() {
        return this;
    }

    @Override
    public void setBadges(int unread) {
        // The count is written even when it is zero; zero only hides the badge.
        tvBadge.setText(String.valueOf(unread));
        tvBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFetchingPets(boolean fetching) {
        fetchingPets = fetching;
    }

    @Override
    public void blockBottomNavigation() {
        fetchingPets = true;
    }

    /**
     * The pets tab lists the stored pets, so it is shown anew once they have been fetched.
     */
    @Override
    public void updateBackground() {
        // Resetting currentTab gets past the same-tab check in showTab, so a fresh PetListFragment
        // replaces the current one. On any other tab nothing happens.
        if (currentTab == 2) {
            currentTab = -1;
            showTab(2);
        }
    }

    @Override
    public void changingUnits(boolean changing) {
        // Shares the overlay with the timeline loading calls but leaves fetchingTimeline
        // untouched.
        vLoading.setVisibility(changing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingView() {
        fetchingTimeline = true;
        vLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        fetchingTimeline = false;
        vLoading.setVisibility(View.GONE);
    }

    @Override
    public void fetchTimelineFromRealmInAllFragments() {
        // Only lists whose views exist are reloaded, so on other tabs this does nothing.
        for (TimelineFragment fragment : timelineFragments()) {
            fragment.mPresenter.fetchTimelineFromRealm();
        }
    }

    /**
     * Tags every event with its list's status and stores them all, for the lists shown later, then
     * fills the lists that are showing now.
     */
    @Override
    public void getEventsInAllFragments(FullTimeline fullTimeline) {
        List<TimelineEvent> events = new ArrayList<>();
        events.addAll(fullTimeline.getDone());
        events.addAll(fullTimeline.getOverdue());
        events.addAll(fullTimeline.getUpcoming());
        // getEvents of any TimelineFragment tags the events of all three lists, shown or not.
        new TimelineFragment().getEvents(fullTimeline);
        realm.beginTransaction();
        // All events are stored in one transaction. copyToRealmOrUpdate replaces rows with the
        // same primary key, so a refetch updates the stored events instead of adding copies.
        realm.copyToRealmOrUpdate(events);
        realm.commitTransaction();
        // Runs after the commit, once the new events are in Realm.
        NotificationPublisher.fetchAndSyncAlarms(this);
        for (TimelineFragment fragment : timelineFragments()) {
            // Each shown list gets its own copy of its share of the timeline. The current filter
            // is then applied again, so a refetch keeps the user's selection.
            fragment.setContent(new ArrayList<>(fragment.getEvents(fullTimeline)));
            fragment.mPresenter.filter(filterPets, filterEvents);
            fragment.hideLoadingView();
        }
    }

    private List<TimelineFragment> timelineFragments() {
        List<TimelineFragment> fragments = new ArrayList<>();
        // Only the home timeline fragment holds lists. Lists that are null or have no view yet are
        // skipped, so callers may get an empty result.
        if (currentFragment() instanceof HomeTimelineFragment) {
            HomeTimelineFragment home = (HomeTimelineFragment) currentFragment();
            for (TimelineFragment fragment : new TimelineFragment[]{home.timeline, home.overdue, home.upcoming}) {
                if (fragment != null && fragment.getView() != null) {
                    fragments.add(fragment);
                }
            }
        }
        return fragments;
    }
}
