/*
 * Watches text edits and turns a trailing newline into a press of the dialog's positive button. It
 * deletes the newline from the Editable first, so the field keeps only the typed text.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

public final class NewlineSendWatcher implements TextWatcher {

    public final androidx.appcompat.app.AlertDialog dialog;

    public NewlineSendWatcher(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        k2.p_2.c(charSequence);
        // A trailing newline acts as pressing the positive button
        if (charSequence.length() > 0 && Character
                .valueOf(charSequence.charAt(charSequence.length() - 1))
                .equals('\n')) {
            ((Editable) charSequence).delete(charSequence.length() - 1, charSequence.length());
            // -1 is DialogInterface.BUTTON_POSITIVE. For example, "name\n" becomes "name", and
            // then the click runs.
            dialog.getButton(-1).performClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
