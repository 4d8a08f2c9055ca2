/*
 * Finds two required views and stores them on a CampaignListActivity, then clears them on unbind;
 * a second unbind throws because target is already null.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Assigns activity_campaign_list's toolbar and campaign row container to the activity. Both
 * lookups are required.
 */
public class CampaignListActivity_ViewBinding<T extends CampaignListActivity> implements Unbinder {
  protected T target;

  /**
   * Binds against the activity's whole window.
   */
  @UiThread
  public CampaignListActivity_ViewBinding(T target) {
    // The decor view is the window's root, so every view from the activity's content layout lies
    // below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, before the activity ever uses the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llCampaignList = Utils.findRequiredViewAsType(source, R.id.campaign_list, "field 'llCampaignList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.llCampaignList = null;

    this.target = null;
  }
}
