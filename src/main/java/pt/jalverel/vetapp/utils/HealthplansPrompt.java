/*
 * Builds the dialog that invites the user to start a health plan for one pet. The pet id and a
 * flag saying whether the caller is the dashboard come from the fragment arguments. When the
 * positive button is tapped they are forwarded to HealthPlansActivity, but only while the
 * application reports a network connection; otherwise a short toast is shown. The cancel button
 * does nothing beyond closing the dialog.
 */
package pt.jalverel.vetapp.utils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.view.healthPlans.HealthPlansActivity;

public class HealthplansPrompt extends DialogFragment {
    private int petId;
    private boolean fromDash;
    private Realm realm;
    public final static String SHOW_FLAG = "hpshow";


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        AlertDialog dialog = null;
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults, petId 0 and fromDash false, so the
        // check below still passes and a dialog is built.
        if(bundle != null) {
            petId = bundle.getInt("petID", -1);
            fromDash = bundle.getBoolean("fromDash", false);
        }

        // An id of -1, which is also the value used when the argument key is absent, leaves dialog
        // null, and null is returned.
        if(petId != -1) {
            View customTitle = getActivity().getLayoutInflater().inflate(R.layout.healthplans_titlebar, null);
            builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
            builder.setCustomTitle(customTitle);
            builder.setMessage(R.string.HP_LBL_INTRO);


            builder.setPositiveButton(R.string.HP_BTN_START_NOW, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(getActivity(), HealthPlansActivity.class);
                    Log.d("HealthPrompt", "pet: " + petId);
                    i.putExtra("petID", petId);
                    i.putExtra("fromDash", fromDash);
                    // Connectivity is checked at tap time, not when the dialog opens. The dialog
                    // closes in both cases, because an AlertDialog button dismisses it.
                    if(!PetableApplication.get(getActivity()).isNetworkConnected()){
                        Toast.makeText(getActivity(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(i);
                    }
                }
            });
            builder.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog = builder.create();
        }
        return  dialog;
    }



}
