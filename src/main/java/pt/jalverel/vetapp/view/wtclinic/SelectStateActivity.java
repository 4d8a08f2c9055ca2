/*
 * Builds the district list and its tap handling before asking SelectStatePresenter for districts,
 * which arrive through fillRecyclerView. Taps come from the adapter's observable and start
 * AddClinicActivity.
 */
package pt.jalverel.vetapp.view.wtclinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.CountryAdapter;
import pt.jalverel.vetapp.models.CountryResponse;
import pt.jalverel.vetapp.presenter.SelectStatePresenter;

import rx.functions.Action1;

/**
 * Lists the districts of the stored user's country. A tap opens the clinic list for that district,
 * passing on the extras this screen was given (such as petID).
 */
public class SelectStateActivity extends PetableActivity implements SelectStateView {

    /**
     * The adapter is given this list instance, so the list is refilled in place and never
     * replaced; a new list would leave the adapter showing the old rows.
     */
    private final List<CountryResponse.Country> districts = new ArrayList<>();
    private CountryAdapter adapter;
    private SelectStatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_district);

        adapter = new CountryAdapter(districts, false);
        adapter.getObservableCountry().subscribe(new Action1<CountryResponse.Country>() {
            @Override
            public void call(CountryResponse.Country district) {
                Intent intent = new Intent(SelectStateActivity.this, AddClinicActivity.class);
                // Incoming extras are copied first, so the districtID and backpress values put
                // after them win over any extras with the same keys.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                // Back from the clinic list returns here to pick another district.
                intent.putExtra("districtID", district.getId());
                intent.putExtra("backpress", true);
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_districts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The presenter is created after the adapter and attached before the request, so its
        // callback finds both the view and the adapter in place.
        presenter = new SelectStatePresenter();
        presenter.attachView(this);
        presenter.getDistrictListFromServer();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void fillRecyclerView(List<CountryResponse.Country> districts) {
        // Clearing first makes a repeated load replace the rows rather than append duplicates.
        this.districts.clear();
        this.districts.addAll(districts);
        adapter.notifyDataSetChanged();
    }
}
