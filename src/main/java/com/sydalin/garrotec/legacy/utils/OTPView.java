/*
 * Text watcher for one box of a one-character-per-box code entry: typing a character moves focus
 * to the next field, and clearing the box moves it back to the previous one.
 */
package com.sydalin.garrotec.legacy.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class OTPView implements TextWatcher {
    public EditText previousField,nextField;

    /**
     * The next field comes first and the previous field second; swapping them reverses the focus
     * movement.
     */
    public OTPView( EditText nextField, EditText previousField) {
        this.previousField = previousField;
        this.nextField = nextField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.length() == 1)
            nextField.requestFocus();
        else if (text.length() == 0)
            previousField.requestFocus();
    }
}
