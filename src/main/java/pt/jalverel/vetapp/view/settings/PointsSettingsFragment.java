/*
 * Shows the signed-in user's point balance and a history of point transactions, as the view half
 * of a presenter pair. onCreateView binds the widgets, opens the default Realm to read the hash of
 * the first stored user, and passes that hash to the presenter's userWallet. The results come back
 * through showPoints and addPointsRow. The inflater kept from onCreateView is reused to build one
 * history row per transaction, so those callbacks depend on onCreateView having run first. The
 * Realm opened there is closed in onDestroyView.
 */
package pt.jalverel.vetapp.view.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TransactionsInfo;
import pt.jalverel.vetapp.presenter.PointsSettingsPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;

public class PointsSettingsFragment extends Fragment implements PointsSettingsView {

    @BindView(R.id.row_points_history)
    public LinearLayout lLPointsHistory;
    ProgressBar mProgressBar;
    PointsSettingsPresenter pointsPresenter;
    String language;
    @BindView(R.id.wallet)
    TextView pointsT;
    Realm realm;
    String hash;
    /**
     * Saved from onCreateView so addPointsRow can inflate rows after creation has finished.
     */
    LayoutInflater inflater;



    public PointsSettingsFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_points, container, false);
        // Binding must come before any presenter callback, because showPoints and addPointsRow
        // write into the bound fields.
        ButterKnife.bind(this, view);
        this.inflater = inflater;

        realm = Realm.getDefaultInstance();
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_barPoints);

        pointsPresenter = new PointsSettingsPresenter();
        pointsPresenter.attachView(this);
        // Read once here; the link click handler compares it with "pt" to choose between two rules
        // pages, and any other value gets the second page.
        language = PetableActivity.getCurrentLanguage();

        TextView Link = (TextView) view.findViewById(R.id.btn_link);
        Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (language.equals("pt")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://points.example/pt/2017/01/11/pet-pontos-regras/"));
                    startActivity(browserIntent);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://points.example/2017/01/11/gamification-rules/"));
                    startActivity(browserIntent);
                }
            }
        });

        // The hash comes from the first RealmUser record, so a user must already be stored before
        // this screen opens.
        hash = realm.where(RealmUser.class).findFirst().getHash();

        pointsPresenter.userWallet(hash);


        Map<String, String> attributes = new HashMap<String, String>();
        Localytics.tagEvent("Points", attributes);


        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }


    @Override
    public void whenGetPointsSucess() {

    }

    @Override
    public void showPoints(double points, String description) {
        // Rounds half up before converting to int, so 12.5 shows as 13 and 12.4 as 12.
        int Inteiro = (int) Math.round(points);
        pointsT.setText("" + Inteiro);
    }

    @Override
    public void addPointsRow(TransactionsInfo transactionsInfo) {

        // Inflated with no parent and then appended to the history list; each call adds exactly
        // one row.
        View v = inflater.inflate(R.layout.row_points_detail, null);


        String lastInput = transactionsInfo.getDate();
        // Keeps the first ten characters, the length of a yyyy-MM-dd date, so
        // "2017-01-11T10:00:00" becomes "2017-01-11"; a date shorter than ten characters makes
        // substring throw.
        lastInput = lastInput.substring(0, "yyyy-MM-dd".length()).trim();
        int Inteiro = (int) Math.round(transactionsInfo.getValue());

        ((TextView) v.findViewById(R.id.tv_date)).setText("" + lastInput);
        ((TextView) v.findViewById(R.id.tv_points_detail)).setText("" + Inteiro);
        ((TextView) v.findViewById(R.id.tv_description)).setText(transactionsInfo.getDescription());

        lLPointsHistory.addView(v);

    }

    @Override
    public void errorText(String error) {

    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }



}
