/*
 * Lists the root directory in a child coroutine and waits on join. Only then does it post a
 * FileListRunnable to the main recycler, after listDirectory returns.
 */
package app.home

import app.home.FileListRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeViewCreatedCoroutine(private val fragment: HomeFragment) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        scope.launch {
            fragment.listDirectory(
                fragment.rootDirectory,

                ""
            )
        }.join()
        fragment.viewModel!!.binding.value!!.mainRecycler.post(FileListRunnable(fragment, 2))
    }
}
