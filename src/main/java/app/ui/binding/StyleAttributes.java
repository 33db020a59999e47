package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the terms screen's layout, fragment_first_screen.
 */
public final class StyleAttributes
{
    public final Object boostate0;
    public final Object boostate1;
    public final Object boostate2;
    public final Object boostate3;
    public final Object boostate4;
    public final Object boostate5;
    public final Object boostate6;
    public final Object textPaint;

    /**
     * Arguments are stored by name, not by position: textPaint holds the ProgressBar.
     */
    public StyleAttributes(ConstraintLayout boostate0, Button boostate3, TextView boostate4, TextView boostate5, ConstraintLayout boostate2, TextView boostate6, ImageView boostate1, ProgressBar textPaint)
    {
        this.boostate0 = boostate0;
        this.boostate3 = boostate3;
        this.boostate4 = boostate4;
        this.boostate5 = boostate5;
        this.boostate2 = boostate2;
        this.boostate6 = boostate6;
        this.boostate1 = boostate1;
        this.textPaint = textPaint;
    }
}
