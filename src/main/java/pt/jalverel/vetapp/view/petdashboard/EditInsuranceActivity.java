/*
 * Edits an existing pet insurance record or adds a new one, loading the pet and any insurance from
 * the local Realm store by ids passed in the launch intent. onCreate opens Realm and attaches an
 * EditInsurancePresenter. onResume fills the fields from the loaded insurance and shows the delete
 * button only in edit mode. Click handlers collect the begin date and type through dialogs, check
 * network and required fields, then pass control to the presenter, which calls back here for
 * request parameters, loading state and completion. The Realm instance opened in onCreate serves
 * every query and is closed in onDestroy.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.DeleteInsuranceRequest;
import pt.jalverel.vetapp.models.EditInsuranceRequest;
import pt.jalverel.vetapp.models.Insurance;
import pt.jalverel.vetapp.models.InsuranceType;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.EditInsurancePresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;

/**
 * This activity allows to edit details about pet insurance or add a new item
 */
public class EditInsuranceActivity extends PetableActivity implements EditInsuranceView{

	/**
	 * Attached to this view in onCreate so it can call back for parameters, loading state and
	 * completion.
	 */
	EditInsurancePresenter presenter;
	/**
	 * One instance for all local lookups, opened in onCreate and closed in onDestroy, so no query
	 * may run after destruction.
	 */
	Realm realm;
	PetInfo petInfo;
	ProgressDialog progressDialog;
	/**
	 * Stays null when the intent has no InsuranceID or it is -1, which puts the screen in add
	 * mode.
	 */
	Insurance insurance;
	/**
	 * typeID stays 0 until a type is loaded or picked, and saveInsurance treats 0 as no type
	 * chosen; petID is 0 if the extras lack petID.
	 */
	int typeID, petID;
	/**
	 * Date string last loaded or picked; it is sent only while the begin date field is non-empty.
	 */
	String beginDate;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.insurance_plan_edit)
	TextInputEditText etPlan;
	@BindView(R.id.insurance_provider_edit)
	TextInputEditText etProvider;
	@BindView(R.id.insurance_number_edit)
	TextInputEditText etNumber;
	@BindView(R.id.insurance_begindate_edit)
	TextInputEditText etBeginDate;
	@BindView(R.id.insurance_type_edit)
	TextInputEditText etType;
	@BindView(R.id.btn_save_insurance)
	Button btnSave;
	@BindView(R.id.btn_delete_insurance)
	Button btnDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_insurance);
		// Must follow setContentView so the annotated views exist when they are bound.
		ButterKnife.bind(this);
		realm = Realm.getDefaultInstance();
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		presenter = new EditInsurancePresenter();
		presenter.attachView(this);
		// Without extras, petInfo and insurance stay null and the screen opens empty in add mode.
		if(getIntent().getExtras()!=null) {
			petID = getIntent().getExtras().getInt("petID");
			petInfo = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst();
			// -1 is the default for a missing InsuranceID, so only a supplied id triggers the
			// lookup; an id of 0 is still looked up.
			if (getIntent().getExtras().getInt("InsuranceID",-1) != -1) {
				insurance = realm.where(Insurance.class).equalTo("id", getIntent().getExtras().getInt("InsuranceID")).findFirst();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the Realm opened in onCreate; Realm-backed objects such as insurance and petInfo
		// must not be read afterwards.
		realm.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (petInfo != null) toolbar.setTitle(petInfo.getName());
		// Created once and reused across resumes; showLoading and hideLoading depend on it, so
		// onResume must have run before the presenter calls them.
		if (progressDialog == null) progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getString(R.string.GENERAL_LOADING));
		// Fields are refilled from the stored record on every resume, not only the first.
		if(insurance!=null) {
			etPlan.setText(insurance.getPlan());
			etProvider.setText(insurance.getProvider());
			etNumber.setText(insurance.getNumber());
			etBeginDate.setText(insurance.getBeginDate());
			// beginDate is only overwritten when the record has a date, so a value picked earlier
			// is kept otherwise.
			if(insurance.getBeginDate()!=null){
				beginDate = insurance.getBeginDate();
			}

			// Type 0 means none is stored; otherwise the title comes from the local InsuranceType
			// table and typeID is preset, so saving without reopening the type dialog passes
			// validation.
			if(insurance.getTypeID()!=0) {
				etType.setText(realm.where(InsuranceType.class).equalTo("id", insurance.getTypeID()).findFirst().getTitle());
				typeID = insurance.getTypeID();
			}
			// Delete is offered only when an existing record is being edited.
			btnDelete.setVisibility(View.VISIBLE);
		}
		else{
			btnDelete.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.insurance_begindate_edit)
	void beginDateEdit(View view) {

		// The current field text goes to the picker under lastInput.
		final String oldBeginDate = etBeginDate.getText().toString();
		Bundle bundle = new Bundle();
		bundle.putString("lastInput", oldBeginDate);
		DatePickerFragment dialog = new DatePickerFragment();
		dialog.setArguments(bundle);
		// The callback stores the picked string in beginDate, which getInsuranceSaveParameters
		// later sends, and shows it in the field.
		dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
			@Override
			public void onDateSet(String date) {
				beginDate = date;
				Bundle bundle = new Bundle();
				bundle.putString("lastInput", oldBeginDate);
				etBeginDate.setText(beginDate);
				DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
				// Joda's parseDateTime throws if the picked string does not match yyyy-MM-dd.
				fmt.parseDateTime(beginDate);
			}
		});
		dialog.show(getSupportFragmentManager(), "date");
	}

	@OnClick(R.id.insurance_type_edit)
	void typeEdit(View view) {
		Context wrapped = new ContextThemeWrapper(this, R.style.AppThemeVariant);
		AlertDialog.Builder alert = new AlertDialog.Builder(wrapped);
		// Back and outside taps don't dismiss the dialog; picking a row does.
		alert.setCancelable(false);
		// Parallel lists keep each title and id at the same index, so a clicked position maps
		// straight to an id: picking row 2 shows the third title and sets typeID to the third id.
		final List<String> typeListString = new ArrayList<>();
		final List<Integer> typeListID = new ArrayList<>();

		// Rows follow the order of the Realm results for all InsuranceType entries.
		RealmResults<InsuranceType> results = realm.where(InsuranceType.class).findAll();
		for (InsuranceType type  : results ) {
			typeListString.add(type.getTitle());
			typeListID.add(type.getId());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.species_row, typeListString);
		alert.setTitle(R.string.PET_INSURANCE_DIALOG_SELECT_TYPE_TITLE);
		alert.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				etType.setText(typeListString.get(which));
				typeID = typeListID.get(which);
			}
		});
		alert.show();
	}

	@OnClick(R.id.btn_save_insurance)
	void saveInsurance(View view) {
		// With no connection the method returns before any field checks.
		if (!PetableApplication.get(this).isNetworkConnected()) {
			Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
			return;
		}
		// Checks run in the order provider, number, type, and only the first failure is shown;
		// plan and begin date may be empty.
		if(etProvider.getText().toString().equals("")) {
			Toast.makeText(getContext(), getString(R.string.PET_INSURANCE_ERR_NO_PROVIDER), Toast.LENGTH_LONG).show();
		}
		else if(etNumber.getText().toString().equals("")){
			Toast.makeText(getContext(), getString(R.string.PET_INSURANCE_ERR_NO_NUMBER), Toast.LENGTH_LONG).show();
		}
		else if(typeID==0){
			Toast.makeText(getContext(), getString(R.string.PET_INSURANCE_ERR_NO_TYPE), Toast.LENGTH_LONG).show();
		}
		else {
			// The presenter reads the values back through getInsuranceSaveParameters.
			presenter.saveInsurance();
		}
	}

	@OnClick(R.id.btn_delete_insurance)
	void deleteInsurance(View view) {
		if (!PetableApplication.get(this).isNetworkConnected()) {
			Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
			return;
		}
		Context wrapped = new ContextThemeWrapper(getContext(), R.style.AppThemeVariant);
		AlertDialog.Builder alert = new AlertDialog.Builder(wrapped);
		// Only the positive button reaches the presenter, which gets the id from
		// getInsuranceDeleteParameters or getInsuranceID.
		alert.setMessage(R.string.PET_INSURANCE_DIALOG_DELETE_INSURANCE);
		alert.setPositiveButton(getString(R.string.GENERAL_YES_TEXT), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				presenter.deleteInsurance();
			}
		});
		alert.setNegativeButton(getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow closes the screen like back, with the same slide transition.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public EditInsuranceRequest getInsuranceSaveParameters() {
		EditInsuranceRequest request = new EditInsuranceRequest();
		// Uses the hash of the first stored RealmUser.
		request.setHash(realm.where(RealmUser.class).findFirst().getHash());
		request.setPetID(petID);
		// When the field has text, the beginDate string is sent, not the field text.
		if(!etBeginDate.getText().toString().equals("")){
			request.setBeginDate(beginDate);
		}
		request.setNumber(etNumber.getText().toString());
		request.setLanguage(getCurrentLanguage());
		request.setPlan(etPlan.getText().toString());
		request.setProvider(etProvider.getText().toString());
		request.setTypeID(typeID);
		// An insurance id is set only in edit mode; in add mode the request has none.
		if(insurance!=null){
			request.setInsuranceID(insurance.getId());
		}
		return request;
	}

	@Override
	public void showLoading() {
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		progressDialog.dismiss();
	}

	@Override
	public void afterinsuranceSaved() {
		// After a save the screen closes the same way as back.
		onBackPressed();
	}

	@Override
	public DeleteInsuranceRequest getInsuranceDeleteParameters() {
		DeleteInsuranceRequest request = new DeleteInsuranceRequest();
		request.setHash(realm.where(RealmUser.class).findFirst().getHash());
		request.setLanguage(getCurrentLanguage());
		request.setInsurance_id(insurance.getId());
		return request;
	}

	@Override
	public int getInsuranceID() {
		return insurance.getId();
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the slide animation replaces the default one.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
