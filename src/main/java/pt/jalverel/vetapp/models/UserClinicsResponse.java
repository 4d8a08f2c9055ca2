/*
 * Wraps the JSON array under the key clinics as ClinicInfo objects.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class UserClinicsResponse {
    private List<ClinicInfo> clinics;

    public List<ClinicInfo> getClinics() {
        return clinics;
    }
}
