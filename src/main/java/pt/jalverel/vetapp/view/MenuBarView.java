/*
 * MenuBarActivity implements these calls. The loading calls flip its flags and overlay, setBadges
 * shows the unread count, and the timeline calls feed the home lists.
 */
package pt.jalverel.vetapp.view;

import pt.jalverel.vetapp.models.network.FullTimeline;

/**
 * Calls MenuBarPresenter makes on the main screen.
 */
public interface MenuBarView extends PetableView {
    void setBadges(int unread);
    void setFetchingPets(boolean fetching);
    void blockBottomNavigation();
    void updateBackground();
    void changingUnits(boolean changing);
    void showLoadingView();
    void hideLoadingView();
    void fetchTimelineFromRealmInAllFragments();
    void getEventsInAllFragments(FullTimeline fullTimeline);
}
