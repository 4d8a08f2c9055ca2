/*
 * Binds PetProfileEditActivity's widgets from a source view into the activity's fields and wires
 * two debounced click handlers, following ButterKnife's Unbinder contract. The constructor looks
 * each view up by id through the required-view helpers, which fail with the quoted field
 * description when a view is absent or has the wrong type. unbind reverses every step and clears
 * the target, so it can succeed only once per binding.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class PetProfileEditActivity_ViewBinding<T extends PetProfileEditActivity> implements Unbinder {
  /**
   * Activity the bindings write into; set to null by unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Share row, kept so unbind can remove its click listener.
   */
  private View view2131821058;

  /**
   * Insurance row, kept only so unbind can remove its listener; it is bound to no field of the
   * activity.
   */
  private View view2131821061;

  @UiThread
  public PetProfileEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.petName = Utils.findRequiredViewAsType(source, R.id.pet_name_edit, "field 'petName'", TextInputEditText.class);
    target.petBirthdate = Utils.findRequiredViewAsType(source, R.id.pet_birthdate_edit, "field 'petBirthdate'", TextInputEditText.class);
    target.chipNumber = Utils.findRequiredViewAsType(source, R.id.chip_number_edit, "field 'chipNumber'", TextInputEditText.class);
    target.petSpecie = Utils.findRequiredViewAsType(source, R.id.specie_edit, "field 'petSpecie'", TextInputEditText.class);
    target.petBreed = Utils.findRequiredViewAsType(source, R.id.breed_edit, "field 'petBreed'", TextInputEditText.class);
    target.petGender = Utils.findRequiredViewAsType(source, R.id.gender_name_edit, "field 'petGender'", TextInputEditText.class);
    target.switchSpayed = Utils.findRequiredViewAsType(source, R.id.switch_spayed_edit_pet, "field 'switchSpayed'", SwitchCompat.class);
    target.tableRowSpecie = Utils.findRequiredViewAsType(source, R.id.table_row_specie, "field 'tableRowSpecie'", TableRow.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_pet, "field 'toolbar'", Toolbar.class);
    target.mPetImage = Utils.findRequiredViewAsType(source, R.id.pet_image_edit, "field 'mPetImage'", ImageView.class);
    target.btnDeletePet = Utils.findRequiredViewAsType(source, R.id.btn_delete_pet, "field 'btnDeletePet'", TextView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.owner_edit, "field 'ownerName'", TextInputEditText.class);
    target.btnSharePet = Utils.findRequiredViewAsType(source, R.id.btn_share_pet, "field 'btnSharePet'", TextView.class);
    target.btnInsurancePet = Utils.findRequiredViewAsType(source, R.id.btn_insurance_pet, "field 'btnInsurancePet'", TextView.class);
    target.btnOwnerInfo = Utils.findRequiredViewAsType(source, R.id.btn_owner_info, "field 'btnOwnerInfo'", ImageView.class);
    // The share row is both stored in rlShareBtn and given a click handler, so it is looked up
    // once as a plain View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_share_btn, "field 'rlShareBtn' and method 'sharePet'");
    target.rlShareBtn = Utils.castView(view, R.id.rl_share_btn, "field 'rlShareBtn'", RelativeLayout.class);
    view2131821058 = view;
    // DebouncingOnClickListener ignores a click arriving right after another one, so a fast double
    // tap calls sharePet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_insurance_btn, "method 'clickInsurance'");
    view2131821061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInsurance(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.petName = null;
    target.petBirthdate = null;
    target.chipNumber = null;
    target.petSpecie = null;
    target.petBreed = null;
    target.petGender = null;
    target.switchSpayed = null;
    target.tableRowSpecie = null;
    target.toolbar = null;
    target.mPetImage = null;
    target.btnDeletePet = null;
    target.ownerName = null;
    target.btnSharePet = null;
    target.btnInsurancePet = null;
    target.btnOwnerInfo = null;
    target.rlShareBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that call into the activity.
    view2131821058.setOnClickListener(null);
    view2131821058 = null;
    view2131821061.setOnClickListener(null);
    view2131821061 = null;

    this.target = null;
  }
}
