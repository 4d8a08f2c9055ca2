/*
 * Lets the user pick a veterinary clinic from three lists: the user's stored clinics, clinics near
 * the device, and all clinics filtered by a search box. The AddClinicView overrides redraw these
 * lists from data read back from AddClinicPresenter, which shares this activity's Realm instance.
 * Location comes from a GoogleApiClient: once fine-location permission is granted and the location
 * settings check passes, fused updates start. Each update passes the fix to the presenter and
 * reloads the clinics. Tapping a row in the all or nearby list opens AddClinicDetailActivity with
 * the clinic id and any pet id from the extras; the skip and can't-find buttons leave without
 * choosing.
 */
package pt.jalverel.vetapp.view.wtclinic;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicAdapter;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.presenter.AddClinicPresenter;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.FromClinicFlag;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddClinicActivity extends AppCompatActivity implements AddClinicView, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private EditText searchClinic;
    private TextView nearbyText;
    private TextView allClinicsText;
    private TextView noResultsText;
    private RecyclerView recyclerViewAllClinics;
    private RecyclerView recyclerViewNearbyClinics;
    private RecyclerView recyclerViewUserClinics;
    private ClinicAdapter adapter;
    private ClinicAdapter adapterNearby;
    private ClinicAdapter adapterUserClinics;
    /**
     * The list the all-clinics adapter shows. Search and setListClinicsFiltered replace this
     * reference rather than editing the list, so the adapter has to be rebuilt, which
     * afterClinicsLoaded does.
     */
    private List<ClinicsResponse.Clinic> listClinicsFiltered = new ArrayList<>();
    /**
     * Holds the presenter's nearby list; it keeps its previous contents when the presenter returns
     * null.
     */
    private List<ClinicsResponse.Clinic> listClinicsNearby = new ArrayList<>();
    /**
     * Edited in place by setClinicsList and shared with adapterUserClinics, so
     * notifyDataSetChanged alone refreshes that list.
     */
    private List<ClinicsResponse.Clinic> listClinicsUser = new ArrayList<>();
    /**
     * Unfiltered copy that search filters against; it is filled from the presenter the first time
     * afterClinicsLoaded finds it empty.
     */
    private List<ClinicsResponse.Clinic> listClinicsAll = new ArrayList<>();
    private List<ClinicInfo> clinics = new ArrayList<>();
    /**
     * Read from the extras; when false the back button does nothing.
     */
    private boolean backpress;
    /**
     * Stays at the int default 0 unless the extras carry a districtID of zero or more.
     */
    private int districtID;
    private AddClinicPresenter presenter;
    private Button skipButton;
    private Button cantFindBtn;
    private Bundle extras;
    private boolean allClinicsLoaded;
    /**
     * Set when the user declines the location-settings dialog, so later settings checks stop
     * prompting again for this activity instance.
     */
    private boolean resolutionCanceled;
    private Realm realm;
    private Location currentLocation;
    private static final int COARSE_LOCATION_PERMISSION_REQUEST_CODE = 1991;
    /**
     * Identifies the fine-location permission request in onRequestPermissionsResult.
     */
    private static final int FINE_LOCATION_PERMISSION_REQUEST_CODE = 1992;
    private boolean gpsEnabled = false;
    /**
     * Set by startLocationUpdates, so onConnected restarts updates after onPause has disconnected
     * the client.
     */
    private boolean locationUpdatesRequested = false;
    private ProgressBar progressBar;
    /**
     * Search text after lower-casing and accent stripping; empty means no filter, and it also
     * decides whether the nearby list may be shown.
     */
    private String query = "";

    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;

    @BindView(R.id.clinic_view_id)
    LinearLayout clinicView;

    static final int GO_CLINIC_DETAIL = 900;

    private GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    LocationManager locManager;
    /**
     * Identifies the settings-resolution dialog's result in onActivityResult.
     */
    static final int REQUEST_CHECK_SETTINGS = 444;
    android.location.LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clinic);

        // This Realm instance belongs to the activity: the presenter and the view methods use it,
        // and onDestroy closes it.
        realm = Realm.getDefaultInstance();

        this.presenter = new AddClinicPresenter();
        this.presenter.attachView(this);
        this.presenter.setRealm(realm);

        this.extras = getIntent().getExtras();

        if (extras != null) {
            this.backpress = this.extras.getBoolean("backpress", false);
            // The extra is read twice. When the key is missing the default -1 fails the test, so
            // districtID keeps 0.
            if (extras.getInt("districtID", -1) >= 0)
                this.districtID = this.extras.getInt("districtID", -1);
        }

        // Built before any settings check, because locationRequestResult and startLocationUpdates
        // both use this request.
        locationRequest = createLocationRequest();
        if (googleApiClient == null) {
            // This activity receives the connection and failure callbacks. The connection itself
            // starts in onStart and onResume, not here.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        locManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Binds nestedScrollView and clinicView. It must run before nestedScrollView is used
        // further down and before onConnectionFailed can use clinicView.
        ButterKnife.bind(this);

        recyclerViewAllClinics = (RecyclerView) findViewById(R.id.all_clinics);
        recyclerViewNearbyClinics = (RecyclerView) findViewById(R.id.near_clinics);
        recyclerViewUserClinics = (RecyclerView) findViewById(R.id.user_clinics);
        nearbyText = (TextView) findViewById(R.id.nearby_text);
        allClinicsText = (TextView) findViewById(R.id.all_clinics_text);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        searchClinic = (EditText) findViewById(R.id.clinic_search_box);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_clinic);


        skipButton = (Button) findViewById(R.id.skip_button);

        recyclerViewAllClinics.setLayoutManager(mLayoutManager);
        // Starts empty; afterClinicsLoaded swaps in a new adapter once data arrives.
        adapter = new ClinicAdapter(listClinicsFiltered, false, null);
        recyclerViewAllClinics.setAdapter(adapter);

        // The inner lists do not scroll on their own, so they scroll together with the enclosing
        // NestedScrollView.
        recyclerViewNearbyClinics.setNestedScrollingEnabled(false);
        recyclerViewUserClinics.setNestedScrollingEnabled(false);
        nestedScrollView.setNestedScrollingEnabled(true);

        RecyclerView.LayoutManager mLayoutManagerNearby = new LinearLayoutManager(getApplicationContext());
        recyclerViewNearbyClinics.setLayoutManager(mLayoutManagerNearby);
        // Only the nearby adapter gets true as its second argument.
        adapterNearby = new ClinicAdapter(listClinicsNearby, true, null);
        recyclerViewNearbyClinics.setAdapter(adapterNearby);

        RecyclerView.LayoutManager mLayoutManagerUserClinics = new LinearLayoutManager(getApplicationContext());
        recyclerViewUserClinics.setLayoutManager(mLayoutManagerUserClinics);
        adapterUserClinics = new ClinicAdapter(listClinicsUser, false, null);
        recyclerViewUserClinics.setAdapter(adapterUserClinics);


        cantFindBtn = (Button) findViewById(R.id.cant_find_btn);
        noResultsText = (TextView) findViewById(R.id.clinic_search_no_results);


        // If Play services is not available, a dialog offers to open its store page; the rest of
        // setup goes ahead either way.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
            builder.setMessage(R.string.ADDPET_DIALOG_TURN_LOCATION_ON)
                    .setTitle(R.string.SELECTCLINIC_ASK_UPDATE_GMAPS);
            builder.setPositiveButton(R.string.GENERAL_YES_TEXT, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    try {
                        // The market: scheme needs a store app. If none handles it,
                        // ActivityNotFoundException falls back to the web page for the same
                        // package.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.gms")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));

                    }
                }
            });
            // Cancel only lets the dialog close itself.
            builder.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            AlertDialog dialog = builder.create();

            dialog.show();
        }




        //Close this activity without selecting clinic by pressing skip button
        skipButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Opens its own Realm for this click and closes it at the end, separate from the
                // activity's instance.
                Realm realm = Realm.getDefaultInstance();

                FromClinicFlag flag = realm.where(FromClinicFlag.class).findFirst();
                // A set FromClinicFlag is cleared in a transaction, then the menu opens on tab 3
                // as a new task. Otherwise the first stored pet's dashboard opens, also as a new
                // task that clears the old one.
                if (flag != null && flag.isFromClinic()) {
                    realm.beginTransaction();
                    flag.setFromClinic(false);
                    realm.commitTransaction();
                    startActivity(new Intent(AddClinicActivity.this, MenuBarActivity.class).putExtra("tab", 3).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    startActivity(new Intent(AddClinicActivity.this, PetDashboardRefactor.class)
                            .putExtra("petID", realm.where(RealmPet.class).findFirst().getPetID()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                realm.close();
            }
        });

        //Search box actions listener
        searchClinic.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The query is lower-cased first and then accent-stripped, so "Clínica" becomes
                // "clinica".
                query = StringUtils.stripAccents(searchClinic.getText().toString().toLowerCase());

                // An empty box restores the full list and redraws it.
                if (query.isEmpty()) {
                    //case no string on searchbox
                    listClinicsFiltered = listClinicsAll;
                    afterClinicsLoaded();

                } else {



                    // The nearby list hides while a query is active; afterClinicsLoaded shows it
                    // again only once the query is empty.
                    recyclerViewNearbyClinics.setVisibility(View.GONE);
                    nearbyText.setVisibility(View.GONE);

                    List<ClinicsResponse.Clinic> tempList = new ArrayList<>();

                    for (ClinicsResponse.Clinic clinic : listClinicsAll) {

                        // Names get the same normalisation, so the match is a substring match that
                        // ignores case and accents. For example "sao" matches "São Bento", which
                        // becomes "sao bento".
                        if (StringUtils.stripAccents(clinic.getName().toLowerCase()).contains(query.toLowerCase())) {
                            tempList.add(clinic);
                        }
                    }

                    // A new list object, so afterClinicsLoaded must build a new adapter around it.
                    listClinicsFiltered = tempList;
                    afterClinicsLoaded();
                }

            }
        });

        cantFindBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The theme wrapper styles the alert dialog built on it.
                ContextThemeWrapper wrappedContext = new ContextThemeWrapper(getContext(), R.style.AppThemeVariant);
                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(wrappedContext);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.edit_text_dialog, null);

                alert.setCancelable(true);
                alert.setView(dialogView);
                // Its text is sent as the requested clinic name.
                final EditText email = (EditText) dialogView.findViewById(R.id.edittext_dialog);

                alert.setTitle(R.string.SELECTCLINIC_LBL_YOUR_CLINIC_NAME);


                alert.setPositiveButton(R.string.ME_SUPPORT_SCREEN_BTN_SEND, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Blank or whitespace-only input shows a toast, and performClick opens a
                        // fresh dialog, because pressing the positive button closes the current
                        // one.
                        if (email.getText().toString().trim().equals("")) {

                            Toast.makeText(getContext(), R.string.GENERAL_FILL_THE_BLANK, Toast.LENGTH_LONG).show();
                            cantFindBtn.performClick();

                        } else {

                            // Sends the trimmed name and hides the keyboard using the dialog
                            // view's window token.
                            presenter.requestNewClinic(email.getText().toString().trim());
                            hideKeyboard(dialogView);
                            dialog.dismiss();
                        }
                    }
                });


                alert.setNegativeButton(R.string.GENERAL_CANCEL, new android.content.DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                alert.show();

            }
        });


        // The first loads: all clinics, and the user's clinics keyed by the hash of the first
        // stored RealmUser.
        presenter.getAllClinics();
        presenter.loadUserClinics(realm.where(RealmUser.class).findFirst().getHash());
        // With permission already granted, the settings check runs now; otherwise it runs after a
        // grant in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    FINE_LOCATION_PERMISSION_REQUEST_CODE);

        } else {
            locationRequestResult();
        }
    }


    /**
     * Balanced power accuracy, with updates requested every 10000 ms and accepted as often as
     * every 5000 ms.
     */
    private LocationRequest createLocationRequest() {

        LocationRequest lRequest = LocationRequest.create();
        lRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        lRequest.setInterval(10000);
        lRequest.setFastestInterval(5000);
        return lRequest;
    }

    /**
     * Swaps the reference only; nothing redraws until afterClinicsLoaded.
     */
    @Override
    public void setListClinicsFiltered(List<ClinicsResponse.Clinic> listClinics) {
        this.listClinicsFiltered = listClinics;
    }

    @Override
    public void afterClinicsLoaded() {
        // The full list is cached once. After it holds entries, later calls do not re-read
        // presenter.getListClinics.
        if (listClinicsAll.isEmpty())
            listClinicsAll = presenter.getListClinics();

        // A new adapter is needed on each call because listClinicsFiltered may now be a different
        // list object.
        adapter = new ClinicAdapter(listClinicsFiltered, false, null);

        // No matches hides the list and its title and shows the can't-find button with the
        // no-results text; any match reverses this.
        if (listClinicsFiltered.size() == 0) {
            recyclerViewAllClinics.setVisibility(View.GONE);
            allClinicsText.setVisibility(View.GONE);
            cantFindBtn.setVisibility(View.VISIBLE);
            noResultsText.setVisibility(View.VISIBLE);
        } else {
            recyclerViewAllClinics.setVisibility(View.VISIBLE);
            allClinicsText.setVisibility(View.VISIBLE);
            cantFindBtn.setVisibility(View.GONE);
            noResultsText.setVisibility(View.GONE);
        }

        recyclerViewAllClinics.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Nearby clinics show only when the presenter reports location active and no query is
        // typed.
        if (presenter.getUserLocationActive() && query.isEmpty()) {
            recyclerViewNearbyClinics.setVisibility(View.VISIBLE);
            nearbyText.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
        if(listClinicsFiltered.size() != 0){
            recyclerViewAllClinics.setVisibility(View.VISIBLE);
            allClinicsText.setVisibility(View.VISIBLE);
        }

        // Each new adapter exposes its own click stream, so it is subscribed here. onNext runs on
        // the main thread and opens the detail screen.
        adapter.getObservableClinic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ClinicsResponse.Clinic>() {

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
                        if (extras != null) {

                            // getInt returns 0 when the extras lack petID.
                            intent.putExtra("petID", extras.getInt("petID"));
                        }
                        intent.putExtra("clinicID", clinic.getId());
                        startActivity(intent);

                        (AddClinicActivity.this).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });


    }

    /**
     * Keeps the earlier nearby list when the presenter returns null, then rebuilds the adapter
     * around it. Like the all list, it opens the detail screen on a tap, but stream errors are
     * ignored here.
     */
    @Override
    public void afterNearbyLoaded() {
        if (presenter.getListNearbyClinics() != null)
            listClinicsNearby = presenter.getListNearbyClinics();
        adapterNearby = new ClinicAdapter(listClinicsNearby, true, null);
        recyclerViewNearbyClinics.setAdapter(adapterNearby);
        adapterNearby.notifyDataSetChanged();
        // While a query is active the nearby list stays hidden, matching the search listener.
        if (query.isEmpty()) {
            nearbyText.setVisibility(View.VISIBLE);
            recyclerViewNearbyClinics.setVisibility(View.VISIBLE);
        }


        adapterNearby.getObservableClinic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ClinicsResponse.Clinic>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ClinicsResponse.Clinic clinic) {

                        Intent intent = new Intent(getContext(), AddClinicDetailActivity.class);
                        intent.putExtra("clinicID", clinic.getId());
                        if (extras != null)
                            intent.putExtra("petID", extras.getInt("petID"));
                        startActivity(intent);

                        (AddClinicActivity.this).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });
    }



    @Override
    public void setClinicsList(List<ClinicInfo> clinics) {
        // Each stored clinic becomes a list row through JSON, as both classes read the same names
        // (pk_entity, name, active_payment). Appended to, so repeated calls accumulate entries.
        for (ClinicInfo clinic : clinics)
            listClinicsUser.add(new Gson().fromJson(new Gson().toJson(clinic), ClinicsResponse.Clinic.class));
        adapterUserClinics.notifyDataSetChanged();
    }

    /**
     * Storage for the all-clinics-loaded flag that the AddClinicView interface exposes; this class
     * itself never reads it.
     */
    @Override
    public boolean getAllClinicsLoeaded() {
        return allClinicsLoaded;
    }

    @Override
    public void setAllClinicsLoaded(boolean b) {
        this.allClinicsLoaded = b;
    }

    /**
     * If any pet is stored, this reuses the skip button's navigation. Otherwise it opens the menu
     * without the new-task flags.
     */
    @Override
    public void AfterNotFoundClinicSend() {
        if (realm.where(RealmPet.class).findAll().size() != 0) {
            skipButton.performClick();
        } else {
            startActivity(new Intent(this, MenuBarActivity.class));
        }
    }

    /**
     * 0 when no valid districtID extra was passed.
     */
    @Override
    public int getDistrict() {

        return this.districtID;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Checks asynchronously whether the device's location settings meet locationRequest. SUCCESS
     * starts updates. RESOLUTION_REQUIRED shows the system dialog unless the user already declined
     * it, and the answer arrives in onActivityResult with REQUEST_CHECK_SETTINGS. Other codes are
     * only logged.
     */
    public void locationRequestResult() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(false);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can
                        // initialize location requests here.
                        startLocationUpdates();
                        Log.i("LocationStat", "startedLocationsUpdate");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        if (resolutionCanceled) {
                            Log.i("LocationStat", "resCanceled");
                        } else {

                            Log.i("LocationStat", "resNotCanceled");
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(AddClinicActivity.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {

                                e.printStackTrace();
                            }
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        Log.i("LocationStat", "unavailable");
                        break;
                    default:
                        Log.i("LocationStat", "what?");
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // Paired with the disconnect in onStop.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {

        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause disconnects, so this reconnects on every return to the foreground.
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * Updates are removed and the client disconnected here. onResume reconnects, and onConnected
     * starts updates again if they had been started before.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (googleApiClient.isConnected()) {
            stopLocationUpdates();

            googleApiClient.disconnect();
        }
    }

    /**
     * Removes this listener's updates; onPause calls it only while the client is connected.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                googleApiClient, this);
    }

    /**
     * Only the fine-location code is handled. A cancelled request gives empty arrays, which fall
     * into the denied branch, and then no location updates start.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case FINE_LOCATION_PERMISSION_REQUEST_CODE: {
                Log.i("permissions", "allowed fine location0");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("permissions", "allowed fine location");
                    locationRequestResult();

                } else {
                    Log.i("permissions", "did not allow fine location");
                }

                return;
            }

        }
    }

    /**
     * Updates resume here only if startLocationUpdates ran before. The first start comes from the
     * settings check instead.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
        if (locationUpdatesRequested) {
            startLocationUpdates();
        }

    }

    private void startLocationUpdates() {
        try {

            // The flag is set before the request, so onConnected retries the request on later
            // connections even if this call throws SecurityException.
            locationUpdatesRequested = true;
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

        } catch (SecurityException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

        Log.i("", "CONECTION SUSPENDED");
    }

    /**
     * Every fix is stored, passed to the presenter, and triggers a full clinic reload, so with the
     * 10000 ms interval the lists reload about that often.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.currentLocation = location;
        this.presenter.setLocation(location);

        this.presenter.getAllClinics();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // Shown on clinicView, which ButterKnife binds in onCreate.
        Snackbar.make(clinicView, "Google API connection fail", Snackbar.LENGTH_LONG).show();
    }

    //When Location activation popup comes up
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK reruns the settings check, which should now pass and start updates.
        // RESULT_CANCELED sets resolutionCanceled so the dialog is not shown again.
        switch (requestCode) {

            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        locationRequestResult();

                        break;
                    case Activity.RESULT_CANCELED:

                        resolutionCanceled = true;

                        break;

                }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the launching intent passed backpress true.
        if (backpress) {
            super.onBackPressed();
        }
    }

    /**
     * Hides the soft keyboard attached to the given view's window, for example the dialog view
     * after sending a clinic name.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void hideSoftKeyBoard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
