/*
 * Gathers the fields that describe a pet and turns them into a map of multipart text parts keyed
 * by field name, through getPartMap. Each value goes through one of two helpers that wrap a string
 * or an int as a RequestBody. Core fields are always included, while the chip number, food, weight
 * and weight unit are added only when set. Because the map is a HashMap, the order of the parts is
 * not the order in which they are put.
 */
package pt.jalverel.vetapp.models;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PetSpecification {

    private String birthdate;
    private int breed;
    private int gender;
    private String hash;
    private String language;
    private String name;
    private String ownerName;
    private int spayedFlag;
    private int specie;
    private String chipNumber;
    private int petID;
    private String food;
    private String weight;
    private int weightUnit;
    /**
     * Being transient, this constant is skipped by Gson and Java serialization, so it never shows
     * up as a pet field.
     */
    private final transient String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Leaves petID and weightUnit at 0 and chipNumber, food and weight null, so getPartMap sends
     * petID as "0" and omits the four optional parts.
     */
    public PetSpecification(String birthdate, int breed, int gender, String hash, String language, String name, String ownerName, int spayedFlag, int specie) {
        this.birthdate = birthdate;
        this.breed = breed;
        this.gender = gender;
        this.hash = hash;
        this.language = language;
        this.name = name;
        this.ownerName = ownerName;
        this.spayedFlag = spayedFlag;
        this.specie = specie;
    }

    /**
     * Sets the id, food, weight and chip number, but not weightUnit, which stays 0 until
     * setWeightUnit is called.
     */
    public PetSpecification(String birthdate, int breed, int gender, String hash, String language, String name, String ownerName, int spayedFlag, int specie,
                            int id, String food, String weight, String chipNumber) {
        this.birthdate = birthdate;
        this.breed = breed;
        this.gender = gender;
        this.hash = hash;
        this.language = language;
        this.name = name;
        this.ownerName = ownerName;
        this.spayedFlag = spayedFlag;
        this.specie = specie;
        this.petID = id;
        this.food = food;
        this.weight = weight;
        this.chipNumber = chipNumber;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public int getBreed() {
        return breed;
    }

    public void setBreed(int breed) {
        this.breed = breed;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getSpayedFlag() {
        return spayedFlag;
    }

    public void setSpayedFlag(int spayedFlag) {
        this.spayedFlag = spayedFlag;
    }

    public int getSpecie() {
        return specie;
    }

    public void setSpecie(int specie) {
        this.specie = specie;
    }

    public String getChipNumber() {
        return chipNumber;
    }

    public void setChipNumber(String chipNumber) {
        this.chipNumber = chipNumber;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    /**
     * Reads and writes the petID field; the part key in getPartMap is "petID", not "id".
     */
    public int getId() {
        return petID;
    }

    public void setId(int id) {
        this.petID = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Builds a new map on each call, so changing the fields after the call does not alter a map
     * already returned.
     */
    public Map<String, RequestBody> getPartMap() {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("name", createPartFromString(this.name));
        map.put("language", createPartFromString(this.language));
        map.put("hash", createPartFromString(this.hash));
        map.put("ownerName", createPartFromString(this.ownerName));
        map.put("birthdate", createPartFromString(this.birthdate));
        map.put("specie", createPartFromInt(this.specie));
        map.put("breed", createPartFromInt(this.breed));
        map.put("gender", createPartFromInt(this.gender));
        map.put("spayedFlag", createPartFromInt(this.spayedFlag));
        // Always present: with the short constructor and no setId call it goes out as "0".
        map.put("petID", createPartFromInt(this.petID));

        // Optional string fields are omitted rather than sent when null; an empty string is still
        // sent.
        if (chipNumber != null)
            map.put("chipNumber", createPartFromString(this.chipNumber));

        if (food != null)
            map.put("food", createPartFromString(this.food));

        if (weight != null)
            map.put("weight", createPartFromString(this.weight));

        // A weight unit of 0 (the default) or below is treated as unset and left out, so only
        // positive ids such as 2 become the part "2".
        if (weightUnit > 0)
            map.put("weightUnit", createPartFromInt(this.weightUnit));

        return map;
    }

    /**
     * Every part, text or number, is labelled with the multipart/form-data media type.
     */
    private RequestBody createPartFromString(String stringPart) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), stringPart);
    }

    private RequestBody createPartFromInt(int intPart) {
        // Sends the number as decimal text, for example 12 becomes "12".
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), Integer.toString(intPart));
    }

}
