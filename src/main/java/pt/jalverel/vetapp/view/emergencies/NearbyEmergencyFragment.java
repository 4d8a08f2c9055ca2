/*
 * Fragment showing a clinic list with a loading bar and a location button. Its views are bound in
 * onCreateView, so the show, hide and list methods work only after that. The host activity pushes
 * data in through updateList. A tapped clinic comes back through the adapter's observable and is
 * passed to the host's presenter, which loads its details.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicAdapter;
import pt.jalverel.vetapp.models.ClinicsResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NearbyEmergencyFragment extends Fragment {

    @BindView(R.id.recycler_clinics)
    RecyclerView recyclerClinics;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rl_btn_for_location)
    RelativeLayout btnForLocation;


    String title;

    /**
     * The adapter is built with this list instance, so updateList changes the list's contents
     * rather than assigning a new list to the field.
     */
    List<ClinicsResponse.Clinic> listClinics = new ArrayList<>();
    ClinicAdapter adapter = new ClinicAdapter(listClinics,true, null);
    /**
     * Set in onCreateView; the cast there throws ClassCastException unless the host is a
     * NearbyEmergencyClinicsActivity.
     */
    NearbyEmergencyClinicsActivity act;
    Subscription clinicSubscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_nearby_emergency, container, false);
        ButterKnife.bind(this, v);
        act = (NearbyEmergencyClinicsActivity) getActivity();

        RecyclerView.LayoutManager mLayoutManagerNearby = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerClinics.setLayoutManager(mLayoutManagerNearby);
        recyclerClinics.setAdapter(adapter);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Needs onCreateView to have bound progressBar first; before that the field is null.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clears and refills in place, then notifies the adapter. Each call also replaces the subscription
     * to the adapter's clinic observable, so a tapped clinic goes to the activity presenter for detail.
     */
    public void updateList(List<ClinicsResponse.Clinic> clinics) {
        listClinics.clear();
        listClinics.addAll(clinics);
        adapter.notifyDataSetChanged();
        // Cancels the previous tap subscription, so only one subscriber at a time forwards taps to
        // the presenter.
        if (clinicSubscription != null) clinicSubscription.unsubscribe();
        // observeOn the main thread runs onNext on the UI thread, where the presenter shows
        // progress and starts the detail request.
        clinicSubscription = adapter.getObservableClinic().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ClinicsResponse.Clinic>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored. Once this or onCompleted runs, the stream has ended and
                    // taps stop reaching the presenter until the next updateList.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ClinicsResponse.Clinic clinic) {
                        NearbyEmergencyClinicsActivity act = (NearbyEmergencyClinicsActivity) getActivity();
                        act.getPresenter().getClinicDetail(clinic);
                    }
                });
    }


//region ----------- KLicks
    @OnClick(R.id.btn_location_on)
    void clickBtnForLocation(){
        // act is set only once onCreateView has run, which is also when this click is wired.
        act.requestPermissionsMap();
    }
//endregion


    public void showLocationButton() {
        btnForLocation.setVisibility(View.VISIBLE);

    }

    public void hideLocationButton() {
        btnForLocation.setVisibility(View.GONE);
    }
}
