/*
 * Builds the country picker around one shared list: the adapter is created on the countries list,
 * the presenter fills that list through setCountryList and has it redrawn through notifyAdapter,
 * and a tap, emitted by the adapter's observable, ends the activity with the chosen country as its
 * result.
 */
package pt.jalverel.vetapp.usersignup;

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
import pt.jalverel.vetapp.presenter.LoginPresenter;
import pt.jalverel.vetapp.presenter.SelectCountryPresenter;

import rx.functions.Action1;

/**
 * Lists the server's countries; a tap returns the pick as LoginPresenter's COUNTRY_ID and
 * COUNTRY_TITLE extras.
 */
public class SelectCountryActivity extends PetableActivity implements SelectCountryView {

    /**
     * The same instance is handed to the adapter and is refilled in place by setCountryList, never
     * replaced.
     */
    private final List<CountryResponse.Country> countries = new ArrayList<>();
    private CountryAdapter adapter;
    private SelectCountryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        adapter = new CountryAdapter(countries, false);
        adapter.getObservableCountry().subscribe(new Action1<CountryResponse.Country>() {
            @Override
            public void call(CountryResponse.Country country) {
                // The new Intent carries only the two extras; finish() right after hands it to the
                // activity that started this one for a result.
                setResult(RESULT_OK, new Intent()
                        .putExtra(LoginPresenter.COUNTRY_ID, country.getId())
                        .putExtra(LoginPresenter.COUNTRY_TITLE, country.getTitle()));
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        presenter = new SelectCountryPresenter();
        // The presenter is attached before the request so its reply has a view to reach; onDestroy
        // detaches it.
        presenter.attachView(this);
        presenter.getCountryListFromServer();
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
    public void setCountryList(List<CountryResponse.Country> countryList) {
        // Clearing first makes a second reply replace the list instead of appending; two replies
        // of 5 countries leave 5 rows, not 10.
        countries.clear();
        countries.addAll(countryList);
    }

    @Override
    public void notifyAdapter() {
        // Redraws every row, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }
}
