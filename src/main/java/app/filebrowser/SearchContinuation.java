/*
 * Coroutine body that calls the adapter's startFilter once when resumed and finishes with Unit.
 * Having no suspension points, it completes in a single invokeSuspend call. create builds a new
 * instance on the same adapter for each start, and invoke runs create then invokeSuspend.
 */
package app.filebrowser;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import w5.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Unit;

@DebugMetadata(
   c = "com.example.betterfileexplorer.ui.home.rv.MainItemRecyclerViewAdapter$search$1",
   f = "MainItemRecyclerViewAdapter.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SearchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainItemRecyclerViewAdapter adapter;
   public SearchContinuation(MainItemRecyclerViewAdapter adapter, Continuation completion) {
      // Arity 2 matches invoke's scope and continuation parameters.
      super(2, completion);
      this.adapter = adapter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resume value is checked first, so a failed result ends the body before filtering.
      CoroutineUtils.throwOnFailure(result);
      this.adapter.startFilter();
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SearchContinuation continuation = new SearchContinuation(this.adapter, completion);
      return (Continuation)continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // The scope passed in is dropped by create; the body starts with Unit as its resume value.
      return ((SearchContinuation)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
