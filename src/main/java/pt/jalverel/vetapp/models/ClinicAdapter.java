/*
 * Lists ClinicsResponse.Clinic entries in a RecyclerView using the clinic_list_row layout. Each
 * row shows the name and shows the clinic_image view only when the active flag is 1. In nearby
 * mode the row also shows the distance with its unit title; otherwise the distance view is hidden.
 * When a PetInfo is given and its clinic id matches the row, a localized label naming the pet
 * appears. A click on a row emits that Clinic through a PublishSubject read via
 * getObservableClinic.
 */
package pt.jalverel.vetapp.models;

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
import pt.jalverel.vetapp.models.petinfo.PetInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ClinicAdapter extends RecyclerView.Adapter<ClinicAdapter.ViewHolder> {

    /**
     * Set in onCreateViewHolder and used while binding to reach a Context for string resources, so
     * binding relies on a holder having been created first.
     */
    private ViewGroup viewGroup;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public TextView title;
        public TextView yourPetClinic;

        public TextView distance;

        public ImageButton imgBtn;


        public ViewHolder(View view) {
            super(view);
            img = (ImageView)view.findViewById(R.id.clinic_image);
            title = view.findViewById(R.id.clinic_name);
            yourPetClinic = (TextView)view.findViewById(R.id.your_pet_clinic_text);
            distance = view.findViewById(R.id.distance);

        }
    }




    private List<ClinicsResponse.Clinic> clinicList;

    private final PublishSubject<ClinicsResponse.Clinic> onClickSubjectReturnClinic = PublishSubject.create();

    /**
     * Fixed in the constructor; when false the distance view is set to GONE on every bind.
     */
    private boolean isNearby;
    /**
     * May be null, in which case no row shows the pet's current-clinic label.
     */
    private PetInfo pet;

    public ClinicAdapter(List<ClinicsResponse.Clinic> clinicsList,boolean isNearby, PetInfo pet) {
        this.clinicList = clinicsList;
        this.isNearby = isNearby;
        this.pet = pet;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clinic_list_row, parent, false);
        this.viewGroup = parent;
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ClinicsResponse.Clinic clinic = clinicList.get(position);
        final String clinicName = clinic.getName();
        holder.title.setText(clinicName);
        // INVISIBLE rather than GONE keeps the image's space in the layout when the flag is not 1.
        if (clinic.getActive() == 1){
            holder.img.setVisibility(View.VISIBLE);
        }
        else {
            holder.img.setVisibility(View.INVISIBLE);
        }

        if (isNearby) {
            try {
                // Keeps the first four characters, e.g. "12.3456" becomes "12.3"; shorter strings
                // are shown whole, and the unit title goes on a second line.
                if (clinic.getDistance().length() >= 4) {
                    holder.distance.setText(clinic.getDistance().substring(0, 4)+"\n"+clinic.getUnit().getTitle());
                } else {
                    holder.distance.setText(clinic.getDistance()+"\n"+clinic.getUnit().getTitle());
                }
            }
            catch (NullPointerException e){
                e.printStackTrace();
                holder.distance.setText("");
            }
        }else {
            holder.distance.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onClickSubjectReturnClinic.onNext(clinic);
            }
        });
        // Every branch sets the label's visibility, so a recycled holder never keeps the label of
        // a previous row.
        if (pet != null){
            if (pet.getClinic() != null){
                if (clinic.getId() == pet.getClinic().getId()){
                    // For English the resource text follows the pet name directly; other languages
                    // put the pet name after the text, separated by a space.
                    if (Locale.getDefault().getLanguage().equals("en")){
                        holder.yourPetClinic.setText(pet.getName() + viewGroup.getContext().getString(R.string.SELECTCLINIC_LBL_PET_CURRENT_CLINIC));
                    }
                    else {
                        holder.yourPetClinic.setText(viewGroup.getContext().getString(R.string.SELECTCLINIC_LBL_PET_CURRENT_CLINIC) + " " + pet.getName());
                    }
                    holder.yourPetClinic.setVisibility(View.VISIBLE);
                }
                else {
                    holder.yourPetClinic.setVisibility(View.GONE);
                }
            }
            else {
                holder.yourPetClinic.setVisibility(View.GONE);
            }
        }
        else {
            holder.yourPetClinic.setVisibility(View.GONE);
        }

    }


    /**
     * Subscribers receive the Clinic of each row tapped after they subscribe.
     */
    public Observable<ClinicsResponse.Clinic> getObservableClinic(){

        return onClickSubjectReturnClinic.asObservable();
    }

    @Override
    public int getItemCount() {
        return clinicList.size();
    }





}
