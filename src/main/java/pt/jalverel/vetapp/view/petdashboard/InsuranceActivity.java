/*
 * Shows one pet's insurance records from the local Realm database in a vertical list with sticky
 * headers, and shows a placeholder layout when the pet has none. onCreate reads the pet id from
 * the intent, looks up its PetInfo, builds the list and adapter, and attaches an
 * InsurancePresenter with that id. onResume sets the toolbar title and reloads the list every time
 * the screen comes back, so records added through the editor opened by the floating button appear
 * on return. The Realm opened in onCreate is used by every query here and is closed in onDestroy.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Insurance;
import pt.jalverel.vetapp.models.adapters.InsuranceAdapter;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class InsuranceActivity extends PetableActivity implements InsuranceView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rlPlaceholder)
    RelativeLayout rlPlaceholder;

    @BindView(R.id.rv_insurance)
    RecyclerView rvInsurance;

    Realm realm;

    /**
     * The adapter is built around this exact list object, so updateList clears and refills it in
     * place and then notifies, rather than assigning a new list.
     */
    List<Insurance> insuranceList = new ArrayList<>();
    InsuranceAdapter adapter;

    /**
     * Stays 0 when the intent has no extras, and then every query here matches petID 0.
     */
    int petID;

    /**
     * Null when there were no extras or no PetInfo has that pkAnimal, which is why onResume checks
     * it before setting the title.
     */
    PetInfo petInfo;

    InsurancePresenter presenter;

    @OnClick(R.id.fab)
    void newInsurance(View v){
        startActivity(new Intent(this, EditInsuranceActivity.class).putExtra("petID", petID));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if(getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing.
            petID = getIntent().getExtras().getInt("petID");
            petInfo = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvInsurance.setLayoutManager(layoutManager);

        adapter = new InsuranceAdapter(insuranceList, this);
        // The adapter also serves as the header source for the sticky section headers.
        StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter, false);
        rvInsurance.addItemDecoration(decor);

        rvInsurance.setAdapter(adapter);

        presenter = new InsurancePresenter();
        presenter.attachView(this);
        presenter.setPetID(petID);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (petInfo != null) {
            toolbar.setTitle(petInfo.getName());
        }

        // Runs on every resume, not only the first, so the list reflects changes made in other
        // screens.
        updateList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        insuranceList.clear();
        // With no matching records the list stays empty and only the placeholder is shown.
        if(realm.where(Insurance.class).equalTo("petID", petID).findAll().size() != 0) {
            // Sorting by typeID keeps records of the same type next to each other in the list.
            insuranceList.addAll(realm.where(Insurance.class).equalTo("petID", petID).findAll().sort("typeID"));
            rlPlaceholder.setVisibility(View.GONE);
        } else {
            rlPlaceholder.setVisibility(View.VISIBLE);
        }
        // Called in both branches so a list that has just become empty is also cleared on screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation on the way back.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
