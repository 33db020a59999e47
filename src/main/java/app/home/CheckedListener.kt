/*
 * Toggles a file-type filter whenever a checkable button changes state, then refreshes the list
 * that filter applies to. Each constructor pairs the target fragment with a numeric kind, and
 * onCheckedChanged uses that kind to cast the target back to its type. It then adds the item to or
 * removes it from that fragment's filter collection and asks the recycler's adapter to filter
 * again. For the home screen it also shows or hides a filter indicator, depending on whether any
 * type is still selected.
 */
package app.home

import android.view.View
import android.widget.CompoundButton
import app.filebrowser.MainDocumentFileItemRecyclerViewAdapter
import app.filebrowser.MainItemRecyclerViewAdapter
import app.filebrowser.MainOTGItemRecyclerViewAdapter
import file.util.FileSizes

class CheckedListener : CompoundButton.OnCheckedChangeListener {
    /**
     * 0 means HomeDocumentFileFragment, 1 means HomeFragment and 2 means OtgBrowserFragment. Each
     * constructor sets kind and target together, so the casts in onCheckedChanged match.
     */
    val kind: Int
    val target: Any
    val item: FileSizes.FileType

    constructor(fragment: OtgBrowserFragment, item: FileSizes.FileType) {
        kind = 2
        target = fragment
        this.item = item
    }

    constructor(fragment: HomeFragment, item: FileSizes.FileType) {
        kind = 1
        target = fragment
        this.item = item
    }

    constructor(fragment: HomeDocumentFileFragment, item: FileSizes.FileType) {
        kind = 0
        target = fragment
        this.item = item
    }

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as HomeDocumentFileFragment
                if (checked) {
                    fragment.activeFilters.add(item)
                } else {
                    fragment.activeFilters.remove(item)
                }
                // The !! throws if the fragment's view binding is null. The cast assumes the
                // recycler holds this adapter type.
                val adapter = fragment.binding!!.mainRecycler.adapter as MainDocumentFileItemRecyclerViewAdapter
                adapter.applyFilters()
            }
            1 -> {
                val fragment = target as HomeFragment
                // The selected set is changed in place inside the LiveData value, which does not
                // notify its observers, so the filter is restarted explicitly below.
                if (checked) {
                    (fragment.viewModel!!.getSelectedItems().value as MutableSet<FileSizes.FileType>).add(item)
                } else {
                    (fragment.viewModel!!.getSelectedItems().value as MutableSet<FileSizes.FileType>).remove(item)
                }

                val adapter = fragment.binding!!.mainRecycler.getAdapter() as MainItemRecyclerViewAdapter
                adapter.startFilter()
                val set = fragment.viewModel!!.getSelectedItems().value as MutableSet<FileSizes.FileType>
                // For example, unchecking the last selected type leaves size 0, which hides the
                // indicator.
                if (set.size > 0) {
                    fragment.binding!!.filterIndicator.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.filterIndicator.visibility = View.GONE
                }
            }
            else -> {
                // Reached for kind 2, or for any kind other than 0 and 1.
                val fragment = target as OtgBrowserFragment
                if (checked) {
                    fragment.activeFilters.add(item)
                } else {
                    fragment.activeFilters.remove(item)
                }
                val adapter = fragment.binding!!.mainRecycler.adapter as MainOTGItemRecyclerViewAdapter
                adapter.applyChipFilters()
            }
        }
    }
}
