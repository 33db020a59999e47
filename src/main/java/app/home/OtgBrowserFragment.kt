/*
 * Shows one USB file system as a browsable list, with display state held in a fragment-scoped
 * MainViewModel whose LiveData (sort mode, ascending and directories-first flags, view type,
 * current file, file-list adapter, back stack) are watched by MainObserver instances. newInstance
 * supplies the file system, its root, a shared back stack and the parent, which onCreateView and
 * onViewCreated read. onViewCreated seeds sort and view values from SharedPreferences, then opens
 * the "path" argument or the root; openDirectory rebuilds breadcrumbs and hands listing to a
 * SortAndPostTask thread. Menu choices write preferences and post new LiveData values.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.copy.UsbServerController
import app.prefs.Prefs
import app.filebrowser.FileListAdapter2
import app.filebrowser.FolderListAdapter
import app.ui.binding.FragmentHomeBinding
import com.github.quaveto.libaums.server.http.UsbFileHttpServerService
import com.sollatec.betterfileexplorer.R
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment
import com.google.android.material.chip.Chip
import file.util.FileSizes
import logging.Logger
import usb.file.FileSystem
import usb.file.UsbFile
import java.io.IOException
import java.util.LinkedList
import java.util.Locale
import java.util.Stack
import androidx.fragment.app.Fragment
import app.home.ToastKt.postToast
import app.scroll.FastScrollHelper as RecyclerViewHelper



class OtgBrowserFragment : Fragment() {
    lateinit var viewModel: MainViewModel
    lateinit var binding: FragmentHomeBinding
    /**
     * Root of currentFs, set by newInstance; the "path" argument is resolved as a child of it, and
     * it is opened when that argument is absent.
     */
    lateinit var defaultDir: UsbFile
    lateinit var currentFs: FileSystem
    var currentFS: FileSystem get() = currentFs; set(value) { currentFs = value }
    @JvmField var currentDirectory: UsbFile? = null
    /**
     * Slot in parent.fragments where this fragment registers itself and where a back press stores
     * the fragment it pops.
     */
    @JvmField
    var containerId = 0
    lateinit var searchViewMenuItem: MenuItem
    /**
     * Set by the first back press on an empty back stack; a second press while it is still true
     * finishes the activity. onResume sets it back to false.
     */
    @JvmField
    var exitPending = false
    lateinit var parent: MainSlidingFragment
    val mainFragment get() = parent
    val itemsLiveData get() = viewModel.fileList

    @JvmField
    var viewPager: ViewPager2? = null
    /**
     * Shared with other pages through newInstance and copied into viewModel.backStack, which the
     * back callback pops.
     */
    lateinit var backStack: Stack<Fragment>

    @JvmField
    var items: MutableList<UsbFile> = LinkedList()
    private var breadcrumbs: List<UsbFile> = LinkedList()
    private var searchQuery = ""
    /**
     * Filled from the "filters" argument by FileType.valueOf, so a name that is not a constant
     * throws IllegalArgumentException.
     */
    @JvmField
    var activeFilters: MutableSet<FileSizes.FileType> = HashSet()

    /** Get all the directories up to root recursively */
    fun collectAncestors(dir: UsbFile, dirs: ArrayList<UsbFile>): ArrayList<UsbFile> {
        // The directory is added before its parent is visited, so the list runs from dir up to the
        // root. For example, /a/b yields [b, a, root]. Recursion depth equals the path depth.
        dirs.add(dir)
        return if (dir.parent != null) dir.parent?.let { collectAncestors(it, dirs) }!! else dirs
    }

    fun openDirectory(file: UsbFile, searchQuery: String?) {
        val dirs = collectAncestors(file, ArrayList())
        // shown from the root down to the opened directory
        breadcrumbs = ArrayList(dirs).asReversed()
        binding!!.breadcrumbsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.breadcrumbsRecycler.adapter = FolderListAdapter(breadcrumbs, this)

        (binding!!.breadcrumbsRecycler.adapter as FolderListAdapter).notifyDataSetChanged()
        // Scrolls the horizontal strip to its last crumb so the opened directory stays visible on
        // deep paths.
        binding!!.breadcrumbsRecycler.scrollToPosition(breadcrumbs.size - 1)
        binding!!.mainRecycler.layoutManager = LinearLayoutManager(context)
        // buildComparator reads sortMode, isVisible and isSortAscending with !!. onViewCreated
        // sets all three before its first openDirectory call.
        buildComparator()

        // Listing and sorting run on a new plain thread so the USB reads stay off the main thread.
        // SortAndPostTask gets this fragment, the directory and the query.
        Thread(SortAndPostTask(this, file, searchQuery)).start()
    }

    /**
     * Searching for files or folders aka recursively search
     **/
    fun searchFiles(directory: UsbFile, match: String, max_depth: Int, depth: Int): LinkedList<UsbFile> {
        val resultList = LinkedList<UsbFile>()
        // A null listing yields an empty result instead of throwing.
        val fileList = directory.listFiles() ?: return resultList

        for (file in fileList) {
            // Recursion stops once depth reaches max_depth. With max_depth 4 and depth 0, the
            // start folder and four nested levels are listed, and folders at depth 4 are matched
            // by name but not entered.
            if (file.isDirectory && depth < max_depth) {
                // A folder's matching descendants are added before the folder itself is tested, so
                // deeper hits come first.
                resultList.addAll(searchFiles(file, match, max_depth, depth + 1))
            }
            // Case-insensitive match under the default locale. An empty match is contained in
            // every name, so every visited entry is returned.
            if (file.name.lowercase(Locale.getDefault())
                .contains(match.lowercase(Locale.getDefault()))
            ) {
                resultList.add(file)
            }
        }

        return LinkedList(resultList)
    }

    fun updateLayout(viewType: Int, path: String) {
        when (viewType) {
            // Codes 0, 1 and 2 give 4-, 5- and 6-column grids. Any other code gives a vertical
            // list.
            0 -> binding!!.mainRecycler.layoutManager = GridLayoutManager(requireContext(), 4)
            1 -> binding!!.mainRecycler.layoutManager = GridLayoutManager(requireContext(), 5)
            2 -> binding!!.mainRecycler.layoutManager = GridLayoutManager(requireContext(), 6)
            else -> binding!!.mainRecycler.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // A new adapter is built on each call over the same items list, with a freshly built
        // comparator and the given view type. Posting it to fileList lets its observer install it.
        viewModel!!.fileList.value = FileListAdapter2(
            items,
            this,
            buildComparator(),
            viewType
        )

        // An empty path skips the scroll.
        if (path.isNotEmpty()) {
            val adapter = viewModel.fileList.value
            if (adapter != null) {
                var index = 0
                for (file in adapter.files) {
                    // The loop does not stop at a match, so with several equal paths the last
                    // matching position is the one left scrolled to.
                    if (file.path == path) {
                        adapter.parentFragment.binding!!.mainRecycler.scrollToPosition(index)
                    }
                    index++
                }
            }
        }
    }

    /**
     * Returning false from both callbacks vetoes expanding and collapsing, so a checkable menu
     * item given this listener never opens its action view.
     */
    class DisabledExpandListener  : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return false
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            return false
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from piling up when the menu is rebuilt.
        menu.clear()
        inflater.inflate(R.menu.main, menu)
        (menu as MenuBuilder).setOptionalIconsVisible(true)

        searchViewMenuItem = menu.findItem(R.id.action_search)

        searchViewMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        // The search item starts hidden, so the search is opened some other way.
        searchViewMenuItem.isVisible = false

        val searchView = searchViewMenuItem.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchQuery = query.toString()
                viewModel!!.path.value = searchQuery
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchQuery = newText.toString()
                // Each keystroke first navigates up, then stores the query in viewModel.path, the
                // same value a submit sets.
                NavHostFragment.findNavController(this@OtgBrowserFragment).navigateUp()
                viewModel!!.path.value = searchQuery
                return true
            }
        })

        searchViewMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            // On collapse, focus moves to the root layout and the current adapter's searchQuery is
            // emptied. Returning true lets the collapse happen.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                binding!!.rootLayout.requestFocus()
                val adapter = viewModel.fileList.value
                if (adapter != null) {
                    adapter.searchQuery = ""
                }
                return true
            }
        })

        val m = menu as MenuBuilder
        m.setOptionalIconsVisible(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so each page has its own sort, view and file-list state.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        viewModel!!.selectedFiles.value = binding!!

        // Controllers are keyed by file system in the parent, so only the first view for a given
        // file system creates one, and later views reuse it.
        val serverController = parent.serverControllers[currentFS]
        if (serverController == null) {
            val serverController =
                UsbServerController(this@OtgBrowserFragment)

            Logger.log("starting HTTP server")
            val serverService = serverController.server
            // With no bound service, it is started and then bound with BIND_AUTO_CREATE through
            // the controller's connection.
            if (serverService == null) {
                // offline, not started
                Logger.log("serverService == null!")
                serverController.serviceIntent = Intent(
                    serverController.fragment.requireContext(),
                    UsbFileHttpServerService::class.java
                )
                serverController.fragment.requireContext().startService(serverController.serviceIntent)
                serverController.fragment.requireContext().bindService(
                    serverController.serviceIntent,
                    serverController.connection,
                    Context.BIND_AUTO_CREATE
                )
            } else {
                // old server still running?
                val httpServerState = serverService.server
                // A live server left from before is stopped and its cache emptied, then started
                // again. An IOException while stopping is logged, and the restart still runs.
                if (httpServerState != null && httpServerState.httpServer.isAlive) {
                    Logger.log("Stopping existing server service")
                    val server = serverController.server!!
                    try {
                        val httpServerState = server.server
                        if (httpServerState != null) {
                            httpServerState.httpServer.stop()
                            httpServerState.cache.evictAll()
                        }
                    } catch (e: IOException) {
                        Log.e(
                            UsbFileHttpServerService::class.java.simpleName,
                            "exception stopping server",
                            e
                        )
                    }
                    server.stopForeground(true)
                    serverController.startServer()
                }
            }
            parent.serverControllers[currentFS] =
                serverController
        }
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        return binding!!.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only checkable items are handled here; any other item returns true.
        if (item.isCheckable) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            item.actionView = View(context)
            item.setOnActionExpandListener(DisabledExpandListener())
            // Tapping the already-checked sort item flips the stored sort_ascending flag and posts
            // it; for example, a checked alpha item with ascending true switches to descending.
            // Any other checkable tap stores true but leaves isSortAscending unchanged.
            if (item.isChecked && item.itemId != R.id.action_sort_directories_first){
                val sAsc = Prefs.getBoolean(requireContext(), "sort_ascending", true)
                Prefs.putBoolean(requireContext(), "sort_ascending", !sAsc)
                viewModel?.isSortAscending?.value = !sAsc
            } else {
                Prefs.putBoolean(requireContext(), "sort_ascending", true)
            }
            when (item.itemId) {
                R.id.action_sort_directories_first -> {
                    // Stores the inverse of the check state the item has before the toggle below.
                    Prefs.putBoolean(requireContext(), "sort_directories_first", !item.isChecked)
                    viewModel!!.isVisible.postValue(!item.isChecked)
                }

                R.id.action_sort_alpha -> {
                    // Sort codes 0 to 3 (name, type, size, modified) are what buildComparator
                    // accepts and what onPrepareOptionsMenu checks.
                    Prefs.putInt(requireContext(), "sort_by", 0)
                    viewModel!!.sortMode.postValue(0)
                }
                R.id.action_sort_type -> {
                    Prefs.putInt(requireContext(), "sort_by", 1)
                    viewModel!!.sortMode.postValue(1)
                }
                R.id.action_sort_size -> {
                    Prefs.putInt(requireContext(), "sort_by", 2)
                    viewModel!!.sortMode.postValue(2)
                }
                R.id.action_sort_modified -> {
                    Prefs.putInt(requireContext(), "sort_by", 3)
                    viewModel!!.sortMode.postValue(3)
                }

                // View codes: 0, 1 and 2 are large, medium and small grids; 3, 4 and 5 are large,
                // medium and small lists, matching onPrepareOptionsMenu.
                R.id.action_view_large -> {
                    Prefs.putInt(requireContext(), "view_type", 0)
                    viewModel!!.selectedIndex.postValue(0)
                }
                R.id.action_view_list_large -> {
                    Prefs.putInt(requireContext(), "view_type", 3)
                    viewModel!!.selectedIndex.postValue(3)
                }
                R.id.action_view_list_medium -> {
                    Prefs.putInt(requireContext(), "view_type", 4)
                    viewModel!!.selectedIndex.postValue(4)
                }
                R.id.action_view_list_small -> {
                    Prefs.putInt(requireContext(), "view_type", 5)
                    viewModel!!.selectedIndex.postValue(5)
                }
                R.id.action_view_medium -> {
                    Prefs.putInt(requireContext(), "view_type", 1)
                    viewModel!!.selectedIndex.postValue(1)
                }

                R.id.action_view_small -> {
                    Prefs.putInt(requireContext(), "view_type", 2)
                    viewModel!!.selectedIndex.postValue(2)
                }
            }

            // The check mark is toggled by hand after the preference is written. Returning false
            // leaves the event not consumed.
            item.isChecked = !item.isChecked
            return false
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_sort_directories_first)
        // Throws if isVisible is unset; onViewCreated seeds it from preferences.
        val isVisible: Boolean = viewModel!!.isVisible.value!!

        item.isChecked = isVisible

        val sortBy = viewModel!!.sortMode.value
        // A sortMode outside 0 to 3 leaves no sort item checked.
        when (sortBy) {
            3 -> menu.findItem(R.id.action_sort_modified).isChecked = true
            0 -> menu.findItem(R.id.action_sort_alpha).isChecked = true
            1 -> menu.findItem(R.id.action_sort_type).isChecked = true
            2 -> menu.findItem(R.id.action_sort_size).isChecked = true
        }

        val viewType = viewModel!!.selectedIndex.value
        when (viewType) {
            0 -> menu.findItem(R.id.action_view_large).isChecked = true
            1 -> menu.findItem(R.id.action_view_medium).isChecked = true
            2 -> menu.findItem(R.id.action_view_small).isChecked = true
            3 -> menu.findItem(R.id.action_view_list_large).isChecked = true
            4 -> menu.findItem(R.id.action_view_list_medium).isChecked = true
            5 -> menu.findItem(R.id.action_view_list_small).isChecked = true
        }
    }

    fun buildComparator(
            sortBy: Int = viewModel?.sortMode?.value!!,
            isVisible: Boolean = viewModel?.isVisible?.value!!,
            asc: Boolean = viewModel?.isSortAscending?.value!!): Comparator<UsbFile> {

        // The FileComparator mode is sortBy plus 4; for example, sortBy 2 (size) gives mode 6.
        // Values outside 0 to 3 throw an Error, not an Exception.
        when (sortBy){
            0 -> return FileComparator(isVisible, asc, 4)
            1 -> return FileComparator(isVisible, asc, 5)
            2 -> return FileComparator(isVisible, asc, 6)
            3 -> return FileComparator(isVisible, asc, 7)
            else -> throw Error("Sort by out of range")
        }
    }

    override fun onResume() {
        super.onResume()
        // Needs currentFile to be set, which onViewCreated does before the fragment resumes.
        parent.usbFile = viewModel!!.currentFile.value!!
        exitPending = false

        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed; it acts only while this page is shown.
        addBackCallbackWhileShown(
            object : OnBackPressedCallback(true) {
                // Back is handled in order: hide the filter chips, then leave selection mode, then
                // pop the back stack, then the double-press exit.
                override fun handleOnBackPressed() {
                    if (binding!!.mainChipGroup.visibility == View.VISIBLE) {
                        binding!!.filterImage.performClick()
                    } else if (viewModel.fileList.value?.selectionMode?.value!!) {
                        val adapter = viewModel.fileList.value
                        adapter?.clearSelection()
                    } else {
                        val stack = viewModel?.backStack?.value
                        if (stack!!.size > 0) {
                            val top = stack.pop()
                            if (top != null) {
                                parent.fragments[containerId] = top
                                val transaction = parentFragmentManager.beginTransaction()
                                // The popped fragment replaces this one in the container that
                                // holds this fragment's root layout.
                                transaction.replace((binding!!.rootLayout.parent as View).id, top)
                                transaction.commit()
                            }

                        } else {
                            if (exitPending) {
                                requireActivity().finish()
                            } else {
                                Toast.makeText(requireActivity(), "Press back again to exit", Toast.LENGTH_SHORT)
                                    .show()
                                exitPending = true
                                val handler = Handler()
                                // After 2200 ms ResetBackPressRunnable runs for this fragment; a
                                // second back press before then finishes the activity.
                                handler.postDelayed(ResetBackPressRunnable(this@OtgBrowserFragment), 2200)
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onStop() {
        super.onStop()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Defaults: directories first true, ascending true, view type 1, sort 0. These must be set
        // before openDirectory below, because buildComparator reads them with !!.
        viewModel?.isVisible?.value = requireContext().getSharedPreferences(
            "nammapreference",
            Context.MODE_PRIVATE
        ).getBoolean("sort_directories_first", true)

        viewModel?.isSortAscending?.value = requireContext().getSharedPreferences(
            "nammapreference",
            Context.MODE_PRIVATE
        ).getBoolean("sort_ascending", true)

        viewModel?.selectedIndex?.value = requireContext().getSharedPreferences(
            "nammapreference",
            Context.MODE_PRIVATE
        ).getInt("view_type", 1)

        viewModel?.sortMode?.value = requireContext().getSharedPreferences(
            "nammapreference",
            Context.MODE_PRIVATE
        ).getInt("sort_by", 0)

        // Each LiveData gets its own MainObserver code, tied to the view lifecycle so the
        // observers go away with the view.
        viewModel?.isVisible?.observe(viewLifecycleOwner, MainObserver(this, 1))
        viewModel?.isSortAscending?.observe(viewLifecycleOwner, MainObserver(this, 2))
        viewModel?.sortMode?.observe(viewLifecycleOwner, MainObserver(this, 3))
        viewModel?.selectedIndex?.observe(viewLifecycleOwner, MainObserver(this, 4))
        viewModel?.currentFile?.observe(viewLifecycleOwner, MainObserver(this, 5))
        binding!!.mainRecycler.setHasFixedSize(true)
        binding!!.mainRecycler.setItemViewCacheSize(50)

        arguments?.getStringArrayList("filters")
            ?.let { list ->
                for (f in list) {
                    activeFilters.add(FileSizes.FileType.valueOf(f))
                }
            }
        // Tell the user that OTG support is limited
        postToast(
            requireContext(),
            "OTG functionality is currently limited. Few functions will not be available.",
            Handler(Looper.getMainLooper())
        )

        // A "path" argument is resolved under the root; without one, currentFile is null and the
        // root is opened instead.
        viewModel!!.currentFile.value = if (arguments?.getString("path") == null) null else defaultDir.getChild(
            arguments?.getString("path")!!)
        // Shares the stack with the view model so the back callback in onResume can pop it.
        viewModel!!.backStack.value = backStack
        parent.fragments[containerId] = this
        if (viewModel!!.currentFile.value != null) {
            viewModel!!.currentFile.value?.let { openDirectory(it, "") }
        } else {
            viewModel!!.currentFile.value = defaultDir
            openDirectory(defaultDir, "")
        }

        for (f in FileSizes.FileType.values().iterator()) {
            val chipFilter = layoutInflater.inflate(
                R.layout.filter_chip,
                binding!!.rootLayout, false
            ) as Chip

            // Removes underscores, "ALL" and "ONLY", then lowercases. A constant named IMAGES_ONLY
            // would read "images", and the next step capitalises it to "Images".
            val content = f.name
                .replace("_", "")
                .replace("ALL", "")
                .replace("ONLY", "")
                .lowercase(Locale.getDefault())

            chipFilter.text = content.replaceFirstChar {
                if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString()
            }
            // Each chip's listener carries its FileType.
            chipFilter.setOnCheckedChangeListener(CheckedListener(this, f))
            binding!!.mainChipGroup.addView(chipFilter)
        }

        // Each button's HomeClickListener carries a distinct action code.
        binding!!.addImage.setOnClickListener(HomeClickListener(this, 4))
        binding!!.selectCancelLayout.setOnClickListener(HomeClickListener(this, 0))
        binding!!.searchImage.setOnClickListener(HomeClickListener(this, 6))

        viewModel!!.fileList.observe(viewLifecycleOwner, MainObserver(this, 0))

        binding!!.selectAllLayout.setOnClickListener(HomeClickListener(this, 2))
        binding!!.filterImage.setOnClickListener(HomeClickListener(this, 5))
        binding!!.selectIntervalLayout.setOnClickListener(HomeClickListener(this, 3))
        binding!!.copyLayout.setOnClickListener(HomeClickListener(this, 7))
        binding!!.cutLayout.setOnClickListener(HomeClickListener(this, 8))
        binding!!.renameLayout.setOnClickListener(HomeClickListener(this, 9))
        binding!!.deleteLayout.setOnClickListener(HomeClickListener(this, 1))

        // The fast-scroll helper is attached to the main list after its layout manager is set.
        val gestureHelper = RecyclerViewHelper(binding!!.mainRecycler)
        gestureHelper.setup()
        gestureHelper.start()

    }

    companion object {
        /**
         * Matches the sort_by default of 0 that onViewCreated reads.
         */
        const val DEFAULT_SORT = 0

        @JvmStatic
        fun newInstance(
            containerId: Int,
            viewPager: ViewPager2?,
            backStack: Stack<Fragment>,
            parent: MainSlidingFragment,
            currentFS: FileSystem
            ): Fragment {
            // Only this factory sets defaultDir, currentFs, backStack and parent. They are
            // lateinit and read in onCreateView and onViewCreated, so they must be set before the
            // view is created.
            val fragment = OtgBrowserFragment()
            fragment.viewPager = viewPager
            // Throws if the file system reports no root.
            fragment.defaultDir = currentFS.rootFile!!
            fragment.currentFS = currentFS
            fragment.backStack = backStack
            fragment.containerId = containerId
            val title = currentFS.volumeName
            fragment.parent = parent
            return fragment
        }

        /**
         * The default-argument form Java callers use: each bit of mask (1, 2, 4) takes sortBy,
         * isVisible or asc from the view model instead of the value passed.
         */
        @JvmStatic
        fun buildComparator(fragment: OtgBrowserFragment, sortBy: Int, isVisible: Boolean, asc: Boolean, mask: Int): Comparator<UsbFile> =
            fragment.buildComparator(
                if (mask and 1 != 0) fragment.viewModel.sortMode.value!! else sortBy,
                if (mask and 2 != 0) fragment.viewModel.isVisible.value!! else isVisible,
                if (mask and 4 != 0) fragment.viewModel.isSortAscending.value!! else asc
            )
    }

}
