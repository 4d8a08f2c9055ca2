package pt.jalverel.vetapp.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one input from construction on and runs the subclass's validate() after each change
 * of its text.
 */
public abstract class AbstractInputValidator implements TextWatcher {

    protected EditText input;

    public AbstractInputValidator(EditText input) {
        this.input = input;
        input.addTextChangedListener(this);
    }

    public abstract void validate();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validate();
    }
}
