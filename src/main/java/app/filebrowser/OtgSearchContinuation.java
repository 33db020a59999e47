package app.filebrowser;

import callable.BiCall;
import continuations.Resumable;
import results.CoroutineUtils;
import suspending.SuspendBlock;
import suspending.SuspendMetadata;
import values.NoResult;

@SuspendMetadata(
   c = "com.example.betterfileexplorer.ui.home.rv.MainOTGItemRecyclerViewAdapter$search$1",
   f = "MainOTGItemRecyclerViewAdapter.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OtgSearchContinuation extends SuspendBlock implements BiCall {
   public final FileListAdapter2 adapter;
   // Same shape as SearchContinuation, but it runs applyChipFilters on this adapter.
   public OtgSearchContinuation(FileListAdapter2 adapter, Resumable completion) {
      super(2, completion);
      this.adapter = adapter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows a failed result before the chip filters are applied.
      CoroutineUtils.throwOnFailure(result);
      this.adapter.applyChipFilters();
      return NoResult.INSTANCE;
   }

   @Override
   public final Resumable create(Object value, Resumable completion) {
      OtgSearchContinuation continuation = new OtgSearchContinuation(this.adapter, completion);
      return (Resumable)continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // Every call creates a new continuation, so no state carries over between calls.
      return ((OtgSearchContinuation)this.create(scope, (Resumable)completion)).invokeSuspend(NoResult.INSTANCE);
   }
}
