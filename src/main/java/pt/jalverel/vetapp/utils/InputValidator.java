/*
 * Validates text fields against the rule named by each field's String tag, with PatternMatcher
 * doing the matching. areInputsValid stores the application context and builds a tinted error
 * icon, then checks every field. Each failing field is marked with an error message and that icon.
 * Context and icon live in static fields, so a non-silent check of a failing field needs
 * areInputsValid to have run first.
 */
package pt.jalverel.vetapp.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import java.util.List;

import pt.jalverel.vetapp.R;

public class InputValidator {
    /**
     * Only the application context is stored here, never the passed one, so this static field does
     * not keep an activity reachable.
     */
    private static Context context;

    private static Drawable error_indicator;

    private List<EditText> inputList;


    public static boolean areInputsValid(List<EditText> inputs, Context context) {
        InputValidator.context = context.getApplicationContext(); //set the context used for resources
        // The icon is rebuilt on each call and replaces the previous one.
        error_indicator = initErrorIndicator();

        return makeBatchValidation(inputs, false);
    }

    public static boolean makeSingleValidation(EditText input, boolean silent){
        // The tag picks the rule, and the text is trimmed before matching, so surrounding spaces
        // never cause a failure.
        boolean valid = PatternMatcher.matchToType(input.getText().toString().trim(), (String)input.getTag());

        if(!silent) {
            if (valid) {
                // A passing field has any earlier error cleared.
                input.setError(null, null);
            } else {
                String error_msg = "";

                // A failing person field keeps the empty message but still gets the icon.
                if (input.getTag().equals("person")) {
                    //TODO: implement, if needed
                } else if (input.getTag().equals("email")) {
                    error_msg = context.getResources().getString(R.string.LOGIN_MSG_ERR_INVALID_EMAIL_FORMAT);
                } else if (input.getTag().equals("pass")) {
                    error_msg = context.getResources().getString(R.string.LOGIN_MSG_ERR_INVALID_PWD_FORMAT);
                } else if (input.getTag().equals("default")) {
                    error_msg = context.getResources().getString(R.string.GENERAL_ERR_REQUIRED_INFO_MISSING);
                }

                input.setError(error_msg, error_indicator);
            }
        }

        return valid;
    }

    public static boolean makeBatchValidation(List<EditText> listInputs, boolean silent){
        boolean allValid = true;

        for(EditText input : listInputs) {
            // Every field is checked even after a failure, so all failing fields show their errors
            // at once.
            if (!makeSingleValidation(input, silent)) {
                allValid = false;
            }
        }

        return  allValid;
    }


    private static Drawable initErrorIndicator(){
        Drawable errorIndicator = ContextCompat.getDrawable(context, R.drawable.ic_alert_input);

        //set custom colour to the error icon drawable
        int eiLeft = 0;
        int eiTop = 0;
        // Bounds equal to the intrinsic size are required because setError with an icon expects
        // the drawable's bounds to be set already.
        int eiRight = errorIndicator.getIntrinsicWidth();
        int eiBottom = errorIndicator.getIntrinsicHeight();

        errorIndicator.setBounds(new Rect(eiLeft,eiTop,eiRight,eiBottom));
        // SRC_ATOP tints only the icon's visible pixels with the warning colour, so its shape is
        // kept.
        errorIndicator.setColorFilter(ContextCompat.getColor(context, R.color.warning), PorterDuff.Mode.SRC_ATOP);

        return errorIndicator;
    }



}
