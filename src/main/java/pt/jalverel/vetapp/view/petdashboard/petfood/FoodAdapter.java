/*
 * Shows Food titles in a RecyclerView and passes the tapped row's Food to
 * SelectFoodActivity.selectedFood. The adapter keeps the list object it is given. When the
 * activity changes that list in place and calls notifyDataSetChanged, the rows redraw.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {

    private List<Food> foodList = new ArrayList<>();

    SelectFoodActivity act;

    /**
     * The constructor replaces the field's empty default with the caller's list reference, so
     * later changes the caller makes to that list are what the adapter shows.
     */
    public FoodAdapter(List<Food> foodList, SelectFoodActivity act) {
        this.foodList = foodList;
        this.act=act;
    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from row_select_food using the activity's application context and
        // is not attached to the parent yet, since RecyclerView adds it itself.
        return new FoodViewHolder(LayoutInflater.from(act.getApplicationContext()).inflate(R.layout.row_select_food, parent, false));
    }

    @Override
    public void onBindViewHolder(FoodViewHolder holder, final int position) {
        holder.title.setText(foodList.get(position).getTitle());
        // The listener is set again on every bind, so a reused holder always reports the Food for
        // the position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.selectedFood(foodList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    public class FoodViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public FoodViewHolder(View itemView) {
            super(itemView);
            // The title text is looked up by the row layout's countryTitle id.
            title = (TextView) itemView.findViewById(R.id.countryTitle);
        }
    }
}
