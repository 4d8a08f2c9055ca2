/*
 * Links WeightDash's annotated fields and click handlers to the views of its inflated layout. The
 * constructor finds each view by id, casts it and assigns it to the fragment. It then adds
 * debounced listeners that send clicks on the date field, the two unit labels and the add button
 * to setDate, setUnitAsKg, setUnitAsLbs and saveWeightEvent. The four clickable views are kept
 * here so that unbind can remove their listeners and clear the fragment's fields; a second unbind
 * throws.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class WeightDash_ViewBinding<T extends WeightDash> implements Unbinder {
  protected T target;

  private View etDateView;

  private View kgView;

  private View lbsView;

  private View addWeightView;

  @UiThread
  public WeightDash_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Any id missing from the layout, or a view of the wrong type, makes the lookup fail with an
    // error naming the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.pet_image_edit, "field 'image'", ImageView.class);
    target.tvCurrentWeight = Utils.findRequiredViewAsType(source, R.id.tv_last_weight, "field 'tvCurrentWeight'", TextView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.input_weight, "field 'etWeight'", TextInputEditText.class);
    target.lLweightHistory = Utils.findRequiredViewAsType(source, R.id.row_weight_history2, "field 'lLweightHistory'", LinearLayout.class);
    // The date field is both a bound field and the click target that opens the picker.
    view = Utils.findRequiredView(source, R.id.input_date, "field 'etDate' and method 'setDate'");
    target.etDate = Utils.castView(view, R.id.input_date, "field 'etDate'", TextInputEditText.class);
    etDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kg, "field 'tvKg' and method 'setUnitAsKg'");
    target.tvKg = Utils.castView(view, R.id.kg, "field 'tvKg'", TextView.class);
    kgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUnitAsKg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lbs, "field 'tvLbs' and method 'setUnitAsLbs'");
    target.tvLbs = Utils.castView(view, R.id.lbs, "field 'tvLbs'", TextView.class);
    lbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUnitAsLbs(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_history, "field 'progressBar'", ProgressBar.class);
    // The add button gets only a click handler, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.add_pet_weight, "method 'saveWeightEvent'");
    addWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveWeightEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The cleared target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvCurrentWeight = null;
    target.etWeight = null;
    target.lLweightHistory = null;
    target.etDate = null;
    target.tvKg = null;
    target.tvLbs = null;
    target.progressBar = null;

    // Each listener is removed before its stored view is dropped, so late clicks cannot reach the
    // fragment.
    etDateView.setOnClickListener(null);
    etDateView = null;
    kgView.setOnClickListener(null);
    kgView = null;
    lbsView.setOnClickListener(null);
    lbsView = null;
    addWeightView.setOnClickListener(null);
    addWeightView = null;

    this.target = null;
  }
}
