/*
 * ButterKnife binding for PointsSettingsRefactorFragment. The constructor finds four views in the
 * inflated layout, stores them in the fragment's fields, and attaches debounced click listeners
 * that call goToRedeemPoints and goToRules. The two clickable views are also kept here, so unbind
 * can remove their listeners as well as clear the fragment's fields.
 */
package pt.jalverel.vetapp.view.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class PointsSettingsRefactorFragment_ViewBinding<T extends PointsSettingsRefactorFragment> implements Unbinder {
  protected T target;

  /**
   * Redeem button, kept so unbind can remove its listener.
   */
  private View view2131821347;

  /**
   * Rules button; the fragment has no field for it, so this is the only reference held.
   */
  private View view2131821346;

  @UiThread
  public PointsSettingsRefactorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lLPointsHistory = Utils.findRequiredViewAsType(source, R.id.row_points_history, "field 'lLPointsHistory'", LinearLayout.class);
    target.pointsT = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'pointsT'", TextView.class);
    View view;
    // The message names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_redeem_points, "field 'btnRedeemPoints' and method 'goToRedeemPoints'");
    // Casts the view already found instead of looking it up again; throws if it is not a Button.
    target.btnRedeemPoints = Utils.castView(view, R.id.btn_redeem_points, "field 'btnRedeemPoints'", Button.class);
    view2131821347 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap starts only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRedeemPoints();
      }
    });
    target.rlPointsCircle = Utils.findRequiredViewAsType(source, R.id.pointsCircle, "field 'rlPointsCircle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_rules, "method 'goToRules'");
    view2131821346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRules();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Fails on a second call because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lLPointsHistory = null;
    target.pointsT = null;
    target.btnRedeemPoints = null;
    target.rlPointsCircle = null;

    // Removing the listeners means the views no longer reach target through the anonymous
    // listeners after unbind.
    view2131821347.setOnClickListener(null);
    view2131821347 = null;
    view2131821346.setOnClickListener(null);
    view2131821346 = null;

    this.target = null;
  }
}
