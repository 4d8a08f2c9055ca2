/*
 * Shows a list of food brands, one text label per row, and reports a tapped brand back to the
 * hosting SelectFoodBrandActivity. The list comes in through the constructor and is read by index
 * on every bind. A row tap calls the activity's selectedBrand with the brand at that row's
 * position.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.FoodBrand;
import pt.jalverel.vetapp.view.petdashboard.petfood.SelectFoodBrandActivity;

public class BrandFoodAdapter extends RecyclerView.Adapter<BrandFoodAdapter.FoodBrandViewHolder> {


    /**
     * The empty default is replaced by the constructor's list, which is kept by reference, so
     * binding reads whatever the caller's list holds at that time.
     */
    private List<FoodBrand> foodBrandList = new ArrayList<>();
    SelectFoodBrandActivity act;

    public BrandFoodAdapter(List<FoodBrand> foodBrandList, SelectFoodBrandActivity act
    ) {
        this.foodBrandList = foodBrandList;
        this.act = act;
    }

    @Override
    public FoodBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's application context; the false flag leaves attaching the
        // row to the RecyclerView.
        return new FoodBrandViewHolder(LayoutInflater.from(act.getApplicationContext())
                .inflate(R.layout.row_select_food, parent, false));
    }

    @Override
    public void onBindViewHolder(FoodBrandViewHolder holder, final int position) {
        holder.title.setText(foodBrandList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound and looks the brand up in the
                // list again at click time.
                act.selectedBrand(foodBrandList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodBrandList.size();
    }


    public class  FoodBrandViewHolder extends RecyclerView.ViewHolder {

        public TextView title;


        public FoodBrandViewHolder(View itemView) {
            super(itemView);
            title =(TextView) itemView.findViewById( R.id.countryTitle );
        }

    }
}
