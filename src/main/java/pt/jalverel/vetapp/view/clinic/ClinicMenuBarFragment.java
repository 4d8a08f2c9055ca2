/*
 * Shows the user's clinics in a list and offers two actions: adding a clinic for a chosen pet, and
 * reaching emergency care. onCreateView builds the screen, opens a Realm, hands it and this view
 * to a ClinicMenuBarPresenter, and asks the presenter to load the clinics for the stored user
 * hash. The presenter then drives the screen through the MenuBarClinicView callbacks. The
 * presenter and all click handlers here share one Realm, which onStop closes and onStart reopens
 * before passing the new instance back to the presenter. Tapping a clinic in the adapter opens its
 * detail screen.
 */
package pt.jalverel.vetapp.view.clinic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.adapters.ClinicMenuBarAdapter;
import pt.jalverel.vetapp.presenter.ClinicMenuBarPresenter;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.FromClinicFlag;
import pt.jalverel.vetapp.utils.PetPickerFragment;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.emergencies.EmergencyActivity;
import pt.jalverel.vetapp.view.emergencies.NearbyEmergencyClinicsActivity;
import pt.jalverel.vetapp.view.wtclinic.AddClinicSecondTime;
import pt.jalverel.vetapp.view.wtclinic.AddClinicStartActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClinicMenuBarFragment extends Fragment implements MenuBarClinicView {

    /**
     * Same list instance the adapter is built with in onCreateView; setClinicsList appends to it,
     * so the adapter sees new clinics without being replaced.
     */
    private List<ClinicInfo> clinicList = new ArrayList<>();

    private ClinicMenuBarAdapter clinicsAdapter;
    private RecyclerView clinicsListRecyclerView;

    private ClinicMenuBarPresenter mPresenter;

    private SharedPreferences mSharedPref;

    private RelativeLayout noPets;
    private RelativeLayout noClinics;
    private ProgressBar petsLoading;
    private Realm realm;
    Button btnEmergency;
    Button btn_addClinic;
    /**
     * Pet count taken once in onCreateView; the add-clinic handler checks it and refuses to
     * continue when it is below one.
     */
    int petsSize;
    AlertDialog alertDialog;

    /**
     * Host activity, cast in onCreateView; this fragment assumes it sits inside a MenuBarActivity.
     */
    MenuBarActivity act;
    /**
     * Hash of the first stored RealmUser, or null when none is stored; passed to the presenter to
     * load the clinics.
     */
    private String hash;

    @Override
    public void onStart() {
        super.onStart();
        // On the first start after onCreateView the Realm is still open and nothing happens. After
        // onStop has closed it, a fresh instance replaces it here and the presenter gets the same
        // one, so both keep querying through one instance.
        if (realm != null && realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            mPresenter.setRealm(realm);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the instance shared with the presenter; the queries in the click handlers rely on
        // onStart reopening it before the screen is used again.
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        act.getSupportActionBar().setTitle(R.string.CLINICLIST_TITLE);
        // Closes the emergency choice dialog that was left open when one of its options started
        // another activity.
        if(alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_clinic_dashboard, container, false);
        act = (MenuBarActivity) getActivity();

        mPresenter = new ClinicMenuBarPresenter();
        mPresenter.attachView(this);

        realm = Realm.getDefaultInstance();

        // Must happen before the presenter is asked to load clinics at the end of this method,
        // since the presenter queries through this instance.
        mPresenter.setRealm(realm);

        btn_addClinic = (Button) result.findViewById(R.id.btnAddClinic);

        petsSize = realm.where(Pet.class).findAll().size();

        // Below API 21 the button background is set to the addpet color in code; from 21 on it
        // keeps the layout's background.
        if (Build.VERSION.SDK_INT < 21) {
            btn_addClinic.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.addpet));
        }
            btn_addClinic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked before pets, so with no connection and no pets the
                    // user sees only the no-internet message.
                    if (!PetableApplication.get(act.getContext()).isNetworkConnected()) {
                        Toast.makeText(act.getContext(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (petsSize < 1) {
                        Toast.makeText(getContext(),getString(R.string.GENERAL_NO_PETS_WARNING), Toast.LENGTH_LONG) .show();
                        return;

                    }

                    final PetPickerFragment dialog = new PetPickerFragment();
                    dialog.setCancelable(true);
                    act.exitingDialog = true;
                    ArrayList<Pet> pets = new ArrayList<>();
                    pets.addAll(realm.where(Pet.class).findAllSorted("name"));

                    // FromClinicFlag is kept as a single row: the first one found is reused, one
                    // is created only when none exists, and it is marked true before the picker
                    // opens.
                    realm.beginTransaction();
                    FromClinicFlag flag = realm.where(FromClinicFlag.class).findFirst();
                    if(flag == null)
                        flag = realm.createObject(FromClinicFlag.class);
                    flag.setFromClinic(true);
                    realm.commitTransaction();

                    dialog.setParams(act, pets, new PetPickerFragment.PetCallback() {
                        @Override
                        public void onPetSet(Pet pet) {

                            // The stored selection is replaced rather than added to: all RealmPet
                            // rows are deleted and a single row holding the chosen pet's id is
                            // inserted, in one transaction.
                            realm.beginTransaction();
                            realm.where(RealmPet.class).findAll().deleteAllFromRealm();
                            RealmPet realmPet = new RealmPet();
                            realmPet.setPetID(pet.getPkAnimal());
                            realm.insert(realmPet);
                            realm.commitTransaction();

                            // With no stored ClinicInfo the AddClinicStartActivity flow opens;
                            // with one or more, AddClinicSecondTime opens instead.
                            if(realm.where(ClinicInfo.class).findAll().size() == 0){
                                startActivity(new Intent(getContext(), AddClinicStartActivity.class));

                            }else{
                                startActivity(new Intent(getContext(), AddClinicSecondTime.class));
                            }
                        }
                    });
                    dialog.show(act.getSupportFragmentManager(), "pets");
                }
            });

            mSharedPref = getContext().getSharedPreferences(
                    getString(R.string.shared_preferences_filename), Context.MODE_PRIVATE);

            if (realm.where(RealmUser.class).findFirst() != null) {
                hash = realm.where(RealmUser.class).findFirst().getHash();
            }


        clinicsListRecyclerView = (RecyclerView) result.findViewById(R.id.recycler_view_clinics);
        noPets = (RelativeLayout) result.findViewById(R.id.no_clinic_pets);
        noClinics = (RelativeLayout) result.findViewById(R.id.no_clinics_dash);
        btnEmergency = (Button) result.findViewById(R.id.btn_emergency);
        petsLoading = (ProgressBar) result.findViewById(R.id.clinics_loading);

        // A new empty list on every view creation, so the isEmpty check below is always true here
        // and clinics are loaded each time the view is built.
        clinicList = new ArrayList<>();
        clinicsAdapter = new ClinicMenuBarAdapter(clinicList);

        clinicsListRecyclerView.setAdapter(clinicsAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        clinicsListRecyclerView.setLayoutManager(mLayoutManager);

        btnEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any stored clinic sends the user straight to EmergencyActivity; with none, a
                // two-option dialog offers nearby clinics or hospitals instead.
                if(realm.where(ClinicInfo.class).findAll().size() != 0)
                    startActivity(new Intent(act, EmergencyActivity.class));
                else{
                    // Kept in a field so onResume can dismiss it when the user returns.
                    alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant)).create();

                    LayoutInflater inflater = act.getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.dialog_two_options, null);
                    alertDialog.setView(dialogLayout);

                    Button firstOption = (Button) dialogLayout.findViewById(R.id.first_option);
                    Button secondOption = (Button) dialogLayout.findViewById(R.id.second_option);

                    firstOption.setText(getString(R.string.EMERGENCY_FIND_NEARBY_BTN_TITLE));
                    secondOption.setText(getString(R.string.EMERGENCY_FIND_HOSPITAL_BTN_TITLE));

                    firstOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // open the nearby clinics tab
                            startActivity(new Intent(act,NearbyEmergencyClinicsActivity.class).putExtra("tab", 0));
                        }
                    });
                    secondOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // open the hospitals tab
                            startActivity(new Intent(act,NearbyEmergencyClinicsActivity.class).putExtra("tab", 1));
                        }
                    });

                    alertDialog.show();
                }
            }
        });

        // Each clinic the adapter emits opens the detail activity with its id under "clinicId".
        // Subscription is set on the io scheduler and delivery on the main thread, where the
        // activity is started.
        clinicsAdapter.getObservableClinic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ClinicInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only printed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ClinicInfo clinic) {
                              startActivity(new Intent(getContext(), ClinicMenuBarDetailActivity.class).putExtra("clinicId", clinic.getId()));
                              act.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });

        if (clinicList.isEmpty()) {
            // The spinner is shown before the request so it covers the wait; the presenter answers
            // through the show callbacks below.
            showLoading();
            mPresenter.loadUserClinics(hash);
        }

        return result;
    }

    /**
     * Each of the four show methods makes exactly one of the spinner, the no-pets panel, the
     * no-clinics panel or the list visible and hides the other three.
     */
    @Override
    public void showLoading() {
        noPets.setVisibility(View.GONE);
        noClinics.setVisibility(View.GONE);
        clinicsListRecyclerView.setVisibility(View.GONE);
        petsLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoPets() {
        noPets.setVisibility(View.VISIBLE);
        noClinics.setVisibility(View.GONE);
        clinicsListRecyclerView.setVisibility(View.GONE);
        petsLoading.setVisibility(View.GONE);
    }

    @Override
    public void showNoClinics() {
        noPets.setVisibility(View.GONE);
        noClinics.setVisibility(View.VISIBLE);
        clinicsListRecyclerView.setVisibility(View.GONE);
        petsLoading.setVisibility(View.GONE);
    }

    @Override
    public void showList() {
        noPets.setVisibility(View.GONE);
        noClinics.setVisibility(View.GONE);
        clinicsListRecyclerView.setVisibility(View.VISIBLE);
        // notifyDataSetChanged redraws the adapter from clinicList, so clinics passed to
        // setClinicsList appear only once this is called.
        clinicsAdapter.notifyDataSetChanged();
        petsLoading.setVisibility(View.GONE);
    }

    @Override
    public void setClinicsList(List<ClinicInfo> clinics) {
        // Appends without clearing, so two calls on the same list keep both batches; the items
        // stay hidden until showList notifies the adapter.
        clinicList.addAll(clinics);
    }

}
