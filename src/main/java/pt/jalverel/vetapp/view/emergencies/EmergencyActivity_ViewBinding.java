/*
 * Binds EmergencyActivity to its layout. The constructor fills the pager, the tab layout and two
 * button fields from source, and sends clicks on those buttons to clickGoToEmergencyClinics and
 * clickGoToNearbyClinics. unbind nulls the fields, detaches both listeners, and throws if run a
 * second time.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class EmergencyActivity_ViewBinding<T extends EmergencyActivity> implements Unbinder {
  protected T target;

  private View view2131820913;

  private View view2131820912;

  @UiThread
  public EmergencyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Each button is found once as a plain View for the listener. castView then checks that it is
    // a Button before storing it, so a wrong widget type fails when binding rather than on first
    // use.
    view = Utils.findRequiredView(source, R.id.btn_emergency_clinics, "field 'btnEmergencyClinics' and method 'clickGoToEmergencyClinics'");
    target.btnEmergencyClinics = Utils.castView(view, R.id.btn_emergency_clinics, "field 'btnEmergencyClinics'", Button.class);
    view2131820913 = view;
    // Debouncing drops a repeat click delivered before the first one is handled, so one double tap
    // does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoToEmergencyClinics(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nearby, "field 'btnNearbyClinics' and method 'clickGoToNearbyClinics'");
    target.btnNearbyClinics = Utils.castView(view, R.id.btn_nearby, "field 'btnNearbyClinics'", Button.class);
    view2131820912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoToNearbyClinics(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.btnEmergencyClinics = null;
    target.btnNearbyClinics = null;

    // Detaching the listeners releases the anonymous objects that hold target.
    view2131820913.setOnClickListener(null);
    view2131820913 = null;
    view2131820912.setOnClickListener(null);
    view2131820912 = null;

    this.target = null;
  }
}
