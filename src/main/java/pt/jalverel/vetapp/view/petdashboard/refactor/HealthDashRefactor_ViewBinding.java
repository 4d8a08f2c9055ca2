/*
 * Finds two required views under a given root and stores them on a HealthDashRefactor; unbind
 * nulls them and then its own target, so each binding can be unbound only once. There is no
 * target-only constructor, so the caller always supplies the root view.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Binds the toolbar and the container the condition rows are added to. unbind clears them again.
 */
public class HealthDashRefactor_ViewBinding<T extends HealthDashRefactor> implements Unbinder {
  protected T target;

  @UiThread
  public HealthDashRefactor_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.LlConditions = Utils.findRequiredViewAsType(source, R.id.Ll_conditions, "field 'LlConditions'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.LlConditions = null;

    this.target = null;
  }
}
