/*
 * Carries out selection-toolbar actions on a HomeDocumentFileFragment, picked by the action code
 * given at construction. Codes 0 to 2 change the selection held by the adapter in the view model's
 * sortedItems, then refresh the count text through the adapter's fragment binding and redraw rows.
 * Codes 3 and 8 open the create and rename dialogs, 4 and 5 toggle the chip group and open search,
 * and 6 and 7 hand the selection to mainFragment. Every other code asks to delete the selected
 * items. Most branches reach the adapter through `!!` on the view model, so it must be set.
 */
package app.home

import com.afollestad.materialdialogs.DialogCallback
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.filebrowser.DocumentFileAdapter
import com.sollatec.betterfileexplorer.R
import com.google.android.material.textfield.TextInputLayout
import java.util.LinkedList
import androidx.documentfile.provider.DocumentFile as FileItem
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class SelectionActionListener(
    private val fragment: HomeDocumentFileFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(p: View) {
        when (action) {
            0 -> {
                (fragment.viewModel!!.sortedItems.value)?.clearSelection()
            }
            1 -> {
                // Select all
                val files: DocumentFileAdapter = (fragment.viewModel!!.sortedItems.value)
                    ?: return
                // Equal sizes are taken to mean everything is selected, so the action toggles.
                // With 10 of 10 selected it clears them, shows 0 of 10 and relabels itself
                // select_all. With 3 of 10 selected it adds all files and relabels itself
                // deselect_all.
                if(files.selectedFiles.size == files.files.size){
                    files.selectedFiles.clear()
                    files.fragment.binding!!.selectCountText.text = files.fragment.getString(
                        R.string.selection_length, files.selectedFiles.size, files.files.size
                    )
                    files.fragment.binding!!.selectAllText.text = files.fragment.getString(R.string.select_all)
                    // Any row's highlight may have changed, so the whole list is rebound.
                    files.notifyDataSetChanged()

                } else {
                    files.selectedFiles.addAll(files.files)

                    files.fragment.binding!!.selectCountText.text = files.fragment.getString(
                        R.string.selection_length, files.selectedFiles.size, files.files.size
                    )
                    files.fragment.binding!!.selectAllText.text = files.fragment.getString(R.string.deselect_all)
                    files.notifyDataSetChanged()
                }
            }
            2 -> {
                val files: DocumentFileAdapter = (fragment.viewModel!!.sortedItems.value)
                    ?: return
                // notSelected turns true once the first selected file is reached and stays true;
                // only after that are unselected files added.
                var notSelected = false
                // searchThrough holds the selected files not yet passed. With nothing selected it
                // starts empty, so the first pass breaks and the selection is left as it was.
                val searchThrough = LinkedList<FileItem>()
                searchThrough.addAll(files.selectedFiles)
                // Select every unselected item between the first and the last previously selected one
                for (item in files.files) {
                    if (files.selectedFiles.contains(item)) {
                        searchThrough.remove(item)
                        notSelected = true
                    }
                    // This check sits between the two ifs, so reaching the last selected file ends
                    // the loop before any file after it can be added.
                    if(searchThrough.size == 0){
                        break
                    }
                    if(notSelected && !files.selectedFiles.contains(item)){
                        files.selectedFiles.add(item)
                        files.highlight(
                            files.files.indexOf(item)
                        )
                    }
                }
                files.fragment.binding!!.selectCountText.text = files.fragment.getString(
                    R.string.selection_length, files.selectedFiles.size, files.files.size
                )
            }
            3 -> {
                // Create new
                val builder = AlertDialog.Builder(
                    fragment.requireContext()
                )
                builder.setTitle("Create New")
                builder.setCancelable(true)
                // The dialog is created before its view is inflated so both row listeners can
                // receive it and dismiss it; they get kind 0 for a folder and 1 for a file.
                val alertDialog = builder.create()

                val dialogView = fragment.layoutInflater.inflate(
                    R.layout.dialog_new,
                    null,
                    false
                )
                dialogView
                    .findViewById<ConstraintLayout>(R.id.constraintLayoutFolder)
                    .setOnClickListener(
                        NewItemClickListener(
                            alertDialog,
                            fragment,
                            0
                        )
                    )
                dialogView
                    .findViewById<ConstraintLayout>(R.id.constraintLayoutFile)
                    .setOnClickListener(
                        NewItemClickListener(
                            alertDialog,
                            fragment,
                            1
                        )
                    )

                alertDialog.setView(dialogView)

                alertDialog.show()
            }
            4 -> {
                // Both animations move the chip group vertically by its own height in pixels over
                // 150 ms. Showing slides it up from one height below into place and keeps the end
                // state, while hiding slides it down by that height.
                val slideTopFromBottomAnim = TranslateAnimation(
                    0f,
                    0f,
                    fragment.binding!!.mainChipGroup.height.toFloat(),
                    0f
                )
                slideTopFromBottomAnim.duration = 150
                slideTopFromBottomAnim.fillAfter = true

                val slideTopDisappearAnim = TranslateAnimation(
                    0f,
                    0f,
                    0f,
                    fragment.binding!!.mainChipGroup.height.toFloat()
                )
                slideTopDisappearAnim.duration = 150
                slideTopDisappearAnim.fillAfter = false

                // Only INVISIBLE counts as hidden, so a VISIBLE or GONE group takes the hide
                // branch. When showing, the view is made visible before its slide-in starts.
                if(fragment.binding!!.mainChipGroup.visibility == View.INVISIBLE){
                    fragment.binding!!.mainChipGroup.visibility = View.VISIBLE
                    fragment.binding!!.mainChipGroup.startAnimation(slideTopFromBottomAnim)
                } else {
                    fragment.binding!!.mainChipGroup.startAnimation(slideTopDisappearAnim)
                    fragment.binding!!.mainChipGroup.visibility = View.INVISIBLE
                }
            }
            5 -> {
                // Search view
                fragment.searchViewMenuItem.expandActionView()
                // After expanding, the action view is made focusable and clicked, and the window
                // is told to keep the soft keyboard visible.
                fragment.searchViewMenuItem.actionView.isFocusable = true
                fragment.searchViewMenuItem.actionView.performClick()
                fragment.activity?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
            }
            // Actions 6 and 7 differ only in the selectionEnabled flag given to mainFragment. Both
            // clear mainFragment, pass it the adapter's selectedFiles and then clear the adapter's
            // selection; the `!!` throws when there is no adapter or selection.
            6 -> {
                fragment.mainFragment.clearAll()
                fragment.mainFragment.selectionEnabled = false
                fragment.mainFragment.selectedFiles = fragment.viewModel!!.sortedItems.value?.selectedFiles!!
                fragment.viewModel!!.sortedItems.value?.clearSelection()
            }
            7 -> {
                fragment.mainFragment.clearAll()
                fragment.mainFragment.selectionEnabled = true
                fragment.mainFragment.selectedFiles = fragment.viewModel!!.sortedItems.value?.selectedFiles!!
                fragment.viewModel!!.sortedItems.value?.clearSelection()
            }
            8 -> {
                // Rename
                val builder = AlertDialog.Builder(
                    fragment.requireContext()
                )
                builder.setTitle("Rename")
                builder.setCancelable(true)
                // Rename acts on the first selected file only. index is its position in
                // fragment.fileList, which supplies the current name and is passed on to
                // RenameClickListener.
                val index = fragment.fileList.indexOf(
                    fragment.viewModel!!.sortedItems.value?.selectedFiles?.elementAtOrNull(0)
                )
                val secondDialogView  = fragment.layoutInflater.inflate(
                    R.layout.dialog_new_second,
                    null,
                    false
                )

                // Set edit text and disable extension
                val nameEditText = secondDialogView
                    ?.findViewById<TextInputLayout>(R.id.textInputName)
                nameEditText
                    ?.run {
                        editText?.run {
                            setText(
                                fragment.fileList[index]?.name
                            )
                        }
                    }
                // This makes the same layout change as the create-folder dialog: the name field is
                // pinned to the top with weight 0.7 and the extension field is hidden, so the full
                // name is edited in one field.
                val nameEditTextLayout = (secondDialogView
                        ?.findViewById<TextInputLayout>(R.id.textInputName)
                        ?.layoutParams) as ConstraintLayout.LayoutParams

                nameEditTextLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                nameEditTextLayout.horizontalWeight = 0.7f
                secondDialogView
                    ?.findViewById<TextInputLayout>(R.id.textInputName)
                    ?.layoutParams = nameEditTextLayout
                val extEditText =  secondDialogView
                    ?.findViewById<TextInputLayout>(R.id.textInputExt)
                extEditText
                    ?.visibility = View.GONE
                builder.setView(secondDialogView)
                // The listener gets the TextInputLayout, so it reads the edited name when Rename
                // is pressed.
                builder.setPositiveButton("Rename", RenameClickListener(fragment, index, nameEditText))

                builder.create()
                builder.show()
            }
            else -> {
                // Delete
                val builder = AlertDialogBuilder(fragment.requireContext())
                builder.title(text = "Delete")
                builder.message(text = "Confirm delete ${fragment.viewModel!!.sortedItems.value?.selectedFiles?.size} item(s)")
                builder.negativeButton(text = "Cancel", click = DismissDialogAction4.INSTANCE as DialogCallback)
                builder.positiveButton(

                    text = "Delete",
                    click = DeleteDocumentFilesDialogAction(fragment) as DialogCallback
                )
                builder.show()
            }
        }
    }
}

/** The names this listener gives the adapter's fragment and its one-row redraw. */
private val DocumentFileAdapter.fragment get() = parentFragment
/**
 * The range fill uses this, so only the rows newly added to the selection are rebound, unlike the
 * full notifyDataSetChanged used by select all.
 */
private fun DocumentFileAdapter.highlight(position: Int) = notifyItemChanged(position)
