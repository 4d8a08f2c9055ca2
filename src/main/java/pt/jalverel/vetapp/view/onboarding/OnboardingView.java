/*
 * Calls the onboarding presenter makes to unlock swiping, reveal the pager or skip.
 */
package pt.jalverel.vetapp.view.onboarding;

import pt.jalverel.vetapp.view.PetableView;

public interface OnboardingView extends PetableView {
    void allowSwipe();
    void showViewPager();
    void performClickSkip();
}
