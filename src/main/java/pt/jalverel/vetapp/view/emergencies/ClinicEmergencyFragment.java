/*
 * Shows one clinic's details inside a regular fragment: name, phone, address, a map with a marker,
 * and rows that ask before calling the clinic or opening directions in Google Maps. setClinic
 * stores the clinic, and onStart, which runs each time the fragment becomes visible, parses its
 * coordinates into lat and lng and fills the views. When no clinic is set, onStart leaves the
 * views untouched. The map is requested among the child fragments and delivered to onMapReady;
 * after that, initMap and goBackToLocation reuse the stored map. The lat,lng pair is shared by the
 * map, the directions action and goBackToLocation.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicInfo;

public class ClinicEmergencyFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs. initMap branches on this value, and goBackToLocation fails and
     * logs while it is still null.
     */
    GoogleMap googleMap;
    ClinicInfo clinic;
    /**
     * Parsed in onStart; lat and lng both at 0 means no location for the map and for the
     * directions action.
     */
    private double lat;
    private double lng;

    /**
     * Set from clinic when a call is confirmed; an empty value ends with a failure toast.
     */
    String phoneCall;

    @BindView(R.id.clinic_name)
    TextView clinicName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.not_available_background)
    View notAvailableView;

    @BindView(R.id.not_available_text)
    TextView notAvailableTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clinic_emergency, container, false);
        // The bound fields are only used from onStart onward, which runs after this view exists.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a clinic nothing is filled. setClinic must be called before onStart for the
        // details to appear.
        if (clinic != null) {
            clinicName.setText(clinic.getName());

            // Missing or blank values, and a latitude containing an apostrophe, give 0,0 without
            // parsing. Non-numeric text such as "n/a" throws and also gives 0,0, while "38.72" and
            // "-9.14" parse to those numbers.
            if (clinic.getLat() != null && clinic.getLng() != null && !clinic.getLat().trim().equals("") && !clinic.getLng().trim().equals("") && !clinic.getLat().contains("'")) {
                try {
                    lat = Double.parseDouble(clinic.getLat());
                    lng = Double.parseDouble(clinic.getLng());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    lat = 0;
                    lng = 0;
                }
            } else {
                lat = 0;
                lng = 0;
            }

            // Both coordinates at 0 counts as no location: the overlay is shown and no map is
            // requested.
            if (lat == 0 && lng == 0) {
                notAvailableView.setVisibility(View.VISIBLE);
                notAvailableTxt.setVisibility(View.VISIBLE);
            } else {
                initMap();
            }

            // A null or whitespace-only phone or address ends up as the not-available string,
            // because the displayed text is checked after it is set.
            tvPhone.setText(clinic.getPhone());
            if (tvPhone.getText().toString().trim().equals("")) {
                tvPhone.setText(getString(R.string.GENERAL_NOT_AVAILABLE));
            }

            tvAddress.setText(clinic.getAddress());
            if (tvAddress.getText().toString().trim().equals("")) {
                tvAddress.setText(getString(R.string.GENERAL_NOT_AVAILABLE));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Has to be called before onStart to show anything; a later call takes effect at the next
     * onStart.
     */
    public void setClinic(ClinicInfo clinic) {
        this.clinic = clinic;
    }

    /***** Init Google Maps *****/
    private boolean initMap() {
        // The first call only requests the map and returns false; onMapReady places the camera and
        // marker. Once the map exists, each later onStart animates back and replaces the marker.
        if (googleMap == null) {
            // map2 is looked up among this fragment's child fragments, not in the activity's
            // fragment manager.
            SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map2);
            mapFrag.getMapAsync(this);
        } else {
            LatLng clinicLocation = new LatLng(this.lat, this.lng);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(clinicLocation, 14));
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(clinicLocation).title(clinic.getName()));
        }
        return (googleMap != null);
    }

    /***** GoogleMaps Callback Methods *****/
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map makes later initMap calls take the update branch. The camera is placed
        // at zoom 14 without animation, and the info window opens with the clinic name.
        this.googleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        LatLng clinicLocation = new LatLng(this.lat, this.lng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(clinicLocation, 14));
        googleMap.addMarker(new MarkerOptions().position(clinicLocation).title(clinic.getName())).showInfoWindow();
    }

    /**
     * Animates the camera back to the clinic at zoom 14. Unlike the 0,0 checks elsewhere, this one
     * requires both coordinates to be non-zero, so a location such as 51.48,0 is not re-centred.
     * Before onMapReady has run, googleMap is null, and the exception from the call is caught and
     * logged.
     */
    public void goBackToLocation() {
        if(lat != 0 && lng != 0) {
            LatLng clinicLocation = new LatLng(this.lat, this.lng);
            try {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(clinicLocation, 14));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***** Phone click Handler to call clinic *****/
    @OnClick(R.id.phone)
    void clickToCall(final View view) {

        // A null phone gives a toast at once. An empty phone reaches the dialog and fails only
        // after confirmation and the analytics event.
        if (clinic.getPhone() == null) {
            Toast.makeText(getContext(), getString(R.string.GENERAL_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
        } else {

            AlertDialog alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant)).create();

            alertDialog.setTitle(R.string.CLINIC_DIALOG_CALL_CLINIC);
            alertDialog.setMessage(view.getContext().getString(R.string.CLINIC_DIALOG_TXT_CALLING));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_OK_TXT),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            phoneCall = clinic.getPhone();

                            Map<String, String> attributes = new HashMap<>();
                            attributes.put("action", "call");
                            attributes.put("clinic", clinic.getName());
                            // The event is tagged before the empty check, so it is recorded even
                            // when no call is placed.
                            Localytics.tagEvent("Clinic Action", attributes);

                            if(phoneCall.isEmpty()) {
                                Toast.makeText(getContext(), getString(R.string.CLINIC_CALL_FAILED), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // ACTION_CALL places the call directly without the dialler, which
                                // is why the CALL_PHONE permission is checked below.
                                callIntent.setData(Uri.parse("tel:" + clinic.getPhone()));
                                // Without CALL_PHONE granted, the permission is requested and the
                                // user can tap OK again.
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(callIntent);
                                    Toast.makeText(getActivity().getApplicationContext(), R.string.CLINIC_CALL_STARTING, Toast.LENGTH_SHORT).show();
                                } else {
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{Manifest.permission.CALL_PHONE}, 0);
                                }
                            }
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, final int i) {
                            dialogInterface.dismiss();
                        }
                    });

            alertDialog.show();

        }
    }

    /***** Location click Handler with Google Maps go to location *****/
    @OnClick(R.id.location)
    void clickToLocation(final View view) {

        // Asks for confirmation before leaving the app for Google Maps; the outcome depends only
        // on the lat,lng pair parsed in onStart.
        final AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant)).create();

        alertDialog.setTitle(R.string.CLINIC_DIALOG_GO_TO_GMAPS);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_OK_TXT),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> attributes = new HashMap<>();
                        attributes.put("action", "directions");
                        attributes.put("clinic", clinic.getName());
                        Localytics.tagEvent("Clinic Action", attributes);

                        // No parsed location: a failure toast is shown and no intent is sent.
                        if(lat == 0 && lng == 0) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.CLINIC_LOCATION_ON_GM_FAILED, Toast.LENGTH_SHORT).show();
                        } else {
                            // For lat 38.72 and lng -9.14 the destination becomes
                            // daddr=38.72,-9.14, with the doubles in Java's default decimal form.
                            String link = "https://maps.google.com/maps?daddr=" + lat + "," + lng + "&sensor=true";
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            // Names the Google Maps app's activity explicitly, rather than letting
                            // the system choose a handler for the web address.
                            myIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(myIntent);
                            Toast.makeText(getActivity().getApplicationContext(), R.string.CLINIC_LOCATION_ON_GM, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, final int i) {
                        dialogInterface.dismiss();
                    }
                });
        alertDialog.show();
    }

}
