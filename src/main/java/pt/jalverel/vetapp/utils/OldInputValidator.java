/*
 * Validates one text field and a group of fields against the rules named by their String tags,
 * using PatternMatcher. The button is enabled only while the whole group passes. The constructor
 * prepares a tinted error icon from the given context. validate runs both checks silently, so it
 * updates the stored results and the button but never shows messages. Error text and the icon
 * appear only when makeSingleValidation or makeBatchValidation is called directly with silent
 * false.
 */
package pt.jalverel.vetapp.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import pt.jalverel.vetapp.R;

public class OldInputValidator extends AbstractInputValidator {
    private boolean valid;

    public boolean isAllValid() {
        return allValid;
    }

    private boolean allValid;

    private List<EditText> inputList;
    private Button unlockableButton;
    private Context context;

    private Drawable error_indicator;



    /**
     * The context must be able to load the alert drawable and colour, because the icon is built
     * here during construction.
     */
    public OldInputValidator(EditText input, List<EditText> inputList, Button unlockableButton, Context context){
        super(input);

        this.inputList = inputList;
        this.unlockableButton = unlockableButton;
        this.context = context;

        //init error icon/indicator
        error_indicator = ContextCompat.getDrawable(context,R.drawable.ic_alert_input);

        //set custom colour to the error icon drawable
        int eiLeft = 0;
        int eiTop = 0;
        // Bounds set to the intrinsic size let setError draw the icon, since it expects bounds to
        // be set already.
        int eiRight = error_indicator.getIntrinsicWidth();
        int eiBottom = error_indicator.getIntrinsicHeight();

        error_indicator.setBounds(new Rect(eiLeft,eiTop,eiRight,eiBottom));
        // SRC_ATOP recolours only the icon's visible pixels with the warning colour.
        error_indicator.setColorFilter(ContextCompat.getColor(context, R.color.warning), PorterDuff.Mode.SRC_ATOP);
    }

    public void validate(){
        // Both checks pass silent true, so the fields' current error state is left as it is.
        setValid(makeSingleValidation(input, true));
        setAllValid(makeBatchValidation(inputList, true));
    }

    public boolean makeSingleValidation(EditText input, boolean silent){
        // The trimmed text is matched, so a default-tagged field containing only spaces fails.
        boolean valid = PatternMatcher.matchToType(input.getText().toString().trim(), (String)input.getTag());

        if(!silent) {
            if (valid) {
                input.setError(null, null);
            } else {
                String error_msg = "";

                // A failing person field gets an empty message but still shows the icon.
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

    public boolean makeBatchValidation(List<EditText> listInputs, boolean silent){
        boolean allValid = true;

        for(EditText input : listInputs) {
            // There is no early exit, so in non-silent mode every failing field is marked.
            if (!makeSingleValidation(input, silent)) {
                allValid = false;
            }
        }

        // The button follows the group result on every batch call, and an empty list enables it.
        unlockableButton.setClickable(allValid);
        unlockableButton.setEnabled(allValid);

        return  allValid;
    }


     public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setAllValid(boolean allValid) {
        this.allValid = allValid;
    }
}
