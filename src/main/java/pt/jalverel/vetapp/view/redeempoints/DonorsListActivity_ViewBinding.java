/*
 * Connects DonorsListActivity to its layout. The constructor looks up the three required views and
 * the no-donors button in source, assigns the views to the activity's fields and wires the button
 * to goToGiveMeals. unbind later clears those fields and the button's listener.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class DonorsListActivity_ViewBinding<T extends DonorsListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnNoDonorsView;

  @UiThread
  public DonorsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.llDonors = Utils.findRequiredViewAsType(source, R.id.ll_donors, "field 'llDonors'", LinearLayout.class);
    target.tvShalterName = Utils.findRequiredViewAsType(source, R.id.tv_top_donors_shelter_name, "field 'tvShalterName'", TextView.class);
    target.rlNoDOnors = Utils.findRequiredViewAsType(source, R.id.rl_no_donors_placeholder, "field 'rlNoDOnors'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_no_donors, "method 'goToGiveMeals'");
    btnNoDonorsView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start
    // goToGiveMeals twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToGiveMeals();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDonors = null;
    target.tvShalterName = null;
    target.rlNoDOnors = null;

    btnNoDonorsView.setOnClickListener(null);
    btnNoDonorsView = null;

    this.target = null;
  }
}
