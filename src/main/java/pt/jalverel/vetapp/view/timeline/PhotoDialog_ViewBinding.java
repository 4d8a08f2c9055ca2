/*
 * Looks up the photo dialog's image, loading view, title and options button in the given view and
 * stores them on the PhotoDialog. It routes clicks on the options button to onMoreOptionsClick.
 * unbind undoes this and throws if it is called a second time.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Binds the photo dialog's views from dialog_fragment_photo onto a PhotoDialog and wires the
 * options click. vLoading is bound as a plain View with no type check.
 */
public class PhotoDialog_ViewBinding<T extends PhotoDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener, since the target has no field for this
   * button.
   */
  private View viewMoreOptions;

  @UiThread
  public PhotoDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.vLoading = Utils.findRequiredView(source, R.id.vLoading, "field 'vLoading'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreOptions, "method 'onMoreOptionsClick'");
    viewMoreOptions = view;
    // ButterKnife's debouncing listener ignores further clicks until the first has been handled,
    // so a quick double tap reaches onMoreOptionsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptionsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.vLoading = null;
    target.tvTitle = null;

    // The listener is removed before the reference is dropped, so a click after unbind no longer
    // reaches the dialog.
    viewMoreOptions.setOnClickListener(null);
    viewMoreOptions = null;

    this.target = null;
  }
}
