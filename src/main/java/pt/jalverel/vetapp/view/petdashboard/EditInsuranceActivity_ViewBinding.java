/*
 * Connects EditInsuranceActivity's annotated fields to views found in the given source view, and
 * sends clicks on the begin date field, type field, save button and delete button to the
 * activity's handlers. Each lookup fails if the id is missing or the view has the wrong type. The
 * four clicked views are kept so unbind can detach their listeners and clear every field, after
 * which a second unbind throws.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class EditInsuranceActivity_ViewBinding<T extends EditInsuranceActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view; the three fields below serve the
   * other clicked views.
   */
  private View view2131820864;

  private View view2131820866;

  private View view2131820868;

  private View view2131820869;

  @UiThread
  public EditInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id or the view is not a Toolbar; the quoted text describes the
    // field for that failure.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPlan = Utils.findRequiredViewAsType(source, R.id.insurance_plan_edit, "field 'etPlan'", TextInputEditText.class);
    target.etProvider = Utils.findRequiredViewAsType(source, R.id.insurance_provider_edit, "field 'etProvider'", TextInputEditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.insurance_number_edit, "field 'etNumber'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.insurance_begindate_edit, "field 'etBeginDate' and method 'beginDateEdit'");
    target.etBeginDate = Utils.castView(view, R.id.insurance_begindate_edit, "field 'etBeginDate'", TextInputEditText.class);
    view2131820864 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap does
    // not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginDateEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_type_edit, "field 'etType' and method 'typeEdit'");
    target.etType = Utils.castView(view, R.id.insurance_type_edit, "field 'etType'", TextInputEditText.class);
    view2131820866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_insurance, "field 'btnSave' and method 'saveInsurance'");
    target.btnSave = Utils.castView(view, R.id.btn_save_insurance, "field 'btnSave'", Button.class);
    view2131820868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInsurance(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_insurance, "field 'btnDelete' and method 'deleteInsurance'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete_insurance, "field 'btnDelete'", Button.class);
    view2131820869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteInsurance(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etPlan = null;
    target.etProvider = null;
    target.etNumber = null;
    target.etBeginDate = null;
    target.etType = null;
    target.btnSave = null;
    target.btnDelete = null;

    // Detaching listeners drops the callbacks that reference the activity.
    view2131820864.setOnClickListener(null);
    view2131820864 = null;
    view2131820866.setOnClickListener(null);
    view2131820866 = null;
    view2131820868.setOnClickListener(null);
    view2131820868 = null;
    view2131820869.setOnClickListener(null);
    view2131820869 = null;

    this.target = null;
  }
}
