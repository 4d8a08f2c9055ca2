/*
 * Final onboarding page. It inflates its layout and picks a logo from the app_name string resource
 * and the device language. Its next button opens the login screen. The host activity reference is
 * stored through the setter that OnboardingActivity calls when it builds the pages.
 */
package pt.jalverel.vetapp.view.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Locale;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;

public class FragmentOnboarding5 extends Fragment {

    private OnboardingActivity onboardingActivity;
    Button BtnNext;
    ImageView logo;
    RelativeLayout rlOnboarding;
    String language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding5, container, false);

        // getLanguage returns a lowercase language code such as "es". It is read again each time
        // the view is created, so a locale change shows up on the next inflation.
        language = Locale.getDefault().getLanguage();

        BtnNext = (Button) view.findViewById(R.id.mNextButton);
        logo = (ImageView) view.findViewById(R.id.pet_image);

        // The app_name test runs first, so when it matches, that logo is used in every language.
        // Otherwise "es" gets the second logo and any other language the last one.
        if (getString(R.string.app_name).equals("Vetecare")) {
            logo.setImageResource(R.drawable.vetecare_logo_white);
            logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (language.equals("es")) {
            logo.setImageResource(R.drawable.vetable_logo);
        } else {
            logo.setImageResource(R.drawable.petable_logo);
        }

        BtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the activity's skip button, this does not finish the onboarding activity,
                // so back from login returns to this page.
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });

        return view;
    }

    public void setOnboardingActivity(OnboardingActivity onboardingActivity) {
        this.onboardingActivity = onboardingActivity;
    }

}
