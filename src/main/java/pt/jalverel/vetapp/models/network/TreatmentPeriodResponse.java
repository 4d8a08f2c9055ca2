package pt.jalverel.vetapp.models.network;

import java.util.List;

import pt.jalverel.vetapp.models.Period;

/**
 * Reply of the periods call: every period of every treatment type, stored in Realm as they come.
 */
public class TreatmentPeriodResponse {

    List<Period> periods;

    public List<Period> getPeriods() {
        return periods;
    }
}
