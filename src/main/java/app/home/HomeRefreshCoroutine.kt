package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun HomeFragment.refresh(scope: CoroutineScope) {
    val job = scope.launch {
        listCurrentDirectory()
    }
    // Joining first means the runnable is posted only after listing finishes.
    job.join()
    viewModel!!.binding.value!!.mainRecycler.post(
        FileListRunnable(this, 3)
    )
}
