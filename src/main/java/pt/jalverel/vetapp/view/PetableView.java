package pt.jalverel.vetapp.view;

import android.content.Context;

/**
 * Base of the screens' view interfaces: what every presenter needs from its screen.
 */
public interface PetableView {

    Context getContext();
}
