/*
 * View contract for the photo screen, adding initView to PetableView.
 */
package pt.jalverel.vetapp.view.timeline;

import pt.jalverel.vetapp.view.PetableView;

public interface PhotoView extends PetableView {
    void initView();
}
