/*
 * Fragment that inflates fragment_pet_info1 and keeps the Context it receives in onAttach.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pt.jalverel.vetapp.R;

public class PetInfo1 extends Fragment {


    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        View result = inflater.inflate(R.layout.fragment_pet_info1, container, false);

        return result;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

}
