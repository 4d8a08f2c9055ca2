/*
 * Callbacks a presenter uses to switch the clinic list screen among loading, no-pets, no-clinics
 * and list states, and to supply its clinics.
 */
package pt.jalverel.vetapp.view.clinic;

import java.util.List;

import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.view.PetableView;

public interface MenuBarClinicView extends PetableView{
    void showLoading();
    void showNoPets();
    void showNoClinics();
    void showList();
    void setClinicsList(List<ClinicInfo> clinics);
}
