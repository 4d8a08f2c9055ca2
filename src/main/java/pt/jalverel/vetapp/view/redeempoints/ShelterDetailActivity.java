/*
 * Shows one shelter received through the intent and lets the user spend wallet points on meals for
 * it. The seek bar position p, from 1 to scaleList.size(), selects scaleList entry p - 1. Each
 * selection is checked against the Realm wallet balance, which sets enoughPoints and recolors the
 * controls. Confirming calls givePoints on the service; on success the local wallet is debited,
 * updateProgress re-fetches the shelter, and the donation controls give way to a thank-you panel.
 * Share texts from the donation response later feed a Branch share sheet, and onDestroy releases
 * the Realm instance and both RxJava subscriptions.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.ShelterDetailResponse;
import pt.jalverel.vetapp.models.ShelterGivePointsResponse;
import pt.jalverel.vetapp.models.Wallet;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShelterDetailActivity extends PetableActivity {
    @BindView(R.id.pet_shelter_header)
    ImageView bgShelter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_shelter_description)
    TextView tvShelterDescription;
    @BindView(R.id.pb_shelter)
    RoundCornerProgressBar pbSHelter;
    @BindView(R.id.tv_number_donors)
    TextView tvNumberDonors;
    @BindView(R.id.tv_number_meals)
    TextView tvNumberMeals;
    @BindView(R.id.tv_number_meals_give)
    TextView tvNumMealsToGive;
    @BindView(R.id.tv_number_points_give)
    TextView tvNumPointsToGive;
    @BindView(R.id.rl_scale_values)
    RelativeLayout rlScaleValues;

    @BindView(R.id.rl_thanks_for_donating)
    RelativeLayout rlThanksForDonating;
    @BindView(R.id.btn_give_meals)
    Button btnGiveMeals;
    @BindView(R.id.tv_shelter_name)
    TextView tvSHelterName;
    @BindView(R.id.sb_give_meals)
    DiscreteSeekBar sbGiveMeals;
    @BindView(R.id.img_shelter)
    ImageView imgShelter;
    @BindView(R.id.shelter_logo)
    ImageView imgLogoShelter;
    @BindView(R.id.tv_total_meals)
    TextView tvTotalMeals;
    @BindView(R.id.tv_choose_number_meals)
    TextView tvNumberOfMealsLBL;
    /**
     * Starts as the Parcelable extra "shelter", is replaced by the re-fetched copy after a
     * donation, and is what goToDonors forwards.
     */
    Shelter shelter;
    /**
     * Looked up once in onStart, which runs before any click handler can call sendPoints or
     * updateProgress.
     */
    PetableService api;
    /**
     * Created in sendPoints and dismissed by the terminal callbacks of both the donation and the
     * refresh subscribers.
     */
    ProgressDialog progressDialog;
    /**
     * Opened in onCreate and closed in onDestroy; wallet and user reads happen on the main thread,
     * since both subscribers observe there and Realm instances are tied to the thread that opened
     * them.
     */
    Realm realm;
    /**
     * Kept so onDestroy can unsubscribe, which stops callbacks from touching views or the closed
     * Realm.
     */
    Subscription giveSubscription;
    Subscription refreshSubscription;
    /**
     * Donation steps copied from the shelter in onCreate; index = seek bar progress - 1.
     */
    List<ShelterScale> scaleList = new ArrayList<>();
    /**
     * True when the wallet balance covers the points of the selected step; giveMeals reads it to
     * choose between the confirm dialog and a toast.
     */
    boolean enoughPoints = true;
    String code;
    /**
     * The share fields stay null until a donation response fills them in onNext.
     */
    String shareTitle;
    String shareMessage;
    String shareDescription;
    String shareImage;
    String shareURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        setContentView(R.layout.activity_shelter_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.SHELTERS_LIST_TITLE));

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Requires the extras to contain a "shelter" Parcelable.
        shelter = getIntent().getExtras().getParcelable("shelter");
        // The scales are copied once here; scaleList is not refreshed after a donation.
        scaleList.addAll(shelter.getScales());
        Log.i("SCALELIST", "" +scaleList.get(0).getMeals());

        // Realm must be open before fillShelterInfo, which queries the Wallet.
        realm = Realm.getDefaultInstance();
        fillShelterInfo();
        // Registered after fillShelterInfo, which already set the initial step and colors itself.
        sbGiveMeals.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The first scale entry is the minimum selectable donation
                if (value == 0) {
                    // Position 0 would map to index -1, so the bar is pushed back to 1. With 3
                    // scales, max is 3 and positions 1..3 map to indexes 0..2.
                    sbGiveMeals.setProgress(1);
                } else {
                    tvNumMealsToGive.setText(scaleList.get(value - 1).getMeals());
                    tvNumPointsToGive.setText(scaleList.get(value - 1).getPoints());
                    // Requires a Wallet row to exist in Realm.
                    double walletPoints = realm.where(Wallet.class).findFirst().getPoints();
                    Log.i("VALUES POINTS", walletPoints + "///" + Double.parseDouble(scaleList.get(value - 1).getPoints()));
                    // Step points are parsed from text. A wallet of 40 against a step of "50"
                    // gives 40 < 50, so the controls turn to the not-enough color and the button
                    // gets the disabled background. The button still receives clicks; giveMeals
                    // shows a toast instead.
                    if (walletPoints < Double.parseDouble(scaleList.get(value - 1).getPoints())) {
                        enoughPoints = false;
                        tvNumPointsToGive.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points));
                        sbGiveMeals.setScrubberColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points));
                        sbGiveMeals.setThumbColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points), ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points));
                        btnGiveMeals.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_btn_give_meals_disabled));
                        btnGiveMeals.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    } else {
                        // Restores the normal colors, including the meals text color, so moving
                        // back to an affordable step undoes the warning state.
                        enoughPoints = true;
                        tvNumPointsToGive.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_text_color));
                        tvNumMealsToGive.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_text_color));
                        btnGiveMeals.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_btn_give_meals));
                        sbGiveMeals.setScrubberColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                        btnGiveMeals.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                        sbGiveMeals.setThumbColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs again each time the activity returns to the foreground, so the null check
        // keeps the first service instance.
        if (this.api == null)
            this.api = PetableApplication.get(this).getPetableService();
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are cancelled before realm.close so no late onNext can write to a
        // closed Realm.
        if (giveSubscription != null) {
            giveSubscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        realm.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button; the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the views from the current shelter and the fixed scaleList, and resets the seek bar to
     * position 1. It is called from onCreate and again after a refresh.
     */
    private void fillShelterInfo() {
        tvSHelterName.setText(shelter.getName());
        tvShelterDescription.setText(shelter.getDescription());

        // The bar runs from 0 to the meals limit, with the delivered meals as progress; intValue
        // drops any fractional part.
        pbSHelter.setMax(shelter.getMealsLimit().intValue());
        pbSHelter.setProgress(shelter.getMeals().intValue());

        tvNumberDonors.setText(shelter.getNumDonors() + "");
        tvNumberMeals.setText(shelter.getMeals() + "");

        Picasso.with(this).load(shelter.getImage()).fit().into(imgShelter);
        tvTotalMeals.setText(String.format(getString(R.string.SHELTERS_POINTS_LIMIT), shelter.getMealsLimit()));

        // The maximum equals the number of scales, so positions 1..n each address one step.
        sbGiveMeals.setMax(scaleList.size());
        sbGiveMeals.setProgress(1);
        tvNumMealsToGive.setText(scaleList.get(sbGiveMeals.getProgress() - 1).getMeals());
        tvNumPointsToGive.setText(scaleList.get(sbGiveMeals.getProgress() - 1).getPoints());
        // Only the shortfall case is handled here; enoughPoints starts true and is switched back
        // only by the seek bar listener.
        if (realm.where(Wallet.class).findFirst().getPoints() < Double.parseDouble(scaleList.get(sbGiveMeals.getProgress() - 1).getPoints())) {
            tvNumPointsToGive.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points));
            enoughPoints = false;
            sbGiveMeals.setScrubberColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points));
            sbGiveMeals.setThumbColor(ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points), ContextCompat.getColor(getApplicationContext(), R.color.give_points_not_enough_points));
            btnGiveMeals.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_btn_give_meals_disabled));
            btnGiveMeals.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
        }
        // The same shelter image feeds both the header picture and the logo view.
        Picasso.with(this).load(shelter.getImage()).fit().into(imgLogoShelter);
    }

    /**
     * The title and message are formatted from the meals and points of the step under the seek bar
     * at click time.
     */
    @OnClick(R.id.btn_give_meals)
    public void giveMeals() {
        if (enoughPoints) {
            // The wrapper applies the AppThemeVariant style to the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppThemeVariant)).create();
            alertDialog.setTitle(String.format(getString(R.string.GIVE_MEALS_CONFIRM_TITLE), scaleList.get(sbGiveMeals.getProgress() - 1).getMeals()));
            alertDialog.setMessage(String.format(getString(R.string.GIVE_MEALS_CONFIRM_TXT), scaleList.get(sbGiveMeals.getProgress() - 1).getMeals(), scaleList.get(sbGiveMeals.getProgress() - 1).getPoints()));
            // Confirm starts the donation request; cancel only closes the dialog.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getApplicationContext().getString(R.string.GENERAL_CONFIRM),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendPoints();
                            dialog.dismiss();
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getApplicationContext().getString(R.string.GENERAL_CANCEL),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            Toast.makeText(this, getString(R.string.GIVE_MEALS_INSUFICIENT_POINTS_LBL), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a blocking loading dialog, then posts the user hash, language, shelter id and the id
     * of the selected scale step.
     */
    private void sendPoints() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.GENERAL_LOADING));

        Observable<ShelterGivePointsResponse> observable = this.api.givePoints(realm.where(RealmUser.class).findFirst().getHash(), getCurrentLanguage(), shelter.getId(), scaleList.get(sbGiveMeals.getProgress() - 1).getId());
        // The request runs on the IO scheduler and the results are delivered on the main thread,
        // where Realm and the views may be touched.
        giveSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShelterGivePointsResponse>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShelterDetailActivity.this, getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ShelterGivePointsResponse response) {
                // The local debit uses the step under the seek bar when the response arrives. For
                // example, a wallet of 120 and a step of "50" leaves 70.
                realm.beginTransaction();
                realm.where(Wallet.class).findFirst().setPoints(realm.where(Wallet.class).findFirst().getPoints() - Double.parseDouble(scaleList.get(sbGiveMeals.getProgress() - 1).getPoints()));
                realm.commitTransaction();

                // The refresh request is asynchronous, so the share fields below are set before
                // its onNext can run.
                updateProgress();
                shareDescription = response.getShareDescription();
                shareImage = response.getShareImage();
                shareMessage = response.getShareMessage();
                shareTitle = response.getShareTitle();
                shareURL = response.getShareURL();
            }
        });
    }

    /**
     * Re-fetches the shelter after a donation. Its callbacks also dismiss the loading dialog that
     * sendPoints left open. On error only the dialog goes away: the local debit stays and the
     * donation controls remain visible.
     */
    private void updateProgress() {
        Observable<ShelterDetailResponse> observable = this.api.getShelterDetail(realm.where(RealmUser.class).findFirst().getHash(), getCurrentLanguage(), shelter.getId());
        refreshSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShelterDetailResponse>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
            }

            @Override
            public void onNext(ShelterDetailResponse shelterDetailResponse) {
                // Only the shelter is replaced; scaleList keeps the scales loaded in onCreate, and
                // fillShelterInfo reads those. The refreshed totals already include this donation.
                shelter = shelterDetailResponse.getShelter();
                fillShelterInfo();
                // Forces the progress bar to redraw with the refreshed totals.
                pbSHelter.invalidate();
                // Hides the picker, button and labels so no further donation can start from this
                // screen, and shows the thank-you panel.
                sbGiveMeals.setVisibility(View.GONE);
                btnGiveMeals.setVisibility(View.GONE);
                rlScaleValues.setVisibility(View.GONE);
                tvNumberOfMealsLBL.setVisibility(View.GONE);
                rlThanksForDonating.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The donors count text and the donors bar both open the list; after a donation this passes
     * the refreshed shelter.
     */
    @OnClick({R.id.tv_number_donors, R.id.pb_shelter_donors})
    public void goToDonors() {
        startActivity(new Intent(this, DonorsListActivity.class).putExtra("shelter", shelter));
    }

    /**
     * Builds a first Branch object only to obtain a short link. It then builds a second object
     * whose desktop, Android and iOS targets are shareURL plus "/" plus that link's code. Before
     * any donation shareURL is null, so the targets begin with "null/".
     */
    @OnClick(R.id.share_give_meals)
    public void btnShareGiveMeals() {
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("meals/" + realmUser.getCode())
                .setTitle("")
                .setContentDescription("")
                .setContentImageUrl("")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("code", code);

        LinkProperties lp = new LinkProperties()
                .setFeature("meals")
                .addControlParameter("$desktop_url", "https://shelter-app.example")
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id=" + "pt.jalverel.vetapp")
                .addControlParameter("$ios_url", "https://itunes.apple.com/app/app-name/idYOUR_APP_ID?mt=8");

        // The short link's path is used as the code appended to the share URL
        String url = buo.getShortUrl(this, lp);
        // If no short link could be created, the method returns without showing a share sheet.
        if (url == null) {
            return;
        }
        // Removing the link domain prefix leaves only the path code; a link ending in /abc yields
        // abc. A link with another prefix passes through unchanged.
        String finalCode = url.replace("https://links.example/", "");

        // Title, description and image come from the last donation response.
        BranchUniversalObject buo2 = new BranchUniversalObject()
                .setCanonicalIdentifier("meals/" + realmUser.getCode())
                .setTitle(shareTitle)
                .setContentDescription(shareDescription)
                .setContentImageUrl(shareImage)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("code", code);

        LinkProperties lp2 = new LinkProperties()
                .setFeature("meals")
                .addControlParameter("$desktop_url", shareURL + "/" + finalCode)
                .addControlParameter("$android_url", shareURL + "/" + finalCode)
                .addControlParameter("$ios_url", shareURL + "/" + finalCode);

        // The sheet message is the user's stored share message from Realm, not the shareMessage
        // field.
        ShareSheetStyle style = new ShareSheetStyle(this, realmUser.getShareMessage(), "")
                .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), getString(R.string.SHARESHEET_COPY), getString(R.string.SHARESHEET_ADDED_TO_CLIPBOARD))
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), getString(R.string.SHARESHEET_SHOW_MORE))
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .setAsFullWidthStyle(true)
                .setSharingTitle(getString(R.string.SHARESHEET_TITLE));
        // The share callbacks are all empty, so the outcome of sharing changes nothing on this
        // screen.
        buo2.showShareSheet(this, lp2, style, new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onShareLinkDialogDismissed() {

            }

            @Override
            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {

            }

            @Override
            public void onChannelSelected(String channelName) {

            }
        });
    }
}
