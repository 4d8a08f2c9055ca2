/*
 * Holds a clinic's details and coordinates in private fields without accessors, which reflective
 * mapping such as Gson's can fill.
 */
package pt.jalverel.vetapp.models;

public class UserClinic {

    private int id;
    private String image;
    private String name;
    private String email;
    private String phone;
    private String schedule;
    private String services;
    private String staff;
    private String address;
    private double lng;
    private double lat;
}
