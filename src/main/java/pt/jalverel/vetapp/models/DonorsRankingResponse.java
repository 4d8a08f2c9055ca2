/*
 * Wraps a list of ShelterDonors stored in ranking, exposed by a getter.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class DonorsRankingResponse {

    List<ShelterDonors> ranking;

    public List<ShelterDonors> getRanking() {
        return ranking;
    }
}
