package app.home

import android.view.View
import app.filebrowser.FileListAdapter2
import androidx.lifecycle.Observer
import logging.Logger
import com.sollatec.betterfileexplorer.R
import usb.file.UsbFile

// One observer class serving several LiveData sources, selected by I.
class MainObserver(val owner: OtgBrowserFragment, val I: Int) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (I) {
            // Values outside 0..5, such as the 6 registered in case 0, treat the value as a
            // Boolean selection-mode flag.
            !in 0..5 -> {
                val i = it as Boolean
                val bin = owner.binding
                if (i) {
                    // The view is made visible before its alpha animates to 1, so the fade-in can
                    // be seen.
                    bin.selectLayout.visibility = View.VISIBLE
                    bin.selectLayout.animate().alpha(1f)
                    // Both counts come from the adapter currently held in fileList; with no
                    // adapter they are null.
                    bin.selectCountText.text = owner.getString(R.string.file_selected, ((owner.viewModel.fileList.d() as FileListAdapter2?)?.selectedFiles?.size), (owner.viewModel.fileList.d() as FileListAdapter2?)?.files?.size)
                    bin.normalMenu.visibility = View.INVISIBLE
                    bin.selectMenu.visibility = View.VISIBLE
                    bin.selectMenu.animate().alpha(1f)
                    bin.normalMenu.animate().alpha(0f)
                }else {
                    bin.selectLayout.visibility = View.INVISIBLE
                    bin.selectLayout.animate().alpha(0f)
                    bin.normalMenu.visibility = View.VISIBLE
                    bin.selectMenu.visibility = View.INVISIBLE
                    bin.selectMenu.animate().alpha(0f)
                    bin.normalMenu.animate().alpha(1f)
                }
            }
            5 -> {
                // The value must be a UsbFile; a null value fails the non-null cast.
                owner.parent.usbFile = it as UsbFile
            }
            4 -> {
                val i = it as Int
                // The integer is passed to updateLayout with an empty string as its second
                // argument.
                owner.updateLayout(i, "")
            }
            3 -> {
                val i = it as Int
                // Only sortBy is given here; buildComparator's other arguments keep their
                // defaults.
                val comparator = owner.buildComparator(sortBy = i)
                // Items are sorted in place first. The adapter is updated only if case 0 has
                // already attached one; otherwise only the list is re-sorted.
                owner.items.sortWith(comparator)
                if (owner.binding.mainRecycler.adapter != null) {
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).updateFiles(owner.items)
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).sortOrder = comparator
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).applyChipFilters()
                }
            }
            2 -> {
                val i = it as Boolean
                // As in case 3, only the ascending flag is passed to buildComparator.
                val comparator = owner.buildComparator(asc = i)
                owner.items.sortWith(comparator)
                if (owner.binding.mainRecycler.adapter != null) {
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).updateFiles(owner.items)
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).sortOrder = comparator
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).applyChipFilters()
                }
            }
            1 -> {
                val b = it as Boolean
                // Here the Boolean goes to buildComparator as isVisible.
                val comparator = owner.buildComparator(isVisible = b)
                owner.items.sortWith(comparator)
                if (owner.binding.mainRecycler.adapter != null) {
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).updateFiles(owner.items)
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).sortOrder = comparator
                    (owner.binding.mainRecycler.adapter as FileListAdapter2).applyChipFilters()
                }
            }
            0 -> {
                // A value that is not a FileListAdapter2, null included, fails this cast.
                val adp = it as FileListAdapter2
                Logger.log("speed observe started")
                // The adapter is attached before its filters run. The path and selection-mode
                // observers are registered again for every adapter value, bound to owner.viewLifecycleOwner.
                owner.binding.mainRecycler.adapter = adp
                Logger.log("speed filter called")
                // Filters run on the new adapter right after it is attached, so the list reflects
                // the current chip filters.
                adp.applyChipFilters()
                owner.viewModel.path.observe(owner.viewLifecycleOwner, HomeObserver(adp))
                (owner.viewModel.fileList.value as FileListAdapter2?)?.selectionMode?.observe(owner.viewLifecycleOwner, MainObserver(owner, 6))

            }
        }
    }
}
