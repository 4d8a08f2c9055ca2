/*
 * Shows one clinic's details in a bottom sheet dialog: name, phone, address, an embedded map with
 * a marker, and two rows that ask before calling the clinic or opening directions in Google Maps.
 * setParams must run before the dialog is set up, because setupDialog reads clinic and fromGoogle
 * to fill the views and parses the clinic's coordinates into lat and lng. Those two doubles are
 * shared by the map and the directions action, and the pair 0,0 means no location. When there is
 * no location, an overlay covers the map area and directions end in a failure toast. The map
 * arrives asynchronously in onMapReady, and onDestroyView removes the map fragment again when the
 * sheet goes away.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class ClinicDetailBottomSheet extends BottomSheetDialogFragment implements OnMapReadyCallback {

    GoogleMap googleMap;
    ClinicInfo clinic;
    /**
     * When true, setupDialog makes the powered-by-Google label visible; otherwise it keeps the
     * layout's default visibility.
     */
    boolean fromGoogle;
    /**
     * Behavior of the sheet's container, read in setupDialog; it is only expanded and given the
     * hide callback when it is a BottomSheetBehavior.
     */
    CoordinatorLayout.Behavior behavior;
    /**
     * Filled in setupDialog; lat and lng both at 0 marks the location as unavailable for the map
     * and for the directions action.
     */
    private double lat;
    private double lng;

    /**
     * Copied from clinic when the call is confirmed; an empty value ends with a failure toast
     * instead of a call.
     */
    String phoneCall;

    @BindView(R.id.clinic_name)
    TextView clinicName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.lbl_powered_by_google)
    TextView lblPoweredByGoogle;

    @BindView(R.id.not_available_background)
    View notAvailableView;

    @BindView(R.id.not_available_text)
    TextView notAvailableTxt;

    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    /***** Sets the clinic to show and whether it comes from Google *****/
    public void setParams(ClinicInfo clinic, boolean fromGoogle) {
        this.clinic = clinic;
        this.fromGoogle = fromGoogle;
    }

    /**
     * Once the sheet is dragged away or set to hidden, the fragment dismisses itself, so the
     * dialog does not stay open behind an invisible sheet. The state-loss variant lets this run
     * even after the host has saved its state.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The view is inflated without a parent. setContentView then places it inside the dialog's
        // sheet container, and this must happen before v.getParent() is read further down.
        View v = View.inflate(getContext(), R.layout.fragment_clinic_emergency, null);
        dialog.setContentView(v);
        ButterKnife.bind(this, v);

        // clinic must already be set here, so setParams has to be called before the dialog is
        // shown.
        clinicName.setText(clinic.getName());

        // Missing or blank coordinates, and a latitude containing an apostrophe, skip parsing and
        // fall back to 0,0. For example, "38.72" and "-9.14" parse to 38.72 and -9.14, a latitude
        // written with minutes and an apostrophe is rejected by the test, and "abc" lands in the
        // catch.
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

        // The pair 0,0 is treated as no location: the overlay is shown and no map is requested.
        if (lat == 0 && lng == 0) {
            notAvailableView.setVisibility(View.VISIBLE);
            notAvailableTxt.setVisibility(View.VISIBLE);
        } else {
            initMap();
        }

        // A null phone sets empty text, and empty or whitespace-only text is then replaced by the
        // not-available string; the address below follows the same rule.
        tvPhone.setText(clinic.getPhone());
        if (tvPhone.getText().toString().trim().equals("")) {
            tvPhone.setText(getString(R.string.GENERAL_NOT_AVAILABLE));
        }

        tvAddress.setText(clinic.getAddress());
        if (tvAddress.getText().toString().trim().equals("")) {
            tvAddress.setText(getString(R.string.GENERAL_NOT_AVAILABLE));
        }

        // Gives the location row a bottom margin of 200 pixels by changing its existing layout
        // params object.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlLocation.getLayoutParams();
        params.bottomMargin = 200;

        if(fromGoogle)
            lblPoweredByGoogle.setVisibility(View.VISIBLE);

        // The content view's parent is the sheet container inside a CoordinatorLayout, and its
        // behavior controls the sheet. Expanding it shows the whole detail view at once instead of
        // the peek height, and the callback ties hiding to dismissal.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) v.getParent()).getLayoutParams();
        behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialog.cancel();
    }

    /***** Init Google Maps *****/
    private boolean initMap() {
        // Only the first call requests the map; onMapReady then places the camera and marker. If a
        // map is already held, the camera animates to lat,lng at zoom 14 and another marker is
        // added. The result stays false until onMapReady has stored the map.
        if (googleMap == null) {

            // The map fragment is looked up in getFragmentManager(), and its view is set to 400
            // pixels high before the asynchronous request.
            SupportMapFragment mapFrag = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map2);
            ViewGroup.LayoutParams params = mapFrag.getView().getLayoutParams();
            params.height = 400;
            mapFrag.getView().setLayoutParams(params);
            mapFrag.getMapAsync(this);
        } else {
            LatLng clinicLocation = new LatLng(this.lat, this.lng);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(clinicLocation, 14));
            googleMap.addMarker(new MarkerOptions().position(clinicLocation).title(clinic.getName()));
        }
        return (googleMap != null);
    }

    /***** GoogleMaps Callback Methods *****/
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map makes later initMap calls take the update branch. The camera jumps to
        // zoom 14 without animation, and the marker's info window opens with the clinic name.
        this.googleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        LatLng clinicLocation = new LatLng(this.lat, this.lng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(clinicLocation, 14));
        googleMap.addMarker(new MarkerOptions().position(clinicLocation).title(clinic.getName())).showInfoWindow();
    }

    /***** Removes the map fragment when the view is destroyed *****/
    @Override
    public void onDestroyView() {
        // Removes the map2 fragment from the activity's fragment manager, so a later sheet that
        // inflates the same layout finds no leftover map fragment. commitAllowingStateLoss lets
        // this run after the activity has saved its state.
        super.onDestroyView();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map2);
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /***** Phone click Handler to call clinic *****/
    @OnClick(R.id.phone)
    void clickToCall(final View view) {

        // A null phone only shows a toast. An empty phone passes this check and is caught only
        // after confirmation, once the analytics event has been sent.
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
                            // when no call follows.
                            Localytics.tagEvent("Clinic Action", attributes);

                            if(phoneCall.isEmpty()) {
                                Toast.makeText(getContext(), getString(R.string.CLINIC_CALL_FAILED), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // ACTION_CALL places the call directly instead of opening the
                                // dialler, which is why CALL_PHONE is checked before starting it.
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

        // Asks for confirmation before leaving the app. What the confirmed path does depends only
        // on the lat,lng pair parsed in setupDialog.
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

                        // 0,0 means no parsed location, so a failure toast replaces the directions
                        // request. The analytics event above has already been sent either way.
                        if (lat == 0 && lng == 0) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.CLINIC_LOCATION_ON_GM_FAILED, Toast.LENGTH_SHORT).show();
                        } else {
                            // daddr sets the directions destination. For lat 38.72 and lng -9.14
                            // the query becomes daddr=38.72,-9.14, with the doubles in Java's
                            // default decimal form.
                            String link = "https://maps.google.com/maps?daddr=" + lat + "," + lng + "&sensor=true";
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            // The explicit class sends the intent to the Google Maps app's
                            // activity instead of letting the system pick a handler for the web
                            // address.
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
