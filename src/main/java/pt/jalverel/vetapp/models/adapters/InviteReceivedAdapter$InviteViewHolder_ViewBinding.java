/*
 * Wires the views of one InviteReceivedAdapter row into an InviteViewHolder's fields, and clears
 * them again on unbind. The constructor looks up each of the five views by ID in the row and
 * checks its type; a missing or mistyped view fails at once. unbind nulls the same fields and can
 * run only once for each binding.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class InviteReceivedAdapter$InviteViewHolder_ViewBinding<T extends InviteReceivedAdapter.InviteViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InviteReceivedAdapter$InviteViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing.
    target.petImage = Utils.findRequiredViewAsType(source, R.id.pet_image, "field 'petImage'", ImageView.class);
    target.shareGiveText = Utils.findRequiredViewAsType(source, R.id.text_share_give, "field 'shareGiveText'", TextView.class);
    target.petName = Utils.findRequiredViewAsType(source, R.id.pet_name, "field 'petName'", TextView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'acceptButton'", ImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.petImage = null;
    target.shareGiveText = null;
    target.petName = null;
    target.acceptButton = null;
    target.cancelButton = null;

    this.target = null;
  }
}
