/*
 * Fragment that inflates the fragment_pet_info2 layout without attaching it to the container and
 * keeps the host Context given in onAttach; it binds no data to the inflated view.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pt.jalverel.vetapp.R;

public class PetInfo2 extends Fragment {

    /**
     * Set in onAttach, so it stays null until the fragment is attached to a host.
     */
    private Context context;

    public PetInfo2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_pet_info2, container, false);
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

}
