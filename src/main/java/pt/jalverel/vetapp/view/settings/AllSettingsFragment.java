/*
 * Drives a settings screen with four collapsible panels (password, notifications, units, support),
 * sending every change to AllSettingsPresenter together with the hash of the first stored
 * RealmUser. The presenter answers through the AllSettingsView callbacks (setSetting,
 * changePasswordMessage and the loading methods), which update the switches, unit buttons, toasts
 * and progress indicators. onCreateView has to run before any handler. It binds the views, creates
 * and wires the presenter, opens the Realm, and paints the unit buttons from the locally stored
 * SettingsPetable. onDestroyView closes that Realm again.
 */
package pt.jalverel.vetapp.view.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import io.realm.Realm;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.presenter.AllSettingsPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.MenuBarActivity;

public class AllSettingsFragment extends Fragment implements AllSettingsView{

    /**
     * The four panels behave as an accordion: after any header click, at most one of them is open.
     */
    @BindView(R.id.expandable_password) public ExpandableRelativeLayout expandablePassword;
    @BindView(R.id.expandable_notifications) public ExpandableRelativeLayout expandableNotifications;
    @BindView(R.id.expandable_units) public ExpandableRelativeLayout expandableUnits;
    @BindView(R.id.expandable_support) public ExpandableRelativeLayout expandableSupport;
    @BindView(R.id.current_password) public EditText currentPassword;
    @BindView(R.id.new_password) public EditText newPassword;
    @BindView(R.id.notifications_petable_switch) SwitchCompat switchPetableNews;
    @BindView(R.id.notifications_clinic_switch) SwitchCompat switchClinicNews;
    @BindView(R.id.notifications_messages_petable_switch) SwitchCompat switchPetapleMessages;
    @BindView(R.id.notifications_messages_clinic_switch) SwitchCompat switchClinicMessages;
    @BindView(R.id.feedback_edittext) EditText feedback;
    @BindView(R.id.btn_kg) Button btnWeightUnitKG;
    @BindView(R.id.btn_lbs) Button btnWeightUnitLBS;
    @BindView(R.id.btn_km) Button btnDistanceUnitKM;
    @BindView(R.id.btn_miles) Button btnDistanceUnitMILES;
    ProgressBar mProgressBar;
    MenuBarActivity act;
    Realm realm;
    private AllSettingsPresenter allSettingsPresenter;

    ProgressDialog progressDialog;

    /**
     * Toggles the password panel and then always collapses the other three. Example: with
     * notifications open and password closed, a click opens password and closes notifications. A
     * second click closes password as well, leaving all four panels closed.
     */
    @OnClick(R.id.change_password_button) public void expandPassword() {
        if (expandablePassword.isExpanded()) {
            expandablePassword.collapse();
        }else {
            expandablePassword.expand();
        }
        expandableUnits.collapse();
        expandableNotifications.collapse();
        expandableSupport.collapse();
    }

    @OnClick(R.id.notifications_button) public void expandNotifications() {
        if (expandableNotifications.isExpanded()) {
            expandableNotifications.collapse();
        }else {
            expandableNotifications.expand();
        }
        expandableUnits.collapse();
        expandableSupport.collapse();
        expandablePassword.collapse();
    }

    @OnClick(R.id.unit_button) public void expandUnits(View view) {
        if (expandableUnits.isExpanded()) {
            expandableUnits.collapse();
        }else {
            expandableUnits.expand();
        }
        expandableSupport.collapse();
        expandablePassword.collapse();
        expandableNotifications.collapse();
    }

    @OnClick(R.id.support_button) public void expandSupport() {
        if (expandableSupport.isExpanded()) {
            expandableSupport.collapse();
        }else {
            expandableSupport.expand();
        }
        expandableUnits.collapse();
        expandablePassword.collapse();
        expandableNotifications.collapse();
    }

    @OnClick(R.id.password_button_save) public void savePasswordClick() {

        // The length is checked after trim(), so leading and trailing spaces do not count. For
        // example, "  abc  " counts as 3 characters and fails.
        if (newPassword.getText().toString().trim().length() < 6) {
            Toast.makeText(act, getString(R.string.LOGIN_MSG_ERR_INVALID_PWD_FORMAT), Toast.LENGTH_LONG).show();

        } else {

            // The current password gets no local check, so only the new one must pass the length
            // rule. Both are trimmed before the presenter receives them with the stored user hash.
            allSettingsPresenter.changePassword(
                    realm.where(RealmUser.class).findFirst().getHash(),
                    currentPassword.getText().toString().trim(),
                    newPassword.getText().toString().trim()
            );
        }
    }

    @OnClick(R.id.feedback_button_save) public void sendFeedbackClick() {

        // An empty or whitespace-only message shows a toast whose text is prefixed with "-", and
        // the presenter is not called.
        if (feedback.getText().toString().trim().equals("")) {
            Toast.makeText(act.getContext(), "-" + getResources().getString(R.string.ME_SUPPORT_ERR_WRITE_A_MSG), Toast.LENGTH_SHORT).show();
        }

        else {
            allSettingsPresenter.sendFeedback(feedback.getText().toString().trim());
        }
    }

    /**
     * The click listener fires after the switch has already toggled, so isChecked() gives the new
     * state. The handler sends 1 for on and 0 for off under the NEWS_PETABLE key. The other three
     * switch handlers follow the same pattern with their own keys.
     */
    @OnClick(R.id.notifications_petable_switch) public void petableNewsClick(SwitchCompat s) {
        if (s.isChecked()) {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), NEWS_PETABLE, 1);
        } else {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), NEWS_PETABLE, 0);
        }
    }

    @OnClick(R.id.notifications_clinic_switch) public void clinicNewsClick(SwitchCompat s) {
        if (s.isChecked()) {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), NEWS_CLINIC, 1);
        } else {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), NEWS_CLINIC, 0);
        }
    }

    @OnClick(R.id.notifications_messages_petable_switch) public void petableMessagesClick(SwitchCompat s) {
        if (s.isChecked()) {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), MESSAGES_PETABLE, 1);
        } else {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), MESSAGES_PETABLE, 0);
        }
    }

    @OnClick(R.id.notifications_messages_clinic_switch) public void clinicMessagesClick(SwitchCompat s) {
        if (s.isChecked()) {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), MESSAGES_CLINIC, 1);
        } else {
            allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), MESSAGES_CLINIC, 0);
        }
    }

    /**
     * The button colours are repainted at once, before the presenter replies, and the activity is
     * told that units changed. The weight code is 1 for kg and 2 for lbs. onCreateView and
     * setSetting read these same codes back.
     */
    @OnClick(R.id.btn_kg) public void choosingUnitKG(View view) {
        changeVisualToKG();
        act.changingUnits(true);
        allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), UNITS_WEIGHT, 1);
    }

    @OnClick(R.id.btn_lbs) public void choosingUnitLBS(View view) {
        changeVisualToBLS();
        act.changingUnits(true);
        allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), UNITS_WEIGHT, 2);
    }

    /**
     * Distance uses the same codes as weight: 1 for km and 2 for miles.
     */
    @OnClick(R.id.btn_km) public void choosingUnitKM(View view) {
        changeVisualToKM();
        act.changingUnits(true);
        allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), UNITS_DISTANCE, 1);
    }

    @OnClick(R.id.btn_miles) public void choosingUnitMILES(View view) {
        changeVisualToMILES();
        act.changingUnits(true);
        allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), UNITS_DISTANCE, 2);
    }

    /**
     * Marks the selected button with a primary-colour background and white text, and inverts the
     * colours of its partner. Each of these four helpers touches only its own pair, so weight and
     * distance are painted independently.
     */
    public void changeVisualToKG() {
        btnWeightUnitKG.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnWeightUnitKG.setTextColor(Color.WHITE);
        btnWeightUnitLBS.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnWeightUnitLBS.setBackgroundColor(Color.WHITE);
    }

    public void changeVisualToBLS() {
        btnWeightUnitLBS.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnWeightUnitLBS.setTextColor(Color.WHITE);
        btnWeightUnitKG.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnWeightUnitKG.setBackgroundColor(Color.WHITE);
    }

    public void changeVisualToKM() {
        btnDistanceUnitKM.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnDistanceUnitKM.setTextColor(Color.WHITE);
        btnDistanceUnitMILES.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnDistanceUnitMILES.setBackgroundColor(Color.WHITE);
    }

    public void changeVisualToMILES() {
        btnDistanceUnitMILES.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnDistanceUnitMILES.setTextColor(Color.WHITE);
        btnDistanceUnitKM.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        btnDistanceUnitKM.setBackgroundColor(Color.WHITE);
    }

    /**
     * These keys tell changeSettings which setting a click changes. The value sent with them is
     * 0/1 for the switches and 1/2 for the units.
     */
    static String NEWS_PETABLE = "newspetable";
    static String NEWS_CLINIC = "newsclinic";
    static String MESSAGES_PETABLE = "messagespetable";
    static String MESSAGES_CLINIC = "messagesclinic";
    static String UNITS_DISTANCE = "unitsdistance";
    static String UNITS_WEIGHT = "unitsweight";

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_all_settings, container, false);
        // Binding has to come before any use of the bound fields, such as the collapse calls
        // below.
        ButterKnife.bind(this, rootView);

        // The presenter receives its view, Realm and activity before its first call,
        // changeSettings further down.
        allSettingsPresenter = new AllSettingsPresenter();
        allSettingsPresenter.attachView(this);

        act = (MenuBarActivity) getActivity();

        realm = Realm.getDefaultInstance();
        allSettingsPresenter.setRealm(realm);

        allSettingsPresenter.setAct(act);


        // The screen always opens with all four panels closed, whatever state the layout declares.
        expandablePassword.collapse();
        expandableNotifications.collapse();
        expandableSupport.collapse();
        expandableUnits.collapse();

        // Called with a null key and value 0, unlike every click handler, which passes one of the
        // keys above.
        allSettingsPresenter.changeSettings(realm.where(RealmUser.class).findFirst().getHash(), null, 0);

        // Paints the unit buttons from the locally stored settings, if there are any. A unit code
        // other than 1 or 2 leaves that pair as the layout draws it.
        if (realm.where(SettingsPetable.class).findFirst() != null) {
            if (realm.where(SettingsPetable.class).findFirst().getDistanceUnit() == 1) {
                changeVisualToKM();
            } else if (realm.where(SettingsPetable.class).findFirst().getDistanceUnit() == 2) {
                changeVisualToMILES();
            }

            if (realm.where(SettingsPetable.class).findFirst().getWeightUnit() == 1) {
                changeVisualToKG();
            } else if (realm.where(SettingsPetable.class).findFirst().getWeightUnit() == 2) {
                changeVisualToBLS();
            }
        }

        // The progress bar is looked up by hand rather than bound, so the binding's unbind does
        // not clear it.
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_barSettings);

        return rootView;
    }

    /**
     * Closes the Realm opened in onCreateView, one open per view creation. The handlers query this
     * Realm, so they depend on the view still being alive.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }

    @Override public void changePasswordMessage(String response) {
        Toast.makeText(act.getContext(), response, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any nonzero value turns a switch on, and 0 turns it off. setChecked does not fire the click
     * listeners, so refreshing the switches here sends nothing back to the presenter.
     */
    @Override public void setSetting(SettingsPetable settings) {
        if (settings.getNewsPetable() == 0) {
            switchPetableNews.setChecked(false);
        } else {
            switchPetableNews.setChecked(true);
        }

        if (settings.getNewsClinic() == 0) {
            switchClinicNews.setChecked(false);
        } else {
            switchClinicNews.setChecked(true);
        }

        if (settings.getMessagesPetable() == 0) {
            switchPetapleMessages.setChecked(false);
        } else {
            switchPetapleMessages.setChecked(true);
        }

        if (settings.getMessagesClnic() == 0) {
            switchClinicMessages.setChecked(false);
        } else {
            switchClinicMessages.setChecked(true);
        }

        // The unit buttons are repainted only when both units are present. If either is null,
        // neither pair changes.
        if (settings.getDistanceUnit() != null && settings.getWeightUnit() != null) {
            if (settings.getDistanceUnit() == 1) {
                changeVisualToKM();
            } else if (settings.getDistanceUnit() == 2) {
                changeVisualToMILES();
            }

            if (settings.getWeightUnit() == 1) {
                changeVisualToKG();
            } else if (settings.getWeightUnit() == 2) {
                changeVisualToBLS();
            }
        }
    }

    @Override public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the soft keyboard using the password panel's window token, then closes that panel.
     */
    @Override public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Activity.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(expandablePassword.getWindowToken(), 0);
        expandablePassword.collapse();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog has an empty title. It is kept in a field so that hideLoadingDialog dismisses
        // the same instance.
        progressDialog = ProgressDialog.show(act, "", getString(R.string.GENERAL_LOADING));
    }

    @Override
    public void hideLoadingDialog() {
        progressDialog.dismiss();
    }

    /**
     * An inner, non-static holder for a single message string.
     */
    public class ResponseMessage {
        public String message;
    }
}
