/*
 * Connects PetDashboardActivity's annotated view fields and click handlers to a view hierarchy.
 * The constructor finds each required view by id, assigns it to the activity's field and attaches
 * a DebouncingOnClickListener that forwards the click to the matching handler method. The clicked
 * views are kept in fields so unbind can remove those listeners. unbind nulls the activity's view
 * fields, removes the listeners and clears its own target, so a second call throws.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import pt.jalverel.vetapp.R;

public class PetDashboardActivity_ViewBinding<T extends PetDashboardActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These six fields hold the views that received click listeners, only so unbind can remove them.
   */
  private View view2131820969;

  private View view2131820971;

  private View view2131820972;

  private View view2131820973;

  private View view2131820974;

  private View view2131820975;

  @UiThread
  public PetDashboardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dash_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs_dash, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mPetImage = Utils.findRequiredViewAsType(source, R.id.dash_pet_image, "field 'mPetImage'", ImageView.class);
    target.dashAppBarLayout = Utils.findRequiredViewAsType(source, R.id.dash_bar, "field 'dashAppBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayoutDash, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.fam = Utils.findRequiredViewAsType(source, R.id.fam, "field 'fam'", FloatingActionsMenu.class);
    // The mask is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.vMask, "field 'mask' and method 'onMaskClick'");
    target.mask = view;
    view2131820969 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaskClick();
      }
    });
    // The menu action views are looked up only to receive clicks; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.addEvent, "method 'onAddEventClick'");
    view2131820971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddEventClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.medicalRecord, "method 'onMedicalRecordClick'");
    view2131820972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedicalRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logFood, "method 'onLogFoodClick'");
    view2131820973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogFoodClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.trackWeight, "method 'onAddWheightClick'");
    view2131820974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddWheightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addPhotoNote, "method 'onAddPhotoClick'");
    view2131820975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mPetImage = null;
    target.dashAppBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.fam = null;
    target.mask = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // forwarding callbacks.
    view2131820969.setOnClickListener(null);
    view2131820969 = null;
    view2131820971.setOnClickListener(null);
    view2131820971 = null;
    view2131820972.setOnClickListener(null);
    view2131820972 = null;
    view2131820973.setOnClickListener(null);
    view2131820973 = null;
    view2131820974.setOnClickListener(null);
    view2131820974 = null;
    view2131820975.setOnClickListener(null);
    view2131820975 = null;

    this.target = null;
  }
}
