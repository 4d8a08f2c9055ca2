/*
 * Shows a pet's proposed health plans as swipeable pages, one per treatment type, and saves the
 * plans the owner keeps. onCreate reads the pet from the intent and the local Realm store, then
 * asks the presenter for plans. onHealthplansReceived groups the plans, builds one fragment per
 * group and wires up the pager. Fragments report toggles through onToggleHPTreatment, which flips
 * flags in acceptedHealthPlans, and onHealthplanFinish turns the flagged plans into save requests.
 * Each exit path pops back when fromDash is set, or otherwise restarts MenuBarActivity on top of a
 * cleared task.
 */
package pt.jalverel.vetapp.view.healthPlans;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.HealthPlansResponse;
import pt.jalverel.vetapp.models.PetHealthPlan;
import pt.jalverel.vetapp.models.SaveHP;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.HealthPlansPresenter;
import pt.jalverel.vetapp.presenter.timelineevents.NewHealthPlans;
import pt.jalverel.vetapp.utils.HealthPlansFragment;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.view.HealthPlansView;
import pt.jalverel.vetapp.view.HealthPlansViewPager;
import pt.jalverel.vetapp.view.MenuBarActivity;

public class HealthPlansActivity extends PetableActivity implements HealthPlansView, HealthPlansFragment.OnHPTreatmentToggleListener {
    private String petName;
    /**
     * True when launched with the "fromDash" extra; decides whether leaving pops back or restarts
     * MenuBarActivity.
     */
    private boolean fromDash;
    private Realm realm;

    @BindView(R.id.hp_view_pager)
    HealthPlansViewPager mViewPager;
    @BindView(R.id.healthplans_loading)
    ProgressBar mLoading;

    private CustomAdapter mCustomPagerAdapter;
    private ArrayList<HealthPlansFragment> healthplansFragments;
    private String[] healthplansStrings;
    private int mNumTreatments;

    private HealthPlansPresenter mPresenter;
    /**
     * Page color per index, parallel to healthplansFragments and stored without the leading '#'.
     */
    private String[] treatmentColor;

    private int petId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_plans);

        ButterKnife.bind(this);
        // A missing or negative "petID" extra is treated as an error: a toast is shown and the
        // activity backs out.
        if(getIntent().getExtras() != null && getIntent().getExtras().getInt("petID", -1) >= 0) {
            fromDash = getIntent().getExtras().getBoolean("fromDash", false);
            petId = getIntent().getExtras().getInt("petID");

            realm = Realm.getDefaultInstance();
            // The name is read before close() because a Realm object can no longer be read once
            // its instance is closed; it later prefixes every result toast.
            petName = realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst().getName();
            realm.close();
        } else {
            Toast.makeText(this, R.string.GENERAL_ERROR, Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        mPresenter = new HealthPlansPresenter();
        mPresenter.attachView(this);
        // The progress bar is shown after the request is issued, and onHealthplansReceived hides
        // it again once plans arrive.
        mPresenter.getHealthplan(petId);

        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached to the presenter in onCreate.
        mPresenter.detachView();
    }

    @Override
    public void showLoading() {
        mViewPager.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mViewPager.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void backPress(boolean success, String serverMsg) {
        String msg;
        if (success == true) {
            msg = serverMsg;
        } else {
            msg = getString(R.string.HP_LOAD_ERROR);
        }
        Toast.makeText(this.getContext(), petName + ": " + msg, Toast.LENGTH_SHORT).show();
        if (fromDash) {
            try {
                RxBus.instanceOf().send(new NewHealthPlans());
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.onBackPressed();
        } else {
            startActivity(new Intent(this, MenuBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * Used when nothing is left to save; it navigates the same way as backPress but shows no toast
     * and posts no bus event.
     */
    public void emptyBackpress() {
        if (fromDash)
            this.onBackPressed();
        else
            startActivity(new Intent(this, MenuBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Maps a plan id to 1 (accepted) or 0 (declined) and is rebuilt on each response.
     */
    SparseIntArray acceptedHealthPlans;
    PetHealthPlan[] allHealthPlans;
    @Override
    public void onHealthplansReceived(HealthPlansResponse hpResponse) {
        hideLoading();

        mNumTreatments = 0;
        healthplansFragments = new ArrayList<>();

        allHealthPlans = hpResponse.getPetHealthPlans();
        acceptedHealthPlans = new SparseIntArray();

        ArrayList<Integer> keys = new ArrayList<>();
        SparseArray<ArrayList<PetHealthPlan>> treatmentsMap = new SparseArray<>();
        // Every plan starts as accepted and is put in a bucket by its treatment type id. Example:
        // plans A (type 5), B (type 2) and C (type 5) give {2:[B], 5:[A,C]}. SparseArray keeps its
        // keys sorted, so the pages follow ascending type id.
        for (PetHealthPlan petHP : allHealthPlans) {
            int key = petHP.getTreatmentType().getId();
            acceptedHealthPlans.append(petHP.getId(), 1);
            ArrayList<PetHealthPlan> currentHPList = treatmentsMap.get(key);
            if (currentHPList == null) {
                ArrayList<PetHealthPlan> newHPList = new ArrayList<>();
                newHPList.add(petHP);
                treatmentsMap.append(key, newHPList);
            } else {
                currentHPList.add(petHP);
            }
        }
        this.treatmentColor = new String[treatmentsMap.size()];

        // One fragment per bucket, in key order. Only the final page gets "last" = true, so with
        // buckets {2,5} the type-5 page is the one flagged. The page color comes from the first
        // plan in the bucket.
        for(int i = 0; i < treatmentsMap.size(); i++) {
            int key = treatmentsMap.keyAt(i);
            Bundle hpBundle = new Bundle();
            hpBundle.putParcelableArrayList("HP", treatmentsMap.get(key));
            hpBundle.putString("petName", petName);
            if (i == treatmentsMap.size() - 1)
                hpBundle.putBoolean("last", true);
            HealthPlansFragment newHPfrag = new HealthPlansFragment();
            newHPfrag.setArguments(hpBundle);
            healthplansFragments.add(newHPfrag);
            treatmentColor[i] = treatmentsMap.get(key).get(0).getTreatmentType().getColor();
        }
        // The adapter is created only now because it captures healthplansFragments.size() when it
        // is constructed.
        mCustomPagerAdapter = new CustomAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mCustomPagerAdapter);
        // An offscreen limit equal to the page count keeps every page's fragment retained instead
        // of rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(treatmentsMap.size());

        for (int i = 0; i < treatmentColor.length; i++) {
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onToggleHPTreatment(int hpId) {
        // Flips between 1 and 0: (1-1)*-1 = 0 and (0-1)*-1 = 1. An id absent from the map reads as
        // 0, so its first toggle records it as accepted.
        int old = acceptedHealthPlans.get(hpId);
        acceptedHealthPlans.put(hpId, (old - 1) * -1);
    }

    @Override
    public void onHealthplanFinish() {
        // Get all accepted healthplans and save them
        ArrayList<SaveHP> health = new ArrayList<>();
        // Only plans flagged 1 become SaveHP entries, each carrying the pet id, the plan id and
        // the plan's date.
        for (PetHealthPlan hp : allHealthPlans) {
            if (acceptedHealthPlans.get(hp.getId()) == 1) {
                // Active healthplan (accepted by owner)
                SaveHP saveHP = new SaveHP();
                saveHP.setPetID(petId);
                saveHP.setHealthPlanID(hp.getId());
                saveHP.setDate(hp.getDate().getDate());
                health.add(saveHP);
            }
        }

        // Save active healthplans
        showLoading();
        // With nothing accepted, no request is made; the loader is hidden again and the screen is
        // left without a toast.
        if (health.size() > 0) {
            mPresenter.saveHealthPlan(health.toArray(new SaveHP[health.size()]));
        } else {
            // Finish activity
            hideLoading();
            emptyBackpress();
        }
    }

    @Override
    public void healthPlanCancel() {
        if (fromDash)
            this.onBackPressed();
        else
            startActivity(new Intent(this, MenuBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void changePage() {
        // Moves to the page after the current one.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    /**
     * Serves the prebuilt fragments by index. count is fixed at construction, so later changes to
     * the list are not seen.
     */
    private class CustomAdapter extends FragmentStatePagerAdapter {
        private int count = healthplansFragments.size();

        public CustomAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Out-of-range positions return null. Serving a page also paints the root view with
            // that treatment's color, prepending '#' to the stored value as Color.parseColor
            // expects.
            if (position >= 0 && position < count) {
                mViewPager.getRootView().setBackgroundColor(Color.parseColor("#" + treatmentColor[position]));
                fragment = healthplansFragments.get(position);
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are only positional, such as "Page number 0".
            return "Page number " + position;
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
