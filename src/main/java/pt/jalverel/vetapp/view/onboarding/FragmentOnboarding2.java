/*
 * Shows the second onboarding page's fixed layout and holds a reference to its OnboardingActivity.
 */
package pt.jalverel.vetapp.view.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pt.jalverel.vetapp.R;

public class FragmentOnboarding2 extends Fragment {

    /**
     * Stays null until setOnboardingActivity is called.
     */
    private OnboardingActivity onboardingActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_onboarding2, container, false);

        return view;
    }

    public void setOnboardingActivity(OnboardingActivity onboardingActivity) {
        this.onboardingActivity = onboardingActivity;
    }
}
