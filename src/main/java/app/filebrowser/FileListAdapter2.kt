/*
 * Keeps two lists of UsbFile: allFiles, replaced by updateFiles, and files, rebuilt from it by
 * applyChipFilters (filterByChips, then sortOrder) or replaced by a search. Rows read only files,
 * so a change shows only after updateFiles is followed by applyChipFilters. Selection lives in
 * selectedFiles and the selectionMode LiveData; the view holder's taps change both and write the
 * count to the fragment's header. addItem and updateItem relist from the fragment's items, scroll
 * to the new entry and queue it in pendingHighlights, so its row flashes after a delay when it is
 * bound.
 */
package app.filebrowser

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.copy.fileExtension
import app.copy.isApk
import app.copy.isAudioFile
import app.copy.isZipFile
import app.copy.isDocument
import app.copy.isImageFile
import app.copy.isPresentation
import app.copy.isSpreadsheet
import app.copy.isVideoFile
import app.fastscroll.FastScrollAdapter
import app.home.OtgBrowserFragment
import app.ui.binding.RecyclerViewMainItemBinding
import app.ui.binding.RecyclerViewMainItemGridBinding
import com.sollatec.betterfileexplorer.R
import file.util.FileSizes.FileType
import kotlinx.coroutines.Job
import usb.file.UsbFile
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * The USB (OTG) browser's list, modelled on MainItemRecyclerViewAdapter: the same six view modes
 * (0-2 grids, 3-5 lists), type chips, selection and highlight of new items. `allFiles` is the
 * folder as listed, `files` what is shown: the chip-filtered folder, or search results.
 */
class FileListAdapter2(
    items: List<UsbFile>,
    @JvmField var parentFragment: OtgBrowserFragment,
    var sortOrder: Comparator<UsbFile>,
    val viewMode: Int
) : RecyclerView.Adapter<FileListAdapter2.FileViewHolder>(), FastScrollAdapter {
    /**
     * Both lists start as separate copies of items, so clearing one leaves the other and the
     * caller's list as they were; files is neither filtered nor sorted until the first
     * applyChipFilters.
     */
    @JvmField val files: MutableList<UsbFile> = LinkedList(items)
    @JvmField val allFiles: MutableList<UsbFile> = LinkedList(items)
    /**
     * Membership follows UsbFile equality, and the linked set keeps the order in which items were
     * selected.
     */
    @JvmField val selectedFiles: MutableSet<UsbFile> = LinkedHashSet()
    /**
     * addItem appends here, and onBindViewHolder flashes any bound row whose file is in this list.
     */
    @JvmField val pendingHighlights = LinkedList<UsbFile>()
    /**
     * Starts false and is read with !! throughout, so it must never be set to null.
     */
    val selectionMode = MutableLiveData(false)
    var searchQuery = ""
    /**
     * Delegates to searchQuery, so reading or writing headerText reads or writes the same string.
     */
    var headerText by ::searchQuery
    var backgroundJob: Job? = null

    /** Replaces the listed folder; what is shown changes with the next applyChipFilters. */
    fun updateFiles(list: List<UsbFile>) {
        // Replaces the contents in place; files and the rows stay as they were until
        // applyChipFilters.
        allFiles.clear()
        allFiles.addAll(list)
    }

    /** Shows the listed folder through the active chips, in sort order. */
    fun applyChipFilters() {
        // Filters before sorting, and reads sortOrder at call time, so a new comparator takes
        // effect on the next call.
        val shown = filterByChips(allFiles).sortedWith(sortOrder)
        files.clear()
        files.addAll(shown)
        notifyDataSetChanged()
    }

    /** Hidden files never pass; no chip keeps everything, else a file passes any active chip. */
    fun filterByChips(list: List<UsbFile>): List<UsbFile> {
        // Read on every call, so chip changes in the fragment apply from the next filter onward.
        val chips = parentFragment.activeFilters
        return list.filter { file ->
            val name = file.name
            // The dot test comes first, so ".cover.jpg" is dropped even under IMAGES_ONLY. With
            // chips IMAGES_ONLY and DIRECTORIES_ONLY, "a.jpg" and folder "docs" pass, while
            // "b.txt" fails both.
            !name.startsWith(".") && (chips.isEmpty() || chips.any { chip ->
                when (chip) {
                    FileType.FILES_ONLY -> !file.isDirectory
                    FileType.DIRECTORIES_ONLY -> file.isDirectory
                    FileType.IMAGES_ONLY -> name.isImageFile()
                    FileType.VIDEOS_ONLY -> name.isVideoFile()
                    FileType.AUDIO_ONLY -> name.isAudioFile()
                    FileType.ALL_MEDIA -> name.isImageFile() || name.isVideoFile() || name.isAudioFile()
                    // The extension is lowercased first, so "Report.PDF" matches as well.
                    FileType.PDF -> name.fileExtension().lowercase(Locale.ROOT) == "pdf"
                    // PDFs are kept out here so they show only under the PDF chip.
                    FileType.DOCUMENTS_ONLY -> name.isDocument() && name.fileExtension().lowercase(Locale.ROOT) != "pdf"
                    FileType.SPREADSHEETS_ONLY -> name.isSpreadsheet()
                    FileType.PRESENTATIONS_ONLY -> name.isPresentation()
                    FileType.ALL_OFFICE -> name.isDocument() || name.isPresentation() || name.isSpreadsheet()
                    // File(name) wraps the bare name only so the File extension tests can be used;
                    // no path on disk is involved.
                    FileType.COMPRESSED_ONLY -> File(name).isZipFile()
                    FileType.APK_ONLY -> File(name).isApk()
                }
            })
        }
    }

    /** A new file or folder (already in the fragment's items): relist, scroll to it and blink it. */
    fun addItem(file: UsbFile) {
        // Relists from the fragment's items, so the caller must have put the file there first or
        // indexOf below finds nothing.
        updateFiles(parentFragment.items)
        applyChipFilters()
        // indexOf gives -1 when the chips hide the file; then there is no scroll, but the
        // highlight is still queued.
        val index = files.indexOf(file)
        if (index >= 0) parentFragment.binding.mainRecycler.scrollToPosition(index)
        pendingHighlights.add(file)
        // The runnable gets this adapter and the file and runs one second after the add.
        Handler(Looper.getMainLooper()).postDelayed(RemoveOtgItemRunnable(this, file, 0), 1000)
    }

    /** A renamed item (the fragment's items already hold the new one): ends selection, then as addItem. */
    fun updateItem(file: UsbFile) {
        // Clearing without notifying is enough, because applyChipFilters in addItem redraws every
        // row.
        selectedFiles.clear()
        selectionMode.value = false
        addItem(file)
    }

    fun clearSelection() {
        selectedFiles.clear()
        selectionMode.value = false
        // Resets the header label along with the selection and redraws all rows so their check
        // icons go.
        parentFragment.binding.selectAllText.text = parentFragment.getString(R.string.select_all)
        notifyDataSetChanged()
    }

    override fun getItemCount() = files.size

    /**
     * Sort mode 0 gives the first letter, mode 1 gives a folder's first letter or a file's
     * extension ("photo.JPG" gives "jpg"), mode 3 gives the date, and every other mode gives an
     * empty bubble.
     */
    override fun getSectionName(position: Int): String {
        val file = files[position]
        return when (parentFragment.viewModel.getSortMode().value) {
            // take(1) on an empty name gives "", so no index error.
            0 -> file.name.take(1).uppercase(Locale.getDefault())
            1 -> if (file.isDirectory) file.name.take(1).uppercase(Locale.getDefault())
            else file.name.fileExtension().lowercase(Locale.getDefault())
            3 -> SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(file.lastModified))
            else -> ""
        }
    }

    /**
     * Uses the system display density: 110 dp at density 2.0 becomes 220 px.
     */
    private fun dp(value: Int) = (value * Resources.getSystem().displayMetrics.density).toInt()

    /** Sizes per view mode as in MainItemRecyclerViewAdapter. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Modes 0 to 2 index the size tables directly.
        if (viewMode in 0..2) {
            val binding = RecyclerViewMainItemGridBinding.inflate(inflater, parent, false)
            val root = binding.root.layoutParams as RecyclerView.LayoutParams
            root.height = dp(intArrayOf(110, 97, 88)[viewMode])
            // Only mode 1 fixes the width, to a fifth of the screen: 1080 px gives 216 px.
            if (viewMode == 1) root.width = Resources.getSystem().displayMetrics.widthPixels / 5
            binding.root.layoutParams = root
            val title = binding.imageRvMainTitle.layoutParams as ConstraintLayout.LayoutParams
            title.height = dp(intArrayOf(70, 58, 46)[viewMode])
            binding.imageRvMainTitle.layoutParams = title
            binding.imageRvMainTitle.maxHeight = title.height
            val sub = binding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
            sub.width = dp(intArrayOf(29, 26, 24)[viewMode])
            binding.imageRvMainSub.layoutParams = sub
            // Grid holders have no size or date views; onBindViewHolder reads those only in modes
            // 3 to 5.
            return FileViewHolder(binding.root, binding.imageRvMainTitle, binding.textViewRvMainTitle, null, null, binding.imageRvMainCheck)
        }
        // Any mode outside 0..2 uses the list layout; only 3 to 5 are resized below.
        val binding = LayoutInflaters.inflate(parent, parent, false)
        if (viewMode in 3..5) {
            val root = binding.root.layoutParams as RecyclerView.LayoutParams
            // Mode 3 gets 62 dp and mode 5 gets 48 dp, while mode 4 keeps the layout's own height.
            if (viewMode != 4) root.height = dp(if (viewMode == 3) 62 else 48)
            binding.root.layoutParams = root
            val image = binding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
            // viewMode - 3 maps modes 3..5 onto indexes 0..2 of each table.
            image.width = dp(intArrayOf(82, 72, 60)[viewMode - 3])
            binding.imageLayout.layoutParams = image
            val sub = binding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
            sub.width = dp(intArrayOf(29, 26, 24)[viewMode - 3])
            binding.imageRvMainSub.layoutParams = sub
            binding.dividerText.textSize = floatArrayOf(11f, 10f, 9f)[viewMode - 3]
        }
        return FileViewHolder(binding.root, binding.imageRvMainTitle, binding.textViewRvMainTitle, binding.subText, binding.modifiedText, binding.imageRvMainCheck)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        val name = file.name
        holder.nameView.text = name
        // The check icon shows only in selection mode; the selected branch below also shows it.
        holder.checkView.visibility = if (selectionMode.value!!) View.VISIBLE else View.GONE
        // The flash is posted 300 ms after binding, once the row is on screen.
        if (file in pendingHighlights) {
            Handler(Looper.getMainLooper()).postDelayed(OtgFlashRunnable(holder, 0), 300)
        }
        if (file in selectedFiles) {
            holder.itemView.setBackgroundResource(R.color.divider)
            holder.checkView.visibility = View.VISIBLE
            holder.checkView.setImageResource(R.drawable.check_circle_24px)
        } else {
            holder.itemView.setBackgroundResource(R.color.background)
            holder.checkView.setImageResource(R.drawable.radio_button_unchecked_24px)
        }
        val extension = name.fileExtension().lowercase(Locale.ROOT)
        // The first matching branch wins: a folder named "x.zip" gets the folder icon, and
        // "a.docx" gets the Word icon before the general document test.
        holder.iconView.setImageResource(
            when {
                file.isDirectory -> R.drawable.folder
                name.isImageFile() -> R.drawable.image
                name.isVideoFile() -> R.drawable.iconfinder_video_1
                name.isAudioFile() -> R.drawable.iconfinder_play
                File(name).isZipFile() -> R.drawable.iconfinder_zip
                extension == "pdf" -> R.drawable.iconfinder_pdf_png
                extension == "epub" -> R.drawable.icons8_epub
                extension == "doc" || extension == "docx" -> R.drawable.icons8_word
                File(name).isApk() -> R.drawable.iconfinder_apk
                name.isDocument() -> R.drawable.icons8_document
                name.isPresentation() -> R.drawable.icons8_powerpoint
                name.isSpreadsheet() -> R.drawable.icons8_excel
                extension in listOf("csv", "sqlite", "db", "dbf", "sql", "dat", "log", "mdb", "sav", "tar", "xml", "json") ->
                    R.drawable.iconfinder_database
                else -> R.drawable.file
            }
        )
        if (viewMode in 3..5) {
            holder.dateView!!.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(file.lastModified))
            holder.sizeView!!.text = if (file.isDirectory) {
                // A folder whose listing is null counts as 0, so it shows "0 items"; one child
                // gives "1 item".
                val count = file.listFiles()?.size ?: 0
                if (count == 1) "1 item" else "$count items"
            } else {
                // A file shows its length in short form, using the fragment's context for the unit
                // strings.
                android.text.format.Formatter.formatShortFileSize(parentFragment.requireContext(), file.length)
            }
            holder.nameView.textSize = floatArrayOf(14.5f, 14f, 13f)[viewMode - 3]
            holder.sizeView.textSize = floatArrayOf(12f, 11f, 10f)[viewMode - 3]
            holder.dateView.textSize = floatArrayOf(12f, 11f, 10f)[viewMode - 3]
        } else if (viewMode in 0..2) {
            holder.nameView.textSize = floatArrayOf(14.5f, 14f, 13f)[viewMode]
            holder.nameView.viewTreeObserver.addOnGlobalLayoutListener(OtgEllipsizeListener(holder))
        }
    }

    /**
     * Inner, so the holder reaches files, selectedFiles and selectionMode of this adapter.
     */
    inner class FileViewHolder(
        root: View,
        @JvmField val iconView: ImageView,
        @JvmField val nameView: TextView,
        @JvmField val sizeView: TextView?,
        @JvmField val dateView: TextView?,
        @JvmField val checkView: ImageView
    ) : RecyclerView.ViewHolder(root), View.OnClickListener, View.OnLongClickListener {
        init {
            // Tapping the row or its check icon runs the same onClick; only the row reacts to a
            // long press.
            root.setOnClickListener(this)
            checkView.setOnClickListener(this)
            root.setOnLongClickListener(this)
        }

        /** In selection mode a tap toggles the item; otherwise a folder opens in a new OTG page. */
        override fun onClick(v: View) {
            // NO_POSITION means the holder no longer maps to an item, so the tap is ignored rather
            // than indexing files with -1.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val file = files[position]
            if (selectionMode.value!!) {
                // remove returns false when the file is absent, and then it is added, so each tap
                // flips its state.
                if (!selectedFiles.remove(file)) selectedFiles.add(file)
                showCount()
                notifyItemChanged(position)
            } else if (file.isDirectory) {
                openFolder(file)
            }
        }

        override fun onLongClick(v: View): Boolean {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return false
            // add returns false for a file already selected, and then nothing is redrawn here.
            if (selectedFiles.add(files[position])) {
                showCount()
                notifyItemChanged(position)
            }
            // The first long press turns selection mode on and redraws every row so all check
            // icons appear.
            if (!selectionMode.value!!) {
                selectionMode.value = true
                notifyDataSetChanged()
            }
            // Returning true consumes the press, so no click follows it.
            return true
        }
    }

    private fun showCount() {
        // Shows the number selected out of the number shown, for example 3 of 12.
        parentFragment.binding.selectCountText.text =
            parentFragment.getString(R.string.file_selected, selectedFiles.size, files.size)
    }

    /** As a breadcrumb tap (FolderListAdapter): the folder's path and the active chips go to the new page. */
    private fun openFolder(folder: UsbFile) {
        val fragment = parentFragment
        val args = Bundle()
        args.putString("path", folder.path)
        // Chips travel to the new page by their enum names.
        args.putStringArrayList("filters", ArrayList(fragment.activeFilters.map { it.name }))
        // Requires the view model's back stack to be set; the current page is pushed so it can be
        // returned to.
        val backStack = fragment.viewModel.getBackStack().value!!
        backStack.push(fragment)
        val next = OtgBrowserFragment.newInstance(fragment.containerId, fragment.viewPager, backStack, fragment.parent, fragment.currentFS)
        next.arguments = args
        // Replaces whatever is in the container that holds this fragment's root layout.
        fragment.parentFragmentManager.beginTransaction()
            .replace((fragment.binding.rootLayout.parent as View).id, next)
            .commit()
    }
}
