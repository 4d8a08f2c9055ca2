/*
 * Holds the lookup lists for breeds, genders, species, units, delete operations, conditions and
 * weight units as one Realm-persisted object, filled from JSON by Gson. The SerializedName
 * annotations map JSON keys onto fields whose names differ, so renaming a field does not change
 * the key it reads. Only the conditions and weight-unit lists have setters; the others are
 * read-only once deserialized.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.models.petinfo.WeightUnits;

public class PetLovsResponse extends RealmObject {

    @SerializedName("breeds")
    private RealmList<Breed> listBreeds;
    @SerializedName("genders")
    private RealmList<Gender> listGenders;
    @SerializedName("species")
    private RealmList<Specie> listSpecies;
    @SerializedName("units")
    private RealmList<Units> listUnits;
    /**
     * The JSON key is "deleteOps", but the getter is getListDeleteOps rather than getListDelete.
     */
    @SerializedName("deleteOps")
    private RealmList<DeleteOps> listDelete;
    /**
     * Has no SerializedName annotation, so under Gson's default naming it reads the JSON key
     * "conditions".
     */
    private RealmList<Conditions> conditions;

    @SerializedName("weights")
    private RealmList<WeightUnits> listWeightUnits;

    public RealmList<Breed> getListBreeds() {
        return listBreeds;
    }

    public RealmList<Gender> getListGenders() {
        return listGenders;
    }

    public RealmList<Specie> getListSpecies() {
        return listSpecies;
    }

    public RealmList<Units> getListUnits() {
        return listUnits;
    }

    /**
     * Returns listDelete, the list filled from the "deleteOps" key.
     */
    public RealmList<DeleteOps> getListDeleteOps() {
        return listDelete;
    }

    public RealmList<Conditions> getConditions() {
        return conditions;
    }

    public void setConditions(RealmList<Conditions> conditions) {
        this.conditions = conditions;
    }


    public RealmList<WeightUnits> getListWeightUnits() {
        return listWeightUnits;
    }

    public void setListWeightUnits(RealmList<WeightUnits> listWeightUnits) {
        this.listWeightUnits = listWeightUnits;
    }
}
