/*
 * Lists clinics by name, optionally with their distance, and publishes the tapped clinic through
 * an RxJava subject that callers reach via getObservableClinic. Each row marks active clinics with
 * an image. When a pet is given, the row for the pet's current clinic gets a localized label. The
 * parent ViewGroup saved while creating rows supplies the context for that label during binding,
 * so binding relies on a row having been created first, which RecyclerView does.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ClinicInfoAdapter extends RecyclerView.Adapter<ClinicInfoAdapter.ViewHolder> {

    /**
     * A PublishSubject delivers a click only to subscribers present at that moment; earlier clicks
     * are not replayed.
     */
    private final PublishSubject<ClinicInfo> onClickSubjectReturnClinic = PublishSubject.create();
    private List<ClinicInfo> clinicList;
    private ViewGroup viewGroup;
    /**
     * Fixed for the adapter's lifetime, so distance views are either always hidden or never
     * hidden, and a recycled holder never needs the distance made visible again.
     */
    private boolean isNearby;
    private PetInfo pet;


    public ClinicInfoAdapter(List<ClinicInfo> clinicList, boolean isNearby, PetInfo pet) {
        this.clinicList = clinicList;
        this.isNearby = isNearby;
        this.pet = pet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clinic_list_row, parent, false);
        // Saved so onBindViewHolder has a context for reading string resources.
        viewGroup = parent;
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ClinicInfo clinic = clinicList.get(position);

        String s = clinic.getName();
        holder.title.setText(s);

        // Any value other than 1 hides the image. INVISIBLE rather than GONE keeps the image's
        // space in the row.
        if (clinic.getActive() == 1) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.INVISIBLE);
        }

        if (isNearby) {
            try {
                // Long distances are cut to four characters, e.g. "1.23456" shows as "1.23\nKm";
                // shorter values show whole. A null distance is caught and logged, and the text
                // is cleared.
                if (clinic.getDistance().length() >= 4) {
                    holder.distance.setText(clinic.getDistance().substring(0, 4) + "\nKm");
                } else
                    holder.distance.setText(clinic.getDistance() + "\nKm");
            } catch (NullPointerException e) {
                holder.distance.setText("");
                e.printStackTrace();
            }
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onClickSubjectReturnClinic.onNext(clinic);
            }
        });

        // Every branch sets the label's visibility explicitly, because a recycled holder may still
        // show the label from the clinic it displayed before.
        if (pet != null) {
            if (pet.getClinic() != null) {
                if (clinic.getId() == pet.getClinic().getId()) {

                    // English puts the pet's name directly before the resource text with no space
                    // between them. Other languages put the resource text, a space, then the name.
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        holder.yourPetClinic.setText(pet.getName() + viewGroup.getContext().getString(R.string.SELECTCLINIC_LBL_PET_CURRENT_CLINIC));

                    } else {
                        holder.yourPetClinic.setText(viewGroup.getContext().getString(R.string.SELECTCLINIC_LBL_PET_CURRENT_CLINIC) + " " + pet.getName());
                    }

                    holder.yourPetClinic.setVisibility(View.VISIBLE);
                } else {
                    holder.yourPetClinic.setVisibility(View.GONE);
                }
            } else {
                holder.yourPetClinic.setVisibility(View.GONE);
            }
        } else {
            holder.yourPetClinic.setVisibility(View.GONE);
        }

    }

    public Observable<ClinicInfo> getObservableClinic() {
        // asObservable hides the subject, so callers can subscribe but cannot push clinics into
        // it.
        return onClickSubjectReturnClinic.asObservable();
    }

    @Override
    public int getItemCount() {
        return clinicList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title, distance, yourPetClinic;
        public ImageView img;
        public ImageButton imgBtn;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.clinic_image);
            title = (TextView) view.findViewById(R.id.clinic_name);
            yourPetClinic = (TextView) view.findViewById(R.id.your_pet_clinic_text);
            distance = (TextView) view.findViewById(R.id.distance);
        }

    }
}
