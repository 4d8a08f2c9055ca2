/*
 * Links a ProfileSettingsFragment to its inflated layout: the constructor fills the fragment's six
 * annotated view fields and wires three buttons to share, inviteFriend and onLogout. unbind
 * reverses all of this by clearing the fields and detaching the listeners. Every lookup is a
 * required one, so the constructor throws if the layout lacks any of these ids. Each click goes
 * through DebouncingOnClickListener, which drops a second tap that arrives before the first one
 * has been handled.
 */
package pt.jalverel.vetapp.view.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class ProfileSettingsFragment_ViewBinding<T extends ProfileSettingsFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View view2131821362;

  private View view2131821352;

  private View view2131821363;

  @UiThread
  public ProfileSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's type, so a layout id bound to a different widget class
    // fails here instead of later in the fragment.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextInputEditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'userPhone'", TextInputEditText.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextInputEditText.class);
    target.userCountry = Utils.findRequiredViewAsType(source, R.id.user_country, "field 'userCountry'", TextInputEditText.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_profile_image, "field 'userImage'", ImageView.class);
    // share receives the clicked view, while inviteFriend takes no arguments, so its handler drops
    // the view.
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'share'");
    view2131821362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_friend, "method 'inviteFriend'");
    view2131821352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.bLogout, "method 'onLogout'");
    view2131821363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.userEmail = null;
    target.userPhone = null;
    target.userAddress = null;
    target.userCountry = null;
    target.userImage = null;

    view2131821362.setOnClickListener(null);
    view2131821362 = null;
    view2131821352.setOnClickListener(null);
    view2131821352 = null;
    view2131821363.setOnClickListener(null);
    view2131821363 = null;

    // Clearing target last lets the null check above detect repeat calls.
    this.target = null;
  }
}
