/*
 * Binds SelectFoodBrandActivity's brand search box, brand list, custom brand option and its title
 * text to the activity's fields by looking up each id inside the source view; unbind nulls them
 * again.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class SelectFoodBrandActivity_ViewBinding<T extends SelectFoodBrandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectFoodBrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type.
    target.etBrandSearch = Utils.findRequiredViewAsType(source, R.id.brand_search_box, "field 'etBrandSearch'", EditText.class);
    target.rvBrands = Utils.findRequiredViewAsType(source, R.id.recycler_view_brand, "field 'rvBrands'", RecyclerView.class);
    target.rlCustomBrandOption = Utils.findRequiredViewAsType(source, R.id.custom_brand_option, "field 'rlCustomBrandOption'", RelativeLayout.class);
    target.tvCustomBrand = Utils.findRequiredViewAsType(source, R.id.brandTitle, "field 'tvCustomBrand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etBrandSearch = null;
    target.rvBrands = null;
    target.rlCustomBrandOption = null;
    target.tvCustomBrand = null;

    this.target = null;
  }
}
