/*
 * Handles a tap on either row of the "Create New" chooser. It first dismisses the chooser, then
 * opens a second dialog inflated from dialog_new_second that asks for a name. Mode 0 builds the
 * folder dialog: it hides the extension field and re-anchors the name field. Any other mode builds
 * the file dialog, which keeps the extension field, an AutoCompleteTextView. The input views are
 * handed to CreateFolderClickListener or CreateFileClickListener, which are bound to the Create
 * button.
 */
package app.home

import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollatec.betterfileexplorer.R
import com.google.android.material.textfield.TextInputLayout

/**
 * The chooser in dialog is closed on every tap. A mode of 0 gives the folder dialog and any other
 * value gives the file dialog.
 */
class CreateItemClickListener(
    private val dialog: AlertDialog,
    private val fragment: HomeFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val homeFragment = fragment
                val dialog = dialog
                // The chooser is dismissed before the new dialog is built, so the two never show
                // together.
                dialog.dismiss()
                val newDialog = AlertDialog.Builder(homeFragment.requireContext())
                newDialog.setTitle("Create folder")
                newDialog.setCancelable(true)
                val customLayout = homeFragment.layoutInflater.inflate(R.layout.dialog_new_second, null, false)
                val nameText = customLayout?.findViewById<TextInputLayout>(R.id.textInputName)

                val newParams =
                    (customLayout?.findViewById<TextInputLayout>(R.id.textInputName)?.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // With the extension field gone, the name field is pinned to the parent's
                        // top, because 0 is ConstraintLayout's parent id.
                        topToTop = 0
                        horizontalWeight = 0.7f

                    }
                // The modified params are assigned back so the field requests a new layout with
                // them.
                customLayout?.findViewById<TextInputLayout>(R.id.textInputName)?.layoutParams = newParams
                customLayout?.findViewById<TextInputLayout>(R.id.textInputExt)?.visibility = View.GONE

                nameText?.editText?.maxLines = 1

                // The Create button is added to the already created AlertDialog with setButton,
                // because the builder was consumed by create().
                val builder = newDialog
                    .create()
                    .apply {
                        setView(customLayout)
                        setButton(
                            AlertDialog.BUTTON_POSITIVE,
                            "Create",
                            CreateFolderClickListener(fragment, nameText),
                        )
                    }
                builder.show()
                // The watcher is attached after show() and receives that same dialog instance.
                nameText?.editText?.addTextChangedListener(NewlineSubmitWatcher(builder))
            }

            else -> {
                val homeFragment = fragment
                val dialog = dialog
                dialog.dismiss()
                val newDialog = AlertDialog.Builder(homeFragment.requireContext())
                newDialog.setTitle("Create file")
                newDialog.setCancelable(true)
                val customLayout = homeFragment.layoutInflater.inflate(R.layout.dialog_new_second, null, false)
                val nameText = customLayout?.findViewById<TextInputLayout>(R.id.textInputName)
                val extText = customLayout.findViewById<TextInputLayout>(R.id.textInputExt)
                // The extension field's edit text must be an AutoCompleteTextView, or this cast
                // throws.
                val extTextField = extText.editText as AutoCompleteTextView
                newDialog.setView(customLayout)

                // The Create listener receives both the name layout and the extension text field,
                // and reads them when the button is pressed.
                newDialog
                    .setPositiveButton(
                        "Create",
                        CreateFileClickListener(fragment, nameText, extTextField),
                    ).create()
                newDialog.show()
            }
        }
    }
}
