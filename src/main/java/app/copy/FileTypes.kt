/*
 * Sorts file names into image, video, audio, document, spreadsheet, presentation, archive and APK
 * groups by extension. Each test takes the text after the last dot through fileExtension,
 * lowercases it in the default locale and looks it up in one of the private sets. FileTypes
 * repeats the same tests as plain functions and adds DocumentFile forms, where a null name becomes
 * "" and so matches no set.
 */
package app.copy

import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.util.Locale

/**
 * File-type tests by extension, for paths (top-level functions) and DocumentFiles ([FileTypes]).
 * The lists are the ones the chip filters use; documents include pdf.
 */
private val IMAGES = setOf("jpg", "jpeg", "png", "bmp", "gif", "ai", "ico", "ps", "svg", "psd", "tif", "tiff")
/**
 * ogg, ts, mp4 and 3gp are also in AUDIO, so a name such as "clip.mp4" tests true as both video
 * and audio.
 */
private val VIDEOS = setOf(
    "swf", "rm", "ogg", "h264", "mkv", "avi", "mp4", "wmv", "3gp", "3g2",
    "webm", "flv", "vob", "mng", "mov", "qt", "m4v", "mpg", "mpeg", "ts"
)
private val AUDIO = setOf(
    "aif", "cda", "wpl", "flac", "mp3", "mid", "midi", "xmf", "mxmf", "rtttl",
    "rtx", "ota", "imy", "ogg", "wav", "ts", "aac", "mp4", "m4a", "3gp"
)
private val DOCUMENTS = setOf("doc", "docx", "odt", "pdf", "rtf", "tex", "txt", "wpd")
private val SPREADSHEETS = setOf("xlr", "xls", "xlsx", "ods")
private val PRESENTATIONS = setOf("key", "odp", "pps", "ppt", "pptx")
private val ARCHIVES = setOf("7z", "arj", "deb", "pkg", "rar", "rpm", "gz", "z", "zip")
private val APKS = setOf("apk", "aab")

/** The text after the last dot of the name, "" when there is none or it runs into a folder name. */
fun String.fileExtension(): String = substringAfterLast('.', "").let { if (it.contains('/')) "" else it }

/**
 * For example "Photo.JPG" gives "jpg", and "a.dir/file" gives "" because the text after the last
 * dot holds a slash.
 */
private fun String.lowerExtension() = fileExtension().lowercase(Locale.getDefault())

fun String.isImageFile() = lowerExtension() in IMAGES
fun String.isVideoFile() = lowerExtension() in VIDEOS
fun String.isAudioFile() = lowerExtension() in AUDIO
fun String.isDocument() = lowerExtension() in DOCUMENTS
fun String.isSpreadsheet() = lowerExtension() in SPREADSHEETS
fun String.isPresentation() = lowerExtension() in PRESENTATIONS

/**
 * Unlike the group tests, this keeps the extension's case, so "A.PNG" gives "PNG".
 */
fun File.getType() = name.fileExtension()
fun File.isZipFile() = name.lowerExtension() in ARCHIVES
fun File.isApk() = name.lowerExtension() in APKS

object FileTypes {
    fun isImage(name: String) = name.isImageFile()
    fun isVideo(name: String) = name.isVideoFile()
    fun isAudio(name: String) = name.isAudioFile()
    fun isDocument(name: String) = name.isDocument()
    fun isSpreadsheet(name: String) = name.isSpreadsheet()
    fun isPresentation(name: String) = name.isPresentation()
    fun nameExtension(name: String) = name.fileExtension()
    /**
     * A document without a name gives "" here rather than null.
     */
    fun extensionOf(file: DocumentFile) = (file.name ?: "").fileExtension()
    fun isZip(file: DocumentFile) = (file.name ?: "").lowerExtension() in ARCHIVES
    fun isApk(file: DocumentFile) = (file.name ?: "").lowerExtension() in APKS
}
