/*
 * Calls Material's non-public CalendarItemStyle.create by reflection and returns the style as a
 * plain Object.
 */
package h6;

import android.content.Context;
import java.lang.reflect.Method;

/** Material's package-private CalendarItemStyle.create under the name R8 gave it. */
public final class b_2 {
    public static Object a(Context context, int styleResId) {
        try {
            Method create = Class.forName("com.google.android.material.datepicker.CalendarItemStyle")
                    .getDeclaredMethod("create", Context.class, int.class);
            // create is not public, so invoke fails without this; the receiver is null because
            // create is static.
            create.setAccessible(true);
            return create.invoke(null, context, styleResId);
        } catch (ReflectiveOperationException e) {
            // Any lookup or invoke failure becomes unchecked.
            throw new IllegalStateException(e);
        }
    }
}
