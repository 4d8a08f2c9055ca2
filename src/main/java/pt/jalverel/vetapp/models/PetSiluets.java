/*
 * Pairs a species id with an integer score and an optional image, using two constructors. The
 * image has no getter or setter, so it is reachable only within the package.
 */
package pt.jalverel.vetapp.models;

import android.media.Image;

public class PetSiluets {

    int specieId;
    int score;
    Image image;

    public PetSiluets(int specieId, int score, Image image) {
        this.specieId = specieId;
        this.score = score;
        this.image = image;
    }

    /**
     * Leaves image null, so callers that need the image must use the three-argument constructor.
     */
    public PetSiluets(int specieId, int score) {
        this.specieId = specieId;
        this.score = score;
    }

    public int getSpecieId() {
        return specieId;
    }

    public void setSpecieId(int specieId) {
        this.specieId = specieId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
