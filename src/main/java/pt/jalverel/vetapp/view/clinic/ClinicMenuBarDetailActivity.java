/*
 * Shows one clinic's details, read from the local Realm database by the id in the launching
 * Intent, and lets the user call, email, get directions to, or leave that clinic. onCreate does
 * all setup in a fixed order: bind views, open Realm, attach the presenter, load the clinic, parse
 * its coordinates, start the map only for a non-zero location, fill the text views and wire the
 * button listeners. The parsed lat and lng fields are shared by the map callback and the
 * directions button, with 0,0 meaning no known location. Leaving a clinic is handed to the
 * presenter, and the activity implements the view interface's loading, error and success
 * callbacks. Realm is opened in onCreate and closed in onDestroy, while the indexing client is
 * connected in onStart and disconnected in onStop.
 */
package pt.jalverel.vetapp.view.clinic;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.Staff;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.ClinicMenuBarDetailPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.PetPickerFragment;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.timeline.FilterBottomSheet;

/**
 * Acts as its own map callback, so the SupportMapFragment hands the ready map back to onMapReady.
 */
public class ClinicMenuBarDetailActivity extends PetableActivity implements OnMapReadyCallback, ClinicMenuBarDetailView {

    private ProgressBar mProgressBar;
    private ImageButton btnLocation, btnEmail, btnPhone;
    /**
     * Comes from the "clinicId" Intent extra, defaulting to 1 when absent, and keys both the
     * clinic lookup and the leave-clinic query.
     */
    private int clinicId;
    /**
     * clinicTitle starts as a generic menu-bar label and is replaced by the clinic name in
     * fillTextViews before any button or map callback can read it.
     */
    private String clinicTitle, locationGO, emailSend, phoneCall, name;
    /**
     * A pair of 0,0 is the sentinel for a missing or unparsable location, tested both before
     * creating the map and in the directions dialog.
     */
    private double lat, lng;
    private Realm realm;
    private GoogleMap googleMap;
    /**
     * Copied from the clinic record; only the value 1 is shown as being on the network.
     */
    private int active;
    @BindView(R.id.map_layout_hcd)
    public RelativeLayout map;
    @BindView(R.id.clinic_menubar_detail_services)
    public TextView services;
    @BindView(R.id.clinic_menubar_detail_schedule)
    public TextView schedule;
    @BindView(R.id.clinic_menubar_detail_Address)
    public TextView clinicaddress;
    @BindView(R.id.clinic_menubar_detail_email)
    public TextView clinicEmail;
    @BindView(R.id.clinic_menubar_detail_phone)
    public TextView phone;
    @BindView(R.id.clinic_menubar_detail_staff)
    public TextView staff;
    @BindView(R.id.clinic_menubar_image_detail)
    public ImageView image;
    @BindView(R.id.clinic_name_collapse)
    public TextView clinicName;
    @BindView(R.id.scrollview_menubar_clinic_detail)
    public NestedScrollView scrollView;
    @BindView(R.id.image_and_buttons_clinic_detail)
    public RelativeLayout imageAndButtons;
    /**
     * Looked up with findViewById in onCreate rather than bound, so it is null until then.
     */
    private TextView leaveClinic;
    @BindView(R.id.on_petable_network_txt)
    TextView onPetableText;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.edit_event_pet_name)
    TextView petName;
    /**
     * Holds the pkAnimal of the pet chosen in the picker opened by onAvatarClick.
     */
    int selectedPetId;

    private ClinicMenuBarDetailPresenter presenter;
    /**
     * Assigned only by showLoading, so hideLoading needs a prior showLoading call.
     */
    private ProgressDialog progress;
    private ClinicInfo detailedClinic;
    /**
     * The presenter that is actually attached in onCreate and asked to leave the clinic.
     */
    ClinicMenuBarDetailPresenter presenterfg;
    ArrayList petsList;

    @BindView(R.id.home_clinic_detail_bar)
    public AppBarLayout mAppBar;
    @BindView(R.id.home_clinic_detail_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.collapsingToolbarLayoutHCD)
    public CollapsingToolbarLayout mToolbarLayout;

    public ArrayList<Pet> filterPets;

    FilterBottomSheet.FilterCallback mCallback;
    /**
     * Bound by ButterKnife to the info button; the dialog shows only a title and message and has
     * no buttons.
     */
    @OnClick(R.id.on_petable_network_info)
    public void moreInfoClick(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                new android.support.v7.view.ContextThemeWrapper(getContext(), R.style.AppThemeVariant)).create();
        alertDialog.setTitle(getString(R.string.CLINIC_ON_PETABLE_DIALOG_TITLE));

        alertDialog.setMessage(getString(R.string.CLINIC_ON_PETABLE_DIALOG_MSG));

        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before ButterKnife.bind, which looks up every @BindView id
        // in it.
        setContentView(R.layout.activity_clinic_menu_bar_detail);

        ButterKnife.bind(this);


        // One Realm instance per activity; clinic and pet objects read through it stay valid only
        // until onDestroy closes it.
        realm = Realm.getDefaultInstance();
        presenterfg= new ClinicMenuBarDetailPresenter();
        // Attaching this activity as the view lets the presenter reach the callbacks further down.
        presenterfg.attachView(this);

        clinicId = getIntent().getIntExtra("clinicId", 1);
        clinicTitle = getString(R.string.MENUBAR_CLINIC);

        setSupportActionBar(mToolbar);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_barD);
        btnLocation = (ImageButton) findViewById(R.id.clinic_go_to);
        btnEmail = (ImageButton) findViewById(R.id.clinic_send_email);
        btnPhone = (ImageButton) findViewById(R.id.clinic_make_call);
        leaveClinic = (TextView) findViewById(R.id.btn_leave);



        // Making the expanded title transparent leaves the fading clinicName view as the only
        // visible name while the bar is expanded.
        mToolbarLayout.setExpandedTitleTextAppearance(R.style.TransparentText);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // A clinic with clinicId must exist in Realm, since every following step dereferences
        // detailedClinic without a null check.
        detailedClinic = getClinicFromRealm();
        active = detailedClinic.getActive();
        if(detailedClinic.getActive() == 1){
            onPetableText.setText(getString(R.string.CLINIC_LBL_ON_PETABLE));
        } else
            onPetableText.setText(getString(R.string.CLINIC_LBL_OFF_PETABLE));

        if(detailedClinic.getPhone() == null) {
        }

        // Coordinates are parsed only when both strings are non-blank and lat has no apostrophe,
        // so a degree-minute text is treated as absent; for example "38.72" and "-9.14" parse,
        // while "abc" throws and falls back to 0,0.
        if (detailedClinic.getLat() != null &&
                detailedClinic.getLng() != null &&
                !detailedClinic.getLat().trim().equals("") &&
                !detailedClinic.getLng().trim().equals("") &&
                !detailedClinic.getLat().contains("'")) {

            try {
                lat = Double.parseDouble(detailedClinic.getLat());
                lng = Double.parseDouble(detailedClinic.getLng());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                lat = 0;
                lng = 0;
            }
        } else {
            lat = 0;
            lng = 0;
        }
        if(lat == 0 && lng == 0) {
            // no known location: the map is left uninitialised
        } else {
            initMap();
        }

        // Must run after detailedClinic is assigned, since it reads every displayed field from
        // that record.
        fillTextViews();

        // Fades the clinic name as the bar collapses: with a range of 300 and an offset of -150
        // the alpha is 0.5, and at -300 it is 0. A zero range takes the first branch, so the
        // division never sees zero.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                float totalRange = appBarLayout.getTotalScrollRange();
                if(Math.abs(verticalOffset) == totalRange) {
                    clinicName.setAlpha(0.0f);

                } else {
                    float alpha = (totalRange - Math.abs(verticalOffset))/totalRange;
                    clinicName.setAlpha(alpha);
                }

            }
        });

        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null is refused here; an empty phone string still opens the dialog and is
                // caught in the OK handler.
                if(detailedClinic.getPhone() == null) {
                    Toast.makeText(getContext(),getString(R.string.GENERAL_NOT_AVAILABLE),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            new android.support.v7.view.ContextThemeWrapper(ClinicMenuBarDetailActivity.this, R.style.AppThemeVariant)).create();
                    alertDialog.setTitle(R.string.CLINIC_DIALOG_CALL_CLINIC);

                    alertDialog.setMessage(v.getContext().getString(R.string.CLINIC_DIALOG_TXT_CALLING));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_OK_TXT), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The number is read again at confirmation time rather than when the
                            // dialog was built.
                            phoneCall = detailedClinic.getPhone();

                            Map<String, String> value = new HashMap<>();
                            value.put("action", "call");
                            value.put("clinic", clinicTitle);
                            // Tags an analytics event; clinicTitle already holds the clinic name
                            // because fillTextViews ran in onCreate.
                            Localytics.tagEvent("Clinic Action", value);

                            if (phoneCall.isEmpty())
                                Toast.makeText(getContext(), getString(R.string.CLINIC_CALL_FAILED), Toast.LENGTH_SHORT).show();
                            else {

                                // ACTION_CALL dials immediately, unlike ACTION_DIAL, which is why
                                // the CALL_PHONE permission check below is needed.
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + detailedClinic.getPhone()));
                                // The call starts only if CALL_PHONE is already granted. Otherwise
                                // the permission is requested and the user can tap OK again.
                                if (ActivityCompat.checkSelfPermission(ClinicMenuBarDetailActivity.this,
                                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(callIntent);
                                    Toast.makeText(getApplicationContext(), R.string.CLINIC_CALL_STARTING, Toast.LENGTH_SHORT).show();
                                } else {
                                    ActivityCompat.requestPermissions(ClinicMenuBarDetailActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE}, 0);
                                }
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the phone button: null is refused at once, an empty address only
                // after confirmation.
                if(detailedClinic.getEmail() == null) {
                    Toast.makeText(getContext(),getString(R.string.GENERAL_NOT_AVAILABLE),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            new android.support.v7.view.ContextThemeWrapper(ClinicMenuBarDetailActivity.this, R.style.AppThemeVariant)).create();
                    alertDialog.setTitle(v.getContext().getString(R.string.CLINIC_DIALOG_SEND_EMAIL_TO_CLINIC));

                    alertDialog.setMessage(v.getContext().getString(R.string.CLINIC_DIALOG_TXT_EMAILING));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_OK_TXT), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            emailSend = detailedClinic.getEmail();
                            Map<String, String> value = new HashMap<>();
                            value.put("action", "email");
                            value.put("clinic", clinicTitle);
                            Localytics.tagEvent("Clinic Action", value);
                            if (emailSend.isEmpty())
                                Toast.makeText(getApplicationContext(), R.string.CLINIC_EMAIL_FAILED, Toast.LENGTH_SHORT).show();
                            else {
                                // A text/plain ACTION_SEND with the address in the EXTRA_EMAIL
                                // array and empty subject and body; the chooser lets the user pick
                                // the sending app.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailSend});
                                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                startActivity(Intent.createChooser(intent, ""));
                                Toast.makeText(getApplicationContext(), R.string.CLINIC_EMAIL_SENT, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No availability check is needed before the dialog, because a missing location is
                // already encoded as 0,0 and tested on OK.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        new android.support.v7.view.ContextThemeWrapper(ClinicMenuBarDetailActivity.this, R.style.AppThemeVariant)).create();
                alertDialog.setTitle(R.string.CLINIC_DIALOG_GO_TO_GMAPS);

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_OK_TXT), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Map<String, String> value = new HashMap<>();
                        value.put("action", "directions");
                        value.put("clinic", detailedClinic.getName());
                        Localytics.tagEvent("Clinic Action", value);

                        if (lat == 0 && lng == 0)
                            Toast.makeText(getApplicationContext(), R.string.CLINIC_LOCATION_ON_GM_FAILED, Toast.LENGTH_SHORT).show();
                        else {
                            String url2 = "https://maps.google.com/maps?daddr=" + lat + "," + lng + "&sensor=true";
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                            // Pinning the component sends the URL to the Google Maps app instead
                            // of letting the system pick any handler.
                            myIntent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");

                            startActivity(myIntent);
                            Toast.makeText(getApplicationContext(), R.string.CLINIC_LOCATION_ON_GM, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        leaveClinic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> petNames = new ArrayList<>();
                // Follows the pet's clinic link to list only pets registered at this clinic,
                // ordered by name, so the user sees what leaving affects.
                RealmResults<PetInfo> results = getRealm().where(PetInfo.class).equalTo("clinic.id",clinicId).findAllSorted("name");
                Log.i("Hello", "helloOutside: "+ clinicId);
                for(PetInfo pet : results) {
                    Log.i("Hello", "helloInside");
                    petNames.add(pet.getName());
                }


                // The dialog items need a CharSequence array, so the name list is copied into one
                // of exactly its size.
                final CharSequence[] items = petNames.toArray(new CharSequence[petNames.size()]);
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ClinicMenuBarDetailActivity.this.getContext(),R.style.CustomDialog);
                TextView title = new TextView(ClinicMenuBarDetailActivity.this.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int sizeInDP = 16;
                // Converts 16 dp to pixels for the title padding; on a density of 2.0 this gives
                // 32 px.
                int marginInDp = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                        getResources().getDisplayMetrics());
                title.setPadding(marginInDp,marginInDp,marginInDp,marginInDp);
                title.setLayoutParams(params);
                // The two-argument setTextAppearance is the form before API 23; from 23 on the
                // single-argument form is used.
                if(Build.VERSION.SDK_INT < 23)
                    title.setTextAppearance(ClinicMenuBarDetailActivity.this.getContext(), R.style.customTitleLeave);
                else
                    title.setTextAppearance(R.style.customTitleLeave);
                title.setText(R.string.CLINIC_LEAVE_CLINIC_DIALOG_TXT);
                alert.setCustomTitle(title);

                alert.setItems(items, null);
                // A placeholder listener is enough to make the dialog create the positive button,
                // which getButton can return only once the dialog is shown.
                alert.setPositiveButton(R.string.CLINIC_BTN_LEAVE_CLINIC, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                        alert.setNegativeButton(R.string.GENERAL_CANCEL, null);
                final android.app.AlertDialog dialog = alert.create();
                dialog.show();
                // replaced after show() so that the dialog is dismissed only by this listener
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Needs a stored RealmUser, whose hash goes to the presenter with the
                        // current language and the clinic id.
                        presenterfg.leaveClinic(realm.where(RealmUser.class).findFirst().getHash(),PetableActivity.getCurrentLanguage(), clinicId);
                        dialog.dismiss();
                    }
                });

            }
        });

        // Built for App Indexing here and connected only in onStart, after onCreate has finished.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    public Realm getRealm() {
        return this.realm;
    }

    /**
     * Requests the map asynchronously from the map2 fragment; the return value is false on the
     * first call because the map only arrives later through onMapReady.
     */
    private boolean initMap() {
        if(googleMap == null)
        {
            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map2);
            mapFrag.getMapAsync(this);
        }
        return googleMap != null;
    }

    /**
     * Keeps the map, centres it on the parsed coordinates at zoom level 14 and adds a marker
     * titled with clinicTitle.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        this.googleMap = googleMap;

        LatLng clinicLocation = new LatLng(lat, lng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(clinicLocation, 14));
        googleMap.addMarker(new MarkerOptions().position(clinicLocation).title(clinicTitle));
    }

    /**
     * Returns the first ClinicInfo whose id matches clinicId, or null when Realm holds none.
     */
    public ClinicInfo getClinicFromRealm() {
        ClinicInfo clinic = realm.where(ClinicInfo.class).equalTo("id", clinicId).findFirst();
        return clinic;
    }

    public void fillTextViews() {
        clinicTitle = detailedClinic.getName();

        getSupportActionBar().setTitle(clinicTitle);

        clinicName.setText(clinicTitle);

        // An image string containing a slash is loaded as a remote image with a border and rounded
        // corners (radius 10, margin 3); anything else falls back to the bundled clinic drawable.
        if (detailedClinic.getImage() != null && detailedClinic.getImage().contains("/")) {
            image.setBackground(ContextCompat.getDrawable(this,R.drawable.border_clinic_image));
            Picasso.with(this).load(detailedClinic.getImage()).fit().centerInside()
                    .transform(new RoundedCornersTransformation(10, 3)).into(image);
        }
        else{
            Picasso.with(this).load(R.drawable.clinic).placeholder(R.drawable.clinic)
                    .fit().centerInside().into(image);
        }

        String weekdays = getResources().getString(R.string.SELECTCLINIC_LBL_WEEKDAYS);
        String saturday = getResources().getString(R.string.SELECTCLINIC_LBL_SATURDAY);
        String sunday = getResources().getString(R.string.SELECTCLINIC_LBL_SAUNDAY);
        String scheduleText = "";
        // Each schedule line is added only when non-empty, and the three getters must not return
        // null. With weekdays "9-18", Saturday "9-13" and Sunday "" the text is the weekday label
        // plus "9-18", a newline, then the Saturday label plus "9-13".
        if (!detailedClinic.getWeekdaysSchedule().equals("")) {
            scheduleText += weekdays + detailedClinic.getWeekdaysSchedule();
        }
        if (!detailedClinic.getSaturdaySchedule().equals("")) {
            scheduleText += "\n" + saturday + detailedClinic.getSaturdaySchedule();
        }
        if (!detailedClinic.getSundaySchedule().equals("")) {
            scheduleText += "\n" + sunday + detailedClinic.getSundaySchedule();
        }
        String allStaff = "";
        List<Staff> listStaff = detailedClinic.getStaff();
        // Each staff member becomes one line of the form "description: title", so an empty list
        // leaves the staff view blank.
        for (int i =0; i < listStaff.size(); i++) {
            allStaff += listStaff.get(i).getDescription() + ": " + listStaff.get(i).getTitle() + "\n";
        }
        clinicaddress.setText(detailedClinic.getAddress());
        clinicEmail.setText(detailedClinic.getEmail());
        phone.setText(detailedClinic.getPhone());
        services.setText(detailedClinic.getServices());
        schedule.setText(scheduleText);
        staff.setText(allStaff);

        // The scroll view is shown only once every field has been filled.
        scrollView.setVisibility(View.VISIBLE);
    }
    public void onAvatarClick(View v) {
        ArrayList<Pet> pets = new ArrayList<Pet>();

        // Offers every Pet stored in Realm, not only those linked to this clinic.
        RealmResults<Pet> results = getRealm().where(Pet.class)
                .findAll();


        pets.addAll(results);

        PetPickerFragment dialog = new PetPickerFragment();
        dialog.setParams(this, pets, new PetPickerFragment.PetCallback() {
            @Override
            public void onPetSet(Pet pet) {
                // The picker callback stores the chosen pet's key and shows its name both in the
                // label and in a toast.
                selectedPetId = pet.getPkAnimal();
                petName.setText(pet.getName());
                Toast.makeText(getApplicationContext(),pet.getName(),Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show(getSupportFragmentManager(), "pets");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;

            // The toolbar's up arrow goes through onBackPressed, so it gets the same slide-out
            // animation as the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideLoading() {
        progress.dismiss();
    }

    @Override
    public void showLoading() {
        // Indeterminate and with an empty title; the dialog is kept so hideLoading can dismiss it.
        progress = ProgressDialog.show(this, "", getString(R.string.GENERAL_LOADING), true);
    }

    @Override
    public void errorText(String error) {
        // Shows whatever message the caller passes, prefixed with a single space.
        Toast.makeText(getContext(), " " + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void whenDissociateSucess() {
        // Opens the main menu activity with "tab" set to 3 after the clinic is left; this activity
        // is not finished here.
        startActivity(new Intent(getContext(),
                MenuBarActivity.class).putExtra("tab", 3));
        Toast.makeText(getContext(), R.string.CLINIC_TOAST_LEAVE_TXT, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getClinicId() {
        return clinicId;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which the dialogs, toasts and presenter use as their
        // Context.
        return this;
    }

    private GoogleApiClient client;

    /**
     * Describes this screen as a completed VIEW action for App Indexing, with a fixed page name.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("ClinicMenuBarDetail Page")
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

        // Paired with the disconnect in onStop so the client is connected only while the activity
        // is visible.
        client.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing Realm here invalidates detailedClinic and any query results, so nothing may read
        // them after onDestroy.
        realm.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the right_in and right_out slide animation replaces
        // the default exit transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
