/*
 * Callbacks for the pet profile edit screen: showing and filling the pet, loading state, the id of
 * the pet being edited, results of delete and update, error text or finishing on error, the share
 * invite, leaving the dashboard, and the species, breed, gender and delete option lists.
 */
package pt.jalverel.vetapp.view.petdashboard;

import java.util.List;

import pt.jalverel.vetapp.models.DeleteOps;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.PetableView;

public interface PetProfileEditView extends PetableView {
    void showPet();

    void setPetInfo(PetInfo pet);

    void showLoading();

    void hideLoading();

    int getPetId();

    void whenDeleteSucess();

    void errorText(String error);

    void finishOnError();

    void setInviteID(Invites invites);

    void afterPetUpdated();

    void leaveDash();

    void setLists(List<Specie> species, List<Breed> breeds, List<Gender> genders, List<DeleteOps> deleteOps);
}
