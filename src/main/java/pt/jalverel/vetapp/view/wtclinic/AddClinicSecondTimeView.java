/*
 * Callback through which the clinic list presenter hands loaded clinics to AddClinicSecondTime.
 */
package pt.jalverel.vetapp.view.wtclinic;

import java.util.List;

import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.view.PetableView;

public interface AddClinicSecondTimeView extends PetableView{

    void setClinicsList(List<ClinicsResponse.Clinic> clinics);
}
