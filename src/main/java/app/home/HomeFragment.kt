/*
 * Shows one storage device's folder as a page of a view pager. It lists the folder's non-hidden
 * files, sorts them with a comparator built from the view model's sort settings, and hands them to
 * an adapter kept in the view model's folder state. onCreate restores the storage from the view
 * model. onCreateView may swap in a fully wired replacement instance. onViewCreated loads the
 * preferences into the view model's LiveData, registers observers, picks the layout and wires the
 * buttons. The options menu writes sort and view choices to preferences and LiveData, the popup
 * menu opens the properties, share and archive actions, and back presses walk a fragment back
 * stack shared through the view model.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.core.view.MenuCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.filebrowser.MainItemRecyclerViewAdapter
import app.copy.CompressFilesJob
import app.compress.CompressManager
import app.ui.binding.FragmentHomeBinding
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import file.util.FileSizes as FileFilter
import app.prefs.Prefs
import app.scroll.FastScrollHelper
import app.settings.SettingsFragment
import app.document.DocumentFileResolver
import com.anggrayudi.storage.file.DocumentFileType
import androidx.documentfile.provider.DocumentFile as FileItem
import app.storage.PermissionStorage as StorageDevice
import logging.Logger
import com.sollatec.betterfileexplorer.R
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Stack
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Has two constructors: the full one used when building pages, and the no-argument one Android
 * uses when it recreates a fragment. The no-argument one leaves viewPager, backStack, parent and
 * storage unset, so later code checks isInitialized before using them.
 */
class HomeFragment() : Fragment(), PopupMenu.OnMenuItemClickListener {
    /**
     * Stays null until onViewCreated builds it with a ViewTypeScaleListener.
     */
    var scaleDetector: ScaleGestureDetector? = null
    /**
     * onResume sets this, and onStart reads and clears it. Because onStart runs before onResume,
     * the first start never sees it true. Only a start that follows a stop, after a resume, runs
     * the folder-change check.
     */
    var needsRefresh = false
    /**
     * Assigned in onPrepareOptionsMenu. updateSortIcon reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menu: Menu
    lateinit var viewModel: BrowserViewModel
    lateinit var binding: FragmentHomeBinding
    @JvmField
    var searchExpanded = false
    /**
     * Assigned only in onPrepareOptionsMenu, and only when the parent pager is not on page 0.
     */
    lateinit var searchViewMenuItem: MenuItem
    val searchMenuItem get() = searchViewMenuItem
    @JvmField
    var backPressedOnce = false

    /**
     * All three scopes below share this one Job, so cancelling it stops work running in every one
     * of them.
     */
    val job = Job()
    val defaultScope = CoroutineScope(Dispatchers.Default + job)
    @JvmField
    val ioScope = CoroutineScope(Dispatchers.IO + job)
    @JvmField
    val uiScope = CoroutineScope(Dispatchers.Main + job)
    /** The name the copy helpers launch the after-copy refresh in. */
    @JvmField
    val coroutineScope = ioScope


    @JvmField
    var currentFiles: MutableList<File> = LinkedList()
    /**
     * onCreateView copies these into the replacement instance it builds.
     */
    var selectedFiles: MutableList<FileItem> = LinkedList()
    /**
     * The external storage root. onViewCreated shows it when the view model has no current file.
     */
    var rootDirectory: File = Environment.getExternalStorageDirectory()
    var currentDir: File = rootDirectory
    var searchQuery = ""

    /**
     * viewPager, backStack, parent and storage are given by the full constructor. Otherwise they
     * are recovered from the view model or from parentFragment.
     */
    lateinit var viewPager: ViewPager2
    lateinit var backStack: Stack<Fragment>
    var viewPagerIndex = 0
    lateinit var parent: MainSlidingFragment
    val mainFragment get() = parent
    lateinit var storage: StorageDevice

    /**
     * Stores the page index, pager, shared back stack, parent and storage device. Nothing is read
     * from them until the view exists.
     */
    constructor(
        viewPagerIndex: Int,
        viewPager: ViewPager2,
        backStack: Stack<Fragment>,
        parent: MainSlidingFragment,
        storage: StorageDevice
    ) : this() {
        this.viewPager = viewPager
        this.backStack = backStack
        this.viewPagerIndex = viewPagerIndex
        this.parent = parent
        this.storage = storage
    }

    /**
     * Converts each selected File in the adapter to a DocumentFile through DocumentFileResolver.
     * Because the result is a HashSet, entries that compare equal are kept once. It throws
     * NullPointerException when the storage has no uri, when the folder state or its selection is
     * null, or when any file fails to resolve. compressFiles uses the result as its input.
     */
    fun getCurrentFileSet(): MutableSet<FileItem> {

        val fileSet = HashSet<FileItem>()
        // Fails early when the storage root cannot be resolved.
        DocumentFileResolver.fromUri(requireContext(), storage.uri!!)!!
        // Selection entries are File objects, so each one must be resolved against the storage
        // before document-based jobs can use it.
        viewModel!!.getFolderState().value?.selectedFiles!!.forEach {
            fileSet.add(DocumentFileResolver.fromFile(requireContext(), it, DocumentFileType.ANY, true)!!)
        }
        return fileSet
    }

    /**
     * Lists the current folder again on the IO dispatcher within viewModelScope, leaving out
     * hidden files. The folder is only re-sorted and shown again when the fresh list differs from
     * currentFiles. A folder that cannot be listed produces an empty list.
     */
    fun checkIfDirContentsChanged() {
        viewModel!!.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val list = LinkedList<File>()
                val files = viewModel!!.getCurrentFile().value?.listFiles()
                if (files != null) {
                    for (file1 in files) {
                        if (!file1.isHidden)
                            list.add(file1)
                    }
                }

                // Checks size first, then membership by path. Example: currentFiles [a, b] against
                // disk [a, c] have equal sizes, but containsAll fails on c, so the folder
                // refreshes. The same files in a different order do not trigger a refresh.
                if (currentFiles.size != list.size || !currentFiles.containsAll(list)) {
                    list.sortWith(createComparator())
                    Logger.log("Refreshing folder due to change")
                    val path = viewModel!!.getCurrentFile().value!!.absolutePath
                    Logger.log(path)
                    val root = viewModel!!.getPreviewTab().value?.mainRecycler
                    // Posting to the recycler moves the swap and adapter refresh onto the main
                    // thread, where the adapter is used. When the view model has no preview tab,
                    // nothing changes.
                    root?.post {
                        currentFiles = list
                        refreshAdapter()
                    }
                }
            }
        }
    }

    /**
     * The default file is read from the view model at call time. The method stores the folder in
     * currentDir and replaces currentFiles with its non-hidden children in comparator order. A
     * folder that cannot be listed gives an empty ArrayList. It does not touch the adapter, so
     * callers follow it with refreshAdapter, as the search-collapse listener does.
     */
    fun initRV(file: File = viewModel!!.getCurrentFile().value!!, newFileName: String = "") {
        uiScope.launch {
            defaultScope.launch { parent.currentDirectory = currentDir }
        }
        Logger.log("speed + started")
        currentDir = file
        currentFiles = file.listFiles()?.filter { !it.isHidden }?.toMutableList()
            ?.also { it.sortWith(createComparator()) } ?: ArrayList()
        Logger.log("speed + listed")
        val d1 = Date()
        Logger.log("speed + sorted ${(Date().time - d1.time) / 1000}")
    }

    /**
     * Same as initRV with both arguments given.
     */
    fun listDirectory(file: File, newFileName: String) = initRV(file, newFileName)

    /**
     * Pushes currentFiles into the adapter and then reapplies its filter, so the visible list
     * keeps the current query and type filters. It needs applyViewMode to have stored an adapter
     * first, or the !! throws.
     */
    fun refreshAdapter() {
        viewModel!!.getFolderState().value!!.setSourceFiles(currentFiles)
        viewModel!!.getFolderState().value!!.filter()
    }

    /**
     * Each default is read from the view model when the call happens. dirsFirst comes from the
     * isRefreshing LiveData, which onViewCreated loads from the sort_directories_first preference
     * and the directories-first menu item writes. The menu maps sort modes as 0 name, 1 type, 2
     * size and 3 modified, and each mode is passed straight to FileComparator. Any other value
     * throws Error.
     */
    fun createComparator(
        sortBy: Int = viewModel!!.getSortMode()?.value!!,
        dirsFirst: Boolean = viewModel!!.isRefreshing()?.value!!,
        sortAscending: Boolean = viewModel!!.isSortAscending()?.value!!
    ): Comparator<File> {
        return when (sortBy) {
            0 -> FileComparator(dirsFirst, sortAscending, 0)
            1 -> FileComparator(dirsFirst, sortAscending, 1)
            2 -> FileComparator(dirsFirst, sortAscending, 2)
            3 -> FileComparator(dirsFirst, sortAscending, 3)
            else -> throw Error("Sort by out of range")
        }
    }

    /**
     * Only logs. There is no setup here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.log("onstart : onstart")
    }

    /**
     * Rebuilds the layout and adapter for a view mode and returns true, or returns false and
     * changes nothing when the mode equals pendingIndex. Modes 0, 1 and 2 are grids of 4, 5 and 6
     * columns, and every other mode is a vertical list. Example: mode 1 gives a 5-column
     * GridLayoutManager. A non-empty fileName scrolls to the visible item with that name. Since
     * the loop goes through every item, the last match wins.
     */
    fun applyViewMode(newPendingIndex: Int, fileName: String): Boolean {
        // An unchanged mode keeps the existing adapter, including its selection and filter state.
        if (newPendingIndex == viewModel!!.pendingIndex.value!!) {
            Logger.log("speed : return setrvview")
            return false
        }
        viewModel!!.pendingIndex.value = newPendingIndex
        val mainRecycler = viewModel!!.getPreviewTab().value!!.mainRecycler
        when (newPendingIndex) {
            0 -> mainRecycler.layoutManager =
                GridLayoutManager(requireContext(), 4)
            1 -> mainRecycler.layoutManager =
                GridLayoutManager(requireContext(), 5)
            2 -> mainRecycler.layoutManager =
                GridLayoutManager(requireContext(), 6)
            else -> mainRecycler.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        // A new adapter is built from currentFiles and the comparator as it stands now, and it
        // replaces the one in the folder state.
        viewModel!!.getFolderState().value =
            MainItemRecyclerViewAdapter(currentFiles, this, createComparator(), newPendingIndex)
        if (fileName.isNotEmpty()) {
            viewModel!!.getFolderState().value?.apply {
                visibleFiles.forEachIndexed { index, item ->
                    if ((item as File).name == fileName) parentFragment.binding!!.mainRecycler.scrollToPosition(index)
                }
            }
        }
        return true
    }

    /**
     * The view model is scoped to this fragment. After the system recreates the fragment, the
     * storage kept in the navigation LiveData fills the field the full constructor would have set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(BrowserViewModel::class.java)
        Logger.log("Home : oncreate")
        if (viewModel!!.getNavigation().value != null) {
            storage = viewModel!!.getNavigation().value!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is also stored in the preview tab, so methods that reach the recycler
        // through the view model can find it.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        viewModel!!.getPreviewTab().value = binding!!
        // A page restored with no storage in its ViewModel (the process was ended) sets up
        // nothing and offers no menu.
        setHasOptionsMenu(this::storage.isInitialized)

        // Only an instance built through the no-argument constructor reaches this block, because
        // the full constructor always sets viewPager. Such an instance builds a fully wired
        // replacement from ViewModel state and swaps it into the same container. Filters travel as
        // enum names and are turned back with valueOf in onViewCreated. It needs the storage that
        // onCreate found in the ViewModel.
        if (!this::viewPager.isInitialized && this::storage.isInitialized) {
            // A recreated instance has no parent yet. Its parent is the enclosing fragment, cast
            // to MainSlidingFragment.
            if (!this::parent.isInitialized) {
                parent = parentFragment as MainSlidingFragment
            }
            // The pager is taken from the view model whenever onViewCreated has stored one
            // earlier.
            if (viewModel!!.getPager().value != null) {
                viewPager = viewModel!!.getPager().value!!
            }
            val arguments = Bundle()
            val filters = ArrayList<String>()
            for (filter in viewModel!!.getSelectedItems().value!!) {
                filters.add(filter.name)
            }
            arguments.putStringArrayList("filters", filters)
            val currentStorage = viewModel!!.getNavigation().value!!
            val homeFragment = HomeFragment(
                viewPagerIndex,
                viewPager,
                viewModel!!.getBackStack().value!!,
                parent,
                currentStorage
            )
            // Carries this instance's selected files over to the replacement before the swap.
            homeFragment.selectedFiles.addAll(selectedFiles)
            homeFragment.arguments = arguments
            if (binding!!.rootLayout.parent == null) {
                // Wait until the root is attached so the parent container id is known.
                binding!!.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val root = binding?.rootLayout ?: return
                        // The listener is removed first because global layout fires repeatedly.
                        // The replacement must be committed only once.
                        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        parentFragmentManager.beginTransaction().apply {
                            // The root view's parent is the container this fragment sits in, so
                            // the replacement takes the same slot.
                            replace((root.parent as View).id, homeFragment)
                            commit()
                        }
                    }
                })
            } else {
                parentFragmentManager.beginTransaction().apply {
                    replace((binding!!.rootLayout.parent as View).id, homeFragment)
                    commit()
                }
            }
        }

        return binding!!.rootLayout
    }

    /**
     * Flips the value stored in the sort_ascending preference rather than the LiveData, then
     * writes the result to both. Example: preference true gives false in both the preference and
     * isSortAscending.
     */
    fun toggleSortAscending() {
        val sortAscending = Prefs.getBoolean(requireContext(), "sort_ascending", true)
        Prefs.putBoolean(requireContext(), "sort_ascending", !sortAscending)
        viewModel!!.isSortAscending()?.value = !sortAscending
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Settings replaces the container and is added to the back stack as "settings", and the report
     * item is handed to the parent. Checkable items get an empty collapse action view whose
     * listeners return false, so the item never expands into it. Checkable items return false so
     * normal menu processing continues. Any other item is reported as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            R.id.action_settings == item.itemId -> {
                val transaction = parentFragmentManager.beginTransaction()
                transaction.addToBackStack("settings")
                transaction.replace((binding!!.rootLayout.parent as View).id, SettingsFragment())
                transaction.commit()
                return true
            }
            item.itemId == R.id.action_report -> {
                parent.sendReport()
                return true
            }
            item.isCheckable -> {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                item.actionView = View(context)
                item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(p0: MenuItem?): Boolean {
                        return false
                    }

                    override fun onMenuItemActionCollapse(p0: MenuItem?): Boolean {
                        return false
                    }
                })
                when (item.itemId) {
                    R.id.action_sort_alpha -> {
                        // Picking a new sort mode updates the arrow icon with the current
                        // direction, then saves the mode and posts it. Picking the mode already
                        // active flips the direction instead. The early return false skips the
                        // check toggle below, so the item stays checked. Example: with mode 0
                        // active, tapping the name item toggles between ascending and descending.
                        if (viewModel!!.getSortMode().value != 0) {
                            updateSortIcon(item)
                            Prefs.putInt(requireContext(), "sort_by", 0)
                            viewModel!!.getSortMode().postValue(0)
                        } else {
                            toggleSortAscending()
                            updateSortIcon(item)
                            return false
                        }
                    }
                    R.id.action_sort_directories_first -> {
                        // The item's checked state is read before the toggle at the end, so the
                        // stored value is the new state.
                        Prefs.putBoolean(requireContext(), "sort_directories_first", !item.isChecked)
                        viewModel!!.isRefreshing().postValue(!item.isChecked)
                    }
                    R.id.action_sort_modified -> {
                        if (viewModel!!.getSortMode().value != 3) {
                            updateSortIcon(item)
                            Prefs.putInt(requireContext(), "sort_by", 3)
                            viewModel!!.getSortMode().postValue(3)
                        } else {
                            toggleSortAscending()
                            updateSortIcon(item)
                            return false
                        }
                    }
                    R.id.action_sort_size -> {
                        if (viewModel!!.getSortMode().value != 2) {
                            updateSortIcon(item)
                            Prefs.putInt(requireContext(), "sort_by", 2)
                            viewModel!!.getSortMode().postValue(2)
                        } else {
                            toggleSortAscending()
                            updateSortIcon(item)
                            return false
                        }
                    }
                    R.id.action_sort_type -> {
                        if (viewModel!!.getSortMode().value != 1) {
                            updateSortIcon(item)
                            Prefs.putInt(requireContext(), "sort_by", 1)
                            viewModel!!.getSortMode().postValue(1)
                        } else {
                            toggleSortAscending()
                            updateSortIcon(item)
                            return false
                        }
                    }
                    R.id.action_view_large -> {
                        // View types 0, 1 and 2 are the large, medium and small grids that
                        // applyViewMode maps to 4, 5 and 6 columns, and 3, 4 and 5 are the list
                        // sizes. postValue delivers the change to observers later, on the main
                        // thread.
                        Prefs.putInt(requireContext(), "view_type", 0)
                        viewModel!!.getPageIndex().postValue(0)
                    }
                    R.id.action_view_list_large -> {
                        Prefs.putInt(requireContext(), "view_type", 3)
                        viewModel!!.getPageIndex().postValue(3)
                    }
                    R.id.action_view_list_medium -> {
                        Prefs.putInt(requireContext(), "view_type", 4)
                        viewModel!!.getPageIndex().postValue(4)
                    }
                    R.id.action_view_list_small -> {
                        Prefs.putInt(requireContext(), "view_type", 5)
                        viewModel!!.getPageIndex().postValue(5)
                    }
                    R.id.action_view_medium -> {
                        Prefs.putInt(requireContext(), "view_type", 1)
                        viewModel!!.getPageIndex().postValue(1)
                    }
                    R.id.action_view_small -> {
                        Prefs.putInt(requireContext(), "view_type", 2)
                        viewModel!!.getPageIndex().postValue(2)
                    }
                    else -> {
                    }
                }

                // Flips the check mark for view items and for the first pick of a sort mode.
                item.isChecked = !item.isChecked
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read by the next onStart, which only runs after the fragment has been stopped.
        needsRefresh = true
    }

    @SuppressLint("RestrictedApi")
    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        if (parent.viewPager.currentItem == 0) {
            return
        }

        MenuCompat.setGroupDividerEnabled(menu, true)

        searchViewMenuItem = menu.findItem(R.id.action_search)
        searchViewMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        // The search item stays hidden. The listeners below still respond if it is expanded some
        // other way.
        searchViewMenuItem.isVisible = false
        val searchView = searchViewMenuItem.actionView
        (searchView as SearchView).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Submitting a query stores it in searchQuery and in the view model's search text.
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchQuery = query.toString()
                viewModel!!.getSearchText().value = searchQuery
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchQuery = newText.toString()
                // Each keystroke pops the navigation back stack before publishing the new text.
                NavHostFragment.findNavController(this@HomeFragment).popBackStack()
                viewModel!!.getSearchText().value = searchQuery
                return true
            }
        })
        // Collapsing search clears the adapter's query and reloads the folder, so the full listing
        // returns.
        searchViewMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                binding!!.rootLayout.requestFocus()
                searchExpanded = false

                viewModel!!.getFolderState().value?.query = ""
                uiScope.launch {
                    binding!!.refreshLayout.isRefreshing = false
                    // initRV lists the folder on the IO dispatcher. Awaiting it ensures
                    // refreshAdapter, back on the main thread, sees the new currentFiles.
                    async(Dispatchers.IO) { initRV() }.await()
                    refreshAdapter()
                }
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                searchExpanded = true
                return true
            }
        })

        menu as MenuBuilder // So we can use setOptionalIconsVisible later.
        menu.setOptionalIconsVisible(true)

        val viewSubMenu = menu.findItem(R.id.action_view)
        viewSubMenu.isVisible = true

        val foldersFirstItem = menu.findItem(R.id.action_sort_directories_first)
        // The directories-first check mirrors isRefreshing, which holds the sort_directories_first
        // setting.
        foldersFirstItem.isChecked = viewModel!!.isRefreshing().value!!

        // Checks the item for the active sort mode and gives it the direction arrow. Values
        // outside 0 to 3 leave every sort item as it was.
        when (viewModel!!.getSortMode().value) {
            0 -> {
                val menuItem = menu.findItem(R.id.action_sort_alpha)
                menuItem.isChecked = true
                updateSortIcon(menuItem)
            }
            2 -> {
                val menuItem = menu.findItem(R.id.action_sort_size)
                menuItem.isChecked = true
                updateSortIcon(menuItem)
            }
            1 -> {
                val menuItem = menu.findItem(R.id.action_sort_type)
                menuItem.isChecked = true
                updateSortIcon(menuItem)
            }
            3 -> {
                val menuItem = menu.findItem(R.id.action_sort_modified)
                menuItem.isChecked = true
                updateSortIcon(menuItem)
            }
        }
        // Checks the view item matching the stored view type, using the same 0 to 5 mapping as
        // onOptionsItemSelected.
        when (viewModel!!.getPageIndex().value) {
            0 -> menu.findItem(R.id.action_view_large).isChecked = true
            1 -> menu.findItem(R.id.action_view_medium).isChecked = true
            2 -> menu.findItem(R.id.action_view_small).isChecked = true
            3 -> menu.findItem(R.id.action_view_list_large).isChecked = true
            4 -> menu.findItem(R.id.action_view_list_medium).isChecked = true
            5 -> menu.findItem(R.id.action_view_list_small).isChecked = true
        }
    }

    /**
     * An instance without storage is waiting to be replaced and does nothing. Otherwise the
     * parent's path display follows the current folder, and a back handler is registered through
     * addBackCallbackWhileShown.
     */
    override fun onStart() {
        super.onStart()
        if (!this::storage.isInitialized) return

        parent.updatePath(viewModel!!.getCurrentFile().value!!)

        backPressedOnce = false
        addBackCallbackWhileShown(object :
            OnBackPressedCallback(true) {
            // Steps are tried in order, and each one ends the handling. A visible chip group is
            // passed to the filter button's click. An active selection is cleared. A non-empty
            // back stack restores the previous page. Otherwise the user must press twice to leave.
            override fun handleOnBackPressed() {
                if (binding!!.mainChipGroup.visibility == View.VISIBLE) {
                    binding!!.filterImage.performClick()
                    return
                }
                val actionMode = viewModel!!.getFolderState().value?.getSelectionMode()?.value
                // Throws NullPointerException when the folder state or its selection mode is null.
                if (actionMode!!) {
                    viewModel!!.getFolderState().value?.clearSelection()
                    return
                }

                // Handle hardware back button press as if the soft back button was pressed.
                if (viewModel!!.getBackStack()?.value?.size!! > 0) {
                    val currentHomeFragment = viewModel!!.getBackStack()?.value?.pop()
                    // The restored fragment takes this page's slot in the parent before the
                    // transaction commits.
                    parent.fragments[viewPagerIndex] = currentHomeFragment!!

                    parentFragmentManager.beginTransaction().apply {
                        replace(
                            (binding!!.rootLayout.parent as View).id,
                            currentHomeFragment
                        )
                        commit()
                    }
                    currentHomeFragment as HomeFragment
                    // The restored page may show an older listing, so it rechecks its folder and
                    // tells the parent its directory.
                    currentHomeFragment.checkIfDirContentsChanged()
                    currentHomeFragment.parent.currentDirectory =
                        currentHomeFragment.viewModel!!.getCurrentFile().value!!
                    currentHomeFragment.parent.fragments[currentHomeFragment.viewPagerIndex] =
                        currentHomeFragment
                } else {
                    // A second press while the flag is still set finishes the activity.
                    if (backPressedOnce) requireActivity().finish()
                    else {
                        Toast.makeText(
                            requireActivity(),
                            "Press back again to exit",
                            Toast.LENGTH_SHORT
                        ).show()
                        backPressedOnce = true
                        // The no-argument Handler binds to the current thread's looper. Here that
                        // is the main thread, so the flag is cleared on the main thread 2200 ms
                        // later.
                        val handler = Handler()
                        handler.postDelayed({ backPressedOnce = false }, 2200)
                    }
                }
            }
        })

        // Catches changes made while the fragment was stopped, such as edits in other apps. The
        // flag is then cleared so the check runs once per restart.
        if (needsRefresh) {
            checkIfDirContentsChanged()
        }
        needsRefresh = false
    }

    /**
     * Returns early when the fragment is detached or has no storage, such as an instance waiting
     * for its replacement. The view-model block runs only while searching is false, and it loads
     * preferences, the starting folder and observers. Everything after it, including the layout,
     * listeners and first listing, runs on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            requireContext()
        } catch (e: java.lang.IllegalStateException) {
            return
        }
        if (!this::storage.isInitialized) return

        binding!!.refreshLayout.isRefreshing = false
        val filters = arguments?.getStringArrayList("filters")

        Log.e("HomeFragment", viewModel!!.getSelectedItems().value!!.size.toString())

        // Filters from the arguments are added only when the view model has none, so restoring
        // does not add them twice. Each name goes back to a FileType through valueOf, which throws
        // for an unknown name.
        filters?.let {
            if (viewModel!!.getSelectedItems().value!!.isEmpty())
                for (filter in filters) {
                    viewModel!!.getSelectedItems().value!!.add(FileFilter.FileType.valueOf(filter))
                }
        }

        if (!viewModel!!.searching.value!!) {
            viewModel!!.getNavigation().postValue(storage)
            // The first setup always starts at the storage device's root path.
            viewModel!!.getCurrentFile().value = File(storage.path)
            if (!this::backStack.isInitialized) {
                backStack = Stack()
            }
            // The back stack is shared through the view model, and the back handler pops it from
            // there.
            viewModel!!.getBackStack().value = backStack

            // Clears observers tied to this view's lifecycle before the six registrations below
            // add them again.
            viewModel!!.isRefreshing().removeObservers(viewLifecycleOwner)
            viewModel!!.isSortAscending()?.removeObservers(viewLifecycleOwner)
            viewModel!!.getSortMode().removeObservers(viewLifecycleOwner)
            viewModel!!.getPageIndex().removeObservers(viewLifecycleOwner)
            viewModel!!.getCurrentFile().removeObservers(viewLifecycleOwner)

            // Loads the four settings from the "nammapreference" file. The defaults are
            // directories first on, ascending on, view type 0 and sort mode 0.
            viewModel!!.isRefreshing()?.value = requireContext().getSharedPreferences(
                "nammapreference",
                Context.MODE_PRIVATE
            ).getBoolean("sort_directories_first", true)
            viewModel!!.isSortAscending()?.value = requireContext().getSharedPreferences(
                "nammapreference",
                Context.MODE_PRIVATE
            ).getBoolean("sort_ascending", true)
            viewModel!!.getPageIndex()?.value = requireContext().getSharedPreferences(
                "nammapreference",
                Context.MODE_PRIVATE
            ).getInt("view_type", 0)
            viewModel!!.getSortMode()?.value = requireContext().getSharedPreferences(
                "nammapreference",
                Context.MODE_PRIVATE
            ).getInt("sort_by", 0)

            // Each LiveData is observed through ItemObserverKt.observeItem under its own index, 0
            // to 5. All six are bound to the view lifecycle.
            viewModel!!.isRefreshing()?.let { ItemObserverKt.observeItem(this, 0, it, viewLifecycleOwner) }
            viewModel!!.isSortAscending()?.let { ItemObserverKt.observeItem(this, 1, it, viewLifecycleOwner) }
            viewModel!!.getSortMode()?.let { ItemObserverKt.observeItem(this, 2, it, viewLifecycleOwner) }
            viewModel!!.getPageIndex()?.let { ItemObserverKt.observeItem(this, 3, it, viewLifecycleOwner) }
            ItemObserverKt.observeItem(this, 4, viewModel!!.getFolderState(), viewLifecycleOwner)
            viewModel!!.getCurrentFile()?.let { ItemObserverKt.observeItem(this, 5, it, viewLifecycleOwner) }

            if (this::viewPager.isInitialized) {
                viewModel!!.getPager().postValue(viewPager)
            }

            // Once posted, later view creations skip this setup block.
            viewModel!!.searching.postValue(true)
        }

        binding!!.mainRecycler.setHasFixedSize(true)

        scaleDetector = ScaleGestureDetector(
            requireContext(),
            ViewTypeScaleListener(this)
        )

        binding!!.mainRecycler.setOnTouchListener(ScaleTouchListener(this))

        if (!this::parent.isInitialized) {
            parent = parentFragment as MainSlidingFragment
        }
        parent.fragments[viewPagerIndex] = this
        parent.currentDirectory = viewModel!!.getCurrentFile().value!!
        // Builds the layout and adapter for the stored view type. It only does so when that type
        // differs from the view model's pendingIndex.
        applyViewMode(viewModel!!.getPageIndex().value!!, "")

        if (viewModel!!.getCurrentFile().value != null) {
            // showFile runs on the Default dispatcher and receives the launching coroutine scope
            // as its first argument.
            viewModel!!.getCurrentFile().value?.let { defaultScope.launch { showFile(this, it) } }
        } else {
            defaultScope.launch { showFile(this, rootDirectory) }

        }
        // The change check, breadcrumbs and chips are set up alongside the first showFile.
        defaultScope.launch { checkIfDirContentsChanged() }
        defaultScope.launch { initRVBreadcrumbs(this) }
        ChipInitializer(this).run()

        binding!!.addImage.setOnClickListener(FragmentActionClickListener(this, 4))
        binding!!.filterImage.setOnClickListener(FragmentActionClickListener(this, 5))
        binding!!.selectIntervalLayout.setOnClickListener(FragmentActionClickListener(this, 3))

        val refreshLayout = binding!!.refreshLayout
        // Converts 40 dp to pixels with the system density. Example: density 2.75 gives 110 px as
        // the end offset of the refresh spinner.
        val endTarget = (40 * Resources.getSystem().displayMetrics.density).toInt()
        refreshLayout.setProgressViewOffset(true, 0, endTarget)

        binding!!.refreshLayout.setOnRefreshListener {
            // The change check runs asynchronously, so the spinner is hidden right away rather
            // than when the check finishes.
            checkIfDirContentsChanged()
            binding!!.refreshLayout.isRefreshing = false
        }

        binding!!.selectAllLayout.setOnClickListener(FragmentActionClickListener(this, 2))
        binding!!.selectCancelLayout.setOnClickListener(FragmentActionClickListener(this, 0))
        binding!!.deleteLayout.setOnClickListener(FragmentActionClickListener(this, 10))
        binding!!.copyLayout.setOnClickListener(FragmentActionClickListener(this, 7))
        binding!!.cutLayout.setOnClickListener(FragmentActionClickListener(this, 8))
        binding!!.renameLayout.setOnClickListener(FragmentActionClickListener(this, 9))
        binding!!.searchImage.setOnClickListener(FragmentActionClickListener(this, 6))
        binding!!.moreLayout.setOnClickListener(FragmentActionClickListener(this, 1))

        // The fast-scroll helper is configured before it is attached to the recycler held in the
        // preview tab.
        viewModel!!.getPreviewTab().value!!.mainRecycler.let { mainRecycler ->
            FastScrollHelper(mainRecycler)
                .also {
                    it.configure()
                    it.attach()
                }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Logger.log("HomeFragment : onViewStateRestored")
    }

    /**
     * Handles the popup actions. Properties describes the first selected file, share sends all
     * selected files, and compress opens the archive dialog. Each of these returns true, and any
     * other item returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_properties -> {
                val dialog = AlertDialogBuilder(requireContext())
                dialog.title(text = "Properties")
                dialog.customView(R.layout.dialog_properties)
                dialog.positiveButton(text = "Close") { it.dismiss() }
                val dialogView = dialog.getCustomView()
                val locationText =
                    dialogView.findViewById<TextView>(R.id.dialog_properties_location)
                val pathText =
                    dialogView.findViewById<TextView>(R.id.dialog_properties_path)
                val sizeText =
                    dialogView.findViewById<TextView>(R.id.dialog_properties_size)
                val modifiedText =
                    dialogView.findViewById<TextView>(R.id.dialog_properties_modified)
                val containsTitleText =
                    dialogView.findViewById<TextView>(R.id.dialog_properties_contains_title)
                val containsText =
                    dialogView.findViewById<TextView>(R.id.dialog_properties_contains)

                val selectedFile =
                    viewModel!!.getFolderState().value?.selectedFiles!!.firstOrNull()!!

                if (selectedFile.isDirectory) {
                    containsText.visibility = View.VISIBLE
                    containsTitleText.visibility = View.VISIBLE
                    // A folder shows the count of its direct children, written as "1 item" or "N
                    // items". When the folder cannot be listed, list() is null and the count is
                    // left blank.
                    val list = selectedFile.list()
                    list?.apply {
                        containsText.text =
                            list.size.toString() +
                                    if (list.size == 1) " item"
                                    else " items"
                    }
                    sizeText.text = "Calculating..."
                    // The total size is the sum of the lengths of every file below the folder,
                    // found by walking it on the IO dispatcher. It is shown as a plain byte count,
                    // and the text is set back on the main thread.
                    ioScope.launch {
                        val folderSize = selectedFile.walkTopDown().filter { it.isFile }.sumOf { it.length() }
                        withContext(Dispatchers.Main) {
                            sizeText.text = folderSize.toString()
                        }
                    }
                } else {
                    val size = selectedFile.length()
                    val formattedString: String
                    // A length of zero or less, such as a file that does not exist, is shown as
                    // "0".
                    if (size <= 0) formattedString = "0"
                    else {
                        val units = arrayOf("B", "KB", "MB", "GB")
                        // digitGroups is floor(log1024(size)), capped at GB. For 1,500,000 bytes this
                        // gives 6.18 / 3.01 = 2.05, so 2, and 1,500,000 / 1024² = 1.43, shown as "1.4 MB".
                        val digitGroups = minOf((log10(size.toDouble()) / log10(1024.0)).toInt(), units.size - 1)
                        val sizeDouble: Double = size.toDouble() / 1024.0.pow(digitGroups.toDouble())
                        formattedString =
                            "${DecimalFormat("#,##0.#").format(sizeDouble)} ${units[digitGroups]}"
                    }
                    sizeText.text = formattedString
                }
                val modified = selectedFile.lastModified()

                val modifiedString: String
                val context = requireContext()
                val cal = Calendar.getInstance()
                cal.timeInMillis = modified
                modifiedString =
                    if (DateUtils.isToday(modified)) "Today"
                    else if (DateUtils.isToday(modified + DateUtils.DAY_IN_MILLIS)) "Yesterday"
                    else if (cal[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]) DateUtils.formatDateTime(
                        context,
                        modified,
                        DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
                    ) else DateUtils.formatDateTime(
                        context,
                        modified,
                        DateUtils.FORMAT_ABBREV_MONTH
                    )

                modifiedText.text = modifiedString
                pathText.text = selectedFile.absolutePath
                // The storage type's ordinal 0, 1 or 2 picks the location label. Any other value
                // falls back to the internal label.
                when (storage.type.ordinal) {
                    0 -> locationText.text = "Internal storage"
                    1 -> locationText.text = "SD Card"
                    2 -> locationText.text = "USB"
                    else ->
                        locationText.text = "InternalStorage"
                }
                dialog.show()
            }
            R.id.action_share -> {
                val filesToSend = ArrayList<Uri>()
                val selectedFiles = viewModel!!.getFolderState().value!!.selectedFiles

                // Each file becomes a content URI through FileProvider, with the package name plus
                // ".provider" as its authority. FileProvider throws IllegalArgumentException for a
                // file outside its configured paths.
                selectedFiles.forEach { file ->
                    filesToSend.add(
                        FileProvider.getUriForFile(
                            requireContext(),
                            requireContext().packageName + ".provider",
                            file
                        )
                    )
                }

                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                intent.type = "*/*"
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesToSend)
                // Grants the receiving app read access to the shared URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                requireContext().startActivity(Intent.createChooser(intent, "Share"))
            }

            R.id.action_compress -> {
                val dialog = AlertDialogBuilder(requireContext())
                dialog.title(text = "Archive")
                dialog.customView(R.layout.dialog_compress)
                // With auto-dismiss off, the dialog stays open until the OK handler or Cancel
                // closes it.
                dialog.noAutoDismiss()
                val dialogView = dialog.getCustomView()
                val zipNameLayout = dialogView.findViewById<TextInputLayout>(R.id.textInputZipName)
                val zipTypeLayout = dialogView.findViewById<ChipGroup>(R.id.chip_group_compress_type)
                val addPasswordCheckBox = dialogView.findViewById<CheckBox>(R.id.checkbox_compress_password)
                val addPasswordLayout =
                    dialogView.findViewById<TextInputLayout>(R.id.textInputCompressPassword)
                addPasswordCheckBox.setOnCheckedChangeListener { _, state ->
                    addPasswordLayout.isVisible = state
                }
                // The encrypted chip forces a password, so it checks and locks the checkbox. The
                // other two chips unlock the checkbox and enable the password field only when the
                // box is checked.
                zipTypeLayout.setOnCheckedChangeListener { _, id ->
                    when (id) {
                        R.id.chip_compress_encrypted -> {
                            addPasswordCheckBox.isEnabled = false
                            addPasswordCheckBox.isChecked = true
                            addPasswordLayout.isEnabled = true
                        }
                        R.id.chip_compress_no_compression, R.id.chip_compress_compressed -> {
                            addPasswordCheckBox.isEnabled = true
                            addPasswordLayout.isEnabled = addPasswordCheckBox.isChecked
                        }
                        else -> {}
                    }
                }
                // The archive name defaults to the first selected file's name.
                zipNameLayout.editText!!.setText(viewModel!!.getFolderState().value?.selectedFiles!!.first().name)
                dialog.positiveButton(text = "OK") {
                    val zipName = zipNameLayout.editText?.text.toString()
                    // Example: name "photos", the compressed chip and no password give
                    // "photos.zip" with an empty password. The encrypted chip always takes the
                    // typed password and uses the "7z" extension.
                    val password =
                        if (zipTypeLayout.checkedChipId == R.id.chip_compress_encrypted ||
                            addPasswordCheckBox.isChecked
                        )
                            addPasswordLayout.editText!!.text.toString()
                        else
                            ""
                    val fileExtension =
                        if (zipTypeLayout.checkedChipId == R.id.chip_compress_encrypted) "7z"
                        else "zip"
                    compressFiles(this@HomeFragment, zipName, fileExtension, password)
                    dialog.dismiss()
                }
                dialog.negativeButton(text = "Cancel") { it.dismiss() }
                dialog.cancelable(false)
                dialog.show()
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Clears the icons of the other three sort items, then gives this item an ascending or
     * descending arrow tinted with the secondary color. The default direction is read from the
     * view model at call time. It needs menu to be assigned.
     */
    fun updateSortIcon(
        item: MenuItem,
        sortAscending: Boolean = viewModel!!.isSortAscending()?.value!!
    ) {
        if (item.itemId != R.id.action_sort_modified) {
            menu.findItem(R.id.action_sort_modified)
                .setIcon(null)
        }
        if (item.itemId != R.id.action_sort_alpha) {
            menu.findItem(R.id.action_sort_alpha)
                .setIcon(null)
        }
        if (item.itemId != R.id.action_sort_type) {
            menu.findItem(R.id.action_sort_type)
                .setIcon(null)
        }
        if (item.itemId != R.id.action_sort_size) {
            menu.findItem(R.id.action_sort_size)
                .setIcon(null)
        }

        if (sortAscending) {
            item.setIcon(R.drawable.ic_baseline_sort_asc_24)
        } else {
            item.setIcon(R.drawable.ic_baseline_sort_desc_24)
        }
        item.icon!!.setTint(resources.getColor(R.color.default_color_secondary))
    }

    companion object {
        /**
         * Passed as mask to the companion createComparator, 0 keeps all three given arguments.
         * Example: mask 5 (1 and 4) takes sortBy and sortAscending from the view model and keeps
         * the given dirsFirst.
         */
        const val FLAG_NONE = 0

        /**
         * The default-argument form Java callers use: each bit of mask (1, 2, 4) takes sortBy,
         * dirsFirst or sortAscending from the view model instead of the value passed.
         */
        @JvmStatic
        fun createComparator(fragment: HomeFragment, sortBy: Int, dirsFirst: Boolean, sortAscending: Boolean, mask: Int): Comparator<File> =
            fragment.createComparator(
                if (mask and 1 != 0) fragment.viewModel.getSortMode().value!! else sortBy,
                if (mask and 2 != 0) fragment.viewModel.isRefreshing().value!! else dirsFirst,
                if (mask and 4 != 0) fragment.viewModel.isSortAscending().value!! else sortAscending
            )


        /**
         * Returns true at the first selected directory, and false for an empty selection. Throws
         * NullPointerException when the folder state or its selection is null.
         */
        @JvmStatic
        fun containsDirectory(currentHomeFragment: HomeFragment): Boolean {
            for (file in currentHomeFragment.viewModel!!.getFolderState().value?.selectedFiles!!) {
                if (file.isDirectory) return true
            }
            return false
        }

        @JvmStatic
        fun compressFiles(currentHomeFragment: HomeFragment, compressionName: String, compressionType: String, password: String) {

            // Work goes through the parent. The source storage and the page the job reports to are
            // both the fragment in the parent's current tab, found through tabIds.
            val fragment = currentHomeFragment.parent
            // The selected files are resolved to DocumentFiles first, so resolution errors stop
            // the method before any job starts.
            val files = currentHomeFragment.getCurrentFileSet().toList()
            val zipFileName = "${compressionName}.${compressionType}"
            val context = fragment.context
            // Without a context no job starts, but the selection below is still closed.
            if (context != null) {
                val sourceDevice =
                    (fragment.fragments[fragment.tabIds[fragment.viewPager.currentItem]] as HomeFragment).storage
                val newParent = fragment.fragments[fragment.tabIds[fragment.viewPager.currentItem]] as HomeFragment
                Logger.log(files.size.toString())
                // The job runs in CompressManager's own scope, so leaving this page does not
                // cancel it.
                CompressManager.scope.launch {
                    CompressFilesJob(
                        files,
                        sourceDevice,
                        context,
                        zipFileName,
                        compressionType,
                        password,
                        newParent,
                        null
                    ).invoke(this, null)

                }
            }
            fragment.closeSelection()
        }
    }
}

/** The names the breadcrumb, chip and refresh helpers give the view model's binding holder. */
val BrowserViewModel.binding get() = getPreviewTab()
/**
 * bindingData and binding return the same preview tab, so both names reach the same object.
 */
val BrowserViewModel.bindingData get() = getPreviewTab()
