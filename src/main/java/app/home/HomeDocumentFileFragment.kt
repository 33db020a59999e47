/*
 * Shows one storage folder as a sorted, filterable list on a view pager page, and handles the
 * options menu, search and back presses. The parent builds each page through newInstance;
 * onViewCreated then seeds the fragment's own HomeViewModel from saved preferences, resolves the
 * storage root, registers the page in the parent's viewPagerPages and starts loading. Loading
 * happens in two steps: loadFiles lists and sorts a folder into fileList off the main thread, and
 * reloadFiles hands that list on the main thread to the DocumentFileAdapter held in the view
 * model, so loadFiles must finish first for a new listing to show. Menu choices are written to
 * preferences and posted to view model values, which the HomeDocumentFileObserver instances
 * registered in onViewCreated watch. Both coroutine scopes share one Job, and their work is
 * cancelled whenever the view is destroyed.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.activity.OnBackPressedCallback
import com.sollatec.betterfileexplorer.R
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment
import com.google.android.material.chip.Chip
import app.filebrowser.DocumentFileAdapter
import app.ui.binding.FragmentHomeBinding
import app.storage.PermissionStorage
import file.util.FileSizes
import app.files.FileUtils
import app.documents.DocumentFileUtils
import app.document.DocumentFileResolver
import logging.Logger
import app.scroll.FastScrollHelper as RecyclerViewHelper
import app.prefs.Prefs
import app.util.ToastRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import w5.CoroutineUtils
import java.util.Comparator
import java.util.Date
import java.util.HashSet
import java.util.LinkedList
import java.util.Stack


/**
 * Shows one folder's contents inside a ViewPager2 page. viewPager, backStack, parent, position and
 * storage are set only by newInstance; onViewCreated supplies fallbacks for backStack and parent
 * alone, and sets up nothing for a page whose storage is not set.
 */
class HomeDocumentFileFragment() : androidx.fragment.app.Fragment() {
    /**
     * Index of this page in parent.viewPagerPages; onViewCreated and the back handler write a
     * fragment into that slot.
     */
    var position: Int = 0

    /**
     * Created in onCreate through ViewModelProvider(this), so each page keeps its own values; most
     * methods assert it with !!, so they must not run before onCreate.
     */
    @JvmField var viewModel: HomeViewModel? = null
    /**
     * Holds the inflated view only between onCreateView and onDestroyView; the many binding!! uses
     * throw if they run after the view is gone.
     */
    @JvmField var binding: FragmentHomeBinding? = null

    /**
     * Set only by newInstance; isViewPagerInitialized lets callers test it before use.
     */
    lateinit var viewPager: ViewPager2
    lateinit var parent: MainSlidingFragment

    /**
     * The back handler pops pages from this stack through viewModel.fragmentStack, which
     * onViewCreated points at this same stack.
     */
    lateinit var backStack: Stack<Fragment>

    /**
     * The folder last passed to loadFiles, recorded before its listing starts.
     */
    var currentDir: DocumentFile? = null

    lateinit var storage: PermissionStorage
    /**
     * The sorted listing of the current folder; loadFiles replaces the whole list rather than
     * editing it, and reloadFiles submits whichever list it finds here.
     */
    @JvmField var fileList = LinkedList<DocumentFile>()

    @JvmField var searchResults = LinkedList<DocumentFile>()

    @JvmField var exitPending: Boolean = false

    /**
     * Latest text from the search view, copied into viewModel.searchQuery on every change and on
     * submit.
     */
    private var searchQuery = ""

    /**
     * Filled from the "filters" argument in onViewCreated; each name there must match a
     * FileSizes.FileType constant exactly, or valueOf throws.
     */
    @JvmField var activeFilters: MutableSet<FileSizes.FileType> = HashSet()

    /**
     * Assigned only in onPrepareOptionsMenu, which returns before assigning it while the parent's
     * pager shows item 0; reading it earlier throws.
     */
    lateinit var searchViewMenuItem: MenuItem

    /**
     * Parent of both scopes below; onDestroyView cancels its children, which stops work in both
     * scopes while the Job itself stays active, so a recreated view can launch into the same
     * scopes again.
     */
    private val job = Job()
    @JvmField val ioScope = CoroutineScope(Dispatchers.IO + job)
    @JvmField val mainScope = CoroutineScope(Dispatchers.Main + job)


    // The names other classes use for these members, and the joins they call.
    val mainFragment get() = parent
    /**
     * True once newInstance has set viewPager; a page created through the empty constructor
     * reports false.
     */
    fun isViewPagerInitialized() = this::viewPager.isInitialized
    /**
     * loadFiles runs on the calling thread and fills fileList before reloadFiles posts the submit
     * to the main thread, so the adapter gets the fresh listing.
     */
    fun refreshView() { loadFiles(); reloadFiles() }
    /** Builds the list once the folder is known: recycler setup, breadcrumbs and listing, then a new adapter in the chosen view. */
    fun checkPermissionsAndLoadFiles() {
        // The second launch starts only after the first has been joined, so the layout step
        // follows the one-time recycler setup; the view type it gets is the current gridColumns
        // value.
        ioScope.launch {
            CoroutineUtils.launch(this, null, 0, InitRvOnceCoroutine(this@HomeDocumentFileFragment, null), 3, null).join()
            CoroutineUtils.launch(mainScope, null, 0, RvLayoutCoroutine(viewModel!!.gridColumns.value!!, this@HomeDocumentFileFragment, "", null), 3, null)
        }
    }

    /** Gives the adapter a new listing and shows it through the active filters. */
    private fun DocumentFileAdapter.submitFiles(files: List<DocumentFile>, viewType: Int) {
        // Replacing comes before filtering, so applyFilters works on the new files rather than the
        // old ones.
        replaceAllFiles(files)
        applyFilters()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** createSortComparator with the defaults of the parameters whose bit is set in [mask]. */
        @JvmStatic
        fun createSortComparator(fragment: HomeDocumentFileFragment, sortBy: Int, doubleSensitive: Boolean, foldersFirst: Boolean, mask: Int): Comparator<DocumentFile> {
            // The view model is asserted here, so a call before onCreate throws even when mask is
            // 0.
            val model = fragment.viewModel!!
            // Mask bits 1, 2 and 4 pick, in that order, scrollPosition for sortBy, listVisible for
            // doubleSensitive and selectionEnabled for foldersFirst. With mask 5, sortBy and
            // foldersFirst come from the view model and doubleSensitive from the argument; with
            // mask 0, all three arguments are used.
            return fragment.createSortComparator(
                if (mask and 1 != 0) model.scrollPosition.value!! else sortBy,
                if (mask and 2 != 0) model.listVisible.value!! else doubleSensitive,
                if (mask and 4 != 0) model.selectionEnabled.value!! else foldersFirst
            )
        }

        /** loadFiles with its default folder when bit 1 of [mask] is set. */
        @JvmStatic
        fun `loadFiles$default`(fragment: HomeDocumentFileFragment, dir: DocumentFile?, mask: Int) =
            if (mask and 1 != 0) fragment.loadFiles() else fragment.loadFiles(dir!!)

        /**
         * Forwards unchanged to createSortComparator above, with the same mask rules.
         */
        @JvmStatic
        fun `sortComparator$default`(fragment: HomeDocumentFileFragment, sortBy: Int, doubleSensitive: Boolean, foldersFirst: Boolean, mask: Int) =
            createSortComparator(fragment, sortBy, doubleSensitive, foldersFirst, mask)

        /**
         * Nothing is put into arguments, so the "filters" list that onViewCreated reads is present
         * only if the caller sets arguments on the returned fragment.
         */
        fun newInstance(
            position: Int, viewPager: ViewPager2,
            backStack: Stack<Fragment>,
            mainFragment: MainSlidingFragment, storage: PermissionStorage,
        ): HomeDocumentFileFragment {
            return HomeDocumentFileFragment().apply {
                this.viewPager = viewPager
                this.backStack = backStack
                this.position = position
                this.parent = mainFragment
                this.storage = storage
            }
        }
    }

    /**
     * With no argument it lists viewModel.selectedFile, which must be set or !! throws. It blocks
     * while listing; onViewCreated and the search collapse handler run it on the IO dispatcher.
     */
    fun loadFiles(dir: DocumentFile = viewModel!!.selectedFile.value!!) {
        val start = Date()
        currentDir = dir
        // The list is built locally and assigned to the field only once sorted, so a reader of
        // fileList sees either the previous listing or the complete new one, never a half-sorted
        // one.
        val fileList = LinkedList<DocumentFile>()

        val listStart = Date()
        val files = dir.listFiles()
        // Timings are differences of Date millisecond values and go to Logger only.
        Logger.log("listFiles ${Date().time - listStart.time}")

        val comparatorStart = Date()
        // Reads the sort settings from the view model at this moment; a sort setting outside 0 to
        // 3 throws here, before the field is touched.
        val sortComparator = createSortComparator()
        Logger.log("getSortByComparator ${Date().time - comparatorStart.time}")

        // first aggregate the files, then sort them
        val sortStart = Date()
        fileList.addAll(files)
        fileList.sortWith(sortComparator)
        Logger.log("sortWith ${Date().time - sortStart.time}")
        Logger.log("fileList ${Date().time - start.time}")

        // store local display files
        this.fileList = fileList
    }

    fun reloadFiles(
        viewType: Int = viewModel!!.gridColumns.value!!,
        query: String = ""
    ) {
        mainScope.launch {
            // Returns without doing anything until the view model holds an adapter, so a reload
            // before the first adapter exists is dropped, not queued.
            val adapter = viewModel?.fileList?.value as DocumentFileAdapter? ?: return@launch
            // The query is set before the list is submitted so the adapter has it when the files
            // arrive; callers that pass no query clear any search text the adapter held.
            adapter.query = query
            adapter.submitFiles(fileList, viewType)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed to this fragment rather than the activity, so pages do not share sort or view
        // settings through it.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // The view model keeps the binding too, and it is replaced each time the view is inflated.
        viewModel!!.binding.value = binding!!

        // A page recreated without its storage offers no menu, as it sets up nothing.
        setHasOptionsMenu(::storage.isInitialized)
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Loading still under way would reach the gone view; onViewCreated starts it anew.
        job.cancelChildren()
        // Cleared after the children are cancelled; later binding!! uses throw.
        binding = null
    }


    /**
     * Only the report item has an action outside the checkable handling; any other item that is
     * not checkable is consumed here with nothing else done.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_report -> parent.report()
        }

        if (!item.isCheckable) return true

        // Each checkable item gets an empty action view and a listener that refuses both expand
        // and collapse, so tapping it opens no view.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        item.actionView = View(context)

        item.setOnActionExpandListener(NoOpExpandListener())


        // A repeated tap on the checked sort option reverses the direction, and any other tap,
        // including one on the directories-first toggle, resets it to ascending. Example: with
        // size checked and ascending true, tapping size again stores false and sets
        // selectionEnabled to false, while tapping type stores true without touching
        // selectionEnabled.
        if (item.isChecked && !(item.itemId == R.id.action_sort_directories_first)) {
            // selecting the checked sort option again flips the sort direction
            val sortAscending = Prefs.getBoolean(requireContext(), "sort_ascending", true)
            Prefs.putBoolean(requireContext(), "sort_ascending", !sortAscending)
            viewModel?.selectionEnabled?.value = !sortAscending
        } else
            Prefs.putBoolean(requireContext(), "sort_ascending", true)
        // Each choice is saved under a preference key and posted to a view model value: sort_by
        // goes to scrollPosition (0 alpha, 1 type, 2 size, 3 modified) and view_type goes to
        // gridColumns (0 to 5, large grid through small list).
        when (item.itemId) {
            R.id.action_sort_directories_first -> {
                // The item has not been toggled yet, so !isChecked is its new state.
                Prefs.putBoolean(requireContext(), "sort_directories_first", !item.isChecked)
                viewModel!!.listVisible.postValue(!item.isChecked)
            }
            R.id.action_sort_alpha -> {
                Prefs.putInt(requireContext(), "sort_by", 0)
                viewModel!!.scrollPosition.postValue(0)
            }
            R.id.action_sort_type -> {
                Prefs.putInt(requireContext(), "sort_by", 1)
                viewModel!!.scrollPosition.postValue(1)
            }
            R.id.action_sort_size -> {
                Prefs.putInt(requireContext(), "sort_by", 2)
                viewModel!!.scrollPosition.postValue(2)
            }
            R.id.action_sort_modified -> {
                Prefs.putInt(requireContext(), "sort_by", 3)
                viewModel!!.scrollPosition.postValue(3)
            }
            R.id.action_view_large -> {
                Prefs.putInt(requireContext(), "view_type", 0)
                viewModel!!.gridColumns.postValue(0)
            }
            R.id.action_view_medium -> {
                Prefs.putInt(requireContext(), "view_type", 1)
                viewModel!!.gridColumns.postValue(1)
            }
            R.id.action_view_small -> {
                Prefs.putInt(requireContext(), "view_type", 2)
                viewModel!!.gridColumns.postValue(2)
            }
            R.id.action_view_list_large -> {
                Prefs.putInt(requireContext(), "view_type", 3)
                viewModel!!.gridColumns.postValue(3)
            }
            R.id.action_view_list_medium -> {
                Prefs.putInt(requireContext(), "view_type", 4)
                viewModel!!.gridColumns.postValue(4)
            }
            R.id.action_view_list_small -> {
                Prefs.putInt(requireContext(), "view_type", 5)
                viewModel!!.gridColumns.postValue(5)
            }
        }

        // Toggled after the preferences are written; returning false leaves the event open to
        // other handlers.
        item.isChecked = !item.isChecked
        return false
    }

    /**
     * Refusing both calls keeps the placeholder action view on checkable items from expanding or
     * collapsing.
     */
    private class NoOpExpandListener : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean = false
        override fun onMenuItemActionExpand(item: MenuItem): Boolean = false
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * RestrictedApi is suppressed for the MenuBuilder cast below, which shows icons in the
     * overflow menu.
     */
    @SuppressLint("RestrictedApi")
    override fun onPrepareOptionsMenu(menu: Menu) {

        // While the parent's pager is on item 0, the menu is left exactly as inflated and
        // searchViewMenuItem is not assigned.
        if (parent.viewPager.currentItem == 0) {
            return
        }
        MenuCompat.setGroupDividerEnabled(menu, true)

        //get the SearchView of the menu item
        searchViewMenuItem = menu.findItem(R.id.action_search)

        // hide the SearchView by default
        searchViewMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        // The search item starts hidden; its action view must be a SearchView, or the cast below
        // throws.
        searchViewMenuItem.isVisible = false
        val searchView = searchViewMenuItem.actionView as SearchView

        //define the listener
        (searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                searchQuery = query.toString()
                // Submitting also navigates up in the navigation graph before the query reaches
                // the view model.
                NavHostFragment.findNavController(this@HomeDocumentFileFragment).navigateUp()
                viewModel!!.searchQuery.value = searchQuery
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {

                searchQuery = query.toString()
                // Every keystroke is passed on, so the observer registered with code 8 in
                // onViewCreated sees each partial query.
                viewModel!!.searchQuery.value = searchQuery
                return true
            }
        })

        searchViewMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {

                // Focus moves to the root so the collapsed search field no longer holds it.
                binding!!.rootLayout.requestFocus()

                // The adapter's query is cleared before the reload, so the refreshed list shows
                // with no search text applied.
                val searchAdapter = (viewModel?.fileList?.value) as DocumentFileAdapter?
                searchAdapter?.query = ""

                // reload the folder, then show it again
                mainScope.launch {
                    // await makes sure fileList is replaced before reloadFiles submits it. The
                    // listing runs off the main thread.
                    async(Dispatchers.IO) {
                        loadFiles()
                    }.await()
                    reloadFiles()
                }

                return true
            }
        })

        (menu as MenuBuilder).setOptionalIconsVisible(true)
        // The view submenu is always shown; the checks below then mirror the current view model
        // values, and a value outside the listed cases leaves every item in that group unchecked.
        menu.findItem(R.id.action_view).isVisible = true

        val sortDirectoriesFirst = menu.findItem(R.id.action_sort_directories_first)
        // listVisible holds the directories-first setting written by the menu handler; it must be
        // non-null here.
        sortDirectoriesFirst.isChecked = viewModel!!.listVisible.value!!

        when (viewModel!!.scrollPosition.value) {
            3 -> menu.findItem(R.id.action_sort_modified).isChecked = true
            0 -> menu.findItem(R.id.action_sort_alpha).isChecked = true
            1 -> menu.findItem(R.id.action_sort_type).isChecked = true
            2 -> menu.findItem(R.id.action_sort_size).isChecked = true
        }

        when (viewModel!!.gridColumns.value) {
            0 -> menu.findItem(R.id.action_view_large).isChecked = true
            1 -> menu.findItem(R.id.action_view_medium).isChecked = true
            2 -> menu.findItem(R.id.action_view_small).isChecked = true
            3 -> menu.findItem(R.id.action_view_list_large).isChecked = true
            4 -> menu.findItem(R.id.action_view_list_medium).isChecked = true
            5 -> menu.findItem(R.id.action_view_list_small).isChecked = true
        }
    }

    override fun onResume() {
        super.onResume()
        // As in onViewCreated, a page recreated without its storage sets up nothing.
        if (!::storage.isInitialized) return
        // The path of the selected folder is shown as a toast each time the page resumes; a
        // ToastRunnable is posted to the main looper rather than run directly.
        val context = requireContext()
        val path = DocumentFileUtils.getPath(viewModel!!.selectedFile.value!!, requireContext())
        Handler(Looper.getMainLooper()).post(ToastRunnable(context, path))

        // requires the parent and the selected folder to be set
        parent
        viewModel!!.selectedFile.value!!

        // reset the exit phrase
        exitPending = false

        // The back handler works in a fixed order: close the filter chips, else leave selection
        // mode, else pop a saved page, else the two-press exit. Each step returns, so only one
        // happens per press.
        addBackCallbackWhileShown(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    if (binding!!.mainChipGroup.visibility == View.VISIBLE) {
                        // close the filter chips first
                        binding!!.filterImage.performClick()
                        return
                    }

                    val adapter =
                        (viewModel?.fileList?.value) as DocumentFileAdapter?
                    if (adapter?.selectionState?.value == true) {
                        // If in selection mode, clear the selection; a folder still loading has
                        // no adapter yet and nothing selected
                        ((viewModel?.fileList?.value) as DocumentFileAdapter?)?.clearSelection()
                        return
                    }

                    // fragmentStack is the backStack set in onViewCreated; if it is unset, !!
                    // throws here.
                    if (viewModel?.fragmentStack?.value?.size!! > 0) {
                        val poppedFragment =
                            viewModel?.fragmentStack?.value?.pop()
                        // The popped page takes this page's slot in the parent before the
                        // transaction, and again afterwards through its own position.
                        parent.viewPagerPages[position] = poppedFragment!!

                        // Replace the fragment shown in the view pager page
                        val fragmentManager = parentFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        // The replace targets the container that holds this page's root view,
                        // using that container's id.
                        val container = binding!!.rootLayout.parent as View
                        val containerId = container.id
                        transaction.replace(containerId, poppedFragment)
                        transaction.commit()

                        // Every fragment on the stack must be a HomeDocumentFileFragment, or this
                        // cast throws after the transaction is already committed.
                        val restoredFragment = poppedFragment as HomeDocumentFileFragment
                        restoredFragment.mainScope.launch {
                            // reloadFiles launches its own main-scope coroutine and submits the
                            // popped page's existing fileList; the folder is not listed again.
                            restoredFragment.reloadFiles()
                        }

                        // Reading these throws if the restored page lost its parent or selected
                        // folder, before its slot is written.
                        restoredFragment.parent
                        restoredFragment.viewModel!!.selectedFile.value!!
                        restoredFragment.parent

                        // Update viewPagerPages after replacing
                        restoredFragment.parent.viewPagerPages[restoredFragment.position] =
                            restoredFragment
                    } else {
                        // A second press within 2200 ms of the first finishes the activity; after
                        // that time the delayed post clears the flag and the hint shows again.
                        if (exitPending) {
                            requireActivity().finish()
                        } else {
                            Toast.makeText(this@HomeDocumentFileFragment.requireActivity(), "Press back again to exit", Toast.LENGTH_SHORT).show()
                            exitPending = true
                            Handler().postDelayed({ exitPending = false }, 2200)
                        }
                    }
                }
            })
    }


    /**
     * A recreated page returns here with no UI set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A page the framework recreated through the empty constructor has no storage, and the
        // recreated tabs no longer hold it, so nothing is set up for it.
        if (!::storage.isInitialized) return

        var timer = Date()
        // Each value is seeded from the preference file named nammapreference, with defaults of
        // true for the booleans, 1 for view_type and 0 for sort_by. They are posted, so they reach
        // the view model on a later turn of the main thread.
        viewModel?.listVisible?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getBoolean("sort_directories_first", true))
        viewModel?.gridMode?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getBoolean("sort_directories_first", true))
        viewModel?.selectionEnabled?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getBoolean("sort_ascending", true))
        viewModel?.searchActive?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getBoolean("sort_ascending", true))
        viewModel?.gridColumns?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getInt("view_type", 1))
        viewModel?.pageIndex?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getInt("view_type", 1))
        viewModel?.scrollPosition?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getInt("sort_by", 0))
        viewModel?.checkedCount?.postValue(requireContext().getSharedPreferences("nammapreference", Context.MODE_PRIVATE).getInt("sort_by", 0))
        // selectedFile is set at once, unlike the posted values above, so the loadFiles started
        // below already sees the resolved root; storage.uri must be non-null.
        viewModel!!.selectedFile.value = DocumentFileResolver.resolve(requireContext(), storage.uri!!)
        viewModel!!.rootFile.postValue(viewModel!!.selectedFile.value)
        // Fallbacks for a page not built through newInstance; parentFragment must then be a
        // MainSlidingFragment, or the cast throws.
        if (!::backStack.isInitialized) backStack = Stack()
        viewModel!!.fragmentStack.postValue(backStack)
        if (!::parent.isInitialized)
            parent = parentFragment as MainSlidingFragment
        parent
        // save new self reference
        parent.viewPagerPages[position] = this
        parent
        viewModel!!.selectedFile.value
        Logger.log("initViewModel ${(Date().time - timer.time) / 1000}")

        timer = Date()

        // The controls share one listener class, told apart by the code from 0 to 9 each is given.
        binding!!.selectCancelLayout.setOnClickListener(SelectionActionListener(this, 0))
        binding!!.selectAllLayout.setOnClickListener(SelectionActionListener(this, 1))
        binding!!.selectIntervalLayout.setOnClickListener(SelectionActionListener(this, 2))
        binding!!.addImage.setOnClickListener(SelectionActionListener(this, 3))
        binding!!.filterImage.setOnClickListener(SelectionActionListener(this, 4))
        binding!!.searchImage.setOnClickListener(SelectionActionListener(this, 5))
        binding!!.copyLayout.setOnClickListener(SelectionActionListener(this, 6))
        binding!!.cutLayout.setOnClickListener(SelectionActionListener(this, 7))
        binding!!.renameLayout.setOnClickListener(SelectionActionListener(this, 8))
        binding!!.deleteLayout.setOnClickListener(SelectionActionListener(this, 9))
        // The selection bar starts hidden; INVISIBLE keeps its space in the layout.
        binding!!.selectLayout.visibility = View.INVISIBLE


        Logger.log("initOtherUI ${Date().time - timer.time}")

        // initial load off the main thread, UI setup afterwards on the main thread
        ioScope.launch {
            timer = Date()
            // The await holds this coroutine until fileList holds the new listing, so reloadFiles
            // below submits that listing rather than the previous one.
            ioScope.async {
                loadFiles()
            }.await()
            Logger.log("initRVOnce ${Date().time - timer.time}")

            timer = Date()
            // This only queues the submit on the main thread; if the view model has no adapter
            // yet, nothing is submitted.
            reloadFiles()
            Logger.log("setRVView ${Date().time - timer.time}")

            timer = Date()
            mainScope.launch {
                // Filters come from the fragment's arguments when the caller has set any.
                val filters = arguments?.getStringArrayList("filters")
                if (filters != null) {
                    for (filter in filters) {
                        activeFilters.add(FileSizes.FileType.valueOf(filter))
                    }
                }
                Logger.log("filters ${Date().time - timer.time}")

                Log.e("init", fileList.size.toString())
                // searchResults starts out as the same adapter object as fileList.
                viewModel!!.searchResults.value = viewModel!!.fileList.value
                // The adapter comes from the view model, so a recreated view reuses the adapter
                // the view model already held.
                binding!!.mainRecycler.adapter = (viewModel?.fileList?.value) as RecyclerView.Adapter<*>?

                ((viewModel?.fileList?.value) as DocumentFileAdapter?)?.applyFilters()

                // The adapter's selection state gets observer code 7 and the search query gets
                // code 8; when no adapter exists yet, selection changes go unobserved.
                timer = Date()
                ((viewModel?.fileList?.value) as DocumentFileAdapter?)?.selectionState
                    ?.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 7))
                viewModel!!.searchQuery.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 8))

                // one filter chip per file type
                for (fileType in FileSizes.FileType.values()) {
                    // Chips are inflated with attachToRoot false and then added to mainChipGroup,
                    // not to rootLayout.
                    val chip: Chip = layoutInflater.inflate(
                        R.layout.filter_chip,
                        binding!!.rootLayout, false
                    ) as Chip
                    // The label drops underscores, ALL and ONLY, then is lowercased and
                    // capitalized, so a name such as IMAGE_ONLY becomes Image.
                    chip.text = fileType.name
                        .replace("_", "")
                        .replace("ALL", "")
                        .replace("ONLY", "")
                        .toLowerCase()
                        .capitalize()
                    // Each chip's listener is given its own file type.
                    chip.setOnCheckedChangeListener(CheckedListener(this@HomeDocumentFileFragment, fileType))
                    binding!!.mainChipGroup.addView(chip)
                }

                // Drops any observers this view's owner already holds on these, so each ends up
                // with exactly one HomeDocumentFileObserver.
                viewModel!!.listVisible.removeObservers(viewLifecycleOwner)
                viewModel!!.selectionEnabled.removeObservers(viewLifecycleOwner)
                viewModel!!.scrollPosition.removeObservers(viewLifecycleOwner)
                viewModel!!.gridColumns.removeObservers(viewLifecycleOwner)
                viewModel!!.selectedFile.removeObservers(viewLifecycleOwner)
                viewModel!!.fileList.removeObservers(viewLifecycleOwner)

                // These observers are tied to viewLifecycleOwner, so they stop when the view is
                // destroyed and are added again on the next onViewCreated.
                viewModel?.listVisible?.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 0))
                viewModel?.selectionEnabled?.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 1))
                viewModel?.scrollPosition?.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 2))
                viewModel?.gridColumns?.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 3))
                viewModel?.selectedFile?.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 4))
                viewModel!!.fileList.observe(viewLifecycleOwner, HomeDocumentFileObserver(this@HomeDocumentFileFragment, 5))

                // Styling is applied before build on the same helper.
                val recyclerHelper = RecyclerViewHelper(binding!!.mainRecycler)
                recyclerHelper.applyStyle()
                recyclerHelper.build()

                Logger.log("the rest ${Date().time - timer.time}")
            }
        }
    }


    /**
     * The defaults read the view model at call time, so a value that has not yet been posted is
     * null and throws through !!.
     */
    fun createSortComparator(
        sortBy: Int = viewModel?.scrollPosition?.value!!,
        doubleSensitive: Boolean = viewModel?.listVisible?.value!!,
        foldersFirst: Boolean = viewModel?.selectionEnabled?.value!!
    ): Comparator<DocumentFile> {

        // sortBy picks one of four FileSortComparator modes; any other value throws Error, which a
        // catch of Exception does not stop.
        return when (sortBy) {
            0 -> FileSortComparator(this, doubleSensitive, foldersFirst, 0)
            1 -> FileSortComparator(this, doubleSensitive, foldersFirst, 1)
            2 -> FileSortComparator(this, doubleSensitive, foldersFirst, 2)
            3 -> FileSortComparator(this, doubleSensitive, foldersFirst, 3)
            else -> {
                throw Error("Sort by out of range")
            }
        }
    }

    /**
     * Searches a directory recursively, down to [maxIterations] levels, for
     * non-hidden files whose name contains [match], ignoring case.
     */
    fun searchFiles(dir: DocumentFile, match: String, maxIterations: Int, currIteration: Int): LinkedList<DocumentFile> {
        // A subfolder's results are added before the subfolder itself when both match.
        val searchResults = LinkedList<DocumentFile>()
        for (file in dir.listFiles()) {
            // A hidden folder is skipped along with its whole subtree, because this check comes
            // before the descent.
            if (FileUtils.isHidden(file)) continue
            // Depth counts from currIteration: called with 0 and maxIterations 2, it lists the
            // start folder, its subfolders and their subfolders, and opens nothing deeper, three
            // levels in all.
            if (file.isDirectory && currIteration < maxIterations) {
                searchResults.addAll(searchFiles(file, match, maxIterations, currIteration + 1))
            }
            // The match ignores case and may fall anywhere in the name; an empty match accepts
            // every file that is not hidden.
            if (file.name?.toLowerCase()?.contains(match.toLowerCase())!!) {
                searchResults.add(file)
            }
        }
        // The results are returned as a new LinkedList copy.
        return LinkedList(searchResults)
    }

}
