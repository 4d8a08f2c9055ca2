/*
 * Shows the food types in a RecyclerView and records the one the user picks. The list starts
 * empty. When the activity forwards the presenter's types, a new adapter that also gets the
 * activity replaces the first one. Picking a type stores it in the activity and clears any brand
 * and food chosen before.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TypeFood;
import pt.jalverel.vetapp.models.adapters.TypeFoodAdapter;

public class AddBagFragment2 extends Fragment {

    @BindView(R.id.rv_type_food)
    RecyclerView rvTypeFood;
    TypeFoodAdapter adapter;
    List<TypeFood> typeFoodList = new ArrayList<>();
    @BindView(R.id.food_welcome_text)
    TextView tvWelcomeText;

    AddBagActivity act;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bag_2,container,false);
        ButterKnife.bind(this, view);

        act = (AddBagActivity) getActivity();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(act.getContext());
        rvTypeFood.setLayoutManager(layoutManager);
        adapter = new TypeFoodAdapter(typeFoodList,this);
        rvTypeFood.setAdapter(adapter);
        // Screens with a display density of exactly 1.5 get a 16sp welcome text.
        if (getResources().getDisplayMetrics().density == 1.5){
            tvWelcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }

        return view;
    }

    /**
     * Builds a new adapter around the given list instead of filling the field list that the first
     * adapter holds.
     */
    public void showTypeFoodList(List<TypeFood> typeFoodList) {
        adapter = new TypeFoodAdapter(typeFoodList,this, act);
        rvTypeFood.setAdapter(adapter);
    }

    /**
     * Clearing food and brand keeps choices made under the earlier type from carrying over to the
     * new one.
     */
    public void selectingTypeFood(TypeFood type) {
        act.setTypeOfFood(type);
        act.resetFood();
        act.resetBrand();
    }
}
