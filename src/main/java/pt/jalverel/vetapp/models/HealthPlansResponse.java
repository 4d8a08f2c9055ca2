/*
 * Reply holding a pet's health plans as an array, together with the pet itself.
 */
package pt.jalverel.vetapp.models;

public class HealthPlansResponse {

    private PetHealthPlan[] healthplans;
    Pet pet;

    public PetHealthPlan[] getPetHealthPlans(){
        return healthplans;
    }

    /**
     * Throws NullPointerException when the reply has no pet.
     */
    public String getPetName() {
        return pet.getName();
    }

}
