package ba;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx Dispatchers under the name R8 gave it: c = the object, b = IO. */
public final class j0_2 {
    public static final j0_2 c = new j0_2();
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private j0_2() {
    }
}
