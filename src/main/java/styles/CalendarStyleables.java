package styles;

/** Material's R.styleable.MaterialCalendar under another name. */
public final class CalendarStyleables {
    public static final int[] materialCalendar = com.google.android.material.R.styleable.MaterialCalendar;
}
