/*
 * Handles a click in a first dialog by dismissing it and opening a second dialog built from the
 * dialog_new_second layout. A nonzero code gives a file-creation dialog and zero gives a
 * folder-creation dialog. The new dialog's positive button hands off to CreateUsbFileClickListener
 * or CreateFolderClickListener, along with the owning OtgBrowserFragment.
 */
package app.home

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollatec.betterfileexplorer.R
import com.google.android.material.textfield.TextInputLayout

class CreateDialogClickListener(val dialog: AlertDialog, val owner: OtgBrowserFragment, val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when {
            // Any nonzero code, negative ones included, takes the file branch.
            code != 0 -> {
                // The first dialog is closed before the second opens, so only one is on screen at
                // a time.
                dialog.dismiss()
                val builder = AlertDialog.Builder(owner.requireContext()).apply {
                    setTitle("Create file")
                    setCancelable(true)
                    val view: View = owner.layoutInflater.inflate(R.layout.dialog_new_second, null, false
                    )
                    setView(view)
                    // The file listener receives the whole inflated view, so it can read every
                    // field in the layout.
                    setPositiveButton("Create", CreateUsbFileClickListener(owner, view))
                }
                builder.create()
                builder.show()
            }
            else -> {
                dialog.dismiss()
                val builder = AlertDialog.Builder(owner.requireContext()).apply {
                    setTitle("Create folder")
                    setCancelable(true)
                    val view: View = owner.layoutInflater.inflate(R.layout.dialog_new_second, null, false
                    )
                    val NameLayout: TextInputLayout = view.findViewById(R.id.textInputName)
                    // The cast assumes the name field sits directly in a ConstraintLayout; any
                    // other parent throws ClassCastException.
                    val params: ConstraintLayout.LayoutParams = NameLayout.layoutParams as ConstraintLayout.LayoutParams
                    // ConstraintLayout uses 0 as PARENT_ID, so this pins the name field's top to
                    // the parent.
                    params.topToTop = 0
                    params.horizontalWeight = 0.7f

                    NameLayout.layoutParams = params
                    val ExtLayout: TextInputLayout? = view.findViewById(R.id.textInputExt)
                    // Setting GONE hides the extension field and frees its space; if the layout
                    // lacks it, the lookup is null and nothing happens.
                    ExtLayout?.visibility = View.GONE
                    setView(view)
                    // Folder creation needs only the name, so just the name layout is passed on.
                    setPositiveButton("Create", CreateFolderClickListener(owner, NameLayout))
                }
                builder.create()
                builder.show()
            }

        }
    }
}
