/*
 * Coroutine body that runs the adapter's chip filter pass when resumed and completes with Unit. It
 * has no suspension points, so one invokeSuspend call does all the work. create makes a fresh
 * instance bound to the same adapter for each start, and invoke chains create and invokeSuspend.
 */
package app.filebrowser;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import w5.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Unit;

@DebugMetadata(
   c = "com.example.betterfileexplorer.ui.home.rv.MainOTGItemRecyclerViewAdapter$search$1",
   f = "MainOTGItemRecyclerViewAdapter.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OtgSearchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final FileListAdapter2 adapter;
   public OtgSearchContinuation(FileListAdapter2 adapter, Continuation completion) {
      // Arity 2 matches invoke, which takes a scope and a continuation.
      super(2, completion);
      this.adapter = adapter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resume value is checked before the filter pass runs, so a failed result stops here.
      CoroutineUtils.throwOnFailure(result);
      this.adapter.applyChipFilters();
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      OtgSearchContinuation continuation = new OtgSearchContinuation(this.adapter, completion);
      return (Continuation)continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // create ignores the scope argument; the body then starts with Unit as its resume value.
      return ((OtgSearchContinuation)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
