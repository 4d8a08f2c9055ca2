/*
 * Connects an EditPhotoActivity to its layout. The constructor finds each required view under
 * source and stores six of them in the activity's fields. It also attaches click listeners to six
 * views, and each listener calls one of the activity's handlers. unbind undoes this: it nulls
 * those fields, removes every listener and clears target, so a binding can be unbound only once. A
 * view that is missing, or of the wrong widget class, makes the lookup throw when the constructor
 * runs.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class EditPhotoActivity_ViewBinding<T extends EditPhotoActivity> implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and a second unbind call then throws.
   */
  protected T target;

  /**
   * The raw views from here on are kept only so unbind can remove their listeners. This one is the
   * ivPhoto view.
   */
  private View view2131820872;

  private View view2131820788;

  private View view2131820770;

  private View view2131820804;

  private View view2131820828;

  private View view2131820874;

  @UiThread
  public EditPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.takePhotoTitle = Utils.findRequiredViewAsType(source, R.id.takePhoto, "field 'takePhotoTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    // ivPhoto is both a field and a click target. The view is looked up once, cast for the field
    // and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'onTakePhotoClick'");
    target.ivPhoto = Utils.castView(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    view2131820872 = view;
    // A debouncing listener ignores a rapid repeat click, so a double tap reaches onTakePhotoClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    view2131820788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'vLoading'", RelativeLayout.class);
    target.takePhotoButton = Utils.findRequiredViewAsType(source, R.id.bTakePhoto, "field 'takePhotoButton'", ImageView.class);
    // add_photo_button has no field of its own. It reaches the same onTakePhotoClick handler as
    // ivPhoto.
    view = Utils.findRequiredView(source, R.id.add_photo_button, "method 'onTakePhotoClick'");
    view2131820770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bBack, "method 'onBackClick'");
    view2131820804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bSave, "method 'onSaveClick'");
    view2131820828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    // Tapping input_date calls setDate rather than a click-named handler.
    view = Utils.findRequiredView(source, R.id.input_date, "method 'setDate'");
    view2131820874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws because target is already null, which means this binding was unbound before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takePhotoTitle = null;
    target.etName = null;
    target.ivPhoto = null;
    target.ivAvatar = null;
    target.vLoading = null;
    target.takePhotoButton = null;

    // Clearing each listener lets the views drop the anonymous classes, which hold target.
    view2131820872.setOnClickListener(null);
    view2131820872 = null;
    view2131820788.setOnClickListener(null);
    view2131820788 = null;
    view2131820770.setOnClickListener(null);
    view2131820770 = null;
    view2131820804.setOnClickListener(null);
    view2131820804 = null;
    view2131820828.setOnClickListener(null);
    view2131820828 = null;
    view2131820874.setOnClickListener(null);
    view2131820874 = null;

    this.target = null;
  }
}
