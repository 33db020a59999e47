/*
 * Shows a folder's DocumentFile entries in a RecyclerView as grid cells or list rows, and owns the
 * selection, search and type-filter state behind that list. Two lists exist: allFiles holds the
 * folder's entries, and files holds what is currently shown; search and applyFilters rebuild files
 * from a search result or from allFiles and then refresh the whole view. The selection set and the
 * selectionState LiveData are changed by long-press, tap, clearSelection and highlightFile, and
 * onBindViewHolder reads them to draw check marks and backgrounds. Tapping a folder builds a new
 * HomeDocumentFileFragment for it and swaps it in; tapping a file hands its URI to an ACTION_VIEW
 * intent.
 */
package app.filebrowser

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.copy.FileTypes
import app.documents.DocumentFileUtils
import app.fastscroll.FastScrollAdapter
import app.files.FileUtils
import file.util.FileSizes.FileType
import app.home.HomeDocumentFileFragment
import logging.Logger
import app.ui.binding.RecyclerViewMainItemBinding
import app.ui.binding.RecyclerViewMainItemGridBinding
import com.sollatec.betterfileexplorer.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import kotlin.math.log10
import kotlin.math.pow

class DocumentFileAdapter(
    @JvmField val files: MutableList<DocumentFile>,
    @JvmField val parentFragment: HomeDocumentFileFragment,
    private var comparator: Comparator<DocumentFile>,
    private val viewMode: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollAdapter {

    init {
        UUID.randomUUID()
    }

    /**
     * The selected entries are copied before the set is cleared, because notifyItemChanged needs
     * their positions in files after they have left the set. The full refresh that follows also
     * hides every check view once selectionState turns false, and the select-all label goes back
     * to its default text.
     */
    fun clearSelection() {
        val previous = LinkedList<DocumentFile>()
        previous.addAll(selectedFiles)
        selectedFiles.clear()
        for (i in previous)
            notifyItemChanged(files.indexOf(i))
        selectionState.value = false
        parentFragment.binding!!.selectAllText.text=parentFragment.getString(R.string.select_all)

        notifyDataSetChanged()
    }

    /**
     * Entries are matched by name, not by object, and each match scrolls the list to its position.
     * The argument, not the list entry, goes into highlightedFiles. After 1000 ms it is removed
     * again on the looper of the calling thread. That removal does not notify the adapter, so a
     * row keeps its highlight colour until it is bound again. Any selection is dropped, and the
     * refresh lets onBindViewHolder start the delayed highlight.
     */
    fun highlightFile(item: DocumentFile) {
        for ((index, i) in files.withIndex()) {
            if (i.name == item.name) {
                parentFragment.binding!!.mainRecycler.smoothScrollToPosition(index)
                highlightedFiles.add(item)
                Handler().postDelayed({
                    highlightedFiles.remove(item)
                }, 1000)
            }
        }
        selectionState.value = false
        selectedFiles.clear()
        notifyDataSetChanged()
    }

    /**
     * Holds the last string passed to search. An empty string here means that no search is active.
     */
    var query: String = ""
    /**
     * ioScope and uiScope share this Job, so cancelling it cancels coroutines started from either
     * scope.
     */
    private val job = Job()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * A separate copy of the entries the adapter was built with. Clearing files during a search
     * leaves this list intact, so applyFilters can rebuild the unsearched view from it.
     */
    private val allFiles: LinkedList<DocumentFile> =
        LinkedList<DocumentFile>().also { it.addAll(files) }

    /**
     * Three cases, taken after any running search is cancelled and the list is scrolled to the
     * top. An empty string equal to query does nothing more. An empty string that clears an
     * earlier query reapplies the chip filters to allFiles. Any other string runs
     * parentFragment.searchFiles from currentDir on the IO dispatcher, sorts the result with the
     * current comparator, then filters and displays it on the main thread. For example, typing "a"
     * then "ab" quickly cancels the "a" search before the "ab" search starts.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun search(str: String) {
        // Cancel the previous search task
        if (searchJob?.isActive == true)
            searchJob?.cancel()

        // Reset the scroll position
        parentFragment.binding!!.mainRecycler.scrollToPosition(0)

        // Check if the search string is empty
        if (str.isEmpty() && str == query) {
            return
        } else if (str.isEmpty() && str != query) {
            query = str
            // Reapply the chip filters to all files
            parentFragment.viewModel?.viewModelScope?.launch {
                applyFilters()
            }
        } else {
            query = str
            // Only this branch stores its job in searchJob, so the cancel step at the start of
            // search can only stop an earlier text search. It cannot stop a filter pass started by
            // clearing the query.
            searchJob = parentFragment.viewModel?.viewModelScope?.launch {
                var files = LinkedList<DocumentFile>()
                // Filter the files based on the search string
                withContext(Dispatchers.IO) {
                    files = parentFragment.currentDir?.let {
                        parentFragment.searchFiles(
                            it,
                            str,
                            4,
                            0
                        )
                    }!!
                    files.sortWith(comparator)
                }

                withContext(Dispatchers.Main) {

                    Logger.log("speed  : " + "chipFiltering Started")
                    // Filtering, clearing files and refreshing all run on the main thread. This
                    // keeps the list from changing while RecyclerView reads it.
                    val filteredList = applyChipFilters(files.toList())
                    // Update the RecyclerView
                    Logger.log("speed  : " + "chipFiltering done")

                    this@DocumentFileAdapter.files.clear()
                    this@DocumentFileAdapter.files.addAll(filteredList)
                    notifyDataSetChanged()
                    Logger.log("speed  : " + "notify Started")
                }
            }

        }
    }

    /**
     * The new comparator only affects later text searches. The list already on screen is not
     * sorted again, and applyFilters keeps the order of allFiles.
     */
    fun setComparator(comparator: Comparator<DocumentFile>) {
        this.comparator = comparator
    }

    /**
     * Only the source list changes here. The screen keeps the old entries until applyFilters runs,
     * or until a search that clears the query runs it.
     */
    fun replaceAllFiles(files: List<DocumentFile>) {
        // Clear the current files list
        allFiles.clear()


        // Add all the files from the new list
        allFiles.addAll(files)
    }

    /**
     * Entries whose name should flash. onBindViewHolder checks this list on each bind, and
     * highlightFile adds an entry and removes it after one second.
     */
    private val highlightedFiles = LinkedList<DocumentFile>()
    private var searchJob: Job? = null
    /**
     * The insertion order of the set is the order in which the user picked entries. Membership
     * uses DocumentFile equality through isSelected.
     */
    @JvmField val selectedFiles = LinkedHashSet<DocumentFile>()

    /**
     * One holder type serves both layouts. The list constructor fills sizeView and dateView, while
     * the grid constructor leaves them null, so code that sets size or date text must run only for
     * list modes.
     */
    inner class FileViewHolder : RecyclerView.ViewHolder, View.OnClickListener, View.OnLongClickListener {
        val thumbnailView: ImageView
        val subIconView: ImageView
        @JvmField val nameView: TextView
        var sizeView: TextView? = null
        var dateView: TextView? = null
        var thumbnailJob: Job = Job()
        var iconJob: Job = Job()

        val checkView: ImageView

        constructor(itemBinding: RecyclerViewMainItemBinding) : super(itemBinding.root) {
            thumbnailView = itemBinding.imageRvMainTitle
            nameView = itemBinding.textViewRvMainTitle
            sizeView = itemBinding.subText
            dateView = itemBinding.modifiedText
            subIconView = itemBinding.imageRvMainSub
            checkView = itemBinding.imageRvMainCheck
            itemBinding.root.setOnClickListener(this)
            checkView.setOnClickListener(this)
            itemBinding.root.setOnLongClickListener(this)
        }

        constructor(itemBinding: RecyclerViewMainItemGridBinding) : super(itemBinding.root) {
            thumbnailView = itemBinding.imageRvMainTitle
            nameView = itemBinding.textViewRvMainTitle
            subIconView = itemBinding.imageRvMainSub
            checkView = itemBinding.imageRvMainCheck
            itemBinding.root.setOnClickListener(this)
            checkView.setOnClickListener(this)
            itemBinding.root.setOnLongClickListener(this)
        }


        // Tapping a row, or its check view, has two meanings. In selection mode it toggles the
        // entry and updates the "n of m" counter. Otherwise it opens the entry: a folder through a
        // new fragment, a file through an intent.
        override fun onClick(v: View) {

            Log.e("lineCount", nameView.lineCount.toString())

            if (selectionState.value == true) {
                val file = files[adapterPosition]
                val selected = !isSelected(file)
                if (selected)
                    selectedFiles.add(file)
                else selectedFiles.remove(file)
                parentFragment.binding!!.selectCountText.text =
                    parentFragment.getString(R.string.select_count, selectedFiles.size, files.size)
                // Only this row is redrawn, because selection mode itself has not changed.
                notifyItemChanged(adapterPosition)
                return
            } else {
                val isDirectory = files[adapterPosition].isDirectory
                if (isDirectory) {


                    // The names of the active chip filters travel to the child fragment in its
                    // arguments under "filters", so the child folder can start with the same
                    // filters.
                    val bundle = Bundle()
                    val filters = arrayListOf<String>()
                    for (i in parentFragment.activeFilters) {
                        filters.add(i.name)
                    }
                    bundle.putStringArrayList("filters", filters)


                    // The current fragment is pushed onto the view model's fragment stack before
                    // the child is created. The child is built from that stack, so this push must
                    // come first.
                    parentFragment.viewModel?.fragmentStack?.value?.add(parentFragment)

                    if (!parentFragment.isViewPagerInitialized()) {
                        parentFragment.viewPager = parentFragment.mainFragment.createPager()
                    }

                    // The storage is copied so that the child's URIs can differ from the parent's.
                    // documentUri is pointed at the tapped folder only when the parent already had
                    // one; treeUri is always worked out again for the tapped entry.
                    val storage = parentFragment.storage.copy()
                    if (storage.documentUri != null) {
                        storage.documentUri = files[adapterPosition].uri
                    }
                    storage.treeUri =
                        DocumentFileUtils.treeUri(
                            files[adapterPosition],
                            parentFragment.requireContext()
                        )

                    val f = parentFragment.viewModel?.fragmentStack?.value?.let {
                        HomeDocumentFileFragment.newInstance(
                            parentFragment.position,
                            parentFragment.viewPager, it, parentFragment.mainFragment,
                            storage
                        )
                    } as HomeDocumentFileFragment
                    // The child inherits the parent's searchResults with the tapped folder added
                    // at the end, so the chain from the first folder can be rebuilt.
                    f.searchResults.addAll(parentFragment.searchResults)
                    f.searchResults.add(files[layoutPosition])
                    f.arguments = bundle
                    // The detach transaction is built but never committed
                    parentFragment.parentFragmentManager.beginTransaction().detach(parentFragment)
                    // The child takes the place of the current fragment inside the container that
                    // holds this fragment's root layout.
                    parentFragment.parentFragmentManager.beginTransaction()
                        .replace((parentFragment.binding!!.rootLayout.parent as View).id, f)
                        .commit()

                } else {
                    // The extension is the text after the last dot, made lower case, so "App.APK"
                    // gives "apk". If that text ends with File.pathSeparator, the extension is
                    // empty.
                    val ext =
                        DocumentFileUtils.fileName(files[adapterPosition])
                            .substringAfterLast(".")
                            .let { if (it.endsWith(File.pathSeparator)) "" else it }
                            .lowercase(
                                Locale.getDefault()
                            )
                    val type =
                        arrayOf("apk", "aab").contains(ext)
                    // Package files are given the package-archive MIME type explicitly, so an
                    // installer can handle them. Every other file is sent with only its URI. In
                    // both cases the read-URI grant lets the receiving app open the content URI.
                    if (type) {
                        val uri = files[adapterPosition].uri
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "application/vnd.android.package-archive")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        parentFragment.startActivity(intent)
                    } else {
                        val uri = files[adapterPosition].uri
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        parentFragment.startActivity(intent)
                    }
                }
            }
        }

        // A long press selects the entry if it is not already selected. If selection mode is off,
        // it turns it on with a full refresh so every row shows its check view. Returning true
        // consumes the event, so no click follows the long press.
        override fun onLongClick(v: View): Boolean {

            val file = files[adapterPosition]
            if (!isSelected(file)) {
                selectedFiles.add(file)
                parentFragment.binding!!.selectCountText.text =
                    parentFragment.getString(R.string.select_count, selectedFiles.size, files.size)
                notifyItemChanged(adapterPosition)
            }

            if (selectionState.value == false) {
                selectionState.value = true
                notifyDataSetChanged()
            }
            return true
        }


    }

    /**
     * The fast-scroll label depends on the sort mode read from the view model's scrollPosition.
     * Mode 0 gives the name's first letter in upper case. Mode 1 gives the same letter for folders
     * and the lower-case extension for files, so "Report.PDF" shows "pdf" and "README" shows an
     * empty label. Mode 3 gives the modification date as dd.MM.yyyy. Any other mode gives an empty
     * label.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun getSectionName(position: Int): String {
        val sortMode = parentFragment.viewModel!!.scrollPosition.value
        return when (sortMode) {
            // sort by name
            0 -> {
                val file =
                    files[position].name?.first().toString().uppercase(Locale.getDefault())
                return file
            }
            // sort by extension
            1 -> {
                val file =
                    if (files[position].isDirectory)
                        files[position].name?.first().toString()
                            .uppercase(Locale.getDefault())
                    else DocumentFileUtils.fileName(files[position])
                        .substringAfterLast('.', "")
                        .substringAfterLast(".")
                        .let { if (it.endsWith(File.pathSeparator)) "" else it }
                        .lowercase(Locale.getDefault())

                return file
            }
            // sort by date
            3 -> {
                val sdf =
                    SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val dt = files[position].lastModified()
                return sdf.format(Date(dt))
            }
            else -> ""
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * The id is the position, so it names a slot in the list rather than a particular file.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun formatDate(milliseconds: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds

        return when {
            DateUtils.isToday(milliseconds) -> {
                "Today"
            }
            DateUtils.isToday(milliseconds + DateUtils.DAY_IN_MILLIS) -> {
                "Yesterday"
            }
            calendar.get(Calendar.YEAR) == Calendar.getInstance()
                .get(Calendar.YEAR) -> {
                DateUtils.formatDateTime(
                    parentFragment.requireContext(),
                    milliseconds, DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
                )
            }
            else -> {
                DateUtils.formatDateTime(
                    parentFragment.requireContext(),
                    milliseconds, DateUtils.FORMAT_ABBREV_MONTH
                )
            }
        }
    }

    /**
     * Converts dp to pixels using the system display density, cutting off any fraction. At a
     * density of 2.75, dp(110) is 302.5 and becomes 302.
     */
    fun dp(value: Int): Int {
        return (value * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Holders are reused, so every visual property that some row may change is reset on each bind.
     * This covers the sub-icon, the check view's visibility, the name and row backgrounds, the
     * thumbnail, and the size and date text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fileHolder = holder as FileViewHolder
        val file = files[position]
        fileHolder.nameView.text = file.name
        fileHolder.subIconView.setImageDrawable(null)

        if (selectionState.value == true) {
            fileHolder.checkView.visibility = View.VISIBLE
        } else {
            fileHolder.checkView.visibility = View.GONE
        }
        // 300 ms later a highlighted row's name gets the divider colour; any other row's name
        // background is cleared, since holders are reused.
        if (highlightedFiles.contains(file))
            Handler().postDelayed({

                holder.nameView.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.divider
                    )
                )
            }, 300)
        else
            fileHolder.nameView.setBackgroundColor(0)


        // Selected rows get the divider background and a filled check icon. Unselected rows get
        // the normal background and an empty circle. The check view is only visible in selection
        // mode, because of the visibility set above.
        if (isSelected(file)) {

            fileHolder.itemView.setBackgroundResource(R.color.divider)
            fileHolder.checkView.visibility = View.VISIBLE

            Glide.with(parentFragment.requireActivity())
                .load(R.drawable.check_circle_24px)
                .placeholder(R.drawable.check_circle_24px)
                .into(fileHolder.checkView)

        } else {
            Glide.with(parentFragment.requireActivity())
                .load(R.drawable.radio_button_unchecked_24px)
                .placeholder(R.drawable.radio_button_unchecked_24px)
                .into(fileHolder.checkView)
            fileHolder.itemView.setBackgroundResource(R.color.background)


        }

        // Thumbnail checks run in order and the first match wins. The order is image, video, zip,
        // pdf, epub, doc or docx, apk, and then the document, presentation, spreadsheet and
        // data-extension icons. Images and videos are loaded from the URI by Glide with rounded
        // corners; the other types get a fixed drawable.
        if (file.isFile) {
            when {
                FileTypes.isImage(DocumentFileUtils.fileName(file)) -> {

                    Glide.with(parentFragment)
                        .load(file.uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.image)
                        .transform(RoundedCorners(16))
                        .into(fileHolder.thumbnailView)

                }

                FileTypes.isVideo(DocumentFileUtils.fileName(file)) -> {
                    Glide.with(parentFragment)
                        .load(file.uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.iconfinder_video_1)
                        .transform(RoundedCorners(16))

                        .into(fileHolder.thumbnailView)

                }

                FileTypes.isZip(file) -> {
                    fileHolder.thumbnailView.setImageResource(R.drawable.iconfinder_zip)
                }

                FileTypes.extensionOf(file).lowercase(Locale.getDefault()) == ("pdf") -> {
                    fileHolder.thumbnailView.setImageResource(R.drawable.iconfinder_pdf_png)
                }

                FileTypes.extensionOf(file).lowercase(Locale.getDefault()) == ("epub") -> {
                    fileHolder.thumbnailView.setImageResource(R.drawable.icons8_epub)
                }

                FileTypes.extensionOf(file).lowercase(Locale.getDefault()) == ("doc") -> {
                    fileHolder.thumbnailView.setImageResource(R.drawable.icons8_word)
                }

                FileTypes.extensionOf(file).lowercase(Locale.getDefault()) == ("docx") -> {
                    fileHolder.thumbnailView.setImageResource(R.drawable.icons8_word)
                }
                FileTypes.isApk(file) -> {

                    // The string model, made from a prefix and the local file's absolute path, is
                    // passed to Glide as it is. RESOURCE caching stores only the decoded result on
                    // disk.
                    Glide.with(parentFragment)
                        .load("APK:${DocumentFileUtils.localFile(file, parentFragment.requireContext())?.absolutePath}")
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.iconfinder_apk)
                        .into(fileHolder.thumbnailView)
                }

                else -> {
                    val type =
                        if (FileTypes.isDocument(DocumentFileUtils.fileName(file))) R.drawable.icons8_document else
                            if (FileTypes.isPresentation(DocumentFileUtils.fileName(file))) R.drawable.icons8_powerpoint else
                                if (FileTypes.isSpreadsheet(DocumentFileUtils.fileName(file))) R.drawable.icons8_excel
                                else if (FileTypes.nameExtension(
                                        DocumentFileUtils.fileName(
                                            file
                                        )
                                    ).lowercase(Locale.getDefault()) in arrayOf(
                                        "csv",
                                        "sqlite",
                                        "db",
                                        "dbf",
                                        "sql",
                                        "dat",
                                        "log",
                                        "mdb",
                                        "sav",
                                        "tar",
                                        "xml",
                                        "json",
                                    )
                                ) R.drawable.iconfinder_database else R.drawable.file


                    fileHolder.thumbnailView.setImageResource(type)
                }
            }



            // Modes 3 to 5 are the list layouts, the only ones that have size and date views. The
            // !! depends on that.
            if (viewMode == 3 || viewMode == 4 || viewMode == 5) {
                fileHolder.dateView!!.text = formatDate(file.lastModified())
                val size = file.length()
                fileHolder.sizeView!!.text =
                    when {
                        size <= 0 -> "0"
                        else -> {
                            val units = arrayOf("B", "KB", "MB", "GB")
                            // The unit index is the base-1024 logarithm of the size, rounded down.
                            // For 1,536 bytes, log10(1536)/log10(1024) ≈ 1.06 gives index 1, and
                            // 1536/1024 formats as "1.5 KB". For 500 bytes the index is 0, giving
                            // "500 B". A size of zero or less is shown as a bare "0".
                            val digitGroups =
                                (log10(
                                    size.toDouble()
                                ) / log10(1024.0))
                                    .toInt()
                            DecimalFormat("#,##0.#").format(
                                size.toDouble() / 1024.0.pow(
                                    (digitGroups).toDouble()
                                )
                            ) + " ${units[digitGroups]}"
                        }
                    }

            }
            // Files never show a sub-icon. Clearing it again here covers any sub-icon left from an
            // earlier bind.
            fileHolder.subIconView.setImageDrawable(null)

        } else {
            // A folder shows its child count instead of a byte size, with "item" for exactly one
            // child and "items" otherwise.
            if (viewMode == 3 || viewMode == 4 || viewMode == 5) {
                fileHolder.dateView!!.text = formatDate(file.lastModified())

                // The directory's children are listed on every bind to count them. An empty
                // directory shows "0 items", so a recycled holder keeps no other row's text.
                val list = file.listFiles()
                fileHolder.sizeView!!.text =
                    if (list.size == 1) "${list.size} item" else "${list.size} items"
            }

            // Any sub-icon for a folder is loaded by Glide from a string key built from the
            // folder's name, with no placeholder. This lets a folder with nothing to show keep an
            // empty sub-icon.
            Glide.with(parentFragment)
                .load("A_APK:${file.name}")
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(null)
                .into(fileHolder.subIconView)
            fileHolder.thumbnailView.setImageResource(R.drawable.folder)

        }


        // The text sizes match the layout chosen in onCreateViewHolder. The grid modes 0 to 2 only
        // size the name, while the list modes 3 to 5 also size the size and date text.
        when (viewMode) {
            0 -> {
                fileHolder.nameView.setTextSize(14.5f)
            }

            1 -> {
                fileHolder.nameView.setTextSize(14f)
            }

            2 -> {
                fileHolder.nameView.setTextSize(13f)
            }

            3 -> {
                fileHolder.nameView.setTextSize(14.5f)
                fileHolder.sizeView?.setTextSize(12f)
                fileHolder.dateView?.setTextSize(12f)

            }

            4 -> {
                fileHolder.nameView.setTextSize(14f)
                fileHolder.sizeView?.setTextSize(11f)
                fileHolder.dateView?.setTextSize(11f)
            }

            5 -> {
                fileHolder.nameView.setTextSize(13f)
                fileHolder.sizeView?.setTextSize(10f)
                fileHolder.dateView?.setTextSize(10f)
            }
        }

        // Only the grid modes 0 to 2 attach this listener to the name view. A new listener is
        // registered on every bind of such a holder.
        if (viewMode == 2 || viewMode == 1 || viewMode == 0) {

            fileHolder.nameView.viewTreeObserver.addOnGlobalLayoutListener(
                EllipsizeLayoutListener(fileHolder)
            )
        }

    }

    /**
     * viewMode alone decides the layout, so all holders of one adapter share a shape. Modes 0 to 2
     * inflate the grid item and set the cell height, icon padding and icon height. Modes 3 to 5
     * inflate the list item, whose holder constructor fills the size and date views. Any other
     * mode keeps the inflated sizes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: FileViewHolder


        when (viewMode) {

            0 -> {

                val itemBinding =
                    RecyclerViewMainItemGridBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                val layoutParams =
                    itemBinding.root.layoutParams as RecyclerView.LayoutParams
                layoutParams.height = dp(110)
                LayoutParamsUtil.applyLayoutParams(layoutParams, itemBinding.root)

                itemBinding.imageRvMainTitle.setPadding(0, dp(14), 0, 0)
                itemBinding.imageRvMainTitle.maxHeight = dp(70)

                holder = FileViewHolder(itemBinding)

            }

            1 -> {

                val itemBinding =
                    RecyclerViewMainItemGridBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                val layoutParams =
                    itemBinding.root.layoutParams as RecyclerView.LayoutParams
                // In mode 1 each cell is one fifth of the screen width in pixels, and its height
                // is a fixed dp value.
                layoutParams.width = Resources.getSystem().displayMetrics.widthPixels / 5

                layoutParams.height = dp(97)
                LayoutParamsUtil.applyLayoutParams(layoutParams, itemBinding.root)
                itemBinding.imageRvMainTitle.setPadding(0, dp(9), 0, 0)
                itemBinding.imageRvMainTitle.maxHeight = dp(58)
                holder = FileViewHolder(itemBinding)


            }

            2 -> {

                val itemBinding =
                    RecyclerViewMainItemGridBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                val layoutParams =
                    itemBinding.root.layoutParams as RecyclerView.LayoutParams
                layoutParams.height = dp(88)
                LayoutParamsUtil.applyLayoutParams(layoutParams, itemBinding.root)
                itemBinding.imageRvMainTitle.maxHeight = dp(46)
                itemBinding.imageRvMainTitle.setPadding(dp(8), 0, dp(8), 0)
                holder = FileViewHolder(itemBinding)


            }

            // The list modes shrink from mode 3 to mode 5. The row height goes 62 dp, the inflated
            // height, then 48 dp; the image column width goes 82, 72, then 60 dp; the divider text
            // goes 11, 10, then 9 sp.
            3 -> {
                val itemBinding =
                    LayoutInflaters.inflate(
                        parent,
                        parent, false
                    )
                val layoutParams =
                    itemBinding.root.layoutParams as RecyclerView.LayoutParams
                val imageLayoutParam =
                    itemBinding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dp(62)
                imageLayoutParam.width = dp(82)
                itemBinding.imageLayout.layoutParams = imageLayoutParam
                LayoutParamsUtil.applyLayoutParams(layoutParams, itemBinding.root)
                itemBinding.dividerText.setTextSize(11f)
                holder = FileViewHolder(itemBinding)

            }

            4 -> {

                val itemBinding =
                    LayoutInflaters.inflate(
                        parent,
                        parent, false
                    )
                val layoutParams =
                    itemBinding.root.layoutParams as RecyclerView.LayoutParams
                val imageLayoutParam =
                    itemBinding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
                imageLayoutParam.width = dp(72)
                itemBinding.imageLayout.layoutParams = imageLayoutParam
                LayoutParamsUtil.applyLayoutParams(layoutParams, itemBinding.root)
                itemBinding.dividerText.setTextSize(10f)
                holder = FileViewHolder(itemBinding)

            }

            5 -> {
                val itemBinding =
                    LayoutInflaters.inflate(
                        parent,
                        parent, false
                    )
                val layoutParams =
                    itemBinding.root.layoutParams as RecyclerView.LayoutParams
                val imageLayoutParam =
                    itemBinding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dp(48)
                imageLayoutParam.width = dp(60)
                LayoutParamsUtil.applyLayoutParams(layoutParams, itemBinding.root)
                itemBinding.imageLayout.layoutParams = imageLayoutParam

                itemBinding.dividerText.setTextSize(9f)
                holder = FileViewHolder(itemBinding)

            }

            else -> {
                val itemBinding =
                    LayoutInflaters.inflate(
                        parent, parent, false
                    )
                holder = FileViewHolder(itemBinding)
            }


        }


        return holder

    }

    /**
     * The holder's coroutine jobs are cancelled before it is reused for another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val h = holder as FileViewHolder
        h.thumbnailJob.cancel()
        h.iconJob.cancel()
        // A thumbnail still loading would land on the row this holder shows next.
        if (parentFragment.isAdded) Glide.with(parentFragment).clear(h.thumbnailView)
    }

    /**
     * True while the list is in multi-select mode. Long-press turns it on; clearSelection and
     * highlightFile turn it off. Bind code compares it with true or false, so it always holds a
     * value.
     */
    val selectionState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val searchState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }


    fun isSelected(file: DocumentFile) = selectedFiles.contains(file)

    /**
     * Hidden entries are always dropped. With no active chips, everything else is kept. Otherwise
     * the chips are combined with OR: an entry is kept if any active chip matches it, and the
     * continue after each match adds it only once. For example, with VIDEOS_ONLY and AUDIO_ONLY
     * both active, "clip.mp4" matches the video list and is not checked against the audio list.
     * With FILES_ONLY and DIRECTORIES_ONLY both active, every entry that is not hidden is kept.
     */
    fun applyChipFilters(files: List<DocumentFile>): List<DocumentFile> {

        Logger.log("speed  : " + "chipFiltering Started " + files.size)
        // Filter the files based on the active chip filters


        val filteredList: LinkedList<DocumentFile> = LinkedList()

        for (i in files) {
            if (FileUtils.isHidden(i)) {
                continue
            }
            if (parentFragment.activeFilters.isEmpty()) {

                filteredList.add(i)

            } else {

                if (parentFragment.activeFilters.contains(FileType.FILES_ONLY)) {


                    if (!i.isDirectory) {
                        filteredList.add(i)
                        continue
                    }

                }
                if (parentFragment.activeFilters.contains(FileType.IMAGES_ONLY)) {
                    // The extension is compared in lower case, so "IMG.JPG" matches "jpg".
                    val imageExtensions =
                        arrayOf(
                            "jpg",
                            "jpeg",
                            "png",
                            "bmp",
                            "gif",
                            "ai",
                            "ico",
                            "ps",
                            "svg",
                            "psd",
                            "tif",
                            "tiff"
                        )
                            .contains(
                                DocumentFileUtils.fileName(i).substringAfterLast(".").let {
                                    if (it.endsWith(File.pathSeparator)) "" else it
                                }.lowercase(Locale.getDefault())
                            )
                    if (imageExtensions) {
                        filteredList.add(i)
                        continue
                    }

                }

                if (parentFragment.activeFilters.contains(FileType.VIDEOS_ONLY)) {
                    val videoExtensions =
                        arrayOf(
                            "swf",
                            "rm",
                            "ogg",
                            "h264",
                            "mkv",
                            "avi",
                            "mp4",
                            "wmv",
                            "3gp",
                            "3g2",
                            "webm",
                            "flv",
                            "vob",
                            "mng",
                            "mov",
                            "qt",
                            "m4v",
                            "mpg",
                            "mpeg",
                            "ts"
                        )
                            .contains(
                                DocumentFileUtils.fileName(i).substringAfterLast(".").let {
                                    if (it.endsWith(File.pathSeparator)) "" else it
                                }.lowercase(Locale.getDefault())
                            )
                    if (videoExtensions) {
                        filteredList.add(i)
                        continue
                    }

                }
                if (parentFragment.activeFilters.contains(FileType.AUDIO_ONLY)) {
                    val audioExtensions =
                        arrayOf(
                            "aif",
                            "cda",
                            "wpl",
                            "flac",
                            "mp3",
                            "mid",
                            "midi",
                            "xmf",
                            "mxmf",
                            "rtttl",
                            "rtx",
                            "ota",
                            "imy",
                            "ogg",
                            "wav",
                            "ts",
                            "aac",
                            "mp4",
                            "m4a",
                            "3gp"
                        )
                            .contains(
                                DocumentFileUtils.fileName(i).substringAfterLast(".").let {
                                    if (it.endsWith(File.pathSeparator)) "" else it
                                }.lowercase(Locale.getDefault())
                            )
                    if (audioExtensions) {
                        filteredList.add(i)
                        continue
                    }
                }


                // Unlike the single-type chips above, which use fixed extension lists, ALL_MEDIA
                // asks FileTypes about the full file name.
                if (parentFragment.activeFilters.contains(FileType.ALL_MEDIA)) {
                    val name = DocumentFileUtils.fileName(i)
                    val cond = FileTypes.isImage(name)
                            || FileTypes.isVideo(name)
                            ||  FileTypes.isAudio(name)
                    if (cond) {
                        filteredList.add(i)
                        continue
                    }

                }

                // Here the extension is taken with an empty fallback, so a name without a dot
                // gives "" and never equals "pdf".
                if (parentFragment.activeFilters.contains(FileType.PDF)) {
                    val ext =
                        DocumentFileUtils.fileName(i)
                            .substringAfterLast('.', "")
                            .substringAfterLast(".").let {
                                if (it.endsWith(File.pathSeparator)) "" else it
                            }.lowercase(
                                Locale.getDefault()
                            )
                    val type = ext == "pdf"
                    if (type) {
                        filteredList.add(i)
                        continue
                    }

                }

                // Names that FileTypes counts as documents are kept unless their extension is
                // "pdf". PDFs are left to the PDF chip.
                if (parentFragment.activeFilters.contains(FileType.DOCUMENTS_ONLY)) {


                    val type = FileTypes.isDocument(DocumentFileUtils.fileName(i))

                    if (type) {
                        val ext =
                            FileTypes.extensionOf(i).lowercase(
                                Locale.getDefault()
                            )

                        if (ext != ("pdf")) {
                            filteredList.add(i)
                            continue
                        }
                    }

                }

                if (parentFragment.activeFilters.contains(FileType.SPREADSHEETS_ONLY)) {

                    val type =
                        arrayOf("xlr", "xls", "xlsx", "ods")
                            .contains(
                                DocumentFileUtils.fileName(i).substringAfterLast(".").let {
                                    if (it.endsWith(File.pathSeparator)) "" else it
                                }.lowercase(Locale.getDefault())
                            )

                    if (type) {
                        filteredList.add(i)
                        continue
                    }
                }

                if (parentFragment.activeFilters.contains(FileType.PRESENTATIONS_ONLY)) {


                    val type =
                        arrayOf("key", "odp", "pps", "ppt", "pptx")
                            .contains(
                                DocumentFileUtils.fileName(i).substringAfterLast(".").let {
                                    if (it.endsWith(File.pathSeparator)) "" else it
                                }.lowercase(Locale.getDefault())
                            )

                    if (type) {
                        filteredList.add(i)
                        continue
                    }
                }
                if (parentFragment.activeFilters.contains(FileType.ALL_OFFICE)) {
                    val name = DocumentFileUtils.fileName(i)
                    val cond = FileTypes.isDocument(name)
                            || FileTypes.isPresentation(name)
                            ||  FileTypes.isSpreadsheet(name)

                    if (cond) {
                        filteredList.add(i)
                        continue
                    }
                }

                if (parentFragment.activeFilters.contains(FileType.COMPRESSED_ONLY)) {

                    val type =
                        arrayOf("7z", "arj", "deb", "pkg", "rar", "rpm", "gz", "z", "zip")
                            .contains(
                                DocumentFileUtils.fileName(i).substringAfterLast(".").let {
                                    if (it.endsWith(File.pathSeparator)) "" else it
                                }.lowercase(Locale.getDefault())
                            )

                    if (type) {
                        filteredList.add(i)
                        continue
                    }
                }

                if (parentFragment.activeFilters.contains(FileType.APK_ONLY)) {

                    val type =
                        arrayOf("apk", "aab")
                            .contains(
                                DocumentFileUtils.fileName(i).substringAfterLast(".").let {
                                    if (it.endsWith(File.pathSeparator)) "" else it
                                }.lowercase(Locale.getDefault())
                            )

                    if (type) {
                        filteredList.add(i)
                        continue
                    }
                }
                if (parentFragment.activeFilters.contains(FileType.DIRECTORIES_ONLY)) {
                    if (i.isDirectory) {
                        filteredList.add(i)
                        continue
                    }
                }
            }

        }

        Logger.log("speed  : " + "chipFiltering ended " + filteredList.size)

        return filteredList
    }

    /**
     * Rebuilds the shown list from allFiles with the current chips, keeping the order of allFiles.
     * files is cleared and refilled in place rather than replaced, so anyone holding a reference
     * to it sees the new entries. The full refresh then redraws every row.
     */
    fun applyFilters() {
        Log.e("filter", allFiles.size.toString())
        val filteredList = applyChipFilters(allFiles.toList())
        files.clear()
        files.addAll(filteredList)
        Log.e("filter ended", files.size.toString())
        notifyDataSetChanged()
    }

}
