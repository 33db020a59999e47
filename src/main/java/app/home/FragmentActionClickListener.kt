/*
 * Dispatches taps on the home screen's action controls by an integer code. Most branches work on
 * the MainItemRecyclerViewAdapter currently held in fragment.viewModel.folderState. Selection
 * lives in adapter.selectedFiles and is measured against adapter.visibleFiles. The branches that
 * change the selection also refresh the counter text through the adapter's parent fragment binding
 * and notify the adapter. The other codes open the more menu, the create, rename and delete
 * dialogs, toggle the chip group or open search. Copy and move pass the selection and the current
 * file set to mainFragment and then clear the selection.
 */
package app.home

import com.afollestad.materialdialogs.DialogCallback
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import app.filebrowser.MainItemRecyclerViewAdapter
import app.util.ToastRunnable
import com.afollestad.materialdialogs.MaterialDialog
import com.sollatec.betterfileexplorer.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import java.io.File
import java.util.LinkedList

/**
 * Values 0 to 9 of action each have their own branch, and any other value opens the delete
 * confirmation.
 */
class FragmentActionClickListener(
    private val fragment: HomeFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The nullable cast means an empty folder state clears nothing.
                val adapter = fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?
                adapter?.clearSelection()
            }

            1 -> {
                val context = fragment.requireContext()
                val popupMenu = PopupMenu(context, view).apply {
                    // The fragment itself receives menu item clicks.
                    setOnMenuItemClickListener(fragment)
                    menuInflater.inflate(R.menu.more_menu, menu)
                    val adapter = fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?
                    if (adapter?.selectedFiles!!.size > 1) {
                        menu.findItem(R.id.action_properties).isEnabled = false
                    }
                }
                // The share setup runs on the fragment's IO scope with this popup's menu, and the
                // popup is shown without waiting for it.
                fragment.ioScope.launch {
                    ShareMenuCoroutine(fragment, popupMenu, null).i(Unit)
                }
                // The menu is shown through MenuPopupHelper instead of popupMenu.show() so that
                // setForceShowIcon can draw the item icons for the same menu built above.
                MenuPopupHelper(fragment.requireContext(), popupMenu.menu as MenuBuilder, view, false, R.attr.popupMenuStyle).apply {
                    setForceShowIcon(true)
                }.show()
            }

            2 -> {
                val adapter = fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?
                if (adapter != null) {
                    // Select-all works as a toggle and compares only the sizes. For example, with
                    // 5 visible and 5 selected it clears the selection, so the counter shows 0 of
                    // 5 and the label reads select all. With 3 of 5 selected it adds every visible
                    // file, and the label reads deselect all.
                    if (adapter.selectedFiles.size == adapter.visibleFiles.size) {
                        adapter.selectedFiles.clear()
                        val binding = adapter.parentFragment.binding
                        val selectedFileSize = adapter.selectedFiles.size
                        binding.selectCountText.text =
                            adapter.parentFragment.getString(R.string.selected_counter, selectedFileSize, adapter.visibleFiles.size)
                        binding.selectAllText.text = adapter.parentFragment.getString(R.string.select_all)
                        // A full refresh is used because every row's checked state may have
                        // changed.
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.selectedFiles.addAll(adapter.visibleFiles)
                        val binding = adapter.parentFragment.binding
                        val selectedFileSize = adapter.selectedFiles.size
                        binding.selectCountText.text =
                            adapter.parentFragment.getString(R.string.selected_counter, selectedFileSize, adapter.visibleFiles.size)
                        binding.selectAllText.text = adapter.parentFragment.getString(R.string.deselect_all)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Fills the range between the first and last selected files in visible order.
            // tmpSelectedList starts as a copy of the selection and loses each selected file as
            // the walk passes it. After the first selected file, every unselected file is added.
            // The loop stops once the copy is empty. For example, with visible A, B, C, D, E and B
            // and D selected, B starts the fill, C is added, and D empties the copy, leaving B, C
            // and D selected. If a selected file is not visible, the copy never empties and the
            // fill runs to the last file.
            3 -> {
                val adapter = fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?
                if (adapter != null) {
                    var selectFiles = false
                    val tmpSelectedList = LinkedList<File>()
                    tmpSelectedList.addAll(adapter.selectedFiles)
                    for (file in adapter.visibleFiles) {
                        if (adapter.selectedFiles.contains(file)) {
                            tmpSelectedList.remove(file)
                            selectFiles = true
                        }
                        if (tmpSelectedList.size == 0) {
                            break
                        }
                        if (selectFiles && !adapter.selectedFiles.contains(file)) {
                            adapter.selectedFiles.add(file)
                            // Only the newly selected row is redrawn, using its position in
                            // visibleFiles.
                            adapter.notifyItemChanged(adapter.visibleFiles.indexOf(file))
                        }
                    }
                    // Only the counter is refreshed here, and the select-all label is left as it
                    // was.
                    val binding = adapter.parentFragment.binding
                    val selectedFileSize = adapter.selectedFiles.size
                    binding.selectCountText.text =
                        adapter.parentFragment.getString(R.string.selected_counter, selectedFileSize, adapter.visibleFiles.size)
                }
            }

            // Opens the chooser. Both rows receive the same dialog so either can dismiss it before
            // its own dialog opens, with 0 for the folder row and 1 for the file row.
            4 -> {
                val context = fragment.requireContext()
                val newDialog = AlertDialog.Builder(context)
                newDialog.setTitle("Create New")
                newDialog.setCancelable(true)
                val dialog = newDialog.create()
                val customLayout = fragment.layoutInflater.inflate(R.layout.dialog_new, null, false)
                customLayout.findViewById<ConstraintLayout>(R.id.constraintLayoutFolder).apply {
                    setOnClickListener(CreateItemClickListener(dialog, fragment, 0))
                }
                customLayout.findViewById<ConstraintLayout>(R.id.constraintLayoutFile).apply {
                    setOnClickListener(CreateItemClickListener(dialog, fragment, 1))
                }

                dialog.apply {
                    setView(customLayout)
                }.show()
            }

            // Slides mainChipGroup up into view or down out of view by its own height over 150 ms.
            5 -> {
                val binding = fragment.binding
                val translateUpAnimation =
                    TranslateAnimation(
                        /*fromXDelta = */0f,
/*toXDelta = */0f,
/*fromYDelta = */binding.mainChipGroup.height.toFloat(),
/*toYDelta = */0f,
                    ).apply {
                        duration = 150 // animation duration in milliseconds
                        // fillAfter keeps the group at its end position once the upward slide
                        // finishes.
                        fillAfter = true
                    }
                val translateDownAnimation =
                    TranslateAnimation(
                        /*fromXDelta = */0f,
/*toXDelta = */0f,
/*fromYDelta = */0f,
/*toYDelta = */binding.mainChipGroup.height.toFloat(),
                    ).apply {
                        duration = 150 // animation duration in milliseconds
                        fillAfter = false
                    }
                // The group is hidden with INVISIBLE rather than GONE, so it keeps the laid-out
                // height that both animations use as their distance.
                if (binding.mainChipGroup.visibility == View.INVISIBLE) {
                    binding.mainChipGroup.visibility = View.VISIBLE
                    binding.mainChipGroup.startAnimation(translateUpAnimation)
                } else {
                    // The downward slide still plays after visibility turns INVISIBLE, because a
                    // parent draws a child that has a running animation.
                    binding.mainChipGroup
                        .startAnimation(translateDownAnimation)
                    binding.mainChipGroup
                        .visibility = View.INVISIBLE
                }
            }

            6 -> {
                // Expands the search action view, makes it focusable and clicks it, then asks the
                // window to keep the soft keyboard visible.
                fragment.searchMenuItem.expandActionView()
                fragment.searchMenuItem.actionView.isFocusable = true
                fragment.searchMenuItem.actionView.performClick()
                fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }

            7 -> {
                // Copy hands the selection to mainFragment with moveMode false. clearState runs
                // first, then the mode, the files to operate on and the current file set are set,
                // and only then is the selection cleared.
                val mainFragment = fragment.mainFragment
                mainFragment.clearState()
                mainFragment.moveMode = false
                mainFragment.setOperationFiles((fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?)?.selectedFiles!!)
                mainFragment.setFiles(fragment.getCurrentFileSet())
                (fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?)?.clearSelection()
            }

            8 -> {
                // Move follows the same steps as copy but sets moveMode to true.
                val mainFragment = fragment.mainFragment
                mainFragment.clearState()
                mainFragment.moveMode = true
                mainFragment.setOperationFiles((fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?)?.selectedFiles!!)
                mainFragment.setFiles(fragment.getCurrentFileSet())
                (fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?)?.clearSelection()
            }

            9 -> {
                val selectedFiles = (fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?)?.selectedFiles
                // Rename works on one item only, and with none selected it does nothing. The toast
                // is posted to the main looper.
                if (selectedFiles!!.size > 1) {
                    Handler(Looper.getMainLooper()).post(ToastRunnable(fragment.requireContext(), "Cannot rename more than one file/folder."))
                } else if (selectedFiles.isNotEmpty()) {
                    val context = fragment.requireContext()
                    val newDialog = AlertDialog.Builder(context)
                    newDialog.setTitle("Rename")
                    newDialog.setCancelable(true)
                    val currentFiles = fragment.currentFiles
                    // The selected file's position in fragment.currentFiles is used both to
                    // prefill its name and to tell RenameClickListener which entry to rename.
                    val index = currentFiles.indexOf(selectedFiles.elementAt(0))

                    val customLayout = fragment.layoutInflater.inflate(R.layout.dialog_new_second, null, false)
                    val textForm = customLayout?.findViewById<TextInputLayout>(R.id.textInputName)
                    textForm?.editText?.setText(currentFiles[index]?.name)
                    // The same layout change as the create-folder dialog: the extension field is
                    // hidden and the name field is pinned to the top.
                    val newParams =
                        (customLayout?.findViewById<TextInputLayout>(R.id.textInputName)?.layoutParams as ConstraintLayout.LayoutParams).apply {
                            topToTop = 0
                            horizontalWeight = 0.7f
                        }
                    customLayout?.findViewById<TextInputLayout>(R.id.textInputName)?.layoutParams = newParams
                    customLayout?.findViewById<TextInputLayout>(R.id.textInputExt)?.visibility = View.GONE

                    newDialog.apply {
                        setView(customLayout)
                        setPositiveButton(
                            "Rename",
                            RenameClickListener(fragment, textForm, index),
                        )
                    }.create()
                    newDialog.show()
                }
            }

            else -> {
                // Any other action code shows a MaterialDialog delete confirmation that states how
                // many items are selected. Cancel is handled by CloseDialogAction.INSTANCE and
                // Delete by DeleteFilesDialogAction with the fragment.
                val builder = MaterialDialog(fragment.requireContext())
                builder.title(text = "Delete")
                builder.message(text = "Confirm delete ${(fragment.viewModel.folderState.value as MainItemRecyclerViewAdapter?)?.selectedFiles?.size} item(s)")
                builder.negativeButton(text = "Cancel", click = CloseDialogAction.INSTANCE as DialogCallback)

                builder.positiveButton(text = "Delete", click = DeleteFilesDialogAction(fragment) as DialogCallback)
                builder.show()
            }
        }
    }
}
