package app.home

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import app.util.ToastRunnable
import com.anggrayudi.storage.file.CreateMode
import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.MimeType
import com.anggrayudi.storage.file.makeFile
import com.google.android.material.textfield.TextInputLayout
import com.sollatec.betterfileexplorer.R

/**
 * The "Create file" button of a HomeDocumentFileFragment: makes "name.extension" from the dialog's
 * two fields in the folder the fragment shows (its storage Uri), as CreateFileClickListener does
 * for a local folder, then lists the folder again.
 */
class CreateDocumentFileClickListener(
    private val fragment: HomeDocumentFileFragment,
    private val dialogView: View
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = fragment.requireContext()
        val name = dialogView.findViewById<TextInputLayout>(R.id.textInputName).editText?.text
        val extension = dialogView.findViewById<TextInputLayout>(R.id.textInputExt).editText?.text.toString()
        val fullName = "$name.$extension"
        val folder = fragment.storage.uri?.let { DocumentFileCompat.fromUri(context, it) }
        val message = when {
            folder?.findFile(fullName)?.exists() == true -> "Already exists"
            folder?.makeFile(context, fullName, MimeType.getMimeTypeFromExtension(extension), CreateMode.CREATE_NEW) == null ->
                "Could not create text file"
            else -> "File created".also { fragment.refreshView() }
        }
        Handler(Looper.getMainLooper()).post(ToastRunnable(context, message))
    }
}
