/*
 * Stores FilterBottomSheet's five containers and labels, found under source and each checked for
 * its widget class. unbind nulls them and clears target, so a second unbind throws. No click
 * listeners are attached here; the sheet attaches its own listener to each row it adds.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class FilterBottomSheet_ViewBinding<T extends FilterBottomSheet> implements Unbinder {
  protected T target;

  @UiThread
  public FilterBottomSheet_ViewBinding(T target, View source) {
    this.target = target;

    target.llPetsContainer = Utils.findRequiredViewAsType(source, R.id.llPetsContainer, "field 'llPetsContainer'", LinearLayout.class);
    target.llEventsContainer = Utils.findRequiredViewAsType(source, R.id.llEventsContainer, "field 'llEventsContainer'", LinearLayout.class);
    target.petsTitle = Utils.findRequiredViewAsType(source, R.id.filter_pets_title, "field 'petsTitle'", TextView.class);
    target.eventsTitle = Utils.findRequiredViewAsType(source, R.id.filter_events_title, "field 'eventsTitle'", TextView.class);
    target.noPets = Utils.findRequiredViewAsType(source, R.id.filter_no_pets, "field 'noPets'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPetsContainer = null;
    target.llEventsContainer = null;
    target.petsTitle = null;
    target.eventsTitle = null;
    target.noPets = null;

    this.target = null;
  }
}
