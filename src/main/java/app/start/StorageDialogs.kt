package app.start

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Button actions of the storage dialogs.
 */
object StorageDialogs {
    /** Cancel: closes the dialog. */
    @JvmField
    val cancelListener: (MaterialDialog) -> Unit = { it.dismiss() }
}
