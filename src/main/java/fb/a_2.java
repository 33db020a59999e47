package fb;

import logging.Logger;

/** The Logger as R8 left it in the decompiled Java: a(String) = debug. */
public final class a_2 {
    public static void a(String message) {
        Logger.debug(message);
    }
}
