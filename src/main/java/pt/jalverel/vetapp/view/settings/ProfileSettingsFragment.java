/*
 * Shows the signed-in user's profile, read from the first RealmUser row of the local Realm
 * database, and lets the user switch between viewing and editing with two menu items owned by the
 * host MenuBarActivity. On save, the edited address, phone and country go to a
 * ProfileSettingsPresenter, which reports back through afterSavedSettings. That callback refreshes
 * the fields and writes the returned values into the same Realm row. The fragment opens its own
 * Realm instance in onCreateView and closes it in onDestroy, and every query here goes through
 * that instance. It also offers a Facebook link share, a Branch invite share sheet and a logout
 * that wipes Realm and resets push-token state.
 */
package pt.jalverel.vetapp.view.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.localytics.android.Localytics;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;
import io.realm.Realm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.ProfileSettingsPresenter;
import pt.jalverel.vetapp.presenter.timelineevents.ProfileSettingsResponse;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;

public class ProfileSettingsFragment extends Fragment implements ProfileSettingsView {
    public static final int PICK_COUNTRY_REQUEST = 888;
    /**
     * Set to 1 by the edit click, and to 2 by the save click and each onCreateView;
     * SettingsFragment reads it on tab change to decide which menu item to show.
     */
    public int editMode = 2; // 1 -> editing (save shown), 2 -> viewing (edit shown)
    ProfileSettingsPresenter presenter;
    MenuBarActivity act;
    Realm realm;
    /**
     * Starts as the stored user's country and stays null if no RealmUser row exists; setCountryID
     * can replace it, and the save click sends whatever it holds then.
     */
    public Integer countryID;
    Menu menu;
    Button mAddPhoto;
    public View.OnClickListener takePhotoListener;
    /**
     * Captured in onCreateView because onLogout needs it after realm.deleteAll has already removed
     * the user row.
     */
    public String hash;
    @BindView(R.id.user_profile_image)
    public ImageView userImage;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.user_email)
    public TextInputEditText userEmail;
    @BindView(R.id.user_phone_number)
    public TextInputEditText userPhone;
    @BindView(R.id.user_address)
    public TextInputEditText userAddress;
    @BindView(R.id.user_country)
    public TextInputEditText userCountry;

    /**
     * Looked up in the activity's menu; both stay null if that lookup fails, which is why onResume
     * and addListeners check them before use.
     */
    public MenuItem editButton;
    public MenuItem saveButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_settings, container, false);
        act = (MenuBarActivity) getActivity();
        ButterKnife.bind(this, view);
        // A second onCreateView on the same fragment instance would otherwise leave the earlier
        // Realm instance open, since only onDestroy closes it.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        presenter = new ProfileSettingsPresenter();
        presenter.attachView(this);

        if (realm.where(RealmUser.class).findFirst() != null) {
            countryID = realm.where(RealmUser.class).findFirst().getCountry();
        }


        // If the activity has no menu yet, findItem throws, the catch swallows it and both items
        // stay null, so no menu listeners get registered.
        menu = act.getMenuObject();
        editMode = 2;
        try {
            editButton = menu.findItem(R.id.dash_menu_item_edit_pet);
            saveButton = menu.findItem(R.id.done_menu_item_edit_pet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Tapping the country field hands the choice to the activity's getCountry rather than
        // relying on typed text.
        userCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.getCountry();
            }
        });

        act.setUserImage(userImage);
        // Built once here but attached to the image and add-photo button only in edit mode; the
        // photo dialog it opens is the same object getImageFile later reads from.
        takePhotoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.getPhotoObject().show();
            }
        };

        mAddPhoto = (Button) view.findViewById(R.id.add_photo_button);


        // Picasso shows the placeholder icon while the URL loads, then crops the image into a
        // circle; fit() waits until the image view has been laid out.
        Picasso.with(getContext()).load(realm.where(RealmUser.class).findFirst().getPhotoURL())
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.profile_icon)
                .fit()
                .centerCrop()
                .into(userImage);
        // The form is filled from the stored row, so after afterSavedSettings has written to
        // Realm, a rebuilt view shows the saved values.
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        hash = realmUser.getHash();
        userName.setText(realmUser.getUsername());
        userEmail.setText(realmUser.getEmail());


        userCountry.setText((realmUser.getCountryString()));

        userPhone.setText(realmUser.getMobile());
        userAddress.setText(realmUser.getAddress());

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only viewing mode is restored here; in edit mode the current visibility is left alone so
        // a resume does not hide the save item.
        if (editMode == 2 && editButton != null && saveButton != null) {
            editButton.setVisible(true);
            saveButton.setVisible(false);
        }
        // Runs on every resume, and setOnMenuItemClickListener replaces any earlier listener, so
        // repeated resumes do not stack handlers.
        addListeners();
    }

    public void addListeners() {
        //Botao de edit do menu
        if (editButton != null) {
            editButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // When offline, returning false leaves the click unconsumed and editMode stays
                    // 2.
                    if (!PetableApplication.get(act).isNetworkConnected()) {
                        Toast.makeText(act, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                    } else {
                        // Editing enables email, phone, address and country and makes the photo
                        // clickable; the name view is never enabled.
                        editMode = 1;
                        userImage.setOnClickListener(takePhotoListener);

                        userAddress.setEnabled(true);
                        userEmail.setEnabled(true);
                        userCountry.setEnabled(true);
                        userPhone.setEnabled(true);

                        editButton.setVisible(false);
                        saveButton.setVisible(true);
                        mAddPhoto.setVisibility(View.VISIBLE);
                        mAddPhoto.setOnClickListener(takePhotoListener);

                        return true;
                    }
                    return false;
                }
            });
        }
        if (saveButton != null) {
            saveButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Returns to viewing mode whether or not the save was sent, so when offline
                    // the typed values stay in the disabled fields without reaching the server.
                    editMode = 2;

                    String userPhoneText;
                    // Either branch yields the trimmed phone text; for example "  912 " becomes
                    // "912" and "   " becomes "".
                    if (userPhone.getText().toString().trim().equals("")) {
                        userPhoneText = "";
                    } else {
                        userPhoneText = userPhone.getText().toString().trim();
                    }
                    if (!PetableApplication.get(act).isNetworkConnected()) {
                        Toast.makeText(act, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                    } else {
                        // Email is not among these arguments; the view exposes it to the presenter
                        // through getEmail.
                        presenter.setUserProfileSettings(userAddress.getText().toString().trim(), userPhoneText, countryID, userCountry.getText().toString().trim());
                    }
                    userImage.setOnClickListener(null);

                    userAddress.setEnabled(false);
                    userEmail.setEnabled(false);
                    userCountry.setEnabled(false);
                    userPhone.setEnabled(false);
                    editButton.setVisible(true);
                    saveButton.setVisible(false);
                    mAddPhoto.setVisibility(View.GONE);
                    return true;
                }
            });
        }
    }

    @Override
    public void afterSavedSettings(ProfileSettingsResponse.UserProfile user) {

        // The server's response overwrites the visible values, and a null address or phone clears
        // that field.
        userName.setText(user.getName());
        userEmail.setText(user.getEmail());
        if (user.getAddress() != null)
            userAddress.setText(user.getAddress());
        else
            userAddress.setText(null);


        if (user.getPhone() != null)
            userPhone.setText("" + user.getPhone());
        else
            userPhone.setText("");

        // Persisting after the UI update keeps Realm in step with what the user now sees.
        addToRealm(user);
    }

    @Override
    public File getImageFile() {
        return act.getPhotoObject().getFile();
    }

    @Override
    public String getEmail() {
        return userEmail.getText().toString().trim();
    }


    @OnClick(R.id.shareButton)
    public void share(View v) {
        // Sharing needs a connection, and the Facebook SDK is initialised on demand before the
        // dialog is built.
        if (!PetableApplication.get(this.getContext()).isNetworkConnected()) {
            Toast.makeText(this.getContext(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(act);
            }

            // Link, image, quote and description all come from string resources, so the shared
            // content is the same for every user.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(act.getString(R.string.ME_SETTINGS_SHARE_ON_FB_LINK)))
                    .setImageUrl(Uri.parse(act.getString(R.string.ME_SETTINGS_SHARE_ON_FB_IMG_LINK)))
                    .setQuote(act.getString(R.string.ME_SETTINGS_SHARE_ON_FB_QUOTE_TEXT))
                    .setContentDescription(act.getString(R.string.ME_SETTINGS_SHARE_ON_FB_DESCRIPTION_TEXT))
                    .build();
            // A new CallbackManager is made on each click and all three callbacks are empty, so
            // the share's outcome is ignored.
            final CallbackManager callbackManager = CallbackManager.Factory.create();
            ShareDialog shareDialog = new ShareDialog(act);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                }

            });

            // AUTOMATIC lets the Facebook SDK choose between the native app dialog and the web
            // dialog.
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        }
    }

    @OnClick(R.id.btn_invite_friend)
    public void inviteFriend() {
        // The user's invite code drives the link: a code of ABC gives the canonical id
        // "invite/ABC" and the metadata entry code=ABC.
        RealmUser me = realm.where(RealmUser.class).findFirst();
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("invite/" + me.getCode())
                .setTitle(me.getShareTilte())
                .setContentDescription(me.getShareDescription())
                .setContentImageUrl(me.getShareImage())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("code", me.getCode());

        // Each platform gets its own fallback URL; the desktop one comes from the stored user's
        // share URL.
        LinkProperties lp = new LinkProperties()
                .setFeature("invite")
                .addControlParameter("$desktop_url", me.getShareURL())
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id=pt.jalverel.vetapp")
                .addControlParameter("$ios_url", "https://itunes.apple.com/app/petable/id798660145?mt=8");

        // The message comes from the stored user, and the four preferred channels are listed first
        // in the order added.
        ShareSheetStyle ss = new ShareSheetStyle(getActivity(), me.getShareMessage(), "")
                .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), getString(R.string.SHARESHEET_COPY), getString(R.string.SHARESHEET_ADDED_TO_CLIPBOARD))
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), getString(R.string.SHARESHEET_SHOW_MORE))
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .setAsFullWidthStyle(true)
                .setSharingTitle(getString(R.string.SHARESHEET_TITLE));


        // All listener callbacks are empty, so neither the chosen channel nor the link result is
        // handled.
        buo.showShareSheet(getActivity(), lp, ss, new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onShareLinkDialogDismissed() {

            }

            @Override
            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {

            }

            @Override
            public void onChannelSelected(String channelName) {

            }
        });
    }

    /**
     * Realm only lets managed objects change inside a write transaction, so all five setters sit
     * between begin and commit.
     */
    private void addToRealm(ProfileSettingsResponse.UserProfile user) {
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();

        realm.beginTransaction();
        realmUser.setEmail(user.getEmail());
        realmUser.setCountry(user.getCountryID());
        realmUser.setMobile(user.getPhone());
        realmUser.setUsername(user.getName());
        realmUser.setAddress(user.getAddress());
        realm.commitTransaction();
    }

    /**
     * Lets code outside the fragment replace the country id that the next save click sends.
     */
    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed in onDestroy rather than onDestroyView, so the instance lives as long as the
        // fragment.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @OnClick(R.id.bLogout)
    public void onLogout(View v) {
        // Logout order matters: local data is wiped first, then Branch and Facebook sessions are
        // cleared, then the push token is removed on the server using the earlier captured hash.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        Branch.getInstance().logout();
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(act);
        }
        AccessToken.setCurrentAccessToken(null);

        presenter.removeFCMToken(hash);
        // The current Firebase token is stored under "deviceToken" in the default shared
        // preferences.
        saveTokenToPrefs(FirebaseInstanceId.getInstance().getToken());

        Map<String, String> attrs = new HashMap<>();
        Localytics.tagEvent("Logout", attrs);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to signed-in
        // screens.
        startActivity(new Intent(getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void saveTokenToPrefs(String _token) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deviceToken", _token);
        // apply() writes the preference in the background without blocking the caller.
        editor.apply();
    }
}
