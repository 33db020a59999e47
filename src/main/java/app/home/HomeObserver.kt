/*
 * Reacts to LiveData changes on the home screen through one Observer class, choosing its reaction
 * by a numeric kind. Kinds 0 to 2 sort the fragment's current files with a comparator built from
 * the changed sort setting. They pass the sorted list and that comparator to the adapter, then
 * filter again. Kind 3 applies a view mode, and kind 4 installs a new adapter and rewires the
 * search and selection observers. Kind 5 stores the current folder, kind 6 switches between the
 * selection and normal toolbars, and kind 7 runs search queries for the OTG adapter, cancelling
 * the previous search job first.
 */
package app.home

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.filebrowser.MainItemRecyclerViewAdapter
import app.filebrowser.MainOTGItemRecyclerViewAdapter
import app.filebrowser.OtgSearchContinuation
import app.filebrowser.SearchFilterCoroutine
import com.sollatec.betterfileexplorer.R
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment
import java.io.File
import java.util.Collections
import java.util.NoSuchElementException
import kotlinx.coroutines.launch

class HomeObserver : Observer<Any?> {
    /**
     * Kinds 0 to 6 come from the HomeFragment constructor. The adapter constructor fixes kind 7,
     * which the else branch handles.
     */
    val kind: Int
    val target: Any

    constructor(fragment: HomeFragment, kind: Int) {
        this.kind = kind
        target = fragment
    }

    constructor(adapter: MainOTGItemRecyclerViewAdapter) {
        kind = 7
        target = adapter
    }

    /**
     * The type of obj depends on kind: Boolean for 0, 1 and 6, Int for 2 and 3, the adapter for 4,
     * File for 5 and String for 7.
     */
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                val inst = target as HomeFragment
                val sorted = obj as Boolean
                // Only the directories-first option is taken from the new value.
                val comparator = inst.createComparator(dirsFirst = sorted)
                try {
                    // Sorts currentFiles in place. Only this branch catches and logs
                    // NoSuchElementException; in kinds 1 and 2 it propagates.
                    Collections.sort(inst.currentFiles, comparator)
                } catch (e: NoSuchElementException) {
                    Log.e("HomeFragment", Log.getStackTraceString(e))
                }
                val recycler = inst.binding!!.mainRecycler
                // Before any adapter is attached, the sorted list just stays in currentFiles.
                if (recycler.adapter != null) {
                    val adapter = recycler.adapter as MainItemRecyclerViewAdapter
                    adapter.setSourceFiles(inst.currentFiles)
                    adapter.comparator = comparator
                    // Runs after both the list and the comparator are replaced, so the filter uses
                    // the new order.
                    adapter.startFilter()
                }
            }
            1 -> {
                val inst = target as HomeFragment
                val sorted = obj as Boolean
                // Like kind 0, but the new value sets the ascending flag.
                val comparator = inst.createComparator(sortAscending = sorted)
                Collections.sort(inst.currentFiles, comparator)
                val recycler = inst.binding!!.mainRecycler
                if (recycler.adapter != null) {
                    val adapter = recycler.adapter as MainItemRecyclerViewAdapter
                    adapter.setSourceFiles(inst.currentFiles)
                    adapter.comparator = comparator
                    adapter.startFilter()
                }
            }
            2 -> {
                val inst = target as HomeFragment
                val sortMode = obj as Int
                val comparator = inst.createComparator(sortBy = sortMode)
                Collections.sort(inst.currentFiles, comparator)
                val recycler = inst.binding!!.mainRecycler
                if (recycler.adapter != null) {
                    val adapter = recycler.adapter as MainItemRecyclerViewAdapter
                    adapter.setSourceFiles(inst.currentFiles)
                    adapter.comparator = comparator
                    adapter.startFilter()
                }
            }
            3 -> {
                val fragment = target as HomeFragment
                val viewMode = obj as Int
                // The adapter is refreshed only when applyViewMode returns true.
                if (fragment.applyViewMode(viewMode, "")) {
                    fragment.refreshAdapter()
                }
            }
            4 -> {
                val inst = target as HomeFragment
                val adapter = obj as MainItemRecyclerViewAdapter
                if (!adapter.hasObservers()) {
                    // RecyclerView allows changing stable-id mode only while an adapter has no
                    // registered observers, so the mode is enabled only on an adapter not yet
                    // attached.
                    adapter.setHasStableIds(true)
                }
                Log.wtf("speed", "observe started1")
                inst.binding!!.mainRecycler.adapter = adapter
                Log.wtf("speed", "filter called")
                // Removing the old observers before adding new ones stops duplicates from piling
                // up for the same lifecycle owner each time the adapter changes.
                inst.viewModel!!.getSearchText().removeObservers(inst.viewLifecycleOwner)
                (inst.viewModel!!.getFolderState()
                    .getValue() as MainItemRecyclerViewAdapter?)?.getSelectionMode()?.removeObservers(
                    inst.viewLifecycleOwner
                )
                // Search text is routed to the new adapter. Selection-mode changes come back to
                // this class as kind 6.
                inst.viewModel!!.getSearchText()
                    .observe(inst.viewLifecycleOwner, SearchObserver(inst, adapter))
                (inst.viewModel!!.getFolderState()
                    .getValue() as MainItemRecyclerViewAdapter?)?.getSelectionMode()?.observe(
                    inst.viewLifecycleOwner, HomeObserver(inst, 6)
                )
            }
            5 -> {
                val fragment = target as HomeFragment
                val folder = obj as File
                val mainFragment: MainSlidingFragment = fragment.mainFragment
                mainFragment.currentFolder = folder
            }
            6 -> {
                val inst = target as HomeFragment
                val show = obj as Boolean
                if (show) {
                    inst.binding!!.selectLayout.visibility = View.VISIBLE
                    inst.binding!!.selectLayout.animate().alpha(1f)
                    // Passes the sizes of selectedFiles and visibleFiles, for example 3 and 20.
                    // Either size is null when the folder state holds no adapter.
                    inst.binding!!.selectCountText.text = inst.getString(
                        R.string.count_format,
                        (inst.viewModel!!.getFolderState().value as MainItemRecyclerViewAdapter?)
                            ?.selectedFiles?.size,
                        (inst.viewModel!!.getFolderState().value as MainItemRecyclerViewAdapter?)
                            ?.visibleFiles?.size
                    )
                    // Visibility changes take effect at once, while the alpha animations fade the
                    // menus.
                    inst.binding!!.normalMenu.visibility = View.INVISIBLE
                    inst.binding!!.selectMenu.visibility = View.VISIBLE
                    inst.binding!!.selectMenu.animate().alpha(1f)
                    inst.binding!!.normalMenu.animate().alpha(0f)
                } else {
                    // Resetting alpha to 0 means the next show fades in from transparent.
                    inst.binding!!.selectLayout.visibility = View.INVISIBLE
                    inst.binding!!.selectLayout.animate().alpha(0f)
                    inst.binding!!.normalMenu.visibility = View.VISIBLE
                    inst.binding!!.selectMenu.visibility = View.INVISIBLE
                    inst.binding!!.selectMenu.animate().alpha(0f)
                    inst.binding!!.normalMenu.animate().alpha(1f)
                }
            }
            else -> {
                val adapter = target as MainOTGItemRecyclerViewAdapter
                val query = obj as String
                // Cancelling the running search first keeps only the latest query's job alive.
                val activeJob = adapter.backgroundJob
                if (activeJob != null && activeJob.isActive) {
                    adapter.backgroundJob!!.cancel()
                }
                val binding = adapter.parentFragment.binding!!
                // Every query change scrolls the list back to the top.
                binding.mainRecycler.scrollToPosition(0)

                // Nothing to do when the query is still empty and unchanged
                if (query.isNotEmpty() || query != adapter.headerText) {
                    // If query and headerText are both "", nothing runs. If query is "" and
                    // headerText is "abc", the header is cleared and only chip filters are
                    // reapplied. If query is "ab", a SearchFilterCoroutine is launched.
                    if (query.isEmpty() && query != adapter.headerText) {
                        adapter.headerText = query
                        // This launch is not stored in backgroundJob, so a later query does not
                        // cancel it.
                        adapter.parentFragment.viewModel?.let { viewModel ->
                            viewModel.viewModelScope.launch { adapter.applyChipFilters() }

                        }
                    } else {
                        adapter.headerText = query
                        val job = adapter.parentFragment.viewModel?.let { viewModel ->
                            viewModel.viewModelScope.launch(block = SearchFilterCoroutine(adapter, query))
                        }
                        // Stored so the next query can cancel it. It is null when the fragment has
                        // no view model.
                        adapter.backgroundJob = job
                    }
                }
            }
        }
    }
}
