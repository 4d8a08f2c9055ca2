/*
 * Wraps one ClinicInfo, stored in field clinic and returned by getClinicInfo.
 */
package pt.jalverel.vetapp.models;

public class ClinicDetailsResponse {


    private ClinicInfo clinic;

    public ClinicInfo getClinicInfo() {
        return clinic;
    }
}
