package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File

internal suspend fun HomeFragment.showFile(scope: CoroutineScope, file: File) {
    scope.async { listDirectory(file, "") }.await()

    // Posted only after the directory listing has finished
    viewModel!!.binding.value!!.mainRecycler.post(
        FileListRunnable(this, 1)
    )
}
