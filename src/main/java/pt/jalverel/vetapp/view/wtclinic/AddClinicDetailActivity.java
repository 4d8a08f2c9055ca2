/*
 * Shows one clinic's details and lets the user link a pet to it. onCreate reads clinicID, gives
 * the presenter this view and the shared Realm, and asks it to load the clinic. setClinicInfo then
 * fills the views, loads the image and stores the coordinates, and it starts the map only when a
 * coordinate is non-zero. onMapReady reads the lat, lng and name that setClinicInfo stored first.
 * The join button picks a pet, checks that pet's current clinic in Realm and calls
 * presenter.selectClinic. whenClinicIsChosen then opens the end screen and finishes this one.
 */
package pt.jalverel.vetapp.view.wtclinic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.localytics.android.Localytics;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.AddClinicDetailPresenter;
import pt.jalverel.vetapp.realmmodels.RealmPet;

public class AddClinicDetailActivity extends AppCompatActivity
        implements AddClinicDetailView, OnMapReadyCallback {

    private Realm realm;
    private AddClinicDetailPresenter presenter;
    private TextView clinicName;
    private TextView clinicAddress;
    private TextView clinicPhone;
    private TextView clinicEmail;
    private TextView clinicSchedule;
    private TextView clinicServices;
    private TextView clinicStaff;
    private TextView onPetableNetwork;
    private RelativeLayout rlMoreInfo;
    private Button joinButton;
    private GoogleMap googleMap;
    /**
     * Defaults to 1 when the intent carries no clinicID extra.
     */
    private int clinicID;
    /**
     * Set again on each join click, from the petID extra or, when that is missing or not positive,
     * from the first stored RealmPet.
     */
    private int petID;
    /**
     * Holds initMap's result, which is true only if the map was already obtained; the first call
     * returns false because getMapAsync completes later.
     */
    private boolean mapReady = false;
    /**
     * Zero on both coordinates means no location, and setClinicInfo then never starts the map.
     */
    private double lat = 0;
    private double lng = 0;
    private RelativeLayout relativeLayout;
    private ScrollView scrollView;
    private ImageView imageClinic;
    private String name;
    private String address;
    private String email;
    private String phone;
    private String schedule;
    private String services;
    private String allStaff;
    private String image;
    /**
     * Passed to AddClinicEndActivity; null when the clinic has no image value containing a slash,
     * so the end screen falls back to its default drawable.
     */
    private String imageUrl;
    /**
     * A value of 1 selects the CLINIC_LBL_ON_PETABLE label, and any other value selects the OFF
     * label.
     */
    private int active;
    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clinic_detail);
        // Kept final so the join click handler can read the petID extra at click time rather than
        // at creation.
        final Bundle extras = getIntent().getExtras();


        // This one Realm instance is shared: the presenter receives it, and both click handlers
        // and localyticsAddClinic query it.
        realm = Realm.getDefaultInstance();

        clinicID = getIntent().getIntExtra("clinicID", 1);
        presenter = new AddClinicDetailPresenter();
        presenter.attachView(this);
        presenter.setRealm(realm);
        // Loading is requested before the views below are looked up, and setClinicInfo writes to
        // those views, so this order relies on the result arriving after onCreate finishes.
        presenter.getInfoClinic(clinicID);

        clinicName = findViewById(R.id.clinic_detail_name);
        clinicAddress = findViewById(R.id.clinic_detail_Address);
        clinicPhone = findViewById(R.id.clinic_detail_phone);
        clinicEmail = findViewById(R.id.clinic_detail_email);
        clinicSchedule = findViewById(R.id.clinic_detail_schedule);
        clinicServices = findViewById(R.id.clinic_detail_services);
        clinicStaff = findViewById(R.id.clinic_detail_staff);
        joinButton = findViewById(R.id.join_button);
        imageClinic = findViewById(R.id.clinic_image_detail);
        relativeLayout = findViewById(R.id.relativelayout_clinic_detail);
        scrollView = findViewById(R.id.scrollview_clinic_detail);
        onPetableNetwork = findViewById(R.id.on_petable_network_txt);
        rlMoreInfo = findViewById(R.id.rl_more_info);
        // Tapping the more-info area shows an informational dialog with no buttons, which closes
        // through the dialog's default cancel behaviour.
        rlMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AppThemeVariant)).create();
                alertDialog.setTitle(getString(R.string.CLINIC_ON_PETABLE_DIALOG_TITLE));
                alertDialog.setMessage(getString(R.string.CLINIC_ON_PETABLE_DIALOG_MSG));

                alertDialog.show();

            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fall back to the first stored pet when no valid pet was passed in
                petID = extras.getInt("petID", -1);
                if (petID <= 0) {
                    RealmPet realmPet;
                    realmPet = realm.where(RealmPet.class).findFirst();
                    petID = realmPet.getPetID();
                }

                // A pet with no clinic is linked at once, a pet already on this clinic only gets a
                // toast, and a pet on another clinic must confirm the change first; each branch
                // looks up the PetInfo row whose pkAnimal equals petID again.
                if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getClinic() != null) {
                    if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getClinic().getId() == clinicID) {

                        Toast.makeText(getContext(), getString(R.string.SELECTCLINIC_IS_ALREADY_CONNECTED) + " " + clinicName.getText().toString(), Toast.LENGTH_LONG).show();

                    } else {

                        // Confirm calls selectClinic; cancel only dismisses, leaving the pet's
                        // clinic unchanged.
                        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AppThemeVariant)).create();
                        alertDialog.setTitle(R.string.SELECTCLINIC_DIALOG_CHANGE_PET_CLINIC_TITLE);
                        // Message reads as the change text, the current clinic's name, the "to"
                        // word, then the name shown on this screen.
                        alertDialog.setMessage(getString(R.string.SELECTCLINIC_DIALOG_CHANGE_PET_CLINIC_MSG) + " " + realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getClinic().getName() + " " + getString(R.string.GENERAL_TO_TXT) + " " + clinicName.getText().toString());
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_CONFIRM), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.selectClinic(petID, clinicID);
                            }
                        });


                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });

                        alertDialog.show();


                    }

                } else {
                    presenter.selectClinic(petID, clinicID);
                }

            }
        });
        // Built here but connected only in onStart and disconnected in onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Requests the map asynchronously and reports whether it is already available; onMapReady
     * later stores the map and places the marker, and once googleMap is set further calls return
     * true without a new request.
     */
    private boolean initMap() {
        if (googleMap == null) {
            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFrag.getMapAsync(this);

        }
        return googleMap != null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void localyticsAddClinic() {
        // The event dimension is the name of the ClinicInfo row whose id equals clinicID.
        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("clinicName", realm.where(ClinicInfo.class).equalTo("id", clinicID).findFirst().getName());


        Localytics.tagEvent("Add Clinic", dimensions);
    }

    @Override
    public void setClinicInfo(String name, String address, String email, String phone, double lat, double lng, String schedule, String services, String allStaff, String image, int active) {

        this.name = name;

        this.lat = lat;
        this.lng = lng;
        // A value containing a slash is loaded as an image path, shown with a border and rounded
        // corners (radius 10, margin 3); null or any other value shows the bundled clinic
        // drawable.
        if (image != null && image.contains("/")) {
            imageClinic.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_clinic_image));
            Picasso.with(getContext()).load(image).fit().centerInside().transform(new RoundedCornersTransformation(10, 3)).into(imageClinic);
            imageUrl = image;
        } else {
            Picasso.with(getContext()).load(R.drawable.clinic).fit().centerInside().into(imageClinic);
            imageUrl = null;
        }


        // Example: (0, 0) skips the map entirely, while (38.7, 0) still starts it because only one
        // coordinate has to be non-zero.
        if (lat != 0 || lng != 0) {
            mapReady = initMap();
        }

        clinicName.setText(this.name);
        clinicEmail.setText(email);
        clinicPhone.setText(phone);
        clinicAddress.setText(address);
        clinicSchedule.setText(schedule);
        clinicServices.setText(services);
        clinicStaff.setText(allStaff);
        this.active = active;

        if (active == 1) {
            onPetableNetwork.setText(getString(R.string.CLINIC_LBL_ON_PETABLE));
        } else {
            onPetableNetwork.setText(getString(R.string.CLINIC_LBL_OFF_PETABLE));
        }

        // The content containers are revealed only here, once the clinic data has arrived.
        relativeLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);

        this.address = address;
        this.image = image;
        this.email = email;
        this.allStaff = allStaff;
        this.phone = phone;
        this.services = services;
        this.schedule = schedule;

    }

    @Override
    public void whenClinicIsChosen() {
        // Sends name and imageUrl to the end screen and clears the task, so Back cannot return to
        // this flow.
        startActivity(new Intent(this, AddClinicEndActivity.class).putExtra("clinicName", name).putExtra("imageUrl", imageUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Centres the camera at zoom 14 on the coordinates stored by setClinicInfo and adds a
        // marker titled with the clinic name.
        LatLng clinicLocation = new LatLng(lat, lng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(clinicLocation, 14));
        googleMap.addMarker(new MarkerOptions().position(clinicLocation)
                .title(name));
    }

    /**
     * Describes a completed view action on this page for the App Indexing API.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("AddClinicDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
    }

    @Override
    public void onStop() {
        // Disconnects before super.onStop, mirroring the connect that runs after super.onStart.
        client.disconnect();
        super.onStop();
    }

}
