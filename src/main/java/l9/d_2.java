package l9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** kotlin.coroutines.Continuation under the name R8 gave it. */
public interface d_2<T> extends Continuation<T> {
    /** The continuation kotlinx hands in, seen under this name (resumes go to it). */
    @SuppressWarnings("unchecked")
    static Object of(Object continuation) {
        if (!(continuation instanceof Continuation) || continuation instanceof d_2) {
            return continuation;
        }
        Continuation<Object> real = (Continuation<Object>) continuation;
        return new d_2<Object>() {
            @Override
            public CoroutineContext getContext() {
                return real.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                real.resumeWith(result);
            }
        };
    }
}
