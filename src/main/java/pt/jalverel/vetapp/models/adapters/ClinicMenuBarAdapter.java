/*
 * Shows clinics as rows with a name and an image loaded by Picasso, and publishes the tapped
 * clinic through an RxJava subject exposed by getObservableClinic. A tap on the whole row or on
 * its arrow button emits the same clinic. Rows without an image fall back to a default clinic
 * drawable.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ClinicMenuBarAdapter extends RecyclerView.Adapter<ClinicMenuBarAdapter.ClinicViewHolder> {

    private List<ClinicInfo> clinicList;

    private final PublishSubject<ClinicInfo> onClickSubjectReturnClinic = PublishSubject.create();

    public ClinicMenuBarAdapter(List<ClinicInfo> clinicList) {
        this.clinicList =  clinicList;
    }

    @Override
    public ClinicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clinics_list_row, parent, false);
        return new ClinicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ClinicViewHolder holder, int position) {
        // Declared final so the click listeners below can capture it.
        final ClinicInfo clinic = clinicList.get(position);

        holder.clinicName.setText(clinic.getName());

        // Picasso loads only when an image is set.
        if(clinic.getImage() != null){
            Context context = holder.clinicImage.getContext();

            // The clinic drawable shows until loading finishes; fit and centerInside scale the
            // image to the view's bounds without cropping.
            Picasso.with(context)
                    .load(clinic.getImage())
                    .placeholder(R.drawable.clinic)
                    .fit()
                    .centerInside()
                    .into(holder.clinicImage);
        } else {
            // The view may be recycled from a row that started a load, so that load is cancelled
            // first. Otherwise it could finish later and replace the default drawable set on the
            // next line.
            Picasso.with(holder.clinicImage.getContext()).cancelRequest(holder.clinicImage);
            holder.clinicImage.setImageResource(R.drawable.clinic);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onClickSubjectReturnClinic.onNext( clinic  );
            }
        });
        // The arrow is its own clickable view, so it needs a separate listener, which emits the
        // same clinic as the row.
        holder.clinicArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubjectReturnClinic.onNext(clinic);
            }
        });
    }

    public Observable<ClinicInfo> getObservableClinic(){
        // Subscribers receive only clicks made after they subscribe.
        return onClickSubjectReturnClinic.asObservable();
    }

    @Override
    public int getItemCount() {
        return clinicList.size();
    }

    public class ClinicViewHolder extends RecyclerView.ViewHolder {
        public ImageView clinicImage;
        public TextView clinicName;
        public ImageButton clinicArrow;

        public ClinicViewHolder(View view) {
            super(view);
            clinicImage = (ImageView) view.findViewById(R.id.row_clinic_image);
            clinicName = (TextView) view.findViewById(R.id.row_clinic_name);
            clinicArrow = (ImageButton) view.findViewById(R.id.btn_arrowblue);
        }

    }
}
