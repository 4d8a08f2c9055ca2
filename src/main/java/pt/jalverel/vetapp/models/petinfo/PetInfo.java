/*
 * Describes one pet as Realm stores it and Gson reads it from JSON, keyed by pk_animal. Besides
 * scalar values such as age, weight and chip number, it links to species, gender, breed, weight
 * units and clinic objects. It also holds lists of health conditions and treatments. Species and
 * weight unit appear twice: as linked objects and as raw keys.
 */
package pt.jalverel.vetapp.models.petinfo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("ALL")
public class PetInfo extends RealmObject{
    /**
     * The Realm primary key; getPetId returns it, and it must be unique among stored pets.
     */
    @PrimaryKey
    @SerializedName("pk_animal")
    private int pkAnimal;

    private String age;
    /**
     * A boxed Integer, so a body_score missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("body_score")
    private Integer bodyScore;
    @SerializedName("weight_baseline")
    private String weightBaseline;
    /**
     * Gson reads suggested_weight into this int, and getTargetSuggested returns it.
     */
    @SerializedName("suggested_weight")
    private int targetSuggested;
    private String weight;
    private String food;
    private String birthdate;
    private String image;
    @SerializedName("num_chip")
    private String numChip;
    private String name;
    @SerializedName("fk_entity_owner")
    private int ownerID;
    @SerializedName("name_owner")
    private String nameOwner;
    /**
     * The spayed state is kept as the integer sent in the JSON, not as a boolean.
     */
    private int spayed;
    @SerializedName("weight_units")
    private WeightUnits weightUnits;
    private Specie specie;
    private Gender gender;
    private Breed breed;
    @SerializedName("fk_opt_specie")
    private int fkOptSpecie;
    @SerializedName("fk_opt_weight_unit")
    private int fkOptWeightUnit;
    /**
     * The conditions list has a getter; the treatments list has no accessor in this class.
     */
    private RealmList<HealthCondition> conditions;
    private RealmList<TreatmentPetInfo> treatments;
    private ClinicPetInfo clinic;

    public Integer getBodyScore() { return bodyScore; }

    public String getWeightBaseline() { return weightBaseline; }

    public int getOwnerID() { return ownerID; }

    public int getTargetSuggested() { return targetSuggested; }

    public int getPetId() { return pkAnimal; }

    public String getAge() { return age; }

    public String getBirthdate() { return birthdate; }

    public Breed getBreed() { return breed; }

    public ClinicPetInfo getClinic() { return clinic; }

    public Gender getGender() { return gender; }

    public String getFood() { return food; }

    /**
     * Assigns the new food and returns that same value; setWeight works the same way.
     */
    public String setFood(String favoriteFood) { return food = favoriteFood; }

    public void setWeightUnits(WeightUnits weightUnits) { this.weightUnits = weightUnits; }

    public void setBodyScore(Integer bodyScore) { this.bodyScore = bodyScore; }

    public void setWeightBaseline(String weight) { this.weightBaseline = weight; }

    public String getNameOwner() { return nameOwner; }

    public String getImage(){ return image; }

    public String getName() { return name; }

    public String getNumChip() { return numChip; }

    public int getSpayed() { return spayed; }

    public Specie getSpecie() { return specie; }

    public String getWeight() { return weight; }

    public String setWeight(String weight) { return this.weight = weight; }

    public WeightUnits getWeightUnits() { return weightUnits; }

    /**
     * getPetName and getPetImage return the same fields as getName and getImage.
     */
    public String getPetName() { return name; }

    public String getPetImage() { return image; }

    public void setClinic(ClinicPetInfo clinic) { this.clinic = clinic; }

    /**
     * Returns the same clinic object as getClinic.
     */
    public ClinicPetInfo getPetClinic() { return clinic; }

    public RealmList<HealthCondition> getConditions() { return conditions; }

}
