/*
 * Forwards each static check to the Kotlin Intrinsics call of the same meaning, so Java code
 * throws on a null value or on an unset lateinit property as Kotlin code does. By extending p_2,
 * it also offers p_2's lettered statics.
 */
package core;

import kotlin.jvm.internal.Intrinsics;

/** kotlin.jvm.internal.Intrinsics under readable names (and the R8 letters, inherited). */
public final class NullChecks extends k2.p_2 {
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Always throws, with the property name in the message.
     */
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String stringPlus(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }
}
