package app.filebrowser;

import callable.BiCall;
import continuations.Resumable;
import results.CoroutineUtils;
import suspending.SuspendBlock;
import suspending.SuspendMetadata;
import values.NoResult;

@SuspendMetadata(
   c = "com.example.betterfileexplorer.ui.home.rv.MainItemRecyclerViewAdapter$search$1",
   f = "MainItemRecyclerViewAdapter.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SearchContinuation extends SuspendBlock implements BiCall {
   public final MainItemRecyclerViewAdapter adapter;
   public SearchContinuation(MainItemRecyclerViewAdapter adapter, Resumable completion) {
      // Arity 2 matches invoke taking a scope and a completion.
      super(2, completion);
      this.adapter = adapter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here, before any filtering starts.
      CoroutineUtils.throwOnFailure(result);
      this.adapter.startFilter();
      return NoResult.INSTANCE;
   }

   @Override
   public final Resumable create(Object value, Resumable completion) {
      SearchContinuation continuation = new SearchContinuation(this.adapter, completion);
      return (Resumable)continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // Each invoke builds a fresh continuation, so calls share only the adapter.
      return ((SearchContinuation)this.create(scope, (Resumable)completion)).invokeSuspend(NoResult.INSTANCE);
   }
}
