/*
 * Links FoodDash's annotated fields to views in a layout root and wires its two click handlers;
 * unbind undoes both. The constructor looks up each required view by id, and a missing view or a
 * view of the wrong type makes ButterKnife throw. The date field and the add button get
 * DebouncingOnClickListener instances, which drop a second click that arrives right after the
 * first. The fields view2131820874 and view2131820890 keep those two views so unbind can remove
 * their listeners. ButterKnife.bind in FoodDash creates an instance of this class.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class FoodDash_ViewBinding<T extends FoodDash> implements Unbinder {
    protected T target;

    private View view2131820874;
    private View view2131820890;

    /**
     * Runs on the UI thread, once per inflated view.
     */
    @UiThread
    public FoodDash_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.image = Utils.findRequiredViewAsType(source, R.id.pet_image_edit, "field 'image'", ImageView.class);
        target.tvCurrentFood = Utils.findRequiredViewAsType(source, R.id.tv_type_food, "field 'tvCurrentFood'", TextView.class);
        target.etFoodName = Utils.findRequiredViewAsType(source, R.id.input_foodname, "field 'etFoodName'", TextInputEditText.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.input_weight, "field 'etWeight'", TextInputEditText.class);
        target.lLfoodHistory = Utils.findRequiredViewAsType(source, R.id.row_food_history2, "field 'lLfoodHistory'", LinearLayout.class);
        // One lookup serves both the etDate field and the setDate click handler; castView then
        // checks its type.
        view = Utils.findRequiredView(source, R.id.input_date, "field 'etDate' and method 'setDate'");
        target.etDate = Utils.castView(view, R.id.input_date, "field 'etDate'", TextInputEditText.class);
        view2131820874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDate(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_history, "field 'progressBar'", ProgressBar.class);
        // The add button is only a click target, so no field is assigned.
        view = Utils.findRequiredView(source, R.id.add_ped_food, "method 'saveFoodEvent'");
        view2131820890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveFoodEvent(p0);
            }
        });
    }

    /**
     * Nulls every bound field, removes both listeners and drops the target.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.tvCurrentFood = null;
        target.etFoodName = null;
        target.etWeight = null;
        target.lLfoodHistory = null;
        target.etDate = null;
        target.progressBar = null;

        view2131820874.setOnClickListener(null);
        view2131820874 = null;
        view2131820890.setOnClickListener(null);
        view2131820890 = null;

        this.target = null;
    }
}
