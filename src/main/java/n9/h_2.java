/*
 * Lets a subclass write a coroutine body as c and i, while Kotlin's runtime calls create and
 * invokeSuspend. create hands c its completion as an l9.d_2.
 */
package n9;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** kotlin's SuspendLambda under the name R8 gave it: c = create, i = invokeSuspend. */
public abstract class h_2 extends SuspendLambda implements l9.d_2<Object> {
    @SuppressWarnings("unchecked")
    public h_2(int arity, l9.d_2 completion) {
        super(arity, completion);
    }

    public abstract l9.d_2<?> c(Object value, l9.d_2<?> completion);

    public abstract Object i(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // of returns a completion that is already a d_2 unchanged; any other completion is
        // wrapped, forwarding its context and resumes.
        return (Continuation<Unit>) c(value, (l9.d_2<?>) l9.d_2.of(completion));
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return i(result);
    }
}
