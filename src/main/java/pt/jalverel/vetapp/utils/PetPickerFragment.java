/*
 * Shows the caller's pets in a scrolling list inside a dialog and hands the tapped pet to
 * PetCallback after closing. On API 23 and above the title is a TextView in the layout that is
 * made visible. Below API 23 the title is set on the dialog itself. Cancelling the dialog,
 * including by touching outside it, is turned into a back press on the host activity.
 */
package pt.jalverel.vetapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.adapters.SelectPetAdapter;

public class PetPickerFragment extends DialogFragment{
    ArrayList<Pet> mPets;
    Context ctx;

    PetCallback mCallback;

    /**
     * Call before showing. These fields are not kept in the arguments, so a recreated fragment has
     * them null and closes.
     */
    public void setParams (Context c, ArrayList<Pet> pets, PetCallback callback) {
        ctx = c;
        mPets = pets;
        mCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for it to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog2);
        // A picker restored with its screen has lost its pets and callback, so it closes.
        if (mCallback == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        // Returning no view matches the dismiss in onCreate, so nothing below touches the null
        // pets or callback.
        if (mCallback == null) return null;
        // Touching outside the dialog cancels it, which runs onCancel below.
        getDialog().setCanceledOnTouchOutside(true);
        // Both branches inflate the same layout and build the same list. They differ only in where
        // the title is shown.
        if (Build.VERSION.SDK_INT >= 23){
            v = inflater.inflate(R.layout.dialog_recycler, container, false);
            TextView title = (TextView) v.findViewById(R.id.titleMarsh);
            title.setVisibility(View.VISIBLE);

            final RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(layoutManager);
            SelectPetAdapter adapter = new SelectPetAdapter(ctx, mPets, new SelectPetAdapter.OnPetClickListener() {
                @Override
                public void onPetClick(Pet p) {
                    // dismiss does not count as a cancel, so picking a pet never triggers the back
                    // press in onCancel.
                    dismiss();
                    mCallback.onPetSet(p);
                }
            });
            rv.setAdapter(adapter);

        } else {
            // Below API 23 the dialog's own title bar shows the title loaded from resources.
            getDialog().setTitle(getResources().getString(R.string.PICKPET_MODAL_TITLE));
            v = inflater.inflate(R.layout.dialog_recycler, container, false);
            final RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(layoutManager);
            SelectPetAdapter adapter = new SelectPetAdapter(ctx, mPets, new SelectPetAdapter.OnPetClickListener() {
                @Override
                public void onPetClick(Pet p) {
                    dismiss();
                    mCallback.onPetSet(p);
                }
            });
            rv.setAdapter(adapter);
        }

        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling forwards a back press to the host activity, so the host reacts as if Back had
        // been pressed.
        getActivity().onBackPressed();
    }

    public interface PetCallback {
        void onPetSet(Pet p);
    }



}
