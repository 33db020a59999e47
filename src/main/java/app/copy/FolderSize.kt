package app.copy

/** A folder walk's totals: bytes, folders (the folder itself included) and files. */
data class FolderSize(val size: Long, val folders: Long, val files: Long)
