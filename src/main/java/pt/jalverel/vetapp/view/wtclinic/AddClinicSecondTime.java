/*
 * Lists clinics that the presenter loads for the stored user's hash and lets the user pick one for
 * the pet, browse other clinics, or skip. onCreate binds the views, attaches the presenter, starts
 * the load and installs an empty adapter. The presenter's answer arrives in setClinicsList, which
 * swaps in a filled adapter, hides the progress bar and subscribes to clinic taps. A tapped clinic
 * opens AddClinicDetailActivity with its id and the first stored pet's id, and the activity's
 * Realm is closed in onDestroy.
 */
package pt.jalverel.vetapp.view.wtclinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicAdapter;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.AddClinicSecondTimePresenter;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.FromClinicFlag;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddClinicSecondTime extends AppCompatActivity implements AddClinicSecondTimeView{

    AddClinicSecondTimePresenter presenter;
    private RecyclerView recyclerViewUserClinics;
    private ClinicAdapter adapterUserClinics;
    /**
     * Backs only the empty adapter installed in onCreate; setClinicsList appends to clinics and
     * builds its adapter from the list it receives.
     */
    List<ClinicsResponse.Clinic> listUserClinics = new ArrayList<>();
    List<ClinicsResponse.Clinic> allClinics = new ArrayList<>();
    List<ClinicsResponse.Clinic> clinics = new ArrayList<>();
    Realm realm;
    /**
     * Assigned by AddClinicSecondTime_ViewBinding and hidden once clinics arrive.
     */
    @BindView(R.id.progress_your_clinics)public ProgressBar progressBar;

    @OnClick(R.id.button_other_clinics)
    public void otherClinicButton(){
        Intent intent = new Intent(AddClinicSecondTime.this, AddClinicActivity.class);
        intent.putExtra("backpress", true);
        intent.putExtra("petID", realm.where(RealmPet.class).findFirst().getPetID());

        int idCountry = realm.where(RealmUser.class).findFirst().getCountry();
        if (idCountry == 2 || idCountry==3 || idCountry==4) {
            intent = new Intent(AddClinicSecondTime.this, SelectStateActivity.class);
        }
        startActivity(intent);
    }


    @OnClick(R.id.skip_button)
    public void skip(){
        Realm myRealmInstance;
        myRealmInstance = Realm.getDefaultInstance();
        FromClinicFlag fromClinicFlag = myRealmInstance.where(FromClinicFlag.class).findFirst();
        if (fromClinicFlag != null && fromClinicFlag.isFromClinic()) {
            myRealmInstance.beginTransaction();
            fromClinicFlag.setFromClinic(false);
            myRealmInstance.commitTransaction();
            startActivity(new Intent(AddClinicSecondTime.this, MenuBarActivity.class).putExtra("tab", 3).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        }else {
            startActivity(new Intent(AddClinicSecondTime.this, PetDashboardRefactor.class).putExtra("petID", myRealmInstance.where(RealmPet.class).findFirst().getPetID()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        myRealmInstance.close();
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clinic_second_time);
        // Binding comes first so progressBar is assigned before the presenter can call back into
        // setClinicsList.
        ButterKnife.bind(this);


        presenter = new AddClinicSecondTimePresenter();
        presenter.attachView(this);

        realm = Realm.getDefaultInstance();

        // The first stored RealmUser's hash is the key passed to the load.
        presenter.loadUserClinics(realm.where(RealmUser.class).findFirst().getHash());


        recyclerViewUserClinics = findViewById(R.id.your_clinics);
        RecyclerView.LayoutManager mLayoutManagerUserClinics = new LinearLayoutManager(getApplicationContext());
        recyclerViewUserClinics.setLayoutManager(mLayoutManagerUserClinics);
        // Gives the RecyclerView an adapter over an empty list before data arrives; the adapter
        // also receives the PetInfo of the first stored pet.
        adapterUserClinics = new ClinicAdapter(listUserClinics, false, realm.where(PetInfo.class).equalTo("pkAnimal", realm.where(RealmPet.class).findFirst().getPetID()).findFirst());
        recyclerViewUserClinics.setAdapter(adapterUserClinics);



    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void setClinicsList(List<ClinicsResponse.Clinic> clinics) {

        this.clinics.addAll(clinics);
        // The new adapter shows only the list received in this call, not the accumulated clinics
        // field.
        adapterUserClinics = new ClinicAdapter(clinics, false, realm.where(PetInfo.class).equalTo("pkAnimal", realm.where(RealmPet.class).findFirst().getPetID()).findFirst());
        recyclerViewUserClinics.setAdapter(adapterUserClinics);
        adapterUserClinics.notifyDataSetChanged();

        progressBar.setVisibility(View.GONE);
        recyclerViewUserClinics.setVisibility(View.VISIBLE);
        // Each clinic the adapter emits opens its detail screen, delivered on the main thread
        // where startActivity runs. A new subscription is made on every call, against the new
        // adapter, and errors are only printed.
        adapterUserClinics.getObservableClinic().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe( new Subscriber<ClinicsResponse.Clinic>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ClinicsResponse.Clinic clinic) {
                Intent intent = new Intent(getContext(), AddClinicDetailActivity.class);
                intent.putExtra("clinicID",clinic.getId());
                intent.putExtra("petID", realm.where(RealmPet.class).findFirst().getPetID());
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }
}
