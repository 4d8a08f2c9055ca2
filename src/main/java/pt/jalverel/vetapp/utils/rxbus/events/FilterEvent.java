package pt.jalverel.vetapp.utils.rxbus.events;

import java.util.ArrayList;

import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.TreatmentType;

/**
 * Bus message with the timeline filter: the pets and the event types to show. An empty list
 * places no restriction.
 */
public class FilterEvent {

    private ArrayList<Pet> filterPets;
    private ArrayList<TreatmentType> filterEvents;

    public FilterEvent(ArrayList<Pet> filterPets, ArrayList<TreatmentType> filterEvents) {
        this.filterPets = filterPets;
        this.filterEvents = filterEvents;
    }

    public ArrayList<Pet> getFilterPets() {
        return filterPets;
    }

    public ArrayList<TreatmentType> getFilterEvents() {
        return filterEvents;
    }
}
