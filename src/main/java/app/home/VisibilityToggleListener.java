/*
 * Shows the given text input layout while the button is checked and hides it while unchecked.
 */
package app.home;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Used without a null check when the checked state changes.
     */
    public final TextInputLayout layout;

    public VisibilityToggleListener(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LinearLayout layout = this.layout;
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the hidden layout also gives up its space.
            layout.setVisibility(View.GONE);
        }
    }
}
