package resources;

import android.content.Context;
import com.google.android.material.resources.MaterialAttributes;

/** Material's MaterialAttributes.resolveOrThrow under another name. */
public final class ThemeAttributes {
    public static int resolveAttribute(Context context, int attr, String component) {
        return MaterialAttributes.resolveOrThrow(context, attr, component);
    }
}
