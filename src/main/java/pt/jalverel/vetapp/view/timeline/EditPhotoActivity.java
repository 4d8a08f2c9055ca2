package pt.jalverel.vetapp.view.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.timelineevents.EditPhotoPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.PetPickerFragment;
import pt.jalverel.vetapp.utils.PhotoPickOrCapture;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.utils.rxbus.events.PhotoCreatedEvent;

/**
 * Form for a photo note on one pet's timeline: pet, photo, name and date. It creates a new photo
 * ("petIdFromDash" preselects the pet) or edits an existing one ("extra:event" with "edit").
 */
public class EditPhotoActivity extends PetableActivity implements EditPhotoView {

    @BindView(R.id.takePhoto)
    TextView takePhotoTitle;

    @BindView(R.id.etName)
    TextInputEditText etName;

    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(R.id.rlLoading)
    RelativeLayout vLoading;

    @BindView(R.id.bTakePhoto)
    ImageView takePhotoButton;

    EditPhotoPresenter mPresenter;
    PhotoPickOrCapture photoPickOrCapture;

    /**
     * Set only when editing; its id is sent as the eventID.
     */
    TimelineEvent mEvent;

    int selectedPetId = -1;
    int idAuxSelectedPet = -1;

    /**
     * "yyyy-MM-dd HH:mm:ss", or null until a date is picked; a null date is sent as now.
     */
    String photoDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);

        mPresenter = new EditPhotoPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);

        // The chosen picture is shown in ivPhoto, and the camera icon goes away.
        photoPickOrCapture = new PhotoPickOrCapture(this, new PhotoPickOrCapture.PhotoCallback() {
            @Override
            public ImageView getImageView() {
                takePhotoButton.setVisibility(View.GONE);
                return ivPhoto;
            }
        });

        // The event is used only together with "edit"; -1 means no pet came from the dashboard.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("edit", false)) {
                mEvent = getIntent().getExtras().getParcelable(PhotoDialog.EXTRA_EVENT);
            }
            idAuxSelectedPet = getIntent().getExtras().getInt("petIdFromDash", -1);
        }

        initView();
    }

    @Override
    public void initView() {
        takePhotoTitle.setText(mEvent != null ? R.string.MENU_EDIT : R.string.PHOTO_DIALOG_TITLE);
        takePhotoButton.setImageResource(android.R.drawable.ic_menu_camera);
        Picasso.with(this).load(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(ivAvatar);

        if (mEvent != null) {
            // The pet of an existing photo cannot change.
            ivAvatar.setClickable(false);
            selectedPetId = mEvent.getPet().getPkAnimal();
            loadAvatar(mEvent.getPet().getImage());

            etName.setText(mEvent.getName());
            photoDate = mEvent.getDate();
            if (photoDate != null) {
                ((TextView) findViewById(R.id.input_date)).setText(photoDate.length() > 10 ? photoDate.substring(0, 10) : photoDate);
            }

            // Without a new picture the save sends no file and the current image stays.
            if (mEvent.getImage() != null && !mEvent.getImage().equals("")) {
                takePhotoButton.setVisibility(View.GONE);
                Picasso.with(this).load(mEvent.getImage()).fit().centerCrop().into(ivPhoto);
            }
        } else if (idAuxSelectedPet != -1) {
            // A pet passed from the dashboard is preselected and locks the avatar. A PetInfo row
            // with that pkAnimal must exist.
            Realm realm = Realm.getDefaultInstance();
            try {
                PetInfo pet = realm.where(PetInfo.class).equalTo("pkAnimal", idAuxSelectedPet).findFirst();
                selectedPetId = pet.getPetId();
                loadAvatar(pet.getImage());
            } finally {
                realm.close();
            }
            ivAvatar.setClickable(false);
        } else {
            // A new photo with no preselected pet opens the pet picker right away.
            ivAvatar.performClick();
        }
    }

    /**
     * A pet with no image keeps the generic pet placeholder.
     */
    private void loadAvatar(String image) {
        if (image != null && !image.equals("")) {
            Picasso.with(this).load(image).placeholder(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(ivAvatar);
        }
    }

    @OnClick({R.id.ivPhoto, R.id.add_photo_button})
    public void onTakePhotoClick(View v) {
        photoPickOrCapture.show();
    }

    @OnClick(R.id.ivAvatar)
    public void onAvatarClick(View v) {
        ArrayList<Pet> pets = new ArrayList<>();
        // Pets are listed sorted by name and copied into a list for the picker.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Pet> results = realm.where(Pet.class).findAllSorted("name");
            pets.addAll(realm.copyFromRealm(results));
        } finally {
            realm.close();
        }

        PetPickerFragment dialog = new PetPickerFragment();
        dialog.setParams(this, pets, new PetPickerFragment.PetCallback() {
            @Override
            public void onPetSet(Pet pet) {
                selectedPetId = pet.getPkAnimal();
                loadAvatar(pet.getImage());
            }
        });
        dialog.show(getSupportFragmentManager(), "pets");
    }

    @OnClick(R.id.bBack)
    public void onBackClick(View v) {
        onBackPressed();
    }

    @OnClick(R.id.bSave)
    public void onSaveClick(View v) {
        if (!PetableApplication.get(getContext()).isNetworkConnected()) {
            Toast.makeText(getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_LONG).show();
        } else {
            mPresenter.createPhoto();
        }
    }

    /**
     * Picks the day, up to today. The request gets the current time of day appended, and the
     * field shows the day only.
     */
    @OnClick(R.id.input_date)
    public void setDate(final View v) {
        Bundle bundle = new Bundle();
        bundle.putString("lastInput", photoDate);
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setArguments(bundle);
        dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                photoDate = date + " " + new SimpleDateFormat("HH:mm:ss").format(new Date());
                ((TextView) v).setText(date);
            }
        });
        dialog.show(getSupportFragmentManager(), "date");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPickOrCapture.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoPickOrCapture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Checks run in order: pet, photo (a new photo needs one), name. The first failure shows a
     * toast; whitespace-only names count as empty.
     */
    @Override
    public boolean validatePhoto() {
        if (selectedPetId == -1) {
            Toast.makeText(getContext(), getString(R.string.GENERAL_ERR_PET), Toast.LENGTH_LONG).show();
            return false;
        } else if (mEvent == null && getImageFile() == null) {
            Toast.makeText(getContext(), getString(R.string.PHOTO_ERR_NO_PHOTO), Toast.LENGTH_LONG).show();
            return false;
        } else if (etName.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getString(R.string.GENERAL_FILL_THE_BLANK), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The picture picked or taken on this screen; null when none was.
     */
    @Override
    public File getImageFile() {
        return photoPickOrCapture.getFile();
    }

    /**
     * Builds the save request from the form. eventID stays 0 (left out) for a new photo.
     */
    @Override
    public TimelineEvent.PhotoSaveEditRequest getParameters() {
        TimelineEvent.PhotoSaveEditRequest request = new TimelineEvent.PhotoSaveEditRequest();
        // A stored RealmUser is required; findFirst returns null when none exists.
        Realm realm = Realm.getDefaultInstance();
        try {
            request.setHash(realm.where(RealmUser.class).findFirst().getHash());
        } finally {
            realm.close();
        }
        request.setLanguage(getCurrentLanguage());
        request.setName(etName.getText().toString().trim());
        request.setDate(photoDate);
        request.setPetID(selectedPetId);
        request.setOptTreatmentID(TimelineEvent.TYPE_PHOTO);
        if (mEvent != null) {
            request.setEventID(mEvent.getId());
        }
        return request;
    }

    @Override
    public void backToTimeline() {
        // A bus failure is only logged, so the screen still closes.
        try {
            RxBus.instanceOf().send(new PhotoCreatedEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Making save unclickable while the overlay is visible blocks repeated submits.
     */
    @Override
    public void showLoadingView() {
        vLoading.setVisibility(View.VISIBLE);
        findViewById(R.id.bSave).setClickable(false);
    }

    @Override
    public void hideLoadingView() {
        vLoading.setVisibility(View.GONE);
        findViewById(R.id.bSave).setClickable(true);
    }
}
