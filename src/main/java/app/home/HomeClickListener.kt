/*
 * Handles one click on the OTG browser fragment, and the action code given at construction decides
 * what happens. Codes 0 to 3 work on the selection held by the current itemsLiveData adapter:
 * clear it, confirm a delete, toggle all, or fill a range. Code 4 opens the create dialog, 5
 * slides the chip group in or out, and 6 opens search. Codes 7 and 8 stage the selection in the
 * parent for a later paste, as a copy or a move. Any code outside 0 to 8 opens the rename dialog.
 */
package app.home

import com.afollestad.materialdialogs.DialogCallback
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollatec.betterfileexplorer.R
import com.google.android.material.textfield.TextInputLayout
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import usb.file.UsbFile
import java.util.LinkedList

/**
 * One listener instance serves one button, so the action code never changes after construction.
 */
class HomeClickListener(private val fragment: OtgBrowserFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.itemsLiveData.value?.clearSelection()
            }
            1 -> {
                AlertDialogBuilder(fragment.requireContext()).apply {
                    title(text = "Delete")
                    message(text = "Confirm delete ${fragment.itemsLiveData.value?.selectedFiles?.size} item(s)")
                    negativeButton(text = "Cancel", click = DismissDialogAction3.INSTANCE as DialogCallback)
                    // Deletion happens only through the positive button's DeleteSelectedAction;
                    // Cancel does nothing to the selection.
                    positiveButton(text = "Delete", click = DeleteSelectedAction(fragment) as DialogCallback)
                    show()
                }
            }
            2 -> {
                val items = fragment.itemsLiveData.value
                if (items != null) {
                    val binding = items.parentFragment.binding
                    // The selection counts as full when its size equals the file count; then it is
                    // emptied and the label offers select all again. Otherwise every file is added
                    // and the label switches to deselect all.
                    if (items.selectedFiles.size == items.files.size) {
                        items.selectedFiles.clear()
                        binding.selectCountText.text = items.parentFragment.getString(R.string.select_files_count_text, items.selectedFiles.size, items.files.size)
                        binding.selectAllText.text = items.parentFragment.getString(R.string.select_all_text)
                        // Every row may have changed its checked state, so the whole adapter is
                        // redrawn.
                        items.notifyDataSetChanged()
                    } else {
                        items.selectedFiles.addAll(items.files)
                        binding.selectCountText.text = items.parentFragment.getString(R.string.select_files_count_text, items.selectedFiles.size, items.files.size)
                        binding.selectAllText.text = items.parentFragment.getString(R.string.deselect_all_text)
                        items.notifyDataSetChanged()
                    }
                }
            }
            3 -> {
                val items = fragment.itemsLiveData.value
                if (items != null) {
                    // files starts as a copy of the selection and shrinks as each selected item is
                    // passed in display order. Once the first selected item is seen, every
                    // unselected item after it is selected. Example: files [A,B,C,D,E] with {B,D}
                    // selected: B is removed and found; C is added; D is removed, files is empty
                    // and the loop breaks, leaving {B,C,D}.
                    val files = LinkedList<UsbFile>()
                    files.addAll(items.selectedFiles)
                    var lastSelectedIdFound = false
                    for (item in items.files) {
                        if (items.selectedFiles.contains(item)) {
                            files.remove(item)
                            lastSelectedIdFound = true
                        }
                        // The break comes before the add, so items after the last selected one
                        // stay unselected.
                        if (files.size == 0) {
                            break
                        }
                        if (lastSelectedIdFound && !items.selectedFiles.contains(item)) {
                            items.selectedFiles.add(item)
                            // Only the newly selected row is redrawn, found by its index in files.
                            items.notifyItemChanged(items.files.indexOf(item))
                        }
                    }
                    val binding = items.parentFragment.binding
                    binding.selectCountText.text = items.parentFragment.getString(R.string.select_files_count_text, items.selectedFiles.size, items.files.size)
                }
            }
            4 -> {
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle("Create New")
                builder.setCancelable(true)
                val dialog = builder.create()
                // No parent is given, so the dialog's setView supplies the layout later.
                val view = fragment.layoutInflater.inflate(R.layout.dialog_new, null, false)
                val layoutFolder = view.findViewById<ConstraintLayout>(R.id.constraintLayoutFolder).apply {
                    // Each row gets its own listener with the same dialog and fragment; 0 marks
                    // the folder row and 1 marks the file row.
                    setOnClickListener(CreateDialogClickListener(dialog, fragment, 0))
                }
                val layoutFile = view.findViewById<ConstraintLayout>(R.id.constraintLayoutFile).apply {
                    setOnClickListener(CreateDialogClickListener(dialog, fragment, 1))
                }
                dialog.setView(view)
                dialog.show()
            }
            5 -> {
                val binding = fragment.binding
                // Slides in from one chip-group height below to its place, and fillAfter holds the
                // end position.
                val rotateAnimation = TranslateAnimation(
                    0f,
                    0f,
                    binding.mainChipGroup.height.toFloat(),
                    0f
                )
                rotateAnimation.duration = 150
                rotateAnimation.fillAfter = true
                // Slides out by one chip-group height; fillAfter is off, so the view does not stay
                // at the offset.
                val rotateAnimation2 = TranslateAnimation(
                    0f,
                    0f,
                    0f,
                    binding.mainChipGroup.height.toFloat()
                )
                rotateAnimation2.duration = 150
                rotateAnimation2.fillAfter = false
                if (binding.mainChipGroup.visibility == View.INVISIBLE) {
                    binding.mainChipGroup.visibility = View.VISIBLE
                    binding.mainChipGroup.startAnimation(rotateAnimation)
                } else {
                    binding.mainChipGroup.startAnimation(rotateAnimation2)
                    binding.mainChipGroup.visibility = View.INVISIBLE
                }
            }
            6 -> {
                fragment.searchViewMenuItem.expandActionView()
                fragment.searchViewMenuItem.actionView.isFocusable = true
                fragment.searchViewMenuItem.actionView.performClick()
                // Asks for the soft keyboard to be shown after the search field is expanded and
                // clicked.
                fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            7 -> {
                // Codes 7 and 8 differ only in isMove: false stages a copy, true stages a move.
                // Either way the parent keeps the source filesystem for the paste.
                fragment.parent.preparePaste()
                fragment.parent.isMove = false
                // The !! throws when no adapter value is present.
                val selectedFiles = fragment.itemsLiveData.value?.selectedFiles!!
                fragment.parent.localItems.clear()
                fragment.parent.localItems.addAll(selectedFiles)
                fragment.parent.sourceFs = fragment.currentFs
                // The selection is cleared only after its files are copied into localItems, so the
                // staged list keeps them.
                fragment.itemsLiveData.value?.clearSelection()
            }
            8 -> {
                fragment.parent.preparePaste()
                fragment.parent.isMove = true
                val selectedFiles = fragment.itemsLiveData.value?.selectedFiles!!
                fragment.parent.localItems.clear()
                fragment.parent.localItems.addAll(selectedFiles)
                fragment.parent.sourceFs = fragment.currentFs
                fragment.itemsLiveData.value?.clearSelection()
            }
            else -> {
                val builder = AlertDialog.Builder(fragment.requireContext()).apply {
                    setTitle("Rename")
                    setCancelable(true)
                }

                // Only the first selected file is renamed; its position in fragment.items fills
                // the name field and goes to RenameClickListener.
                val selectedPosition: Int = fragment.items.indexOf(fragment.itemsLiveData.value?.selectedFiles?.elementAt(0))
                val view = fragment.layoutInflater.inflate(R.layout.dialog_new_second, null, false)
                val nameLayout = view.findViewById<TextInputLayout>(R.id.textInputName)
                nameLayout?.editText?.setText(fragment.items[selectedPosition]?.name)
                val params2 = nameLayout.layoutParams as ConstraintLayout.LayoutParams
                params2.topToTop = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                // The name field takes 0.7 of the row's horizontal weight within its constraint
                // chain.
                params2.horizontalWeight = 0.7f

                nameLayout?.layoutParams = params2
                // With the extension field gone, the whole name is edited in the name field.
                view.findViewById<TextInputLayout>(R.id.textInputExt)?.visibility = View.GONE
                builder.setView(view)

                // The new name is read from nameLayout when Rename is pressed, not when the dialog
                // is built.
                builder.setPositiveButton("Rename", RenameClickListener(fragment, nameLayout, selectedPosition))
                builder.create()
                builder.show()
            }
        }
    }
}
