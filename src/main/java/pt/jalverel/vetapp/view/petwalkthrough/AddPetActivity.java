/*
 * Collects a new pet's details in a three-page tab wizard, saves them through the presenter, and
 * then sends the user on to add a clinic. Each page writes its input back through this activity's
 * setters into plain fields such as name, birthdate, specie, breed, gender and spayed, and the
 * save button passes those fields to the presenter. One Realm instance is opened in onCreate,
 * shared with the presenter, and closed in onDestroy after the view is detached. The presenter
 * calls back through the AddPetView methods to reveal the pager, allow swiping, report missing
 * fields, record whether a clinic exists and switch the screen to its after-save state.
 */
package pt.jalverel.vetapp.view.petwalkthrough;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.localytics.android.Localytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Units;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.AddPetPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.NumberPickerColorChange;
import pt.jalverel.vetapp.utils.PhotoPickOrCapture;
import pt.jalverel.vetapp.view.PetViewPager;
import pt.jalverel.vetapp.view.SelectBreedActivity;
import pt.jalverel.vetapp.view.wtclinic.AddClinicSecondTime;
import pt.jalverel.vetapp.view.wtclinic.AddClinicStartActivity;

/**
 * Acts as the AddPetView for AddPetPresenter and as the owner of the three page fragments, which
 * reach it to open dialogs and pickers and to store their values.
 */
public class AddPetActivity extends PetableActivity implements AddPetView {
    /**
     * Default for spayed until the user sets it.
     */
    public static final int UNCHECKED = 0;
    /**
     * Marks an integer selection (specie, breed, gender) the user has not made yet, as opposed to
     * a real id.
     */
    public static final int EMPTY_FIELD = -1;
    /**
     * Request code that lets onActivityResult tell a breed pick apart from the results the photo
     * helper handles.
     */
    private static final int REQUEST_BREED_SELECT = 396;
    private List<Units> listAgeUnits;
    private List<Specie> listSpecie;

    public List<Units> getListAgeUnits() {
        return listAgeUnits;
    }

    public void setListAgeUnits(List<Units> listAgeUnits) {
        this.listAgeUnits = listAgeUnits;
    }

    ImageView mPetImage;
    Button mAddPhoto;
    FragmentPet2 fragmentPet2;
    FragmentPet1 fragmentPet1;
    FragmentPet3 fragmentPet3;
    PetViewPager mViewPager;
    TabLayout mTabLayout;
    /**
     * Set while the soft keyboard is judged to be open, so screenResizing restores the photo area
     * only once, on the change back.
     */
    boolean keyboardAppeared;
    String breedName;
    String genderName;
    String specieName;
    private TextView afterPetSavedText;
    private TextView afterPetSavedPetName;
    private Button skipButton;
    private String name = "";
    private String ageUnit;
    private String hash = "";
    /**
     * Starting year, month and day for the date picker dialog, first set to today in onCreate.
     */
    int year_x, month_x, day_x;
    private boolean haveClinic = false;
    private String birthdate = "";
    /**
     * Tells the fade-out end callback whether it may still hide the save button, since a later
     * switch back to the last tab can happen before the fade ends.
     */
    private boolean validateSavePetAnimation = false;
    /**
     * Species, breed and gender start as EMPTY_FIELD, so the presenter's inputIsValid can tell
     * them apart from a chosen id.
     */
    private int specie = EMPTY_FIELD;
    private int breed = EMPTY_FIELD;
    private int gender = EMPTY_FIELD;
    private int spayed = UNCHECKED;
    private int age;
    AddPetPresenter presenter;
    private PhotoPickOrCapture photoPickOrCapture;
    private Button savePetButton;
    private TextView savingYourPetMessage;
    private ProgressBar progressBarViewPager;
    private Button buttonNext;
    private Realm realm;
    private Space spaceWhenAddPetOff;
    private Space spaceWhenAddPetON;
    private Space spaceWhenInput;
    InputMethodManager imm;

    /**
     * Swiping starts disabled in onCreate; the presenter re-enables it in all directions through
     * this call.
     */
    @Override
    public void allowSwipe() {
        mViewPager.setAllowedSwipeDirection(PetViewPager.SwipeDirection.all);
    }

    /**
     * Swaps the loading spinner for the pager once the presenter has what the pages need.
     */
    @Override
    public void showViewPager() {
        progressBarViewPager.setVisibility(View.GONE);

        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Shows each missing-field message as a row of a list dialog, with one button that only
     * dismisses it.
     */
    @Override
    public void showMissingFieldsAlert(List<String> emptyFieldsMessages) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        builder.setTitle(R.string.ADDPET_ERR_MODAL_TITLE);
        // A null item listener makes tapping a row do nothing, so the rows work only as text.
        builder.setItems(emptyFieldsMessages.toArray(new CharSequence[emptyFieldsMessages.size()]), null);
        builder.setNeutralButton(R.string.ADDPET_BTN_ERR_MODAL_OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Lets the presenter close the wizard the same way the skip button does, which simply finishes
     * the activity.
     */
    @Override
    public void performClickSkip() {
        skipButton.performClick();
    }

    public List<Specie> getListSpecie() {
        return listSpecie;
    }

    public void setListSpecie(List<Specie> listSpecie) {
        this.listSpecie = listSpecie;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AddPetPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The photo helper is the only permission requester on this screen, so every result goes to
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        photoPickOrCapture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo helper sees every result first, before the code below checks whether this is a
        // breed selection.
        photoPickOrCapture.onActivityResult(requestCode, resultCode, data);

        // A zero result code (RESULT_CANCELED) or a missing intent means there is nothing to read,
        // so the breed logic is skipped.
        if (resultCode == 0 || data == null) {
            return;
        }

        if (requestCode == REQUEST_BREED_SELECT) {

            if (resultCode == RESULT_OK) {

                if (fragmentPet2 != null) {
                    fragmentPet2.setBreedInput(data.getStringExtra("breedResult"));
                }

                // The returned title alone is not unique across species, so the breed id is taken
                // from the first breed whose title matches and whose species key equals the
                // current specie. If no breed matches, breed keeps its earlier value.
                for (Breed breedIterator : presenter.getListBreed()) {
                    if (breedIterator.getTitle().equals(data.getStringExtra("breedResult")) && breedIterator.getSpecieForeignKey() == specie) {
                        breed = breedIterator.getId();
                        breedName = breedIterator.getTitle();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wires the screen in a fixed order: realm and presenter first, because later steps use them,
     * then the views, the pager and the tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_pet);


        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This instance is shared with the presenter and is closed in onDestroy.
        realm = Realm.getDefaultInstance();

        presenter = new AddPetPresenter();
        presenter.attachView(this);
        presenter.setRealm(realm);

        mPetImage = (ImageView) findViewById(R.id.pet_image);
        mAddPhoto = (Button) findViewById(R.id.add_photo_button);
        savePetButton = (Button) findViewById(R.id.add_pet_button);
        buttonNext = (Button) findViewById(R.id.button_end_addpet_next);
        // After a save, Next goes to the first-clinic flow when the user has no clinic, or to the
        // other clinic flow when they do. Either way this activity then finishes.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!haveClinic) {
                    startActivity(new Intent(AddPetActivity.this, AddClinicStartActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(AddPetActivity.this, AddClinicSecondTime.class));
                    finish();
                }
            }
        });

        progressBarViewPager = (ProgressBar) findViewById(R.id.progress_bar_view_pager);

        savingYourPetMessage = (TextView) findViewById(R.id.saving_your_pet);
        spaceWhenAddPetOff = (Space) findViewById(R.id.space_when_frag12);
        spaceWhenAddPetON = (Space) findViewById(R.id.space_when_frag3);
        spaceWhenInput = (Space) findViewById(R.id.space_when_frag1_input);

        afterPetSavedText = (TextView) findViewById(R.id.exit_add_pet_text);

        afterPetSavedPetName = (TextView) findViewById(R.id.exit_add_pet_name);


        // Each time the helper asks for the target view it gets mPetImage with its old picture
        // already cleared.
        photoPickOrCapture = new PhotoPickOrCapture(this, new PhotoPickOrCapture.PhotoCallback() {
            @Override
            public ImageView getImageView() {
                mPetImage.setImageDrawable(null);
                return mPetImage;
            }
        });

        // Seeds the date picker with today's date, so the dialog opens on the current day.
        Calendar cal = Calendar.getInstance();
        year_x = cal.get(Calendar.YEAR);
        month_x = cal.get(Calendar.MONTH);
        day_x = cal.get(Calendar.DAY_OF_MONTH);

        // Needs a stored RealmUser, since findFirst() is dereferenced at once; its hash identifies
        // the user in the presenter requests below.
        hash = realm.where(RealmUser.class).findFirst().getHash();

        // The presenter loads the page lists and checks for an existing clinic; its answers come
        // back through showViewPager, allowSwipe and setHaveClinic.
        presenter.getPetLovs(hash);
        presenter.checkClinics(hash);

        mAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPickOrCapture.show();
            }
        });

        // A save is attempted only when there is a network connection and the presenter accepts
        // the inputs. The progress view goes up before the request is made.
        savePetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RealmResults<RealmUser> realmUsersReault = realm.where(RealmUser.class).findAll();

                if (!PetableApplication.get(getContext()).isNetworkConnected()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_SHORT).show();
                } else if (presenter.inputIsValid(name, birthdate, specie, breed, gender)) {
                    showPetSavingProgress();

                    // Uses the first stored user for the username and hash, and the photo file the
                    // helper holds, if any.
                    presenter.savePet(name, realmUsersReault.get(0).getUsername(), realmUsersReault.get(0).getHash(), birthdate, specie, breed, gender, spayed, photoPickOrCapture.getFile());

                }
            }
        });

        mPetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPickOrCapture.show();
            }
        });

        // Only the species survives a restart. The other selections start from their defaults
        // again.
        if (savedInstanceState != null) {
            specie = savedInstanceState.getInt("Specie", EMPTY_FIELD);
        }

        final View addPetView = findViewById(R.id.add_pet_layout);
        // This runs on every layout pass, which is how keyboard show and hide are detected through
        // the height of the root view.
        addPetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                       @Override
                                                                       public void onGlobalLayout() {
                                                                           screenResizing(addPetView);
                                                                       }
                                                                   }
        );
        fragmentPet1 = new FragmentPet1();
        fragmentPet2 = new FragmentPet2();
        fragmentPet3 = new FragmentPet3();
        skipButton = (Button) findViewById(R.id.skipButton);

        mViewPager = (PetViewPager) findViewById(R.id.pet_data_view_pager);
        // With three pages and a limit of three, every page stays alive, so typed input is not
        // lost when moving between tabs.
        mViewPager.setOffscreenPageLimit(3);
        CustomAdapter customAdapter = new CustomAdapter(getSupportFragmentManager(), getContext());
        mViewPager.setAdapter(customAdapter);
        // Swiping stays off until the presenter calls allowSwipe, so navigation is limited to tab
        // taps.
        mViewPager.setAllowedSwipeDirection(PetViewPager.SwipeDirection.none);

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tab icons stand in for titles, which the adapter leaves empty. The first tab starts
        // marked as selected.
        mTabLayout.getTabAt(0).setIcon(R.drawable.tab_background_on);
        mTabLayout.getTabAt(1).setIcon(R.drawable.tab_background_off);
        mTabLayout.getTabAt(2).setIcon(R.drawable.tab_background_off);


        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Selecting a tab swaps the icons, hides the keyboard and pages the pager. The save button
        // is shown only on the third tab.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_background_on);
                imm.hideSoftInputFromWindow(addPetView.getWindowToken(), 0);
                // Fades the save button in from zero alpha over 100 ms and clears the flag, so a
                // fade-out still running cannot hide it at its end.
                if (tab.getPosition() == 2) {
                    savePetButton.clearAnimation();
                    savePetButton.setClickable(true);
                    validateSavePetAnimation = false;
                    savePetButton.setVisibility(View.VISIBLE);
                    spaceWhenAddPetOff.setVisibility(View.GONE);
                    spaceWhenAddPetON.setVisibility(View.VISIBLE);
                    savePetButton.setAlpha(0);
                    savePetButton.animate().alpha(1).setDuration(100).start();
                    mAddPhoto.setVisibility(View.VISIBLE);

                } else {
                    // Makes the button unclickable at once, then fades it out; it becomes GONE,
                    // with the spacers swapped, only if the flag is still set when the fade ends.
                    validateSavePetAnimation = true;
                    savePetButton.setClickable(false);
                    savePetButton.animate().alpha(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (validateSavePetAnimation) {
                                savePetButton.setVisibility(View.GONE);
                                spaceWhenAddPetOff.setVisibility(View.VISIBLE);
                                spaceWhenAddPetON.setVisibility(View.GONE);
                            } else {
                                validateSavePetAnimation = true;
                            }

                        }
                    }).start();
                }
                // Keeps the pager in step with the tab, since swiping is off until allowed.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_background_off);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_background_on);
                mViewPager.setCurrentItem(tab.getPosition());
            }
        });

    }

    /**
     * Sends an "Add Pet" analytics event with the pet's name, the default names of its species,
     * gender and breed, and its birthdate. It relies on the selected ids matching stored rows,
     * because each findFirst() result is dereferenced.
     */
    @Override
    public void localyticsAddPet() {
        Map<String, String> attributes = new HashMap<>();

        attributes.put("pet_name", name);
        // A separate Realm instance is used for the lookups and is always closed in finally, even
        // if a lookup throws.
        Realm lookupRealm = Realm.getDefaultInstance();
        try {
            attributes.put("specie", lookupRealm.where(Specie.class).equalTo("id", specie).findFirst().getDefaultName());
            attributes.put("genre", lookupRealm.where(Gender.class).equalTo("id", gender).findFirst().getDefaultName());
            attributes.put("birthday", birthdate);
            attributes.put("breed", lookupRealm.where(Breed.class).equalTo("id", breed).findFirst().getDefaultName());
        } finally {
            lookupRealm.close();
        }
        attributes.put("Shared", "No");

        Localytics.tagEvent("Add Pet", attributes);

    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Id passed to showDialog, which the activity's managed dialog callback onCreateDialog checks
     * for.
     */
    static final int DIALOG_DATE = 777;

    public void showDatePickDialog() {
        showDialog(DIALOG_DATE);
    }

    /**
     * Builds the birthdate picker, capped at the current date so no future birthday can be chosen.
     * Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog = null;
        if (id == DIALOG_DATE) {

            datePickerDialog = new DatePickerDialog(this, R.style.CustomDialog, dPickerListener, year_x, month_x, day_x);
            datePickerDialog.getDatePicker().setMaxDate(getCurrentDate().getTime());

            // Before Lollipop, the picker wheels are recolored and the window background is made
            // transparent to fit the custom dialog style.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                NumberPickerColorChange.colorizeDatePicker(datePickerDialog.getDatePicker(), ContextCompat.getColor(getContext(), R.color.colorPrimary));
                datePickerDialog.getWindow()
                        .setBackgroundDrawableResource(R.color.transparent);
            }


        }
        return datePickerDialog;
    }

    /**
     * Turns a picked date into the birthdate string and clears the age text, since birthdate and
     * age are two ways to give the same value.
     */
    private DatePickerDialog.OnDateSetListener dPickerListener
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker,
                              int year, int month, int day) {
            year_x = year;
            // DatePicker months start at zero, so the picker's 2 is stored as 3. The string is not
            // zero-padded, so year, month 3 and day 5 become "year-3-5".
            month_x = month + 1;
            day_x = day;
            birthdate = year_x + "-" + month_x + "-" + day_x;
            fragmentPet1.setBirthdayText(birthdate);
            fragmentPet1.setAgeText("");
        }
    };

    /**
     * Lets the user give an age instead of a birthdate: a number wheel and a unit wheel holding
     * the first three unit titles from the presenter. Pressing Ok turns the choice into an
     * approximate birthdate.
     */
    public void AgeDialog() {

        final NumberPicker number;

        AlertDialog.Builder alert = new AlertDialog.Builder(
                this, R.style.CustomDialog);
        alert.setCancelable(true);
        LinearLayout l1 = new LinearLayout(getApplicationContext());
        l1.setOrientation(LinearLayout.HORIZONTAL);

        number = new NumberPicker(this);
        number.setMaxValue(12);
        number.setMinValue(1);
        number.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        number.setWrapSelectorWheel(true);
        final NumberPicker ageUnitsPicker = new NumberPicker(this);

        // Needs at least three units from the presenter. Their order matters, because the index
        // chosen picks both the number range and the day multiplier used below.
        final String[] arrays = {
                presenter.getListUnits().get(0).getTitle(),
                presenter.getListUnits().get(1).getTitle(),
                presenter.getListUnits().get(2).getTitle()
        };

        // A new NumberPicker starts at value 0, so the first unit is in effect and the number
        // wheel gets its range of up to 20.
        if (ageUnitsPicker.getValue() == 0) {
            number.setMaxValue(20);
        } else {
            number.setMaxValue(12);
            this.notify();
        }
        ageUnitsPicker.setMaxValue(2);
        ageUnitsPicker.setMinValue(0);
        ageUnitsPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ageUnitsPicker.setDisplayedValues(arrays);
        ageUnitsPicker.setWrapSelectorWheel(true);
        // Adjusts the number range to the chosen unit: up to 20 for index 0, 12 for index 1 and 4
        // for index 2.
        ageUnitsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (newVal == 0) {
                    number.setMaxValue(20);
                }
                if (newVal == 1) {
                    number.setMaxValue(12);
                }
                if (newVal == 2) {
                    number.setMaxValue(4);

                }

            }
        });


        l1.addView(number);
        l1.addView(ageUnitsPicker);
        l1.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        alert.setView(l1);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The displayed age text uses the unit title, while the birthdate text is cleared,
                // since the age replaces any picked date.
                ageUnit = arrays[ageUnitsPicker.getValue()];
                age = number.getValue();
                fragmentPet1.setAgeText(age + " " + ageUnit);
                fragmentPet1.setBirthdayText("");


                // Index 0 counts years as 365 days. A year has no leap day in this count.
                if (ageUnitsPicker.getValue() == 0) {
                    // For example, age 2 subtracts 2 × 365 × 86,400,000 = 63,072,000,000 ms from
                    // now. The L suffixes keep the product in long arithmetic.
                    long dateLong = java.lang.Math.abs(System.currentTimeMillis() - age * 365L * 24L * 3600L * 1000L);
                    // Formats the millisecond value as a zero-padded year-month-day in the default
                    // time zone. This is unlike the unpadded form the date picker produces.
                    String dateFinal = String.format("%1$tY-%1$tm-%1$td", dateLong);
                    setBirthdate(dateFinal);
                }
                if (ageUnitsPicker.getValue() == 1) {
                    // Index 1 counts months as 30 days, so 3 gives a date 90 days back.
                    long dateLong = java.lang.Math.abs(System.currentTimeMillis() - age * 30L * 24L * 3600L * 1000L);
                    String dateFinal = String.format("%1$tY-%1$tm-%1$td", dateLong);
                    setBirthdate(dateFinal);
                }
                if (ageUnitsPicker.getValue() == 2) {
                    // Index 2 counts weeks as 7 days, so 4 gives a date 28 days back.
                    long dateLong = java.lang.Math.abs(System.currentTimeMillis() - age * 7L * 24L * 3600L * 1000L);
                    String dateFinal = String.format("%1$tY-%1$tm-%1$td", dateLong);
                    setBirthdate(dateFinal);
                }


            }
        });

        alert.setNegativeButton(getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        NumberPickerColorChange.setNumberPickerTextColor(number, ContextCompat.getColor(getContext(), R.color.black_semi_transparent));
        NumberPickerColorChange.setDividerColor(number, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        NumberPickerColorChange.setNumberPickerTextColor(ageUnitsPicker, ContextCompat.getColor(getContext(), R.color.black_semi_transparent));
        NumberPickerColorChange.setDividerColor(ageUnitsPicker, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        alert.show();
    }


    /**
     * Passes the current species id, so the breed screen can offer that species' breeds. The
     * result comes back under REQUEST_BREED_SELECT.
     */
    public void getBreedResult() {
        Intent selectBreedIntent = new Intent(this, SelectBreedActivity.class);
        selectBreedIntent.putExtra("specieId", specie);
        startActivityForResult(selectBreedIntent, REQUEST_BREED_SELECT);
    }

    /**
     * Used while the keyboard is open: hides the photo controls and raises the pager's layout
     * weight from 60 to 115, so the inputs get the freed space.
     */
    public void vanishAddPhoto() {
        mPetImage.setVisibility(View.GONE);
        mAddPhoto.setVisibility(View.GONE);
        LinearLayout.LayoutParams increaseWeightViewPager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 115f);
        mViewPager.setLayoutParams(increaseWeightViewPager);
    }

    /**
     * Undoes vanishAddPhoto by putting the weight back to 60 and showing the photo controls again.
     */
    public void restoreAddPhoto() {
        LinearLayout.LayoutParams restoreWeightViewPager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 60f);
        mViewPager.setLayoutParams(restoreWeightViewPager);
        mPetImage.setVisibility(View.VISIBLE);
        mAddPhoto.setVisibility(View.VISIBLE);

    }

    public void setfragment1(FragmentPet1 fragment1) {
        fragmentPet1 = fragment1;
    }

    public void setFragment2(FragmentPet2 fragment2) {
        fragmentPet2 = fragment2;
    }

    public void setFragment3(FragmentPet3 fragment3) {
        fragmentPet3 = fragment3;
    }

    public void setAgeUnits(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setBreed(int breed) {
        this.breed = breed;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSpayed(int spayed) {
        this.spayed = spayed;
    }

    /**
     * A breed belongs to one species, so changing the species drops any breed already chosen.
     */
    public void setSpecie(int specie) {
        this.specie = specie;
        this.breed = EMPTY_FIELD;
    }

    @Override
    public void setHaveClinic(boolean haveClinic) {
        this.haveClinic = haveClinic;
    }

    /**
     * Replaces the wizard with the saving message and spinner, and stops skip from being pressed
     * while the request runs.
     */
    public void showPetSavingProgress() {
        skipButton.setVisibility(View.INVISIBLE);
        skipButton.setClickable(false);
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mAddPhoto.clearAnimation();
        mAddPhoto.setVisibility(View.GONE);
        savePetButton.setVisibility(View.GONE);
        savingYourPetMessage.setVisibility(View.VISIBLE);
        progressBarViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Final state: only the pet's name, the confirmation text and the Next button stay visible,
     * and Next then decides which clinic screen opens.
     */
    @Override
    public void afterPetSaved() {
        afterPetSavedPetName.setText(name);
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mAddPhoto.clearAnimation();
        mAddPhoto.setVisibility(View.GONE);
        savePetButton.setVisibility(View.GONE);
        savingYourPetMessage.setVisibility(View.GONE);
        progressBarViewPager.setVisibility(View.GONE);
        afterPetSavedPetName.setVisibility(View.VISIBLE);
        afterPetSavedText.setVisibility(View.VISIBLE);
        buttonNext.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's requests end here, so none of their replies uses the view or the realm
        // that was opened in onCreate and shared with it.
        presenter.detachView();
        realm.close();
    }

    /**
     * Serves the three fragments built in onCreate, not new instances, so their fields stay
     * reachable from this activity.
     */
    private class CustomAdapter extends FragmentStatePagerAdapter {
        private Context context;
        /**
         * Empty titles leave the tabs without text, so only the icons set in onCreate show.
         */
        private String fragments[] = {"", "", ""};

        public CustomAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        /**
         * Positions 0, 1 and 2 map to the three pages; any other position gives null, which
         * getCount of 3 keeps from being asked for.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = fragmentPet1;
                    break;
                case 1:
                    fragment = fragmentPet2;
                    break;
                case 2:
                    fragment = fragmentPet3;
                    break;

            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Treats a gap of more than 300 px between the root view and the layout as an open keyboard,
     * and then hides the photo area.
     */
    private void screenResizing(View view) {
        final int keyboardThresh = 300;

        int screenHeight = view.getRootView().getHeight();
        // current height of the inputs layout
        int layoutCurrentHeight = view.getHeight();

        double density_h = view.getContext().getResources().getDisplayMetrics().ydpi;
        // Converts the pixel height to centimetres using the vertical dpi: 1920 px at 480 dpi
        // gives 10.16 cm, which falls in the phone branch.
        double approximateVerticalScreenSizeInCm = ((double) screenHeight * 2.54) / density_h;
        // height not taken by the layout, large when the keyboard is shown
        int activityHightDiff = screenHeight - layoutCurrentHeight;
        // All three size branches do the same thing, so in effect any gap above the threshold
        // hides the photo area, whatever the screen size.
        if (activityHightDiff > keyboardThresh && approximateVerticalScreenSizeInCm >= 11 && approximateVerticalScreenSizeInCm < 14) { // Small tablet
            vanishAddPhoto();
            keyboardAppeared = true;
        } else if (activityHightDiff > keyboardThresh && approximateVerticalScreenSizeInCm >= 14) { // Tablet
            vanishAddPhoto();
            keyboardAppeared = true;
        } else if (activityHightDiff > keyboardThresh && approximateVerticalScreenSizeInCm < 11) { // Phone
            vanishAddPhoto();
            keyboardAppeared = true;
        } else if (keyboardAppeared) { // otherwise, keyboard was hidden again
            keyboardAppeared = false;
            restoreAddPhoto();

        }
    }


    /**
     * Back moves one page toward the first: from the first page it finishes, and from the second
     * it selects the first.
     */
    @Override
    public void onBackPressed() {
        int selectedTab = mTabLayout.getSelectedTabPosition();
        if (selectedTab == 0) {
            finish();
        }
        if (selectedTab == 1) {
            mTabLayout.getTabAt(0).select();
        }
        // After a save, the visible Next button lets Back run the default handling, which finishes
        // the activity. Tab 1 is selected in either case.
        if (selectedTab == 2) {
            if (buttonNext.getVisibility() == View.VISIBLE) {
                super.onBackPressed();
            }
            mTabLayout.getTabAt(1).select();
        }
    }

    /**
     * Keeps the chosen species across a restart; onCreate reads it back under the same "Specie"
     * key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("Specie", specie);
        super.onSaveInstanceState(outState);
    }
}
