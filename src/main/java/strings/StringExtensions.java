package strings;

import kotlin.text.StringsKt;

/** kotlin-stdlib's CharSequence.removeRange under the name the ellipsize listeners call. */
public final class StringExtensions {
    private StringExtensions() {
    }

    /** The text without the characters from start (inclusive) to end (exclusive). */
    public static CharSequence sliceText(CharSequence text, int start, int end) {
        return StringsKt.removeRange(text, start, end);
    }
}
