/*
 * Checks one text field for non-blank input and also checks a group of fields together. The button
 * is enabled only while every field in the group holds text. validate stores both results, which
 * are read back through isValid and isAllValid.
 */
package pt.jalverel.vetapp.utils;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

public class InputButtonUnblocker extends AbstractInputValidator {
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public boolean isAllValid() {
        return allValid;
    }

    private boolean allValid;

    private List<EditText> inputList;
    private Button unlockableButton;
    private Context context;

    public InputButtonUnblocker(EditText input, List<EditText> inputList, Button unlockableButton, Context context) {
        super(input);

        this.inputList = inputList;
        this.unlockableButton = unlockableButton;
        this.context = context;
    }

    public void validate(){
        // Any error shown on the field is removed before checking, and this class never sets one
        // again.
        input.setError(null, null);    //remove error if one was initially set

        setValid(makeSingleValidation(input));
        setAllValid(makeBatchValidation(inputList));
    }

    public boolean makeSingleValidation(EditText input){
        // Text is trimmed first, so a field holding only spaces counts as empty.
        return !input.getText().toString().trim().equals("");
    }

    public boolean makeBatchValidation(List<EditText> listInputs){
        boolean allValid = true;

        // The loop does not stop at the first empty field. An empty list leaves allValid true and
        // so enables the button.
        for(EditText input : listInputs) {
            if (!makeSingleValidation(input)) {
                allValid = false;
            }
        }

        // Both clickable and enabled follow the group result, so every batch check also updates
        // the button.
        unlockableButton.setClickable(allValid);
        unlockableButton.setEnabled(allValid);

        return allValid;
    }



    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setAllValid(boolean allValid) {
        this.allValid = allValid;
    }


}
