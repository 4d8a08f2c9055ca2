/*
 * Connects AddClinicSecondTime's progress bar and its two click handlers to views found under a
 * source view, and releases them in unbind. The constructor throws if any required id is missing.
 * The listeners ignore rapid repeat taps. unbind works once, and a second call throws
 * IllegalStateException.
 */
package pt.jalverel.vetapp.view.wtclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class AddClinicSecondTime_ViewBinding<T extends AddClinicSecondTime> implements Unbinder {
  protected T target;

  private View buttonOtherClinicsView;

  private View skipButtonView;

  @UiThread
  public AddClinicSecondTime_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_your_clinics, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_other_clinics, "method 'otherClinicButton'");
    buttonOtherClinicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClinicButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'skip'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;

    // Clearing the listeners removes the views' references back to the activity.
    buttonOtherClinicsView.setOnClickListener(null);
    buttonOtherClinicsView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    this.target = null;
  }
}
