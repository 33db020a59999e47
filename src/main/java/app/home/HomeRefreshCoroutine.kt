package app.home

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun HomeFragment.refresh(scope: CoroutineScope) {
    val job = scope.launch {
        initRV()
    }
    // Joining first means the runnable is posted only after listing finishes.
    job.join()
    viewModel!!.binding.value!!.mainRecycler.post(
        FileListRunnable(this, 3)
    )
}

/** [refresh] as the coroutine block its Java callers launch; the continuation argument is unused. */
class HomeRefreshCoroutine(private val fragment: HomeFragment, unused: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.refresh(scope)
}

