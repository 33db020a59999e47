package ba;

import kotlinx.coroutines.CoroutineScope;

/** kotlinx CoroutineScope under the name R8 gave it. */
public interface z_2 extends CoroutineScope {
    /** A scope kotlinx hands in, seen under this name (same context). */
    static Object of(Object scope) {
        if (!(scope instanceof CoroutineScope) || scope instanceof z_2) {
            return scope;
        }
        return (z_2) ((CoroutineScope) scope)::getCoroutineContext;
    }
}
