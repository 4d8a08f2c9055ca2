/*
 * Connects MedicalRecordActivity's annotated fields and click handlers to views found under a
 * source view. The constructor looks each view up by id and casts it to the field's type. For each
 * clickable view it stores the view in a private field and installs a DebouncingOnClickListener
 * that forwards to the matching activity method. unbind reverses this: it clears every bound field
 * on the target, detaches those listeners and drops the target, so a second call throws.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * target is held until unbind; the type parameter lets subclasses of the activity reuse these
 * bindings.
 */
public class MedicalRecordActivity_ViewBinding<T extends MedicalRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields remembers one view that received a click listener, so unbind can detach
     * it later.
     */
    private View view2131820788;

    private View view2131820835;

    private View view2131820924;

    private View view2131820828;

    private View view2131820804;

    private View view2131820834;

    @UiThread
    public MedicalRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.petName = Utils.findRequiredViewAsType(source, R.id.edit_event_pet_name, "field 'petName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'choosePet'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        view2131820788 = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // on ivAvatar opens one picker rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePet();
            }
        });
        target.imageTreatmentType = Utils.findRequiredViewAsType(source, R.id.image_treatment_type, "field 'imageTreatmentType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.etEventType, "field 'etEventType' and method 'onEventTypeClick'");
        target.etEventType = Utils.castView(view, R.id.etEventType, "field 'etEventType'", TextInputEditText.class);
        view2131820835 = view;
        // etEventType and letEventType both forward to onEventTypeClick, so tapping the field or
        // its layout opens the same type picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEventTypeClick(p0);
            }
        });
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", TextInputEditText.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
        target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rlHeaderContainer, "field 'rlHeaderContainer'", RelativeLayout.class);
        target.vCircular = Utils.findRequiredView(source, R.id.vCircular, "field 'vCircular'");
        view = Utils.findRequiredView(source, R.id.etDate, "field 'etEventDate' and method 'eventDate'");
        target.etEventDate = Utils.castView(view, R.id.etDate, "field 'etEventDate'", TextInputEditText.class);
        view2131820924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eventDate(p0);
            }
        });
        target.letEventDate = Utils.findRequiredViewAsType(source, R.id.letDate, "field 'letEventDate'", TextInputLayout.class);
        target.etEventName = Utils.findRequiredViewAsType(source, R.id.etEventName, "field 'etEventName'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.bSave, "field 'saveButton' and method 'saveEvent'");
        target.saveButton = Utils.castView(view, R.id.bSave, "field 'saveButton'", TextView.class);
        view2131820828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveEvent(p0);
            }
        });
        // bBack has no field on the target; only its view is kept here, so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.bBack, "method 'backCkick'");
        view2131820804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backCkick();
            }
        });
        view = Utils.findRequiredView(source, R.id.letEventType, "method 'onEventTypeClick'");
        view2131820834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEventTypeClick(p0);
            }
        });
        // The list order matches the @BindViews order declared on mDividers.
        target.mDividers = Utils.listOf(
                Utils.findRequiredView(source, R.id.divider_name, "field 'mDividers'"),
                Utils.findRequiredView(source, R.id.divider_event_type, "field 'mDividers'"),
                Utils.findRequiredView(source, R.id.divider_next_take, "field 'mDividers'"),
                Utils.findRequiredView(source, R.id.divider_info, "field 'mDividers'"));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: after the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.petName = null;
        target.ivAvatar = null;
        target.imageTreatmentType = null;
        target.etEventType = null;
        target.etInfo = null;
        target.rlLoading = null;
        target.rlHeaderContainer = null;
        target.vCircular = null;
        target.etEventDate = null;
        target.letEventDate = null;
        target.etEventName = null;
        target.saveButton = null;
        target.mDividers = null;

        // Listeners are removed so these views no longer hold a reference to the activity.
        view2131820788.setOnClickListener(null);
        view2131820788 = null;
        view2131820835.setOnClickListener(null);
        view2131820835 = null;
        view2131820924.setOnClickListener(null);
        view2131820924 = null;
        view2131820828.setOnClickListener(null);
        view2131820828 = null;
        view2131820804.setOnClickListener(null);
        view2131820804 = null;
        view2131820834.setOnClickListener(null);
        view2131820834 = null;

        this.target = null;
    }
}
