/*
 * Shows a list of breed strings in a RecyclerView, one row per string, using the country_list_row
 * layout and its countryTitle text view. Each bound row forwards a click on its whole item view to
 * a PublishSubject. Callers subscribe to it through getObservableBreed to receive the tapped
 * string. getItemPositionByString maps a string back to its index in the same list.
 */
package pt.jalverel.vetapp.models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pt.jalverel.vetapp.R;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BreedAdapter extends RecyclerView.Adapter<BreedAdapter.ViewHolder> {

    private List<String> breedList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.countryTitle);
        }
    }


    /**
     * Emits the breed string of each clicked row; subscribers see only clicks made after they
     * subscribe.
     */
    private final PublishSubject<String> onClickSubjectReturnBreed = PublishSubject.create();


    public BreedAdapter(List<String> countriesList) {
        this.breedList = countriesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_list_row, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String breedName = breedList.get(position);
        holder.title.setText(breedName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubjectReturnBreed.onNext(breedName);
            }
        });

    }


    public Observable<String> getObservableBreed(){
        return onClickSubjectReturnBreed.asObservable();
    }




    @Override
    public int getItemCount() {
        return breedList.size();
    }



    /**
     * Scans the list with equals and returns the first matching index, or 0 when there is no
     * match, the same value as a match on the first row. breed must not be null, since equals is
     * called on it.
     */
    public int getItemPositionByString(String breed){
        int position = 0;
        for (int i=0;i<breedList.size();i++){
            if (breed.equals(breedList.get(i))){
                position = i;
                break;
            }
        }
        return position;
    }



}
