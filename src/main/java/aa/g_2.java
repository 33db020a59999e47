package aa;

import kotlin.text.StringsKt;

/** kotlin StringsKt under the name R8 gave it: m = compareTo(other, ignoreCase). */
public final class g_2 {
    public static int m(String first, String second, boolean ignoreCase) {
        return StringsKt.compareTo(first, second, ignoreCase);
    }
}
