/*
 * Fills SelectPetViewHolder's three view fields from a row view and sends clicks on the container
 * to onContainerClick. unbind undoes each of these steps and may run only once.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class SelectPetAdapter$SelectPetViewHolder_ViewBinding<T extends SelectPetAdapter.SelectPetViewHolder> implements Unbinder {
  protected T target;

  private View rlContainerView;

  @UiThread
  public SelectPetAdapter$SelectPetViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    // A single lookup serves both the field and the click listener, so the view is fetched untyped
    // and cast separately.
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'rlContainer' and method 'onContainerClick'");
    target.rlContainer = Utils.castView(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    rlContainerView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onContainerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivAvatar = null;
    target.rlContainer = null;

    // Removing the listener means the row view no longer refers to this binding or its target.
    rlContainerView.setOnClickListener(null);
    rlContainerView = null;

    this.target = null;
  }
}
