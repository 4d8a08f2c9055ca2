/*
 * Binds NearbyEmergencyClinicsActivity to its layout. The constructor fills five view fields from
 * source and wires clicks on the expand row and the two dropdown options to expandDropdown,
 * chooseNearby and chooseEmergency. Each clickable view is kept in a field of its own so unbind
 * can detach its listener. unbind clears the fields and listeners, and throws if it is called
 * again.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import pt.jalverel.vetapp.R;

public class NearbyEmergencyClinicsActivity_ViewBinding<T extends NearbyEmergencyClinicsActivity> implements Unbinder {
  protected T target;

  private View view2131820977;

  private View view2131820981;

  private View view2131820983;

  @UiThread
  public NearbyEmergencyClinicsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The expand row is both a field and a click target, so it is found once, checked as a
    // RelativeLayout by castView, stored, and then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_btn_expand, "field 'rlButtonExpand' and method 'expandDropdown'");
    target.rlButtonExpand = Utils.castView(view, R.id.rl_btn_expand, "field 'rlButtonExpand'", RelativeLayout.class);
    view2131820977 = view;
    // Debouncing drops a second click that arrives before the first is handled, so one fast double
    // tap does not open and close the dropdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandDropdown(p0);
      }
    });
    // These four views are only stored; a missing id or wrong type throws here rather than later.
    target.expandableDropdown = Utils.findRequiredViewAsType(source, R.id.expandable_dropdown, "field 'expandableDropdown'", ExpandableLinearLayout.class);
    target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrowdown, "field 'arrowDown'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvCurrentTab = Utils.findRequiredViewAsType(source, R.id.current_tab, "field 'tvCurrentTab'", TextView.class);
    // The two options have no field in the activity; the saved view reference exists only so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.first_option, "method 'chooseNearby'");
    view2131820981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNearby(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_option, "method 'chooseEmergency'");
    view2131820983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEmergency(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlButtonExpand = null;
    target.expandableDropdown = null;
    target.arrowDown = null;
    target.viewPager = null;
    target.tvCurrentTab = null;

    // Clearing each listener releases the anonymous objects that reference target, so the views no
    // longer keep the activity reachable.
    view2131820977.setOnClickListener(null);
    view2131820977 = null;
    view2131820981.setOnClickListener(null);
    view2131820981 = null;
    view2131820983.setOnClickListener(null);
    view2131820983 = null;

    this.target = null;
  }
}
