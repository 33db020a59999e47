/*
 * Returns k2.p_2.q applied to prefix and error.getMessage(); context and registrationToken are
 * passed only to k2.p_2.g.
 */
package app.home;

import android.content.Context;

public final class ErrorMessageKt {
    public static String buildErrorMessage(Exception error, String prefix, Context context, String registrationToken) {
        String message = k2.p_2.q(prefix, error.getMessage());
        k2.p_2.g(context, registrationToken);
        return message;
    }
}
