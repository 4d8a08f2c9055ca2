/*
 * ButterKnife binding for PointsSettingsFragment: the constructor finds the history list and the
 * wallet text view in the inflated layout and writes them into the fragment's fields, and unbind
 * clears them again. findRequiredViewAsType throws if a view is missing or has another type, and
 * names the field in its message.
 */
package pt.jalverel.vetapp.view.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class PointsSettingsFragment_ViewBinding<T extends PointsSettingsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PointsSettingsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lLPointsHistory = Utils.findRequiredViewAsType(source, R.id.row_points_history, "field 'lLPointsHistory'", LinearLayout.class);
    target.pointsT = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'pointsT'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lLPointsHistory = null;
    target.pointsT = null;

    this.target = null;
  }
}
