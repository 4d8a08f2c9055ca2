/*
 * Reply with a list of insurances and a separate list of insurance types.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class InsuranceListResponse {

    List<Insurance> insurances;
    List<InsuranceType> types;

    public List<Insurance> getInsurances() {
        return insurances;
    }

    public List<InsuranceType> getTypes() {
        return types;
    }
}
