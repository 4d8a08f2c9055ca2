/*
 * Connects SharePetActivity's @BindView fields and @OnClick methods to the views in its layout.
 * The constructor looks up each view by ID in source, stores it into the target's field, and wraps
 * the share and give buttons in DebouncingOnClickListener instances that forward to sharePetClick
 * and givePetClick. unbind undoes this: it nulls every field, removes both click listeners and
 * clears target, so a second unbind throws IllegalStateException.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class SharePetActivity_ViewBinding<T extends SharePetActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the share button so that unbind can remove its listener after target.btnShare is nulled.
   */
  private View view2131821060;

  /**
   * Holds the give button for the same reason.
   */
  private View view2131821098;

  @UiThread
  public SharePetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView helpers throw if the ID is missing from the layout, and the
    // quoted text names the field in that error.
    target.rvShares = Utils.findRequiredViewAsType(source, R.id.recycler_view_shares, "field 'rvShares'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up as a plain View first, because this view serves both as the button field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.btn_share_pet, "field 'btnShare' and method 'sharePetClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share_pet, "field 'btnShare'", Button.class);
    view2131821060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_give_pet, "field 'btnGive' and method 'givePetClick'");
    target.btnGive = Utils.castView(view, R.id.btn_give_pet, "field 'btnGive'", Button.class);
    view2131821098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.givePetClick(p0);
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_invites, "field 'progressView'", ProgressBar.class);
    target.rlPlaceholder = Utils.findRequiredViewAsType(source, R.id.rlPlaceholder, "field 'rlPlaceholder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvShares = null;
    target.toolbar = null;
    target.btnShare = null;
    target.btnGive = null;
    target.progressView = null;
    target.rlPlaceholder = null;

    view2131821060.setOnClickListener(null);
    view2131821060 = null;
    view2131821098.setOnClickListener(null);
    view2131821098 = null;

    this.target = null;
  }
}
