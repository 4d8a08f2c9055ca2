/*
 * Contract the clinic detail presenter drives: deliver clinic data, signal that a clinic was
 * chosen, and log the add event.
 */
package pt.jalverel.vetapp.view.wtclinic;

import pt.jalverel.vetapp.view.PetableView;

public interface AddClinicDetailView extends PetableView {

    void setClinicInfo(String name, String address, String email, String phone, double lat, double lng, String schedule, String services, String allStaff, String image, int active);

    void whenClinicIsChosen();

    void localyticsAddClinic();
}
