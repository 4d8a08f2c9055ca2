/*
 * Shows clinics around the device's position on two pages, a nearby list and an emergency list,
 * which the user picks from a dropdown. onCreate asks for fine location permission. Once it is
 * held, locationRequestResult checks the device's location settings, then either starts fused
 * location updates or shows the system resolution dialog, whose answer comes back in
 * onActivityResult. Each location fix stores currentLocation and asks the presenter for both
 * lists. The NearbyEmergencyView methods below build request parameters from that location and
 * push results into the two fragments. The Google API client connects in onStart and onResume and
 * disconnects in onPause and onStop.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.android.gms.common.ConnectionResult;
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

import io.realm.Realm;

import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.TabsAdapter;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.models.EmergenyClinicsRequest;
import pt.jalverel.vetapp.models.NearbyClinicsRequest;
import pt.jalverel.vetapp.realmmodels.RealmUser;

public class NearbyEmergencyClinicsActivity extends PetableActivity implements NearbyEmergencyView,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.rl_btn_expand)
    RelativeLayout rlButtonExpand;
    @BindView(R.id.expandable_dropdown)
    ExpandableLinearLayout expandableDropdown;
    @BindView(R.id.arrowdown)
    ImageView arrowDown;
    @BindView(R.id.current_tab)
    TextView tvCurrentTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Attached in onCreate and detached in onDestroy; every location fix calls it for both lists.
     */
    NearbyEmergencyPresenter presenter;
    ProgressDialog progressDialog;

    /**
     * Request codes that let onRequestPermissionsResult and onActivityResult tell the permission
     * prompt and the settings dialog apart.
     */
    private static final int FINE_LOCATION_PERMISSION_REQUEST_CODE = 1993;
    static final int REQUEST_CHECK_SETTINGS = 445;

    private GoogleApiClient googleApiClient;
    private Location currentLocation;
    LocationRequest locationRequest;

    LocationManager locManager;

    /**
     * Set when onCreate had to prompt for fine location.
     */
    boolean requestedPremissions;
    /**
     * While true, a RESOLUTION_REQUIRED answer is only logged and no settings dialog opens.
     */
    private boolean resolutionCanceled;
    /**
     * Set after requestLocationUpdates succeeds. onConnected reads it to resume updates after
     * onPause removed them and disconnected the client.
     */
    private boolean locationUpdatesStarted;

    NearbyEmergencyFragment fragmentNearby;
    NearbyEmergencyFragment fragmentEmergency;
    TabsAdapter adapter;

    /**
     * Replaced by a fresh instance on every showBottomsheetClinic call.
     */
    ClinicDetailBottomSheet bottomSheet = new ClinicDetailBottomSheet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_emergency_clinics);
        ButterKnife.bind(this);
        // Page order is fixed: index 0 is the nearby fragment and index 1 the emergency fragment.
        // chooseNearby, chooseEmergency and the "tab" extra all depend on these indexes.
        adapter = new TabsAdapter(getSupportFragmentManager());
        fragmentNearby = new NearbyEmergencyFragment();
        fragmentNearby.setTitle(getString(R.string.EMERGENCY_CLINICS_LIST_NEARBY_LABEL));
        adapter.addFragment(fragmentNearby, fragmentNearby.getTitle());
        tvCurrentTab.setText(fragmentNearby.getTitle());
        fragmentEmergency = new NearbyEmergencyFragment();
        fragmentEmergency.setTitle(getString(R.string.EMERGENCY_CLINICS_LIST_OPEN_LABEL));
        adapter.addFragment(fragmentEmergency, fragmentEmergency.getTitle());
        viewPager.setAdapter(adapter);

        presenter = new NearbyEmergencyPresenter();
        presenter.attachView(this);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.GENERAL_LOADING));
        // Built before any call to locationRequestResult, which passes it to the settings check.
        locationRequest = createLocationRequest();


        // An extra "tab" of 1 opens the emergency page and updates the header; any other value
        // keeps page 0.
        if (getIntent().getExtras().getInt("tab") == 1) {
            viewPager.setCurrentItem(1);
            tvCurrentTab.setText(fragmentEmergency.getTitle());
        }

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        locManager = (LocationManager)
                getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Without fine location, the prompt is shown and the settings check waits for
        // onRequestPermissionsResult; with it, the settings check starts at once.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                !=  PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    FINE_LOCATION_PERMISSION_REQUEST_CODE );
            requestedPremissions=true;
        } else { // permission has been granted, continue as usual
            locationRequestResult();
        }

    }

    /**
     * Sets only balanced power accuracy and keeps the other values from LocationRequest.create.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest lRequest = LocationRequest.create();
        lRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return lRequest;
    }

    /**
     * Toggles the dropdown and turns the arrow to 180 degrees when opening and back to 0 when
     * closing, each over 200 ms.
     */
    @OnClick(R.id.rl_btn_expand) void expandDropdown(View view) {

        if(expandableDropdown.isExpanded()) {
            expandableDropdown.collapse();
            arrowDown.animate().rotation(0).setDuration( 200);
        } else {
            expandableDropdown.expand();
            arrowDown.animate().rotation(180).setDuration( 200);
        }
    }

    /**
     * Moves to page 0, closes the dropdown if it is open, and puts page 0's title in the header;
     * chooseEmergency does the same for page 1.
     */
    @OnClick(R.id.first_option) void chooseNearby(View view) {
        viewPager.setCurrentItem(0);
        if(expandableDropdown.isExpanded()) {
            expandableDropdown.collapse();
            arrowDown.animate().rotation(0).setDuration( 200);
        }
        NearbyEmergencyFragment fragment = (NearbyEmergencyFragment) adapter.getItem(0);
        tvCurrentTab.setText(fragment.getTitle());
    }

    @OnClick(R.id.second_option) void chooseEmergency(View view) {
        viewPager.setCurrentItem(1);
        if(expandableDropdown.isExpanded()) {
            expandableDropdown.collapse();
            arrowDown.animate().rotation(0).setDuration( 200);
        }
        NearbyEmergencyFragment fragment = (NearbyEmergencyFragment) adapter.getItem(1);
        tvCurrentTab.setText(fragment.getTitle());
    }


    /**
     * Asks the settings API whether the device's location settings satisfy locationRequest. The
     * answer arrives later in the callback, and that answer decides whether updates start, a
     * dialog opens, or only a log line is written.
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
                    // Settings already suffice, so updates begin and fixes start arriving in
                    // onLocationChanged.
                    case LocationSettingsStatusCodes.SUCCESS: {
                        startLocationUpdates();
                        Log.i("LocationStat", "startedLocationsUpdate");
                        break;
                    }

                    // The settings cannot be changed through a dialog, so no updates start and
                    // only a log line is written.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("LocationStat", "unavailable");

                        break;

                    // Opens the system dialog for changing settings unless resolutionCanceled is
                    // set. The user's choice returns to onActivityResult under
                    // REQUEST_CHECK_SETTINGS.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        if(resolutionCanceled) {
                            Log.i("LocationStat", "resCanceled");
                        } else {

                            Log.i("LocationStat", "resNotCanceled");

                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(NearbyEmergencyClinicsActivity.this, REQUEST_CHECK_SETTINGS);

                            } catch (IntentSender.SendIntentException e) {
                                // If the dialog cannot be launched, the trace is printed and no
                                // updates start.
                                e.printStackTrace();

                            }
                        }
                        break;
                    default:

                        Log.i("LocationStat", "what?");

                        break;
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the fine location code is handled. An empty grantResults, as Android delivers when
        // the prompt is interrupted, counts as a denial, and a denial leaves both lists without
        // any location-driven load.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case FINE_LOCATION_PERMISSION_REQUEST_CODE:
                Log.i("permissions", "allowed fine location0");

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("permissions", "allowed fine location");
                    locationRequestResult();
                }
                else {
                    Log.i("permissions", "did not allow fine location");
                }

        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_DENIED && requestedPremissions){

        }

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        }

        // Updates restart here only if they ran before, for example after onPause removed them and
        // onResume reconnected. On the first connection the settings check starts them instead.
        if (locationUpdatesStarted) {
            startLocationUpdates();
        }
    }

    /**
     * requestLocationUpdates throws SecurityException when fine location is not held. The
     * exception is caught so the activity keeps running, and locationUpdatesStarted then stays
     * false.
     */
    private void startLocationUpdates() {

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            locationUpdatesStarted = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onConnectionSuspended(int cause) {
        Log.i("", "CONECTION SUSPENDED");

    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before the presenter calls because the parameter methods below read it. Every
        // fix, not only the first, reloads both lists.
        this.currentLocation = location;
        Log.i("Location: ", "lat:" +location.getLatitude()+" Lng: "+location.getLongitude());
        presenter.getNearbyClinics();
        presenter.getGoogleClinics();
        fragmentEmergency.showLoading();
        fragmentNearby.showLoading();

        // The location buttons that a cancelled settings dialog showed are hidden once a position
        // is known.
        fragmentEmergency.hideLocationButton();
        fragmentNearby.hideLocationButton();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        switch (requestCode) {
            // RESULT_OK runs the settings check again, which starts updates if the settings now
            // pass. RESULT_CANCELED shows the location button on both pages instead. Other request
            // codes and results do nothing.
            case REQUEST_CHECK_SETTINGS:
                // Make sure the request was successful
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        locationRequestResult();

                        break;
                    case Activity.RESULT_CANCELED:

                        fragmentNearby.showLocationButton();
                        fragmentEmergency.showLocationButton();

                        break;
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        // The client is connected on every start; location callbacks arrive only while it is
        // connected.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects after onPause disconnected the client. On first launch onStart has already
        // connected it, hence the check.
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are removed while the client is still connected. Reconnecting in onResume
        // restarts them in onConnected if they had been started before.
        if (googleApiClient.isConnected()) {
            stopLocationUpdates();
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Needs a connected client; onPause calls it only after checking isConnected.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                googleApiClient, this);
    }



    /**
     * Builds the request from the hash of the first stored RealmUser, the current language and
     * currentLocation as doubles. The Realm is opened and closed within the call, and the hash is
     * read before closing. The method needs a stored user and at least one location fix, because
     * currentLocation starts null.
     */
    @Override
    public NearbyClinicsRequest getNearbyClinicsParameters() {
        NearbyClinicsRequest request = new NearbyClinicsRequest();
        Realm realm = Realm.getDefaultInstance();
        try {
            request.setHash(realm.where(RealmUser.class).findFirst().getHash());
        } finally {
            realm.close();
        }
        request.setLanguage(getCurrentLanguage());
        request.setLat(currentLocation.getLatitude());
        request.setLng(currentLocation.getLongitude());
        return request;
    }

    @Override
    public void updateNearbyList(List<ClinicsResponse.Clinic> nearby) {
        fragmentNearby.updateList(nearby);
    }

    @Override
    public void updateEmergencyList(List<ClinicsResponse.Clinic> clinics) {
        fragmentEmergency.updateList(clinics);
    }

    @Override
    public EmergenyClinicsRequest getEmergencyClinicsParameters() {
        EmergenyClinicsRequest request = new EmergenyClinicsRequest();
        Realm realm = Realm.getDefaultInstance();
        try {
            request.setHash(realm.where(RealmUser.class).findFirst().getHash());
        } finally {
            realm.close();
        }
        request.setLanguage(getCurrentLanguage());

        // Unlike the nearby request, the coordinates are sent as strings; a latitude of 38.7
        // becomes "38.7".
        request.setLat("" + currentLocation.getLatitude());
        request.setLng("" + currentLocation.getLongitude());

        return request;
    }

    @Override
    public void showBottomsheetClinic(ClinicInfo clinicInfo, boolean fromGoogle) {
        bottomSheet = new ClinicDetailBottomSheet();
        bottomSheet.setParams(clinicInfo, fromGoogle);
        // The clinic id becomes the fragment tag.
        bottomSheet.show(getSupportFragmentManager(),  "" + clinicInfo.getId() );
    }

    @Override
    public void showProgres() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void hideLoadingNearby() {
        fragmentNearby.hideLoading();
    }

    @Override
    public void hideLoadingGoogleClinics() {
        fragmentEmergency.hideLoading();
    }

    /**
     * Returns the activity itself, which onCreate also uses for the progress dialog.
     */
    @Override
    public Context getContext() {
        return this;
    }

    public NearbyEmergencyPresenter getPresenter() {
        return presenter;
    }

    /**
     * Reuses the same request code, so a grant from here also runs the settings check in
     * onRequestPermissionsResult.
     */
    public void requestPermissionsMap() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                FINE_LOCATION_PERMISSION_REQUEST_CODE );
    }
}
