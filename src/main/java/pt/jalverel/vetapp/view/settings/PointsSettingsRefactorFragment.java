/*
 * A points screen that adds a redeem button, a rules button and a square balance display sized to
 * the screen width. As in the other points fragment, onCreateView opens Realm, reads the first
 * user's hash and asks the presenter for the wallet. The presenter fills in the balance and the
 * history through showPoints and addPointsRow. The generated binding wires the two buttons to
 * goToRedeemPoints and goToRules. onStart sizes the display, and onDestroyView detaches the
 * presenter, releases the bindings and closes Realm, in that order.
 */
package pt.jalverel.vetapp.view.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TransactionsInfo;
import pt.jalverel.vetapp.presenter.PointsSettingsPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.redeempoints.CampaignListActivity;

/**
 * Class that renders the point settings view
 */
public class PointsSettingsRefactorFragment extends Fragment implements PointsSettingsView {

    @BindView(R.id.row_points_history)
    public LinearLayout lLPointsHistory;
    @BindView(R.id.wallet)
    TextView pointsT;
    @BindView(R.id.btn_redeem_points)
    Button btnRedeemPoints;
    @BindView(R.id.pointsCircle)
    RelativeLayout rlPointsCircle;



    ProgressBar mProgressBar;
    PointsSettingsPresenter pointsPresenter;
    String language;
    Realm realm;
    String hash;
    LayoutInflater inflater;
    /**
     * Kept so onDestroyView can release the bindings; null once they are released.
     */
    private Unbinder unbinder;

    /**
     * Filled in onStart from the window's default display.
     */
    DisplayMetrics outMetrics;

    /**
     * Default constructor
     */
    public PointsSettingsRefactorFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_points_refactor, container, false);
        // Keeps the returned Unbinder; binding must happen before the presenter can call back into
        // the bound views.
        unbinder = ButterKnife.bind(this, view);
        this.inflater = inflater;

        realm = Realm.getDefaultInstance();
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_barPoints);

        pointsPresenter = new PointsSettingsPresenter();
        pointsPresenter.attachView(this);
        language = PetableActivity.getCurrentLanguage();

        TextView Link = (TextView) view.findViewById(R.id.btn_link);
        Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address comes from a string resource, so resource qualifiers can supply a
                // different one per locale.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ME_POINTS_KNOW_MORE_URL)));
                startActivity(browserIntent);
            }
        });

        // Needs a RealmUser already stored; the hash of the first record decides whose wallet is
        // requested.
        hash = realm.where(RealmUser.class).findFirst().getHash();

        pointsPresenter.userWallet(hash);


        Map<String, String> attributes = new HashMap<String, String>();
        Localytics.tagEvent("Points", attributes);


        return view;
    }

    /**
     * Method that gets called when the view is pressed
     * Activates a new activity
     */
    @OnClick(R.id.btn_redeem_points)
    public void goToRedeemPoints(){
        // Opens the campaign list on top of the hosting activity.
        startActivity(new Intent(getActivity(), CampaignListActivity.class));
    }

    /**
     * Method that gets called when the view is pressed
     * Activates a new activity
     */
    @OnClick(R.id.btn_rules)
    public void goToRules(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example/rules/points-rules.pdf"));
        startActivity(browserIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;

        // Width and height both take the screen width in pixels divided by 2.5, which keeps the
        // view square; on a 1080-pixel-wide screen each side becomes 432 pixels. This is in
        // onStart, so it runs again each time the fragment starts.
        rlPointsCircle.getLayoutParams().width = (int
                ) (outMetrics.widthPixels/2.5);
        rlPointsCircle.getLayoutParams().height = (int
                ) (outMetrics.widthPixels/2.5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter attached in onCreateView before the bound fields are cleared
        // below.
        pointsPresenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it keeps a later pass from unbinding twice, which the binding rejects with
            // IllegalStateException.
            unbinder = null;
        }
        // Closes the instance only while it is open, so the same Realm is never closed twice here.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void whenGetPointsSucess() {

    }

    @Override
    public void showPoints(double points, String description) {
        int Inteiro = (int) Math.round(points);
        // Rounded half up, so 99.5 points display as 100.
        pointsT.setText(""+Inteiro);
    }

    @Override
    public void addPointsRow(TransactionsInfo transactionsInfo) {

        View v = inflater.inflate(R.layout.row_points_detail, null);


        String lastInput = transactionsInfo.getDate();
        // Cuts the date to its first ten characters, the yyyy-MM-dd part; a shorter string makes
        // substring throw.
        lastInput = lastInput.substring(0, "yyyy-MM-dd".length()).trim();
        int Inteiro = (int) Math.round(transactionsInfo.getValue());

        ((TextView) v.findViewById(R.id.tv_date)).setText(""+lastInput);
        ((TextView) v.findViewById(R.id.tv_points_detail)).setText(""+Inteiro);
        ((TextView) v.findViewById(R.id.tv_description)).setText(transactionsInfo.getDescription());

        // Rows build up in call order, and nothing here clears the earlier rows.
        lLPointsHistory.addView(v);

    }

    @Override
    public void errorText(String error) {

    }

    @Override
    public Context getContext() {
        // Hosting activity, or null while detached.
        return getActivity();
    }



}
