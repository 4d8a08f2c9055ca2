/*
 * Activity for one pet's dashboard: a header image and name, current and ideal weight with their
 * unit, tiles that open other pet screens, and a floating action menu behind a circular-reveal
 * mask. onCreate opens the default Realm, wires a presenter to this view and that Realm, and asks
 * it to load the pet and check health plans for the "petID" extra. The presenter then calls back
 * into setPetInfo, showPet and showHPDialog. The weight rows are read from Realm directly in
 * onCreate. onDestroy detaches the presenter and then closes the Realm.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.animation.Animator;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.localytics.android.Localytics;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.WeightUnits;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.HealthplansPrompt;
import pt.jalverel.vetapp.utils.Utils;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.PetProfileEditActivity;
import pt.jalverel.vetapp.view.petdashboard.SharePetActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.PetFoodActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.PetFoodRefactorActivity;
import pt.jalverel.vetapp.view.timeline.EditEventActivity;
import pt.jalverel.vetapp.view.timeline.EditPhotoActivity;
import pt.jalverel.vetapp.view.timeline.MedicalRecordActivity;

public class PetDashboardRefactor extends PetableActivity implements PetDashboardViewRefactor{

    @BindView(R.id.collapsingToolbarLayoutDash)CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.dash_toolbar)Toolbar mToolbar;
    @BindView(R.id.dash_pet_image)ImageView mPetImage;
    @BindView(R.id.fam)FloatingActionsMenu fam;
    @BindView(R.id.vMask)View mask;
    @BindView(R.id.weight_title)TextView tvWeightTitle;
    @BindView(R.id.ideal_weight_lbl)TextView tvIdealLabel;
    @BindView(R.id.ideal_weight_value)TextView tvIdealWeight;
    @BindView(R.id.current_weight_lbl)TextView tvCurrentLabel;
    @BindView(R.id.current_weight_value)TextView tvCurrentWeight;

    /**
     * Stays 0 when the intent has no extras, which skips the weight section in onCreate.
     */
    int petId;
    String hash;
    PetInfo petInfo;
    private Realm realm;
    private PetDashboardPresenterRefactor mPresenter;
    /**
     * Filled in onWindowFocusChanged; both are 0 until the window first gains focus.
     */
    int imageHeight;
    int imageWidth;
    int unit;
    /**
     * Starts empty so weight text still builds when no unit matches; "12.5" with title "kg"
     * becomes "12.5 kg", and with no match it becomes "12.5 ".
     */
    String unitTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_dashboard_refactor);

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // This Realm is shared with the presenter and closed in onDestroy.
        realm = Realm.getDefaultInstance();
        hash = realm.where(RealmUser.class).findFirst().getHash();
        mPresenter = new PetDashboardPresenterRefactor();
        // attachView and setRealm must come before loadPetInfo below, because that method uses
        // both the view and the Realm.
        mPresenter.attachView(this);
        mPresenter.setRealm(realm);


        Bundle extras = getIntent().getExtras();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Looks up the weight unit title by matching the stored setting id against WeightUnits.
        // With no settings row or no matching id, unitTitle stays empty.
        if(realm.where(SettingsPetable.class).findFirst() != null){
            unit = realm.where(SettingsPetable.class).findFirst().getWeightUnit();
            RealmResults<WeightUnits> results = realm.where(WeightUnits.class).findAll();
            // The loop does not stop at the first match, so with repeated ids the last matching
            // title wins.
            for (WeightUnits wUnits: results) {
                if(wUnits.getId() == unit){
                    unitTitle = wUnits.getTitle();

                }
            }
        }



        if(extras != null){
            petId = extras.getInt("petID");
            // When the pet is already stored, setPetInfo and showPet run here, before onCreate
            // continues.
            mPresenter.loadPetInfo(hash, getCurrentLanguage(), petId);
            mPresenter.checkHealthPlans(petId);
        }

        if(petId != 0){

            // Each field is read with a fresh query on pkAnimal rather than through petInfo.
            if(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getWeight() != null){
                // An empty weight hides the current-weight row.
                if(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getWeight().equals("")){
                    tvCurrentWeight.setVisibility(View.GONE);
                    tvCurrentLabel.setVisibility(View.GONE);

                    // The padding is converted from dp to pixels: at density 2.0, 30 dp becomes 60
                    // px. It is applied to the left and bottom edges only.
                    float dpi =  getResources().getDisplayMetrics().density;

                    int pad = (int) (30* dpi);

                    tvWeightTitle.setPadding(pad,0,0,pad);

                }else {
                    tvCurrentWeight.setText(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getWeight() + " "
                            + unitTitle);
                }
            }else {
                tvCurrentWeight.setVisibility(View.GONE);
                tvCurrentLabel.setVisibility(View.GONE);

            }

            if(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getWeightBaseline() != null){
                // Both an empty baseline and "0" count as no ideal weight and hide the
                // ideal-weight row.
                if(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getWeightBaseline().equals("") ||
                        realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getWeightBaseline().equals("0")){
                    tvIdealWeight.setVisibility(View.GONE);
                    tvIdealLabel.setVisibility(View.GONE);

                }else {
                    tvIdealWeight.setText(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getWeightBaseline() + " " + unitTitle);
                }
            }else {
                tvIdealWeight.setVisibility(View.GONE);
                tvIdealLabel.setVisibility(View.GONE);
            }
        }

        // Expanding the menu reveals the mask and tags a "FAB" analytics event with the screen
        // name. Collapsing the menu, including through a mask click, hides the mask again.
        fam.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                showMenu();
                Map<String, String> appSettings = new HashMap<>();
                appSettings.put("screen", "petDashboard");
                Localytics.tagEvent("FAB", appSettings);

            }

            @Override
            public void onMenuCollapsed() {
                hideMenu();
            }
        });

        ViewTreeObserver vto = fam.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so the measurement runs once. It
                // runs after layout, so fam.getWidth() is already measured.
                fam.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                int margini = (width - fam.getWidth() - Utils.dpToPx(74)) / 2;

            }
        });


    }

    Animator.AnimatorListener animationShowMenuListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // The mask is made visible when the reveal starts, so the growing circle is drawn.
            mask.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    Animator.AnimatorListener animationHideMenuListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The mask is hidden only once the shrinking circle has finished. Hiding it earlier
            // would cut the animation short.
            mask.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();


        if(id == R.id.dash_menu_item_edit){
            // The edit item opens the share screen, which receives the pet's id as "petID".
            startActivity(new Intent(this, SharePetActivity.class)
                    .putExtra("petID", petId));
        }

        if(id == android.R.id.home){
            // Toolbar up is handled like the back key, so it gets the same task-root handling and
            // transition.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMenu(){

        // Circular reveal needs API 21. It starts from the mask's horizontal middle at the menu's
        // bottom edge. The end radius of width plus height always covers the mask: 1080 + 1920 =
        // 3000 is more than the diagonal of about 2203. Older devices just switch visibility.
        if (Build.VERSION.SDK_INT >= 21) {
            Animator animate = ViewAnimationUtils.createCircularReveal(mask,
                    mask.getRight()/2,
                    fam.getBottom(),
                    0,
                    mask.getWidth() + mask.getHeight() );
            animate.setDuration(350);
            animate.addListener(animationShowMenuListener);
            animate.start();
        } else {
            mask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMenu(){

        if (Build.VERSION.SDK_INT >= 21) {
            // The same circle is used in reverse, shrinking from the full radius to 0.
            Animator animate = ViewAnimationUtils.createCircularReveal(mask,
                    mask.getRight()/2,
                    fam.getBottom(),
                    mask.getWidth() + mask.getHeight(),
                    0 );
            animate.setDuration(350);
            animate.addListener(animationHideMenuListener);
            animate.start();
        } else {
            mask.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The tile handlers dereference petInfo. It is set only through setPetInfo, which the
     * presenter calls with the stored pet, or once a fetched pet has been stored.
     */
    @OnClick(R.id.dash_pet_info)
    public void goToProfile(){
        startActivity(new Intent(this, PetProfileEditActivity.class)
                .putExtra("petId", petInfo.getPetId()));
    }

    @OnClick(R.id.weight_info)
    public void goToWeigth(){
        startActivity(new Intent(this, WeightActivity.class)
                .putExtra("petId", petInfo.getPetId()));
    }

    @OnClick(R.id.dash_pet_food_info)
    public void goToFood(){
        // Any stored food event for this pet routes to PetFoodRefactorActivity. With none, it
        // routes to PetFoodActivity.
        if(realm.where(TimelineEvent.class).equalTo("pet.pkAnimal", petId).equalTo("treatmentTypeId", TimelineEvent.TYPE_FOOD).findAll().size() > 0){
            startActivity(new Intent(this, PetFoodRefactorActivity.class).putExtra("petID", petInfo.getPetId()));
        }else {
            startActivity(new Intent(this, PetFoodActivity.class).putExtra("petID", petInfo.getPetId()));
        }

    }

    @OnClick(R.id.clinical_history_info)
    public void goToClinicalDash(){
        // Extra keys differ per screen ("petId", "petID", "petIdFromDash"); renaming one changes
        // what that screen receives.
        startActivity(new Intent(this, ClinicalDashRefactor.class).putExtra("petID", petInfo.getPetId()));
    }

    @OnClick(R.id.medical_conditions_info)
    public void goToMedicalConditions(){
        startActivity(new Intent(this, HealthDashRefactor.class).putExtra("petID", petInfo.getPetId()));

    }

    @OnClick(R.id.slb_add_event)
    public void onAddEventClick() {
        // Each quick-add action requires a network connection. Without one, a toast is shown and
        // the menu stays open.
        if (!PetableApplication.get(this).isNetworkConnected()) {
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, EditEventActivity.class);
            i.putExtra("petIdFromDash", petId);
            startActivity(i);
            // The menu is collapsed after the launch, which fires onMenuCollapsed and hides the
            // mask.
            fam.collapse();
        }
    }

    @OnClick(R.id.slb_medical_record)
    public void onMedicalRecordClick() {
        if (!PetableApplication.get(this).isNetworkConnected()) {
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, MedicalRecordActivity.class);
            i.putExtra("petIdFromDash", petId);
            startActivity(i);
            fam.collapse();
        }
    }

    @OnClick(R.id.slb_food)
    public void onLogFoodClick() {
        if (!PetableApplication.get(this).isNetworkConnected()) {
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, AddBagActivity.class);
            i.putExtra("petID", petId);
            startActivity(i);
            fam.collapse();
        }
    }

    @OnClick(R.id.slb_weight)
    public void onAddWheightClick() {
        if (!PetableApplication.get(this).isNetworkConnected()) {
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, WeightActivity.class);
            i.putExtra("petId", petId);
            // PLUSBTN marks the weight screen as opened from the add button, unlike the weight
            // tile, which omits this extra.
            i.putExtra("PLUSBTN", true);
            startActivity(i);
            fam.collapse();
        }
    }

    @OnClick(R.id.slb_foto)
    public void onAddPhotoClick() {
        if (!PetableApplication.get(this).isNetworkConnected()) {
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, EditPhotoActivity.class);
            i.putExtra("petIdFromDash", petId);
            startActivity(i);
            fam.collapse();
        }
    }

    @OnClick(R.id.vMask)
    public void onMaskClick(){
        // Collapsing goes through the menu listener, which runs hideMenu.
        fam.collapse();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPetInfo(PetInfo petInfo) {
        // The presenter always calls this before showPet, which dereferences the stored value.
        this.petInfo = petInfo;
    }

    @Override
    public void showPet() {
        // The image is scaled to fill the header view and cropped from the centre.
        Picasso.with(this).load(petInfo.getImage())
                .fit()
                .centerCrop()
                .into(mPetImage);
        collapsingToolbarLayout.setTitle(petInfo.getName());
    }

    @Override
    public void showHPDialog() {
        FragmentManager fm = getFragmentManager();
        String hpTag = "HealthplansPetDash";
        // The prompt receives the pet id and a fromDash flag, and is shown under a fixed tag.
        HealthplansPrompt hpPrompt = new HealthplansPrompt();
        Bundle maPet = new Bundle();
        maPet.putInt("petID", petId);
        maPet.putBoolean("fromDash", true);
        hpPrompt.setArguments(maPet);
        hpPrompt.show(fm, hpTag);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // The image is measured here because, unlike in onCreate, layout is complete by the time
        // focus arrives.
        imageWidth = mPetImage.getMeasuredWidth();
        imageHeight = mPetImage.getMeasuredHeight();

    }

    @Override
    public void onBackPressed() {
        // When this screen is the task's root, the main menu is started on tab 2 so that back does
        // not leave the app.
        if(isTaskRoot()){
            startActivity(new Intent(this, MenuBarActivity.class).putExtra("tab", 2)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
        super.onBackPressed();
        // Right-slide animations are applied to the closing transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching ends the pending subscriptions before the Realm closes, so no callback writes
        // to a closed Realm.
        mPresenter.detachView();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }


}
