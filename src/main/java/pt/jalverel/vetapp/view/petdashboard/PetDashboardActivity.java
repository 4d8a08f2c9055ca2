/*
 * Dashboard for a single pet: a collapsing header with the pet's name and photo, four tabbed
 * fragments (health plan, weight, diet, medical conditions) and a floating action menu of
 * shortcuts. onCreate reads the pet id from the intent, has PetDashboardPresenter load the pet
 * info and check health plans, and builds the tabs; onResume reloads the pet info each time the
 * screen returns. showPet reads the PetInfo stored by setPetInfo, so that has to be set first.
 * Expanding the action menu reveals a mask over the content with a circular animation, and tapping
 * the mask collapses the menu. The Realm, Picasso instance and presenter created in onCreate are
 * released in onDestroy.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.animation.Animator;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.localytics.android.Localytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.TabsAdapter;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.PetDashboardPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.HealthplansPrompt;
import pt.jalverel.vetapp.utils.Utils;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.timeline.EditEventActivity;
import pt.jalverel.vetapp.view.timeline.EditPhotoActivity;
import pt.jalverel.vetapp.view.timeline.MedicalRecordActivity;
import pt.jalverel.vetapp.view.timeline.TimelineFragment;

public class PetDashboardActivity extends PetableActivity implements PetDashboardView, ClinicalDash.TimelineFragParentInterface, TimelineFragment.TimelineFragParentInterface {
    /**
     * Page indexes in the ViewPager, matching the order in which onCreate adds the fragments: 0
     * health plan, 1 weight, 2 diet, 3 medical conditions.
     */
    public static final int TAB_WEIGHT = 1;
    public static final int TAB_FOOD = 2;

    /**
     * Intent extra naming the page to open first; a missing value gives 0, the health plan page.
     */
    public static final String TAB = "TAB";
    public static final String PET = "petID";

    private PetInfo petInfo;
    private Realm realm;
    private int petId;
    private PetDashboardPresenter mPresenter;
    private String petName = "";
    private String hash;
    /**
     * A dedicated Picasso whose OkHttp downloader gets Integer.MAX_VALUE as its cache size, so
     * downloaded pet photos remain available for the offline retry in showPet; it is shut down in
     * onDestroy.
     */
    Picasso picasso;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs_dash)
    TabLayout mTabs;
    @BindView(R.id.dash_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.dash_pet_image)
    ImageView mPetImage;

    @BindView(R.id.dash_bar)
    AppBarLayout dashAppBarLayout;

    @BindView(R.id.collapsingToolbarLayoutDash)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.fam)
    FloatingActionsMenu fam;

    @BindView(R.id.vMask)
    View mask;

    /**
     * Read from the "PLUSBTN" extra and exposed through isFromPlusButton.
     */
    boolean fromPlusButton;

    /**
     * Kept as a field so the weight shortcut can open its add dialog directly.
     */
    WeightDashRefactor weightDashRefactor;

    private int tab;

    /**
     * The mask is made visible as the reveal starts, so the growing circle is drawn on a visible
     * view.
     */
    Animator.AnimatorListener animationShowMenuListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mask.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * The mask is hidden only when the shrinking circle ends, so the closing animation stays
     * visible until it finishes.
     */
    Animator.AnimatorListener animationHideMenuListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mask.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dash, menu);

        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pet_dashboard);

        realm = Realm.getDefaultInstance();

        // The hash of the first stored user is passed to the presenter with each pet info load.
        hash = realm.where(RealmUser.class).findFirst().getHash();

        String currentLanguage = getCurrentLanguage();

        ButterKnife.bind(this);

        picasso = new Picasso.Builder(this).downloader(new OkHttpDownloader(this, Integer.MAX_VALUE)).build();

        setSupportActionBar(mToolbar);

        mPresenter = new PetDashboardPresenter();
        mPresenter.attachView(this);
        // The presenter works on this activity's Realm, which is closed in onDestroy after the
        // presenter is detached.
        mPresenter.setRealm(realm);


        Bundle b = getIntent().getExtras();
        // Without extras the tabs are still built, but petId stays 0 and no pet info is requested.
        if (b != null) {
            petId = b.getInt("petID");
            mPresenter.loadPetInfo(hash, currentLanguage, petId);
            mPresenter.checkHealthPlans(petId);
            fromPlusButton = b.getBoolean("PLUSBTN");
            tab = b.getInt(TAB, 0);
        } else {
            showNoPet();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TabsAdapter mTabsAdapter = new TabsAdapter(getSupportFragmentManager());

        ClinicalDash healthPlanDash = new ClinicalDash();
        weightDashRefactor = new WeightDashRefactor();
        FoodDash dashFood = new FoodDash();
        HealthDash dashHealth = new HealthDash();



        Bundle healthPlanBundle = new Bundle();
        // The health plan fragment reads its list type and pet id from these arguments.
        healthPlanBundle.putInt("list:type", 2);
        healthPlanBundle.putInt("petID", petId);
        healthPlanDash.setArguments(healthPlanBundle);

        // The order of these calls sets the page indexes that TAB_WEIGHT and TAB_FOOD rely on.
        mTabsAdapter.addFragment(healthPlanDash, getString(R.string.PETDASH_TAB_HEALTH_PLAN));
        mTabsAdapter.addFragment(weightDashRefactor, getString(R.string.PETDASH_TAB_WEIGHT));
        mTabsAdapter.addFragment(dashFood, getString(R.string.PETDASH_LBL_DIET));
        mTabsAdapter.addFragment(dashHealth, getString(R.string.PETDASH_LBL_MEDICAL_CONDITIONS));

        mViewPager.setAdapter(mTabsAdapter);
        mTabs.setupWithViewPager(mViewPager);
        // Selecting the page only works after the adapter has been set.
        mViewPager.setCurrentItem(tab);
        // A limit equal to the page count keeps all four pages created, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mTabsAdapter.getCount());

        fam.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {


            @Override
            public void onMenuExpanded() {
                showMenu();
                Map<String, String> attributes = new HashMap<>();
                attributes.put("screen","petDashboard");
                // Records an analytics event each time the menu is opened on this screen.
                Localytics.tagEvent("FAB", attributes);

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
                // The listener removes itself, so its body runs only after the first layout pass.
                fam.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                fam.getWidth();
                Utils.dpToPx(74);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Picasso is shut down before the activity is torn down, then the presenter is detached
        // and the Realm closed last.
        picasso.shutdown();
        super.onDestroy();
        mPresenter.detachView();
        realm.close();
    }

    @OnClick(R.id.addEvent)
    public void onAddEventClick() {
        // Every shortcut needs a connection; offline it only shows a toast and the menu stays
        // open.
        if(!PetableApplication.get(this).isNetworkConnected()){
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();

        } else {
            Intent i = new Intent(this, EditEventActivity.class);
            // This screen's extra key is "petIdFromDash", not "petID".
            i.putExtra("petIdFromDash", petId);
            this.startActivity(i);

            fam.collapse();
        }

    }

    @OnClick(R.id.medicalRecord)
    public void onMedicalRecordClick() {

        if(!PetableApplication.get(this).isNetworkConnected()){
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, MedicalRecordActivity.class);
            i.putExtra("petIdFromDash", petId);
            this.startActivity(i);

            fam.collapse();
        }
    }

    @OnClick(R.id.logFood)
    public void onLogFoodClick() {
        if(!PetableApplication.get(this).isNetworkConnected()){
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            // Switches to the diet page instead of opening a new screen.
            mViewPager.setCurrentItem(TAB_FOOD);
            fam.collapse();
        }

    }

    @OnClick(R.id.trackWeight)
    public void onAddWheightClick() {
        if(!PetableApplication.get(this).isNetworkConnected()){
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            mViewPager.setCurrentItem(TAB_WEIGHT);
            // Switches to the weight page first, then opens that fragment's add dialog.
            weightDashRefactor.openAddDialog();
            fam.collapse();
        }

    }

    @OnClick(R.id.addPhotoNote)
    public void onAddPhotoClick() {
        if(!PetableApplication.get(this).isNetworkConnected()){
            Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, EditPhotoActivity.class);
            i.putExtra("petIdFromDash", petId);
            this.startActivity(i);

            fam.collapse();
        }

    }

    @OnClick(R.id.vMask)
    public void onMaskClick() {
        fam.collapse();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pet info is reloaded on every resume, so edits made in the profile editor show when
        // coming back.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            petId = b.getInt("petID");
            mPresenter.loadPetInfo(hash, getCurrentLanguage(), petId);
        } else {
            showNoPet();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showNoPet() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showPet() {

        // Relies on setPetInfo having stored a non-null PetInfo.
        petName = petInfo.getPetName();
        collapsingToolbarLayout.setTitle(petName);
        final String petImage = petInfo.getPetImage();

        // With no image URL the header image is left as it is.
        if (petImage != null) {
            picasso.load(petImage).fit().centerCrop().into(mPetImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // Fall back to the cached image when the download fails
                    picasso.load(petImage).networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop().into(mPetImage);
                }
            });
        }
        if(petInfo.getPetClinic() == null || petInfo.getPetClinic().getName().equals("")) {
        }

    }

    @Override
    public void setPetInfo(PetInfo petInfo) {
        this.petInfo = petInfo;
    }


    @Override
    public void showHPDialog() {
        FragmentManager fm = getFragmentManager();
        String hpTag = "HealthplansPetDash";
        HealthplansPrompt hpPrompt = new HealthplansPrompt();
        Bundle maPet = new Bundle();
        // The prompt gets the pet id and a flag saying it was opened from the dashboard.
        maPet.putInt("petID", petId);
        maPet.putBoolean("fromDash", true);
        hpPrompt.setArguments(maPet);
        hpPrompt.show(fm, hpTag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.dash_menu_item_edit) {
            // The profile editor's extra key is "petId", unlike "petID" used elsewhere.
            startActivity(new Intent(this, PetProfileEditActivity.class).putExtra("petId", petId));
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void doStuffInParentActivity() {

    }

    @Override
    public PetableActivity getAct() {
        return this;
    }

    public int getPetId() {
        return petId;
    }

    public PetInfo getPetInfo() {
        return petInfo;
    }

    @Override
    public void showMenu() {
        // Circular reveal needs API 21 (Lollipop); older devices just show the mask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The circle is centred at half the mask's right edge and at the menu's bottom, and
            // its radius grows from 0 to width plus height, which is always larger than the
            // diagonal. For a 1080x1920 mask the end radius is 3000 against a diagonal of about
            // 2203, so the whole mask is covered.
            Animator mAnimator = ViewAnimationUtils.createCircularReveal(mask, mask.getRight() / 2, fam.getBottom(), 0, mask.getWidth() + mask.getHeight());
            mAnimator.setDuration(350);
            mAnimator.addListener(animationShowMenuListener);
            mAnimator.start();


        } else {
            mask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Same circle as in showMenu, with the radius running from width plus height down to
            // 0.
            Animator mAnimator = ViewAnimationUtils.createCircularReveal(mask, mask.getRight() / 2, fam.getBottom(), mask.getWidth() + mask.getHeight(), 0);
            mAnimator.setDuration(350);
            mAnimator.addListener(animationHideMenuListener);
            mAnimator.start();


        } else {
            mask.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in its task, it opens MenuBarActivity with tab 2 and
        // clears the task, so back lands on the main screen instead of leaving the app.
        if(isTaskRoot()){
            startActivity(new Intent(this, MenuBarActivity.class).putExtra("tab", 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }

        super.onBackPressed();
        // Plays the slide-out animation after the back navigation.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    /**
     * Tells callers whether the dashboard was opened with the "PLUSBTN" flag set.
     */
    public boolean isFromPlusButton() {
        return fromPlusButton;
    }
}
