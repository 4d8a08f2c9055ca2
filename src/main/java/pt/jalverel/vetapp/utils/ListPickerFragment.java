/*
 * Shows a titled list dialog and reports the tapped row through OptionCallback. Options come from
 * one of three sources set before showing: a plain string list, a sparse array keyed by id, or a
 * list of Period values given to setOrder. When the Period list is present it wins, the other two
 * are cleared, and a tap reports the period's id and title. Otherwise the string list is used
 * before the sparse array.
 */
package pt.jalverel.vetapp.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseArray;
import android.view.Window;

import java.util.ArrayList;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Period;

public class ListPickerFragment extends DialogFragment{
    /**
     * Callback, title and options are held only in fields, not in the fragment arguments.
     */
    OptionCallback mCallback;
    String title;
    ArrayList<String> listOptions;
    SparseArray<String> sparseListOptions;
    ArrayList<Period> orderedListOptions;

    public void setParams(String title, OptionCallback callback, ArrayList<String> options){
        mCallback = callback;
        listOptions = options;
        this.title = title;
    }

    /**
     * Each setParams overload sets only its own option field. Calling both leaves both set, and
     * the string list then takes precedence.
     */
    public void setParams(String title, OptionCallback callback, SparseArray<String> options){
        mCallback = callback;
        sparseListOptions = options;
        this.title = title;
    }

    public void setOrder(ArrayList<Period> list){
        orderedListOptions = list;
    }

    public interface OptionCallback {
        void onOptionSet(int row, String content);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);

        CharSequence [] options = null;


        if(orderedListOptions != null ) {

            options = new CharSequence[orderedListOptions.size()];

            for (int i = 0; i < orderedListOptions.size(); i++) {
                options[i] = orderedListOptions.get(i).getTitle();
            }

            // Cleared here so the click handler below skips its first two branches and reports
            // only once per tap.
            listOptions = null;
            sparseListOptions = null;


        } else if(listOptions != null ) {

            options = new CharSequence[listOptions.size()];

            for (int i = 0; i < listOptions.size(); i++) {
                options[i] = listOptions.get(i);
            }

        } else if(sparseListOptions != null) {
            options = new CharSequence[sparseListOptions.size()];

            // SparseArray keeps its keys in ascending order, so the rows appear sorted by key.
            for (int i = 0; i < sparseListOptions.size(); i++) {
                options[i] = sparseListOptions.valueAt(i);
            }
        }

        builder.setTitle(title);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(listOptions != null){
                    // For the string list the tapped position itself is reported as the row.
                    mCallback.onOptionSet(i, listOptions.get(i));
                } else if(sparseListOptions != null) {
                    // For the sparse array the key is reported, not the position. With keys 3 and
                    // 7, tapping the second row calls onOptionSet(7, value stored at key 7).
                    mCallback.onOptionSet(sparseListOptions.keyAt(i), sparseListOptions.valueAt(i));
                }

                if(orderedListOptions != null){

                    Log.i("CHEGOU CALLBACK", "--");
                    // A period reports its id as the row, together with its title.
                    mCallback.onOptionSet(orderedListOptions.get(i).getId(), orderedListOptions.get(i).getTitle());
                }
            }

        });

        dialog = builder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
