/*
 * Handles a tap on one of the two rows of the "Create New" chooser by dismissing the chooser and
 * opening a second dialog built from the dialog_new_second layout. A kind of 0 opens a folder
 * dialog: its extension field is hidden and its name field goes to CreateFolderClickListener
 * behind the Create button. Any other kind opens a file dialog that passes the whole inflated view
 * to CreateDocumentFileClickListener.
 */
package app.home

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollatec.betterfileexplorer.R
import com.google.android.material.textfield.TextInputLayout

class NewItemClickListener(
    private val dialog: AlertDialog,
    private val fragment: HomeDocumentFileFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {

        when (kind) {
            0 -> {
                // The chooser is dismissed before the next dialog is built, so the two are not on
                // screen together.
                dialog.dismiss()
                val builder = AlertDialog.Builder(
                    fragment.requireContext()
                )
                builder.setTitle("Create folder")
                builder.setCancelable(true)
                val secondDialogView  = fragment.layoutInflater.inflate(
                    R.layout.dialog_new_second,
                    null,
                    false
                )
                val nameEditText = secondDialogView?.findViewById<TextInputLayout>(R.id.textInputName)
                val nameEditTextLayout = (secondDialogView
                    ?.findViewById<TextInputLayout>(R.id.textInputName)
                    ?.layoutParams) as ConstraintLayout.LayoutParams

                // The name field is pinned to the parent's top and given a weight of 0.7, and the
                // edited params are assigned back to the view so the change takes effect.
                nameEditTextLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                nameEditTextLayout.horizontalWeight = 0.7f
                secondDialogView
                    ?.findViewById<TextInputLayout>(R.id.textInputName)
                    ?.layoutParams = nameEditTextLayout
                secondDialogView
                    ?.findViewById<TextInputLayout>(R.id.textInputExt)
                    ?.visibility = View.GONE
                nameEditText?.editText?.maxLines = 1
                val alertDialog = builder.create()
                alertDialog.setView(secondDialogView)
                // The listener gets the TextInputLayout rather than its text, so it reads whatever
                // name is typed by the time Create is pressed.
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    "Create",
                    CreateFolderClickListener(fragment, nameEditText)
                )

                alertDialog.show()
                nameEditText?.editText?.addTextChangedListener(
                    NewlineSendWatcher(alertDialog)
                )

            }
            else -> {
                dialog.dismiss()
                val builder = AlertDialog.Builder(
                    fragment.requireContext()
                )
                builder.setTitle("Create file")
                builder.setCancelable(true)
                val fileDialogView = fragment.layoutInflater.inflate(R.layout.dialog_new_second, null, false)
                builder.setView(fileDialogView)
                builder.setPositiveButton("Create", CreateDocumentFileClickListener(fragment, fileDialogView))

                builder.create()
                builder.show()
            }
        }
    }
}
