package pt.jalverel.vetapp.view.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Assigns fragment_recycler's list to the fragment. The lookup is required, so binding fails if
 * the layout lacks the id or gives it another type.
 */
public class PushFragment_ViewBinding<T extends PushFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PushFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;

    this.target = null;
  }
}
