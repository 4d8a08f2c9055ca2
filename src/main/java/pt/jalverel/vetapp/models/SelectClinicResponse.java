package pt.jalverel.vetapp.models;

/**
 * Declares no fields, so Gson drops every key of a JSON body mapped onto it.
 */
public class SelectClinicResponse {
    //TODO: response desta API para alguma coisa ? achas necessario ?
}
