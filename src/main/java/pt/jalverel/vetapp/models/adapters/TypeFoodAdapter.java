/*
 * Shows food types by title and marks the chosen one with an indicator image. Bind shows the mark
 * on the row whose id equals the activity's selected type, where 0 means nothing is selected. A
 * click hides the mark on every collected holder, shows it on the clicked row and passes that
 * TypeFood to AddBagFragment2. A PublishSubject is exposed as an Observable for subscribers.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TypeFood;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagFragment2;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TypeFoodAdapter extends RecyclerView.Adapter<TypeFoodAdapter.TypeFoodViewHolder> {

    /**
     * The constructors replace this list with the caller's list object.
     */
    List<TypeFood> typeFoodList = new ArrayList<>();
    /**
     * Collects every bound holder so a click can clear the mark on all rows; rebinding a holder
     * adds it again.
     */
    List<TypeFoodViewHolder> holders = new ArrayList<>();
    /**
     * A hot subject, so subscribers see only items pushed after they subscribe.
     */
    private final PublishSubject<TypeFood> onClickSubjectReturnTypeFood = PublishSubject.create();
    int selectedTypeID;

    AddBagFragment2 frag;
    AddBagActivity act;

    public TypeFoodAdapter(List<TypeFood> typeFoodList, AddBagFragment2 frag) {
        this.typeFoodList = typeFoodList;
        this.frag = frag;
    }

    /**
     * act supplies the current selection that bind compares each row's id against.
     */
    public TypeFoodAdapter(List<TypeFood> typeFoodList, AddBagFragment2 frag, AddBagActivity act) {
        this.typeFoodList = typeFoodList;
        this.frag = frag;
        this.act = act;
    }

    @Override
    public TypeFoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_food_row, parent, false);
        TypeFoodViewHolder vh = new TypeFoodViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TypeFoodViewHolder holder, final int position) {
        holders.add(holder);
        holder.typeFoodTitle.setText(typeFoodList.get(position).getTitle());
        // Id 0 means nothing is selected, so a type with id 0 is never marked. For example, a
        // selection of 4 marks only the row whose getId() is 4.
        if (act.getSelectedTypeOfFood() != 0 && act.getSelectedTypeOfFood() == typeFoodList.get(position).getId()){
            holder.choosenOptionImg.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled holder may still show the mark from an earlier
            // row.
            holder.choosenOptionImg.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the mark on every holder seen so far before showing it on the clicked
                // row, so only one choice is visible at a time.
                for(TypeFoodViewHolder tfh : holders){
                    tfh.getChoosenOptionImg().setVisibility(View.GONE);
                }

                holder.choosenOptionImg.setVisibility(View.VISIBLE);

                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                frag.selectingTypeFood(typeFoodList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeFoodList.size();
    }

    public class TypeFoodViewHolder extends RecyclerView.ViewHolder {
        private TextView typeFoodTitle;
        private ImageView choosenOptionImg;

        public TextView getTypeFoodTitle() {
            return typeFoodTitle;
        }

        public ImageView getChoosenOptionImg() {
            return choosenOptionImg;
        }

        public TypeFoodViewHolder(View itemView) {
            super(itemView);

            typeFoodTitle = (TextView) itemView.findViewById(R.id.type_food_name);
            choosenOptionImg = (ImageView) itemView.findViewById(R.id.right_option_img);
        }
    }

    public Observable<TypeFood> getObservableTypeFood() {
        // asObservable hides the subject, so callers can subscribe but cannot push items.
        return onClickSubjectReturnTypeFood.asObservable();
    }
}
