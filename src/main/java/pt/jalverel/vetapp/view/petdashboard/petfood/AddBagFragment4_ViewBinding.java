/*
 * Connects AddBagFragment4's four text views to its fields and wires four clickable views to its
 * handlers. Both the size row and the custom size layout call chooseSize, the date row calls
 * chooseDate, and the finish button calls saveFood. Each listener is a DebouncingOnClickListener,
 * so a fast second tap is ignored. The constructor keeps each clicked view so unbind can remove
 * its listener. Unbind then nulls the fields and the target, and a second call throws.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class AddBagFragment4_ViewBinding<T extends AddBagFragment4> implements Unbinder {
  protected T target;

  private View view2131821231;

  private View view2131821232;

  private View view2131821235;

  private View view2131821237;

  @UiThread
  public AddBagFragment4_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the ID or the view is of another type, so a
    // changed layout fails here rather than later.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.weight_unit, "field 'tvUnit'", TextView.class);
    target.tvWelcomeText = Utils.findRequiredViewAsType(source, R.id.food_welcome_text, "field 'tvWelcomeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_size, "method 'chooseSize'");
    view2131821231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSize();
      }
    });
    // The second view is bound to the same handler, so tapping either size area opens the same
    // dialog.
    view = Utils.findRequiredView(source, R.id.rl_custom_size, "method 'chooseSize'");
    view2131821232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'chooseDate'");
    view2131821235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    // saveFood runs its own validation, so the button stays clickable whatever the form state.
    view = Utils.findRequiredView(source, R.id.food_btn_finish_bag, "method 'saveFood'");
    view2131821237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFood();
      }
    });
  }

  /**
   * Must run before the fragment's views go away. After it, tvSize and the other fields are null
   * in AddBagFragment4.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSize = null;
    target.tvDate = null;
    target.tvUnit = null;
    target.tvWelcomeText = null;

    view2131821231.setOnClickListener(null);
    view2131821231 = null;
    view2131821232.setOnClickListener(null);
    view2131821232 = null;
    view2131821235.setOnClickListener(null);
    view2131821235 = null;
    view2131821237.setOnClickListener(null);
    view2131821237 = null;

    this.target = null;
  }
}
