/*
 * Shows the files of one folder as list or grid rows, filtered by the chips held in the fragment's
 * view model. Modes 0–2 use the grid layout and modes 3–5 use the detailed list layout. allFiles
 * is the unfiltered source, and applyFilters and filter rebuild visibleFiles from it. Every
 * position RecyclerView passes in indexes visibleFiles, so that list has to change before the
 * matching notify call. Selection is held in selectedFiles together with the selectionModeState
 * LiveData: a long click selects a file and turns the mode on, later clicks toggle files, and
 * clearSelection empties both. Clicking a folder pushes the fragment onto the back stack and swaps
 * in a new HomeFragment, while clicking a file opens it with an ACTION_VIEW intent.
 */
package app.filebrowser

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerViewMainItemBinding
import app.ui.binding.RecyclerViewMainItemGridBinding
import app.copy.FileUtilsKt.lruCache
import file.util.FileSizes.FileType
import app.copy.fileExtension
import app.copy.getType
import app.copy.isApk
import app.copy.isAudioFile
import app.copy.isDocument
import app.copy.isImageFile
import app.copy.isPresentation
import app.copy.isSpreadsheet
import app.copy.isVideoFile
import app.copy.isZipFile
import app.document.DocumentFileResolver
import app.fastscroll.FastScrollAdapter
import app.home.HomeFragment
import app.home.ToastKt.postToast
import logging.Logger
import app.storage.PermissionStorage
import app.storage.StorageType
import app.documents.DocumentFileUtils
import com.bumptech.glide.Glide
import com.sollatec.betterfileexplorer.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainItemRecyclerViewAdapter(
    files: MutableList<File>,
    @JvmField var parentFragment: HomeFragment,
    var comparator: Comparator<File>,
    var viewMode: Int

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollAdapter {
    /**
     * Whether selection mode is on. It starts as false, and the shown code only ever sets it to
     * true or false, which is what lets onBindViewHolder, onClick and onLongClick read value with
     * !!.
     */
    private val selectionModeState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    /**
     * File.equals compares path names, so a fresh File object for the same path still counts as
     * selected.
     */
    @JvmField val selectedFiles = mutableSetOf<File>()
    @JvmField var job: Job? = null
    /**
     * When empty, startFilter reloads the fragment's current files as the source; when not empty,
     * the search results already in allFiles stay the source.
     */
    @JvmField var query = ""
    /**
     * The same list object the constructor received, so the caller sees every clear and addAll
     * made here.
     */
    @JvmField val visibleFiles: MutableList<File>
    /**
     * Filter input. Rows are never drawn from it directly.
     */
    val allFiles = LinkedList<File>()
    /**
     * Files whose rows get an ItemFlashRunnable posted each time they are bound; addNewFile and
     * replaceFile add to it.
     */
    @JvmField val highlightedFiles = LinkedList<File>()

    /**
     * Parent of both adapter scopes, so cancelling it cancels every coroutine that filter
     * launched.
     */
    val parentJob = Job()


    /**
     * filter runs filterByChips here, off the main thread.
     */
    val ioScope = CoroutineScope(Dispatchers.IO + parentJob)
    /**
     * filter swaps visibleFiles and notifies from here, on the main thread that RecyclerView reads
     * from.
     */
    val uiScope = CoroutineScope(Dispatchers.Main + parentJob)

    /**
     * visibleFiles keeps the caller's list, but allFiles gets its own copy, so clearing
     * visibleFiles during filtering never empties the source.
     */
    init {
        visibleFiles = files
        allFiles.addAll(files)
    }


    /**
     * The synchronous form of filter. It runs on the caller's thread, keeps allFiles' order rather
     * than sorting, and notifies nothing, so callers must sort and notify themselves, as
     * addNewFile and replaceFile do.
     */
    fun applyFilters() {
        Logger.log("chipFiltering Started1")
        // toList copies the source, so filtering walks a snapshot even while visibleFiles is being
        // refilled.
        val filtered = filterByChips(allFiles.toList())
        Logger.log("chipFiltering done " + filtered.size)
        visibleFiles.clear()
        visibleFiles.addAll(filtered)
        Logger.log("notify Started")
    }


    /**
     * Adds to the source, refilters, sorts, then announces the insert at the file's sorted index.
     * For example, with a,c shown by name, adding b sorts to a,b,c, gives index 1, inserts at 1
     * and scrolls there. The notify goes to the adapter that the view model's folder state holds,
     * which need not be this instance.
     */
    fun addNewFile(file: File) {

        allFiles.add(file)
        applyFilters()

        // Sort before indexOf so the index matches the displayed order. A file that the chips or
        // the hidden-file rule leave out is created but not inserted.
        visibleFiles.sortWith(comparator)
        val index = visibleFiles.indexOf(file)
        if (index == -1) return

        (parentFragment.viewModel!!.getFolderState()?.value as MainItemRecyclerViewAdapter?)
            ?.notifyItemInserted(index)

        // Scrolling brings the new row on screen, so it gets bound while it sits in
        // highlightedFiles.
        parentFragment.binding!!.mainRecycler.scrollToPosition(index)

        highlightedFiles.add(file)
        // Handler() binds to the calling thread's looper, so this runs on that thread 1000 ms
        // later; replaceFile posts the same runnable with 0 instead of 1.
        Handler().postDelayed(
            RemoveFileRunnable(
                this,
                file,
                1
            ), 1000
        )
    }


    /**
     * Leaves selection mode and redraws every row without check marks.
     */
    fun clearSelection() {
        val copy = LinkedList<File>()
        copy.addAll(selectedFiles)
        selectedFiles.clear()

        // Works from the copy because selectedFiles is already empty, so each rebound row reads as
        // unselected.
        copy.forEach { file ->
            val index = visibleFiles.indexOf(file)
            notifyItemChanged(index)
        }

        // Set before notifyDataSetChanged so the rebound rows hide their check views.
        getSelectionMode().value = false
        parentFragment.binding!!.selectAllText.text = parentFragment.getString(R.string.select_all)

        notifyDataSetChanged()
    }

    /**
     * Swaps one file for another in the source, as after a rename, then redraws everything, drops
     * any selection, and scrolls to and highlights the new file.
     */
    fun replaceFile(oldFileOrFolder: File, file: File) {
        allFiles.remove(oldFileOrFolder)
        allFiles.add(file)
        applyFilters()

        // Sorted before notifyDataSetChanged and before indexOf, so the index below matches the
        // drawn order.
        visibleFiles.sortWith(comparator)
        notifyDataSetChanged()
        getSelectionMode().value = false
        selectedFiles.clear()

        // Despite the name, this is the new file's index in the sorted visible list.
        val removedIndex = visibleFiles.indexOf(file)
        parentFragment.binding!!.mainRecycler.scrollToPosition(removedIndex)
        highlightedFiles.add(file)
        Handler().postDelayed(
            RemoveFileRunnable(
                this,
                file,
                0
            ), 1000
        )

    }


    /**
     * Replaces only the source; visibleFiles is unchanged until filter or applyFilters runs.
     */
    fun setSourceFiles(filesCopy: List<File>) {
        allFiles.clear()
        allFiles.addAll(filesCopy)
    }


    /**
     * Label for the fast-scroll bubble, chosen by the view model's sort mode. 0 gives the
     * upper-cased first letter of the name. 1 gives that letter for folders and the lower-cased
     * extension for files, so "Report.PDF" gives "pdf". 2 gives no label, and 3 gives the modified
     * date as dd.MM.yyyy.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun getSectionName(i: Int): String {
        val sortMode = parentFragment.viewModel!!.getSortMode().value
        return when (sortMode) {
            0 -> visibleFiles[i].name[0].toString().uppercase(Locale.getDefault())

            1 -> {
                if (visibleFiles[i].isDirectory) {
                    visibleFiles[i].name[0].toString().uppercase(Locale.getDefault())
                } else {
                    // A dot only inside a folder name yields a tail with a separator, so it
                    // becomes empty: "/sd/dir.v2/readme" gives "v2/readme", then "".
                    val extension = visibleFiles[i].absolutePath.substringAfterLast(".")
                    (if (extension.contains(File.separator)) "" else extension)
                        .lowercase(Locale.getDefault())
                }
            }

            2 -> ""

            3 -> {
                val sdf = SimpleDateFormat(
                    "dd.MM.yyyy",
                    Locale.getDefault()
                )
                sdf.format(Date(visibleFiles[i].lastModified()))
            }

            else -> ""
        }
    }

    override fun getItemCount(): Int {
        return visibleFiles.size
    }

    /**
     * The id depends only on the absolute path, so a file keeps its id across sorts and refilters.
     * A positional hash from a base of 37: for "/a" that is (37*37+47)*37+97 = 52489.
     */
    override fun getItemId(position: Int): Long {
        // A polynomial hash of the path's characters. Long multiplication wraps silently once the
        // path passes about a dozen characters.
        var result = 37L
        val path = visibleFiles[position].absolutePath
        for (i in path.indices) {
            result = result * 37 + path[i].code
        }
        return result
    }


    /**
     * Rebinds a possibly recycled row, so every view that differs between files is set again. The
     * steps are: the name, the check state, the highlight, the icon (the first matching file-type
     * check wins), details for list modes, and the text sizes. In grid modes without a cached
     * name, a layout listener is also registered.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val b = holder as ItemViewHolder
        val file = visibleFiles[position]
        System.currentTimeMillis()
        // Glide.with(parentFragment) and requireContext need an attached fragment, so a row bound
        // while the fragment is detached is left as it was.
        if (parentFragment.isAdded) {
            // lruCache is keyed by file name, and its text replaces the name only in grid modes
            // 0–2. List modes always show the full name.
            if (lruCache.containsKey(file.name)) {
                if (viewMode == 2 || viewMode == 1 || viewMode == 0) {
                    b.nameText.text = lruCache[file.name]
                } else {
                    b.nameText.text = file.name
                }
            } else {
                b.nameText.text = file.name
            }

            // Cleared first so a folder's overlay from an earlier bind cannot stay on this row.
            // Files clear it again further down, and folders load their own.
            b.subIconView?.setImageDrawable(null)
            if (getSelectionMode().value!!) {
                b.checkView.visibility = View.VISIBLE
            } else {
                b.checkView.visibility = View.GONE
            }
            // Each bind of a highlighted row posts another runnable, 300 ms later.
            if (highlightedFiles.contains(file)) {
                Handler().postDelayed(
                    ItemFlashRunnable(
                        b,
                        0
                    ), 300
                )
            }
            // Both branches set the background and the check image, because a recycled row may
            // carry the other state. A selected row also forces its check view visible whatever
            // the mode.
            if (isSelected(file)) {
                b.itemView.setBackgroundResource(R.color.divider)
                b.checkView.visibility = View.VISIBLE

                val loadRequest1 = Glide.with(parentFragment).load(R.drawable.check_circle_24px)
                    .placeholder(R.drawable.check_circle_24px)
                loadRequest1.into(b.checkView)

            } else {
                val loadRequest1 = Glide.with(parentFragment).load(R.drawable.radio_button_unchecked_24px)
                    .placeholder(R.drawable.radio_button_unchecked_24px)
                loadRequest1.into(b.checkView)

                b.itemView.setBackgroundResource(R.color.background)
            }
            // File icons are picked in this order and the first match wins. getType is
            // lower-cased, so "PDF" also matches "pdf".
            if (file.isFile) {
                if (file.absolutePath.isImageFile()) {
                    val loadRequest2 =
                        Glide.with(parentFragment).load(Uri.fromFile(file))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.image)
                    // Images load from a file Uri with the placeholder shown until decoded.
                    // RoundedCorners takes its radius in pixels.
                    loadRequest2.transform(RoundedCorners(16)).into(b.iconView)
                } else if (file.absolutePath.isVideoFile()) {
                    // Videos use DiskCacheStrategy.ALL, which caches both the source data and the
                    // transformed result.
                    val loadRequest2 =
                        Glide.with(parentFragment).load(Uri.fromFile(file))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.iconfinder_video_1)
                    loadRequest2.transform(RoundedCorners(16)).into(b.iconView)
                } else if (file.absolutePath.isAudioFile()) {
                    b.iconView.setImageResource(R.drawable.iconfinder_play)
                } else if (file.isZipFile()) {

                    b.iconView.setImageResource(R.drawable.iconfinder_zip)

                } else if (file.getType().lowercase(Locale.getDefault()) == "pdf") {
                    b.iconView.setImageResource(R.drawable.iconfinder_pdf_png)
                } else if (file.getType().lowercase(Locale.getDefault()) == "epub") {
                    b.iconView.setImageResource(R.drawable.icons8_epub)
                } else if (file.getType().lowercase(Locale.getDefault()) == "doc") {
                    b.iconView.setImageResource(R.drawable.icons8_word)
                } else if (file.getType().lowercase(Locale.getDefault()) == "docx") {
                    b.iconView.setImageResource(R.drawable.icons8_word)
                }
               else if (file.isApk()) {
                    // A string model made of "APK:" and the path; RESOURCE keeps only the decoded
                    // result on disk.
                    val fileModel = Glide.with(parentFragment).load("APK:${file.absolutePath}")
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.iconfinder_apk)

                    fileModel.into(b.iconView)
                } else if (file.absolutePath.isDocument()) {
                    b.iconView.setImageResource(R.drawable.icons8_document)
                } else if (file.absolutePath.isPresentation()) {
                    b.iconView.setImageResource(R.drawable.icons8_powerpoint)
                } else if (file.absolutePath.isSpreadsheet()) {
                    b.iconView.setImageResource(R.drawable.icons8_excel)
                } else if (file.absolutePath.fileExtension().lowercase(Locale.getDefault()) in arrayOf(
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
                        "json"
                    )
                ) {
                    // Reached only for extensions in the list above, compared lower-cased.
                    b.iconView.setImageResource(R.drawable.iconfinder_database)


                } else {
                    b.iconView.setImageResource(R.drawable.file)
                }
                // Only list modes 3–5 show details. onCreateViewHolder gives those modes the list
                // layout, whose size and date views are non-null, which the !! relies on.
                if (viewMode == 3 || viewMode == 4 || viewMode == 5
                ) {

                    b.dateText!!.text = formatDateLabel(visibleFiles[position].lastModified())
                    // File.length() is 0 for a missing file, and anything at or below 0 shows as
                    // "0".
                    val length = file.length()
                    b.sizeText!!.text = if (length <= 0L) {
                        "0"
                    } else {
                        val units = arrayOf("B", "KB", "MB", "GB")
                        // Picks the largest 1024-based unit, capped at GB. For example, 1536 bytes
                        // gives log ratio 1.06, so unit 1 and "1.5 KB"; 500 gives "500 B"; 2^42
                        // bytes gives 4, capped to 3, so "4,096 GB".
                        val digitGroups = minOf((Math.log10(length.toDouble()) / Math.log10(1024.0)).toInt(), units.size - 1)
                        DecimalFormat("#,##0.#").format(length / Math.pow(1024.0, digitGroups.toDouble())) +
                                " " + units[digitGroups]
                    }
                }
                b.subIconView!!.setImageDrawable(null)
            } else {

                if (viewMode == 3
                    || viewMode == 4
                    || viewMode == 5
                ) {

                    b.dateText!!.text = formatDateLabel(visibleFiles[position].lastModified())
                    // File.list() is null for unreadable folders, and then the size text is not
                    // set during this bind. Otherwise 1 child gives "1 item" and 3 give "3 items";
                    // each list() call rereads the folder.
                    if (file.list() != null) {
                        b.sizeText!!.text =
                            if (file.list().size == 1) "${file.list().size} item" else "${file.list().size} items"
                    }
                }
                // The folder overlay loads from an "A_APK:" string model keyed by folder name. The
                // null placeholder keeps it empty until the load finishes.
                val apkOverlayRequest =
                    Glide.with(parentFragment).load("A_APK:${file.name}")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(null as Drawable?)

                apkOverlayRequest.into(b.subIconView!!)

                // Folders always get the plain folder icon beneath the overlay.
                b.iconView.setImageResource(R.drawable.folder)
            }

            // TextView.setTextSize(float) takes sp. Grid rows have no size or date views, hence
            // the safe calls.
            when (viewMode) {
                0 -> {  // grid
                    b.nameText.textSize = 14.5f
                }

                1 -> {  // grid
                    b.nameText.textSize = 14f
                }

                2 -> {  // grid
                    b.nameText.textSize = 13f
                }

                3 -> {  // list with details
                    b.nameText.textSize = 14.5f
                    b.sizeText?.textSize = 12f
                    b.dateText?.textSize = 12f
                }

                4 -> {  // list with details
                    b.nameText.textSize = 14f
                    b.sizeText?.textSize = 11f
                    b.dateText?.textSize = 11f
                }

                5 -> {  // list with details
                    b.nameText.textSize = 13f
                    b.sizeText?.textSize = 10f
                    b.dateText?.textSize = 10f
                }

            }
            // In grid modes, a name not yet in lruCache gets a CachedEllipsizeListener on the
            // name's tree observer. Once the cache holds the name, the name branch above uses it
            // and this step is skipped.
            if ((viewMode == 2 || viewMode == 1 || viewMode == 0)
                && !lruCache.containsKey(file.name)
            ) {
                val vto: ViewTreeObserver = b.nameText.viewTreeObserver
                vto.addOnGlobalLayoutListener(
                    CachedEllipsizeListener(
                        b
                    )
                )
            }

        }

    }

    /**
     * The view type i is not read. The layout depends only on viewMode when the holder is created:
     * the list binding for 3–5 and any unknown mode, and the grid binding for 0–2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding: RecyclerViewMainItemBinding
        val gridBinding: RecyclerViewMainItemGridBinding


        // Mode 3 uses a 62 dp row, an 82 dp image and a 29 dp overlay. Mode 4 keeps the layout's
        // row height with 72 and 26. Mode 5 uses a 48 dp row, a 60 dp image and a 24 dp overlay.
        when (viewMode) {
            3 -> {
                binding = LayoutInflaters.inflate(
                    parent,
                    parent,
                    false
                )
                val rootLayoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
                val imageLayoutParams = binding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
                // Each params object is changed and then assigned back, so the view picks up the
                // new size when laid out.
                rootLayoutParams.height = dpToPx(62)
                imageLayoutParams.width = dpToPx(82)
                val subImageLayoutParams = binding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
                subImageLayoutParams.width = dpToPx(29)
                binding.imageRvMainSub.layoutParams = subImageLayoutParams

                binding.imageLayout.layoutParams = imageLayoutParams
                binding.root.layoutParams = rootLayoutParams
                binding.dividerText.textSize = 11f
                return ItemViewHolder(binding)
            }

            4 -> {
                binding = LayoutInflaters.inflate(
                    parent,
                    parent,
                    false
                )
                val rootLayoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
                val imageLayoutParams = binding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
                imageLayoutParams.width = dpToPx(72)
                val subImageLayoutParams = binding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
                subImageLayoutParams.width = dpToPx(26)
                binding.imageRvMainSub.layoutParams = subImageLayoutParams

                binding.imageLayout.layoutParams = imageLayoutParams
                binding.root.layoutParams = rootLayoutParams
                binding.dividerText.textSize = 10f
                return ItemViewHolder(binding)
            }

            5 -> {
                binding = LayoutInflaters.inflate(
                    parent,
                    parent,
                    false
                )
                val rootLayoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
                val imageLayoutParams = binding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
                rootLayoutParams.height = dpToPx(48)
                imageLayoutParams.width = dpToPx(60)
                val subImageLayoutParams = binding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
                subImageLayoutParams.width = dpToPx(24)
                binding.imageRvMainSub.layoutParams = subImageLayoutParams

                binding.root.layoutParams = rootLayoutParams
                binding.imageLayout.layoutParams = imageLayoutParams
                binding.dividerText.textSize = 9f

                return ItemViewHolder(binding)
            }

            0 -> {
                gridBinding = RecyclerViewMainItemGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val rootLayoutParams = gridBinding.root.layoutParams as RecyclerView.LayoutParams
                rootLayoutParams.height = dpToPx(110)
                gridBinding.root.layoutParams = rootLayoutParams
                val titleImageLayoutParams = gridBinding.imageRvMainTitle.layoutParams as ConstraintLayout.LayoutParams
                titleImageLayoutParams.height = dpToPx(70)

                val subImageLayoutParams = gridBinding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
                subImageLayoutParams.width = dpToPx(29)
                gridBinding.imageRvMainSub.layoutParams = subImageLayoutParams
                gridBinding.imageRvMainTitle.layoutParams = titleImageLayoutParams
                gridBinding.imageRvMainTitle.setPadding(0, dpToPx(14), 0, 0) // left, top, right, bottom

                gridBinding.imageRvMainTitle.maxHeight = dpToPx(70)
                return ItemViewHolder(gridBinding)
            }

            1 -> {
                gridBinding = RecyclerViewMainItemGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val rootLayoutParams = gridBinding.root.layoutParams as RecyclerView.LayoutParams
                rootLayoutParams.height = dpToPx(97)
                // One fifth of the screen width in pixels, from the system display, so 1080 px
                // gives 216 px per cell.
                rootLayoutParams.width = Resources.getSystem().displayMetrics.widthPixels / 5

                val titleImageLayoutParams = gridBinding.imageRvMainTitle.layoutParams as ConstraintLayout.LayoutParams
                titleImageLayoutParams.height = dpToPx(58)

                val subImageLayoutParams = gridBinding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
                subImageLayoutParams.width = dpToPx(26)
                gridBinding.imageRvMainSub.layoutParams = subImageLayoutParams
                gridBinding.imageRvMainTitle.layoutParams = titleImageLayoutParams
                gridBinding.root.layoutParams = rootLayoutParams
                gridBinding.imageRvMainTitle.setPadding(0, dpToPx(9), 0, 0) // left, top, right, bottom

                gridBinding.imageRvMainTitle.maxHeight = dpToPx(58)

                return ItemViewHolder(gridBinding)
            }
            2 ->{
                gridBinding = RecyclerViewMainItemGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val rootLayoutParams = gridBinding.root.layoutParams as RecyclerView.LayoutParams
               rootLayoutParams.height = dpToPx(88)
                gridBinding.root.layoutParams = rootLayoutParams

                val titleImageLayoutParams = gridBinding.imageRvMainTitle.layoutParams as ConstraintLayout.LayoutParams
                val subImageLayoutParams = gridBinding.imageRvMainSub.layoutParams as ConstraintLayout.LayoutParams
                    subImageLayoutParams.width = dpToPx(24)
                titleImageLayoutParams.height = dpToPx(46)


                // The overlay's 1.1 dp bottom margin is truncated, so density 3 gives 3 px.
                val density = Resources.getSystem().displayMetrics.density
                subImageLayoutParams.marginStart = dpToPx(9)
                subImageLayoutParams.bottomMargin = (density * 1.1f).toInt()


                gridBinding.imageRvMainSub.layoutParams = subImageLayoutParams
                gridBinding.imageRvMainTitle.layoutParams = titleImageLayoutParams
                gridBinding.imageRvMainTitle.maxHeight = dpToPx(46)
                gridBinding.imageRvMainTitle.setPadding(dpToPx(8), 0, dpToPx(8), 0) // left, top, right, bottom


                return ItemViewHolder(gridBinding)
            }
            else -> {
                binding = LayoutInflaters.inflate(
                    parent,
                    parent,
                    false
                )

                return ItemViewHolder(binding)
            }
        }
    }
    /**
     * A recycled row may still have loads running for its old file. Clearing both Glide targets
     * stops a late result landing in the reused row. Both constructors set subIconView, so !!
     * holds.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val h = holder as ItemViewHolder
        // job is the parent of the holder's ioScope and uiScope, so this cancels anything launched
        // in them.
        h.job.cancel()
        h.loadJob.cancel()
        if (parentFragment.isAdded) {
            Glide.with(parentFragment.requireContext())
                .clear(h.iconView)
            Glide.with(parentFragment.requireContext())
                .clear(h.subIconView!!)
        }
    }

    /**
     * Hidden files are always dropped, and an empty chip set keeps every other file. Otherwise a
     * file stays if it matches any selected chip; continue after the first match keeps it from
     * being added twice. For example, with images and folders chosen, "a.png" and a "Camera"
     * folder stay while "b.mp3" goes. Output keeps input order.
     */
    fun filterByChips(list: List<File?>): List<File> {
        Logger.log("chipFiltering Started")
        val result = LinkedList<File>()

        // Lower-cased text after the last dot, empty when it runs into a path separator
        fun extensionOf(file: File): String {
            // For example, "photo.JPG" gives "jpg".
            val extension = file.absolutePath.substringAfterLast(".")
            return (if (extension.contains(File.pathSeparator)) "" else extension).lowercase(Locale.getDefault())
        }

        for (file in list) {
            if (file != null && parentFragment != null) {
                if (file.isHidden) {
                    continue
                }
                // The chip set is read from the view model, on whatever thread calls this; value
                // must be non-null.
                val set = parentFragment.viewModel!!.getSelectedItems().value!!
                if (set.size == 0) {
                    result.add(file)
                    continue
                }
                if (set.contains(FileType.FILES_ONLY) && !file.isDirectory) {
                    result.add(file)
                    continue
                }
                if (set.contains(FileType.IMAGES_ONLY) && extensionOf(file) in arrayOf(
                        "jpg", "jpeg", "png", "bmp", "gif", "ai", "ico", "ps", "svg", "psd", "tif", "tiff"
                    )
                ) {
                    result.add(file)
                    continue
                }
                // ogg, ts, mp4 and 3gp are in both the video and audio lists, so either chip keeps
                // them.
                if (set.contains(FileType.VIDEOS_ONLY) && extensionOf(file) in arrayOf(
                        "swf", "rm", "ogg", "h264", "mkv", "avi", "mp4", "wmv", "3gp", "3g2",
                        "webm", "flv", "vob", "mng", "mov", "qt", "m4v", "mpg", "mpeg", "ts"
                    )
                ) {
                    result.add(file)
                    continue
                }
                if (set.contains(FileType.AUDIO_ONLY) && extensionOf(file) in arrayOf(
                        "aif", "cda", "wpl", "flac", "mp3", "mid", "midi", "xmf", "mxmf", "rtttl",
                        "rtx", "ota", "imy", "ogg", "wav", "ts", "aac", "mp4", "m4a", "3gp"
                    )
                ) {
                    result.add(file)
                    continue
                }
                // This chip uses the path helpers instead of the lists, so what it covers follows
                // those helpers.
                if (set.contains(FileType.ALL_MEDIA)) {
                    val path = file.absolutePath
                    if (path.isImageFile() || path.isVideoFile() || path.isAudioFile()) {
                        result.add(file)
                        continue
                    }
                }
                if (set.contains(FileType.PDF) && extensionOf(file) == "pdf") {
                    result.add(file)
                    continue
                }
                // Files whose type is pdf are left out here and kept by the PDF chip.
                if (set.contains(FileType.DOCUMENTS_ONLY)) {
                    if (file.absolutePath.isDocument() &&
                        file.getType().lowercase(Locale.getDefault()) != "pdf"
                    ) {
                        result.add(file)
                        continue
                    }
                }
                if (set.contains(FileType.SPREADSHEETS_ONLY) &&
                    extensionOf(file) in arrayOf("xlr", "xls", "xlsx", "ods")
                ) {
                    result.add(file)
                    continue
                }
                if (set.contains(FileType.PRESENTATIONS_ONLY) &&
                    extensionOf(file) in arrayOf("key", "odp", "pps", "ppt", "pptx")
                ) {
                    result.add(file)
                    continue
                }
                if (set.contains(FileType.ALL_OFFICE)) {
                    val path = file.absolutePath
                    if (path.isDocument() || path.isPresentation() || path.isSpreadsheet()) {
                        result.add(file)
                        continue
                    }
                }
                if (set.contains(FileType.COMPRESSED_ONLY) && extensionOf(file) in arrayOf(
                        "7z", "arj", "deb", "pkg", "rar", "rpm", "gz", "z", "zip"
                    )
                ) {
                    result.add(file)
                    continue
                }
                if (set.contains(FileType.APK_ONLY) && extensionOf(file) in arrayOf("apk", "aab")) {
                    result.add(file)
                    continue
                }
                // The last check, so no continue is needed.
                if (set.contains(FileType.DIRECTORIES_ONLY) && file.isDirectory) {
                    result.add(file)
                }
            }
        }
        return result
    }

    /**
     * filter() again from the folder's files; while a search shows, its matches stay the source,
     * so the chips filter what the user sees.
     */
    fun startFilter() {
        if (query.isEmpty()) setSourceFiles(parentFragment.currentFiles)
        filter()
    }

    /**
     * Filtering runs on the IO dispatcher, and the list swap and notify are posted to the main
     * scope, where the RecyclerView reads visibleFiles. The log after launch runs before filtering
     * ends because launch returns at once.
     */
    fun filter() {
        ioScope.launch {
            Logger.log("chipFiltering Started1")
            val filtered = filterByChips(allFiles.toList())
            Logger.log("chipFiltering done " + filtered.size)
            uiScope.launch {
                visibleFiles.clear()
                visibleFiles.addAll(filtered)
                notifyDataSetChanged()
            }
        }
        Logger.log("notify Started")
    }


    /**
     * Holds one row's views. The list constructor fills the size and date views, while the grid
     * constructor leaves them null. A click on the row or the check icon both go to onClick, and
     * only the row takes long clicks.
     */
    inner class ItemViewHolder :
        RecyclerView.ViewHolder, View.OnClickListener,
        View.OnLongClickListener {
        /**
         * Parent of this holder's two scopes. onViewRecycled cancels it together with loadJob.
         */
        var job: Job = Job()

        val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)
        val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
        var loadJob: Job = Job()

        var iconView: ImageView
        @JvmField var nameText: TextView
        var sizeText: TextView? = null
        var dateText: TextView? = null
        var subIconView: ImageView? = null
        var checkView: ImageView


        constructor(itemBinding: RecyclerViewMainItemBinding) : super(itemBinding.root) {
            iconView = itemBinding.imageRvMainTitle
            nameText = itemBinding.textViewRvMainTitle
            sizeText = itemBinding.subText
            dateText = itemBinding.modifiedText
            subIconView = itemBinding.imageRvMainSub
            checkView = itemBinding.imageRvMainCheck
            itemBinding.root.setOnClickListener(this)

            checkView.setOnClickListener(this)

            itemBinding.root.setOnLongClickListener(this)
        }

        constructor(itemBinding: RecyclerViewMainItemGridBinding) : super(itemBinding.root) {
            iconView = itemBinding.imageRvMainTitle
            nameText = itemBinding.textViewRvMainTitle
            subIconView = itemBinding.imageRvMainSub
            checkView = itemBinding.imageRvMainCheck
            itemBinding.root.setOnClickListener(this)

            checkView.setOnClickListener(this)

            itemBinding.root.setOnLongClickListener(this)
        }

        /**
         * A Uri that other apps can open. For external storage, the file is looked up by name
         * among the direct children of the storage tree. From Android N, FileProvider is used with
         * authority "<package>.provider", and a plain file Uri is used before that.
         */
        fun getFileUri(file: File): Uri {
            val uri: Uri
            uri = if (parentFragment.storage.storageType == StorageType.EXTERNAL) {
                val treeRoot: DocumentFile = DocumentFileResolver.resolve(
                    parentFragment.requireContext(),
                    parentFragment.storage.uri!!
                )!!
                treeRoot.findFile(file.name)?.uri!!
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This branch takes the file at the holder's current position, which is the same
                // file onClick passes in.
                FileProvider.getUriForFile(
                    parentFragment.requireActivity(),
                    parentFragment.requireActivity().getApplicationContext()
                        .getPackageName().toString() + ".provider", visibleFiles[getBindingAdapterPosition()]
                )
            } else {
                Uri.fromFile(file)
            }
            return uri
        }

        /**
         * In selection mode a click toggles the file. Otherwise a folder opens in a new fragment
         * and a file opens in another app.
         */
        override fun onClick(v: View) {
            if (getSelectionMode().value!!) {

                // selected below is the new state, so an unselected file becomes selected and is
                // added.
                val file: File = visibleFiles[getBindingAdapterPosition()]
                val selected = !isSelected(visibleFiles[getBindingAdapterPosition()])

                if (selected) {

                    selectedFiles.add(file)
                } else {

                    selectedFiles.remove(file)
                }

                // Shows the number selected against the number visible, for example 2 of 15.
                parentFragment.binding!!.selectCountText.text =
                    parentFragment.getString(
                        R.string.selected,
                        selectedFiles.size,
                        visibleFiles.size
                    )

                notifyItemChanged(getBindingAdapterPosition())

            } else if (visibleFiles[getBindingAdapterPosition()].isDirectory) {
                // The chip enum names are handed to the new fragment as its "filters" argument.
                val bundle = Bundle()

                // Collect selected chip names
                val filtersList = ArrayList<String>()

                val selected = parentFragment.viewModel!!.getSelectedItems().value!!

                for (type in selected) {
                    filtersList.add(type.name)
                }
                bundle.putStringArrayList("filters",filtersList)
                // The current fragment goes onto the view model's back stack before it is
                // replaced.
                val stack = parentFragment.viewModel!!.getBackStack()?.value
                stack?.add(parentFragment)

                // Falls back to the parent's view pager when this fragment has none.
                if (parentFragment.viewPager == null) {
                    parentFragment.viewPager = parentFragment.parent.viewPager
                }

                // The new fragment gets pf, whose uri and path are set below;
                // parentFragment.storage itself is only read.
                val pf: PermissionStorage =
                    parentFragment.storage.copy()

                val file = visibleFiles[layoutPosition]

                // Outside search, the folder is a direct child of the storage tree, so one
                // findFile by name is enough. In search, results may be nested, so the path below
                // the tree root is walked one segment at a time.
                pf.uri = if (!parentFragment.searchExpanded) {

                    val treeRoot: DocumentFile? = DocumentFileResolver.resolve(
                        parentFragment.requireContext(),
                        parentFragment.storage.uri!!
                    )
                    val rootDoc = treeRoot!!.findFile(file.name)
                    rootDoc!!.uri

                } else {
                    try {
                        var treeRoot = DocumentFileResolver.resolve(
                            parentFragment.requireContext(),
                            parentFragment.storage.uri!!
                        )
                        // Splitting on the tree root's absolute path leaves the relative part
                        // second. For example, root ".../Download" and file ".../Download/a/b"
                        // give "" and "/a/b", and the segments "", "a", "b" lead to findFile("a")
                        // then findFile("b").
                        val strings = file.absolutePath.split(
                            (if (treeRoot == null) null else DocumentFileUtils.getAbsolutePath(
                                treeRoot,
                                parentFragment.requireContext()
                            ))!!
                        )

                        // A path equal to the root, with nothing after it, gives null.
                        if (strings.size > 1 && strings[1].trim().length > 0) {
                            val arrayOfSubString = strings[1].split("/")
                            for (folder in arrayOfSubString) {
                                if (!folder.trim().isBlank()) {
                                    treeRoot = treeRoot!!.findFile(folder)
                                }
                            }
                            treeRoot
                        } else {
                            null
                        }

                    } catch (e: IllegalStateException) {
                        Logger.log("IllegalStateException")
                        null
                    }!!.uri
                }


                // The new storage copy takes the clicked folder's absolute path.
                val path = visibleFiles[getBindingAdapterPosition()].absolutePath
                pf.updatePath(path)

                val backStack = parentFragment.viewModel!!.getBackStack()?.value
                // A new fragment is built only when the view model has a back stack.
                val fragment2 = (if (backStack != null) {
                    HomeFragment(
                        parentFragment.viewPagerIndex,
                        parentFragment.viewPager,
                        backStack,
                        parentFragment.parent,
                        pf
                    )
                } else {
                    null
                }) as HomeFragment
                fragment2.arguments = bundle

                parentFragment.parentFragmentManager.beginTransaction().detach(parentFragment)

                val fragmentTransaction = parentFragment.parentFragmentManager.beginTransaction()

                // Replaces whatever fills the container holding this fragment's root layout.
                // commit() schedules the change, and the return skips the file branch.
                fragmentTransaction.replace(
                    (parentFragment.binding!!.rootLayout.parent as View).id, fragment2
                )
                fragmentTransaction.commit()
                return
            } else {
                // apk and aab files open as package archives; every other file uses ACTION_VIEW
                // with just the Uri.
                val extension = visibleFiles[getBindingAdapterPosition()].absolutePath.substringAfterLast(".")
                if ((if (extension.contains(File.pathSeparator)) "" else extension)
                        .lowercase(Locale.getDefault()) in arrayOf("apk", "aab")
                ) {
                    val uri = getFileUri(visibleFiles[getBindingAdapterPosition()])
                    val intent = Intent(Intent.ACTION_VIEW)

                    // NEW_TASK starts the installer in its own task, and the read grant lets it
                    // open a content Uri.
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    parentFragment.startActivity(intent)
                } else {

                    val uri = getFileUri(visibleFiles[getBindingAdapterPosition()])
                    val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)


                    // No app for the Uri raises ActivityNotFoundException, which becomes a toast
                    // posted on the main looper.
                    try {
                        parentFragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        postToast(
                            parentFragment.requireContext(),
                            "No Application found to open this file",
                            Handler(Looper.getMainLooper())
                        )
                    }
                }
            }
        }


        /**
         * Selects the pressed file and enters selection mode. Returning true consumes the press,
         * so no click follows. A long press on a file already selected, while the mode is on,
         * changes nothing.
         */
        override fun onLongClick(v: View): Boolean {
            // Make sure this file is selected
            if (!isSelected(visibleFiles[getBindingAdapterPosition()])) {
                selectedFiles.add(visibleFiles[getBindingAdapterPosition()])

                parentFragment.binding!!.selectCountText.text =
                    parentFragment.getString(
                        R.string.selected,
                        selectedFiles.size,
                        visibleFiles.size
                    )

                notifyItemChanged(getBindingAdapterPosition())  // only this item updates
            }

            // The whole list is redrawn only when the mode changes, so every row shows its check
            // view.
            if (!getSelectionMode().value!!) {

                getSelectionMode().value = true

                notifyDataSetChanged()
            }

            return true
        }
    }


    /**
     * Builds a short modified-date label relative to the device's current day and year.
     */
    fun formatDateLabel(timestamp: Long): String {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = timestamp

        return when {
            android.text.format.DateUtils.isToday(timestamp) ->
                "Today"

            // The timestamp was yesterday if adding one day lands in today, for example yesterday
            // at 15:00 plus 24 h.
            android.text.format.DateUtils.isToday(timestamp + android.text.format.DateUtils.DAY_IN_MILLIS) ->
                "Yesterday"

            // Within the current calendar year the label shows the abbreviated month and day
            // without the year; older dates include the year.
            calendar.get(java.util.Calendar.YEAR) ==
                    java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) -> {
                android.text.format.DateUtils.formatDateTime(
                    parentFragment.requireContext(),
                    timestamp,
                    android.text.format.DateUtils.FORMAT_NO_YEAR or
                            android.text.format.DateUtils.FORMAT_ABBREV_MONTH
                )
            }

            else -> {
                android.text.format.DateUtils.formatDateTime(
                    parentFragment.requireContext(),
                    timestamp,
                    android.text.format.DateUtils.FORMAT_ABBREV_MONTH
                )
            }
        }
    }


    /**
     * This single LiveData is both read and written by callers. The adapter itself writes it in
     * clearSelection and onLongClick.
     */
    fun getSelectionMode(): MutableLiveData<Boolean> {
        return selectionModeState
    }


    /**
     * Uses the system display density and truncates. For example, 29 dp at density 2.625 gives
     * 76.125, so 76 px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }



    /**
     * Matches by path, since File.equals compares path names.
     */
    fun isSelected(file: File): Boolean {
        return selectedFiles.contains(file)
    }
}
