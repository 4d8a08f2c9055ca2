/*
 * Shows CountryResponse.Country items in a RecyclerView by title, one per row. The colorDiff flag
 * picks between two row layouts when view holders are created. Each bound row emits its Country
 * through a PublishSubject that callers read via getObservableCountry.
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

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;


        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.countryTitle);

        }
    }


    private List<CountryResponse.Country> countryList;

    private final PublishSubject<CountryResponse.Country> onClickSubjectReturnCountry = PublishSubject.create();


    /**
     * Boxed Boolean that is unboxed in onCreateViewHolder, so passing null to the constructor
     * makes holder creation throw; it is read each time a holder is created.
     */
    public Boolean colorDiff;


    public CountryAdapter(List<CountryResponse.Country> countriesList, Boolean colorAlt) {
        this.countryList = countriesList;
        this.colorDiff = colorAlt;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // true selects country_list_row_alt, false the standard country_list_row; both need a
        // countryTitle view, because binding calls setText on it.
        if(colorDiff) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.country_list_row_alt, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.country_list_row, parent, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CountryResponse.Country country = countryList.get(position);
        final String countryName = country.getTitle();
        holder.title.setText(countryName);

        // The listener is replaced on every bind, so a recycled holder always emits the country of
        // its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickSubjectReturnCountry.onNext(country);
            }
        });

    }


    public Observable<CountryResponse.Country> getObservableCountry(){
        return onClickSubjectReturnCountry.asObservable();
    }




    @Override
    public int getItemCount() {
        return countryList.size();
    }


}
