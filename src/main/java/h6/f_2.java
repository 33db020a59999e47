package h6;

/** Material's MaterialCalendar under the name R8 gave it; the code names it only in an error message. */
public final class f_2 {
}
