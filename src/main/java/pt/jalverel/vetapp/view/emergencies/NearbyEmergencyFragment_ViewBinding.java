/*
 * Connects a NearbyEmergencyFragment to its inflated layout, and ButterKnife.bind in the
 * fragment's onCreateView runs the constructor. The constructor looks up each required view by id,
 * stores it in the fragment's fields and wires the location button click. unbind reverses all of
 * it.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class NearbyEmergencyFragment_ViewBinding<T extends NearbyEmergencyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View view2131821314;

  @UiThread
  public NearbyEmergencyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerClinics = Utils.findRequiredViewAsType(source, R.id.recycler_clinics, "field 'recyclerClinics'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnForLocation = Utils.findRequiredViewAsType(source, R.id.rl_btn_for_location, "field 'btnForLocation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_location_on, "method 'clickBtnForLocation'");
    view2131821314 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls clickBtnForLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnForLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerClinics = null;
    target.progressBar = null;
    target.btnForLocation = null;

    view2131821314.setOnClickListener(null);
    view2131821314 = null;

    this.target = null;
  }
}
