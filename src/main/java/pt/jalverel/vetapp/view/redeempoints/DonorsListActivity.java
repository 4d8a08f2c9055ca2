/*
 * Shows a ranking of donors for one shelter, taken from the intent extra "shelter". Each onStart
 * clears the rows, gets the service once and calls updateDonorsList. That method builds a request
 * from the stored user's hash, the current language and the shelter id, runs it on the io
 * scheduler and hands the response to fillList on the main thread. fillList either adds one row
 * per donor, highlighting the stored user's own row, or shows a placeholder whose button opens
 * ShelterDetailActivity for the same shelter. onStop unsubscribes the pending request.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.DonorsRankingResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.ShelterDonors;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DonorsListActivity extends PetableActivity {

    @BindView(R.id.ll_donors)
    LinearLayout llDonors;
    @BindView(R.id.tv_top_donors_shelter_name)
    TextView tvShalterName;
    @BindView(R.id.rl_no_donors_placeholder)
    RelativeLayout rlNoDOnors;

    /**
     * Set from the intent extras in onStart and passed on unchanged by goToGiveMeals.
     */
    Shelter shelter;

    List<ShelterDonors> donorsList;

    PetableService api;

    /**
     * Held so onStop can cancel the request started by the latest updateDonorsList call.
     */
    Subscription subscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donors_list);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_no_donors)
    public void goToGiveMeals() {
        // Forwards the same Parcelable under the key this activity reads, so the detail screen
        // opens on the shelter whose donor list was empty.
        startActivity(new Intent(DonorsListActivity.this, ShelterDetailActivity.class)
                .putExtra("shelter", shelter));
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getIntent().getExtras() != null) {
            shelter = getIntent().getExtras().getParcelable("shelter");
        }
        tvShalterName.setText(String.format(getString(R.string.TOP_DONORS_LBL), shelter.getName()));

        // Views and old results are cleared on every start, so the list is rebuilt from the new
        // response instead of being appended to.
        llDonors.removeAllViews();
        if (donorsList != null) {
            donorsList.clear();
        }

        if (api == null) {
            api = PetableApplication.get(this).getPetableService();
        }

        updateDonorsList();
    }

    @Override
    protected void onStop() {
        // Unsubscribing keeps a response that arrives after the screen stops from touching its
        // views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onStop();
    }

    private void updateDonorsList() {
        Observable<DonorsRankingResponse> observable;
        // The Realm instance is needed only to read the stored user's hash; closing it in finally
        // releases it even when building the request throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            observable = api.getShelterDonors(realm.where(RealmUser.class).findFirst().getHash(),
                    getCurrentLanguage(),
                    shelter.getId());
        } finally {
            realm.close();
        }

        // observeOn puts onNext on the main thread, which fillList needs because it changes views.
        subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DonorsRankingResponse>() {

                    @Override
                    public void onCompleted() {
                        //Nothing to do here
                    }

                    // On error nothing changes: no rows are added and the placeholder keeps its
                    // previous visibility.
                    @Override
                    public void onError(Throwable e) {
                        //Errors are ignored
                    }

                    @Override
                    public void onNext(DonorsRankingResponse response) {
                        donorsList = response.getRanking();
                        fillList();
                    }
                });
    }

    private void fillList() {
        // An empty ranking shows the placeholder with its button instead of any rows.
        if (donorsList.size() > 0) {
            rlNoDOnors.setVisibility(View.GONE);
            for (ShelterDonors donor : donorsList) {
                addDonorRow(donor);
            }
        }
        else {
            rlNoDOnors.setVisibility(View.VISIBLE);
        }
    }

    private void addDonorRow(ShelterDonors donor) {
        // Inflating against llDonors without attaching gives the row layout params from that
        // parent; addView at the end attaches it.
        final View v = getLayoutInflater().inflate(R.layout.row_shelter_donor, llDonors, false);

        ((TextView) v.findViewById(R.id.tv_num_donor_name)).setText(
                donor.getUser().getName());
        ((TextView) v.findViewById(R.id.tv_num_donor_meals)).setText(donor.getMeals());

        // Highlight the row of the logged-in user
        boolean isCurrentUser;
        // A Realm instance is opened and closed for each row to read the id of the first stored
        // user, which decides whether the row is highlighted.
        Realm realm = Realm.getDefaultInstance();
        try {
            isCurrentUser = donor.getUserID() == realm.where(RealmUser.class).findFirst().getId();
        } finally {
            realm.close();
        }
        if (isCurrentUser) {
            ((TextView) v.findViewById(R.id.tv_num_donor_meals))
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            v.setBackgroundColor(Color.parseColor("#3fcfcfcf"));
            ((TextView) v.findViewById(R.id.tv_num_donor_name)).setText(
                    donor.getUser().getName() + getString(R.string.USER_YOU_LBL));
        }

        Picasso.with(this)
                .load(donor.getUser().getImage())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.profile_icon)
                .transform(new CropCircleTransformation())
                .into(((ImageView)v.findViewById(R.id.iv_donor_img)), new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // If the donor image fails to load, the local profile icon is loaded with
                        // the same fit, crop and circle transform, so the row still shows a round
                        // picture.
                        Picasso.with(getBaseContext())
                                .load(R.drawable.profile_icon)
                                .fit()
                                .centerCrop()
                                .transform(new CropCircleTransformation())
                                .into(((ImageView)v.findViewById(R.id.iv_donor_img)));
                    }
                });

        llDonors.addView(v);
    }
}
