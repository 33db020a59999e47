/*
 * Static forwards to Kotlin's Intrinsics, named by letters; b, d and g run the same
 * expression-value check. The protected constructor allows subclassing, as NullChecks does.
 */
package k2;

import kotlin.jvm.internal.Intrinsics;

/** kotlin.jvm.internal.Intrinsics under the name R8 gave it; each letter is the check the code calls. */
public class p_2 {
    protected p_2() {
    }

    /**
     * Two nulls count as equal, and a null first argument does not throw.
     */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void g(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Returns -1, 0 or 1; for example, i(5, 9) gives -1.
     */
    public static int i(long first, long second) {
        return Intrinsics.compare(first, second);
    }

    /**
     * The second value is appended as text, so q("a", null) gives "anull".
     */
    public static String q(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }

    public static void s(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
