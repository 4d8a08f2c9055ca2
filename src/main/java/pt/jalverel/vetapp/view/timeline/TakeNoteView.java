/*
 * View contract for the note screen, adding nothing to PetableView.
 */
package pt.jalverel.vetapp.view.timeline;

import pt.jalverel.vetapp.view.PetableView;

public interface TakeNoteView extends PetableView {
}
