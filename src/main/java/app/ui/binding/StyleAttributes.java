/*
 * Gathers a set of style values for the Material calendar from the current theme, or alternatively
 * holds a group of views passed in directly. The Context constructor resolves the theme's
 * materialCalendarStyle and reads its MaterialCalendar attributes, passing seven resource ids
 * through b_2.a into the boostate fields. It then builds a Paint from a color list read at index
 * 6, and recycles the array once all reads are done. The view constructor simply stores its
 * arguments in the same fields.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.sollatec.betterfileexplorer.R;

import h6.b_2;

/**
 * Holds either the calendar style items read from the theme or the views passed
 * to the second constructor; the fields are untyped because both uses share them.
 */
public final class StyleAttributes
{
    /**
     * In the Context constructor this receives the result for index 3. In the view constructor it
     * receives the first ConstraintLayout.
     */
    public final Object boostate0;
    public final Object boostate1;
    public final Object boostate2;
    public final Object boostate3;
    public final Object boostate4;
    public final Object boostate5;
    public final Object boostate6;
    /**
     * In the Context constructor this is a Paint. In the view constructor it is a ProgressBar, so
     * a cast to Paint is only valid after the first constructor.
     */
    public final Object textPaint;

    /**
     * resolveOrThrow throws when the theme does not define materialCalendarStyle, so this
     * constructor needs a context with a Material theme.
     */
    public StyleAttributes(Context context)
    {
        // Every index below is a position in R.styleable.MaterialCalendar, so reordering
        // that array changes which item each field receives.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()),
                com.google.android.material.R.styleable.MaterialCalendar);

        // The indices are not read in field order. The fields take indices 3, 1, 2, 4, 8, 7 and 9,
        // in that sequence. getResourceId yields 0 when an index has no resource.
        boostate0 = b_2.a(context, obtainStyledAttributes.getResourceId(3, 0));

        boostate1 = b_2.a(context, obtainStyledAttributes.getResourceId(1, 0));

        boostate2 = b_2.a(context, obtainStyledAttributes.getResourceId(2, 0));

        boostate3 = b_2.a(context, obtainStyledAttributes.getResourceId(4, 0));

        // Index 6 is read as a color list rather than as a resource id, and it becomes the Paint's
        // color below.
        ColorStateList colorList = MaterialResources.getColorStateList(context, obtainStyledAttributes, 6);

        boostate4 = b_2.a(context, obtainStyledAttributes.getResourceId(8, 0));

        boostate5 = b_2.a(context, obtainStyledAttributes.getResourceId(7, 0));

        boostate6 = b_2.a(context, obtainStyledAttributes.getResourceId(9, 0));

        textPaint = new Paint();

        // The default color of the list is used, so any state-specific colors in it are ignored by
        // this Paint.
        int defaultColor = colorList.getDefaultColor();
        Paint paint = (Paint) textPaint;
        paint.setColor(defaultColor);
        // Recycling comes last because a TypedArray cannot be read after it is recycled, so every
        // read has to happen before this call.
        obtainStyledAttributes.recycle();
    }

    /**
     * The parameters are not in field order. For example, the ImageView goes to boostate1 and the
     * Button to boostate3.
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
        // Here textPaint receives a ProgressBar, not a Paint.
        this.textPaint = textPaint;
    }
}
