package q5;

import kotlin.LazyKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** kotlinx Job() and kotlin lazy(), as R8 merged them: a = Job, j = lazy. */
public class JobFactory {
    protected JobFactory() {
    }

    public static CompletableJob a(Job parent, int mask, Object unused) {
        return JobKt.Job(parent);
    }

    public static <T> i9.c_2<T> j(s9.a_2<? extends T> initializer) {
        return new i9.c_2<>(LazyKt.lazy(initializer));
    }
}
