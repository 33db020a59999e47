/*
 * Hosts the app's tabbed browser: a ViewPager2 whose pages are tab fragments, with a bubble tab
 * bar from the host activity kept in step with it. Two collections drive the pager together: the
 * fragments map holds each tab's fragment by tab id, and the tabIds list turns a page position
 * into that id. Adding or closing a tab has to change both, plus the bubble bar, before the
 * adapter is told. The fragment also keeps the shared clipboard and selection state (local files,
 * document files or USB files), which pasteFiles hands to a copy routine before clearing it.
 * onCreateView must run before onStart and addStorageTab, because both use viewPager and the
 * bubble bar is only attached in onStart.
 */
package com.sollatec.betterfileexplorer.ui.main.viewpager

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.activity.SimpleStorageHelper
import app.copy.FileCopyTask
import app.copy.SelectedFiles
import app.copy.UsbServerController
import app.copy.FileUtilsKt.copyFiles
import androidx.documentfile.provider.DocumentFile as FileItem
import app.home.HomeFragment
import app.home.refresh
import app.home.OtgBrowserFragment
import app.home.ViewPagerKt
import app.home.listener.OnBubbleCloseClickListener
import app.home.listener.TabSelectedListener
import app.start.StartStorageFragment
import app.storage.PermissionStorage
import app.storage.StorageType
import app.ui.binding.FragmentMainSlidingBinding
import clicklisteners.BackKeyListener
import clicklisteners.FragmentClickListener
import clicklisteners.MainSlidingViewModel
import com.fxn.BubbleTabBar
import com.sollatec.betterfileexplorer.MainActivity
import com.sollatec.betterfileexplorer.R
import com.webianks.easy_feedback.FeedbackActivity
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Stack
import tabs.BubbleTabItem
import kotlinx.coroutines.launch
import usb.file.FileSystem
import usb.file.UsbFile
import logging.Logger

class MainSlidingFragment : Fragment() {
    /**
     * Set in onCreateView; every later use dereferences it with !!, so the layout methods need the
     * view to exist.
     */
    private var binding: FragmentMainSlidingBinding? = null

    lateinit var viewPager: ViewPager2

    /**
     * Tab ids only ever go up, so a closed tab's id is never handed out again. initTabs uses 0 and
     * 1, so the first addStorageTab call gets id 2.
     */
    private var nextTabId = INITIAL_TAB_ID

    /**
     * Stays an empty path until setCurrentDir runs; the USB copy in pasteFiles uses it as the
     * destination.
     */
    private var currentDir = File("")
    private val clipboardFiles: MutableList<File> = LinkedList()

    /**
     * The setter copies into a new list, so the assigned collection and this field never share
     * storage.
     */
    var selectedFiles: MutableCollection<FileItem> = LinkedList()
        set(value) { field = LinkedList(value) }

    /**
     * Keyed by tab id; insertion order is the order updateFragments walks the tabs in.
     */
    val fragments: LinkedHashMap<Int, Fragment> = LinkedHashMap()
    /**
     * A tab's index here is its page position. Removing an entry shifts every later tab one
     * position left.
     */
    val tabIds = ArrayList<Int>()

    private val storages :MutableList<PermissionStorage> = LinkedList()

    lateinit var bubbleTabBar: BubbleTabBar

    /**
     * One controller per USB file system. An entry is dropped when its tab is closed while the
     * server is running.
     */
    val serverControllers = LinkedHashMap<FileSystem, UsbServerController>()


    companion object {
        const val INITIAL_TAB_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = ViewModelProvider(this).get(MainSlidingViewModel::class.java)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            val viewModel = ViewModelProvider(this).get(MainSlidingViewModel::class.java)

            binding = FragmentMainSlidingBinding.inflate(inflater, container, false)

            // Must be assigned before initTabs, which passes viewPager into each HomeFragment.
            viewPager = binding!!.viewPager
            // Keeps two pages on each side of the current one alive, so nearby tabs are not
            // rebuilt on every swipe.
            viewPager.offscreenPageLimit = 2

            val pagerAdapter = MainSlidingAdapter(childFragmentManager, lifecycle)
            viewPager.adapter = pagerAdapter

            // Runs after the adapter is attached, so its notifyDataSetChanged reaches that
            // adapter.
            initTabs()

            // Both cards start hidden; showPasteCard and toggleTabBar read this visibility to
            // decide whether to animate.
            binding!!.pasteCard.visibility = View.INVISIBLE
            binding!!.reportCard.visibility = View.INVISIBLE

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // nothing to do when a page is selected
                }
            })

            //listeners
            binding!!.rootLayout.setOnKeyListener(BackKeyListener(this))
            binding!!.cancelButtonLayout.setOnClickListener(FragmentClickListener(this,0))
            binding!!.pasteButtonLayout.setOnClickListener(FragmentClickListener(this,1))



            return binding!!.rootLayout
        }catch (e:Exception){
            // Writing the trace into a string puts the whole stack in one log entry.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            pw.flush()
            Log.e("MainSlidingFragment",sw.toString())
        }
        return binding!!.rootLayout


    }

    override fun onStart() {
        super.onStart()

        //bubble tab
        if(!this::bubbleTabBar.isInitialized) {
            // The bar belongs to MainActivity, so this cast and the !! require that activity as
            // host.
            bubbleTabBar = (this.requireActivity() as MainActivity).bubbleTabBar!!
            bubbleTabBar.setupBubbleTabBar(viewPager)

            bubbleTabBar.getChildAt(0).id

            bubbleTabBar.onTabSelectedListener = object : TabSelectedListener {
                override fun onTabSelected(tabId: Int) {
                    Log.e("bubbleclick", tabId.toString())
                    // Ids stop matching positions once tabs close. With tabIds [0, 1, 3], tab id 3
                    // maps to position 2.
                    viewPager.setCurrentItem(tabIds.indexOf(tabId))
                }
            }

            bubbleTabBar.onBubbleCloseClickListener = object : OnBubbleCloseClickListener {
                override fun onClose(tabId: Int) {
                    // The position is read before any removal, while the id is still in tabIds.
                    val pos = tabIds.indexOf(tabId)
                    //stop the server when user closes the tab
                    val fragment = fragments[tabId]
                    // Only OTG tabs can own a server controller, found through the tab's current
                    // file system.
                    if (fragment is OtgBrowserFragment) {
                        val serverController = serverControllers[fragment.currentFs]
                        serverController?.let {
                            val serverState =
                                it.server!!.server
                            // Teardown runs only for a live server: unbind, stop the service, stop
                            // the server, then forget the controller.
                            if (serverState?.server?.isAlive == true) {
                                Logger.log("Stopping service")
                                serverController.fragment.requireContext()
                                    .unbindService(serverController.connection)
                                serverController.fragment.context?.stopService(serverController.getServiceIntent())
                                serverState.server.stop()
                                serverControllers.remove(fragment.currentFs)
                            }

                        }
                    }



                    Log.e("pos", tabId.toString())
                    // Both structures are updated before the adapter is notified, so the item
                    // count and containsItem already show that the tab is gone.
                    tabIds.removeAt(pos)
                    fragments.remove(tabId)
                    // tell the adapter that the closed tab's page is gone
                    (viewPager.adapter as MainSlidingAdapter).notifyItemRemoved(pos)
                    Log.e("removebubble", tabId.toString())
                    // Removes the bubble view first, then its entry in the bar's id map.
                    bubbleTabBar.removeView(bubbleTabBar.tabsById.get(tabId));
                    bubbleTabBar.tabsById.remove(tabId)
                }
            }
            // On first setup, with no tab selected yet, the first bubble is selected.
            if (!bubbleTabBar.isSelected) {
                bubbleTabBar.selectTab(0)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.e("Activity", requireActivity().toString())




    }




    /**
     * Pages are looked up by id rather than by position, so closing a tab does not leave other
     * tabs showing the wrong fragment.
     */
    inner class MainSlidingAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {

            return tabIds.size
        }

        /**
         * Stable item ids are the tab ids. containsItem must agree with them for
         * FragmentStateAdapter to drop the fragments of removed pages.
         */
        override fun getItemId(position: Int): Long {
            return tabIds[position].toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return fragments.containsKey(itemId.toInt())
        }

        override fun createFragment(position: Int): Fragment {


            // Returns the stored instance instead of building a new one; the !! throws if the id
            // has no entry in fragments.
            return fragments[tabIds[position]]!!
        }

    }

    //adding functionality

    fun sendFeedback() {
        val context = this.requireContext()
        val feedbackIntent = Intent(context, FeedbackActivity::class.java)
        //adding the sender email and asking to attach device info
        feedbackIntent.putExtra("email", "feedback@mail.example")
        feedbackIntent.putExtra("with_info", true)
        context.startActivity(feedbackIntent)
    }

    /**
     * Replaces the clipboard contents rather than adding to them, and logs each path.
     */
    fun setClipboard(selectedFiles: MutableSet<File>) {
        this.clipboardFiles.clear()
        this.clipboardFiles.addAll(selectedFiles)
        for(file in selectedFiles){
            Log.e("clip",file.absolutePath)
        }
    }
    fun setSelectedFiles(selectedFiles: MutableSet<FileItem>) {
        this.selectedFiles.clear()
        this.selectedFiles.addAll(selectedFiles)

    }

    fun getServerController(fs:FileSystem):UsbServerController?{
        return serverControllers[fs]
    }

    fun setCurrentDir(file: File) {
        this.currentDir = file
    }



    /**
     * Every step uses the same nextTabId: register the fragment, add the bubble, append the id,
     * notify the adapter, show the page. The id is bumped only at the end. The label is "SD card"
     * for EXTERNAL storage and "Local" for anything else.
     */
    fun addStorageTab(storage:PermissionStorage) {

        Logger.log(storage.rootPath)
        val fragment = HomeFragment(
            nextTabId,
            viewPager,
            Stack(), this, storage
        )
        fragments[nextTabId] = fragment
        var storageName = "Local"
        if (storage.storageType == StorageType.EXTERNAL) {
            storageName = "SD card"
        }
        bubbleTabBar.addBubble(
            BubbleTabItem(
                nextTabId, storageName,
                R.drawable.sd_card, true, androidx.core.content.ContextCompat.getColor(
                    requireContext(),
                    R.color.colorSecondaryVibrant
                ), false
            )
        )

        tabIds.add(nextTabId)
        viewPager.adapter?.notifyItemInserted(tabIds.size - 1)
        // The id was just appended, so this is the last position; false switches without the
        // scroll animation.
        viewPager.setCurrentItem(tabIds.indexOf(nextTabId), false)

        nextTabId++

    }

    /**
     * Slides the paste card in from the right by the width of pasteLayout, or slides it out. Only
     * the slide-in keeps its end position, because the slide-out ends with the card hidden anyway.
     * Before layout the width is 0, so neither slide moves the card.
     */
    fun toggleTabBar(){
        val width = binding!!.pasteLayout.width.toFloat()

        val animIn = TranslateAnimation(width, 0f, 0f, 0f)
        animIn.duration = 150
        animIn.fillAfter = true

        val animOut = TranslateAnimation(0f, binding!!.pasteLayout.width.toFloat(), 0f, 0f)
        animOut.duration = 150
        animOut.fillAfter = false

        if (binding!!.pasteCard.visibility == View.VISIBLE) {
            binding!!.pasteCard.startAnimation(animOut)
            binding!!.pasteCard.visibility = View.INVISIBLE
        } else {
            binding!!.pasteCard.visibility = View.VISIBLE
            binding!!.pasteCard.startAnimation(animIn)
        }

    }

    /**
     * Empties all four holders: clipboard, USB selection, document selection and the storage list.
     */
    fun clearSelection() {
        clipboardFiles.clear()
        selectedUsbFiles.clear()
        selectedFiles.clear()
        storages.clear()

    }

    /**
     * Animates only when the card is hidden; calling it again just requests focus.
     */
    fun showPasteCard(){
        val width = binding!!.pasteLayout.width.toFloat()
        val animIn = TranslateAnimation(width, 0f, 0f, 0f)
        animIn.duration = 150
        animIn.fillAfter = true

        if (binding!!.pasteCard.visibility == View.INVISIBLE) {
            binding!!.pasteCard.visibility = View.VISIBLE
            binding!!.pasteCard.startAnimation(animIn)
        }
        // Focus lets BackKeyListener receive back in touch mode too.
        binding!!.rootLayout.requestFocus()

    }
    /**
     * Builds the two fixed first tabs, the storage start page and a home tab for internal storage,
     * then refreshes the whole adapter.
     */
    fun initTabs() {

        val fragmentStack = Stack<Fragment>()
        val fragment = StartStorageFragment()

        fragment.backStack = fragmentStack
        fragment.parent = this
        fragment.simpleStorage = SimpleStorageHelper(fragment)


        // Internal Storage
        val folderFiles = activity?.getExternalFilesDirs(null)?.toList()
        // The root is the part of the first app-specific external directory before "Android/data".
        // For example, /storage/emulated/0/Android/data/pkg/files becomes /storage/emulated/0/.
        // Without that marker the result is "/".
        val folder =
            folderFiles?.get(0)?.absolutePath?.substringBefore("Android/data", "/")
        val dataDir = File(folder)

        val storage = PermissionStorage(
            name = "Internal Storage",
            iconResId = R.drawable.folder,
            colorResId = R.color.internalBackground,
            uri = Uri.fromFile(dataDir),
            rootPath = dataDir.absolutePath,
            uniqueStorageKey = Uri.fromFile(dataDir),
            totalBytes = dataDir.totalSpace,
            freeBytes = dataDir.freeSpace,
            storageType = StorageType.INTERNAL
        )

        fragments[nextTabId] = fragment
        tabIds.add(nextTabId)
        nextTabId++

        val homeFragment =HomeFragment(1,viewPager, Stack(), this, storage)

        fragments[nextTabId] = homeFragment
        tabIds.add(nextTabId)

        nextTabId++
        viewPager.adapter?.notifyDataSetChanged()

    }


    /**
     * A USB selection takes precedence over document files. Either way the page on screen must be
     * a HomeFragment, and the selection is cleared afterwards.
     */
    fun pasteFiles() {
        if(selectedUsbFiles.size>0)
        {
            // currentFS is lateinit and has to be assigned before a USB paste.
            FileCopyTask(requireContext(), currentFS,getCurrentItemOrThrow(this,fragments)).execute(SelectedFiles(selectedUsbFiles, currentDir))
        }
        else{
            // isMove is passed through, so the same call either copies or moves the files.
            context?.let { copyFiles(selectedFiles.toList(),
                getCurrentItemOrThrow(this,fragments).storage,
                getCurrentItemOrThrow(this,fragments),
                it,
                isMove) }
        }


        clearSelection()
    }

    lateinit var currentFS: FileSystem
    private var loaded = false
    var usbFile: UsbFile? = null

    val selectedUsbFiles = LinkedList<UsbFile>()

    private val emptyFragment = Fragment()

    val storageStartFragment = StartStorageFragment()

    /**
     * Refreshes every home tab except the one on screen, each in its own ioScope.
     */
    fun updateFragments() {
        for ((tabId, fragment) in fragments) {

            // refresh the home tabs that are not currently shown
            if(viewPager.currentItem != tabIds.indexOf(tabId) && fragment is HomeFragment){
                fragment.ioScope.launch { fragment.refresh(this) }
            }
        }
    }

    // The names other classes call these members by.
    val pasteCardShown get() = binding?.pasteCard?.visibility == View.VISIBLE
    /**
     * moveMode and selectionEnabled delegate to this one field, so writing any of the three
     * changes all of them.
     */
    var isMove = false
    var moveMode by this::isMove
    var selectionEnabled by this::isMove
    /**
     * Reads and writes the tab id counter directly, so setting it changes the id the next
     * addStorageTab uses.
     */
    var containerId: Int get() = nextTabId; set(value) { nextTabId = value }
    val viewPagerPages get() = fragments
    val localItems get() = selectedUsbFiles
    var sourceFs by this::currentFS
    var currentDirectory by this::currentDir
    var currentFolder by this::currentDir
    fun openStorage(storage: PermissionStorage) = addStorageTab(storage)
    fun onPermissionGranted(storage: PermissionStorage) = addDocumentTab(storage)
    fun sendReport() = sendFeedback()
    fun report() = sendFeedback()
    /**
     * Clears every selection before showing the card.
     */
    fun preparePaste() { clearSelection(); showPasteCard() }
    fun clearState() = preparePaste()
    fun clearAll() = preparePaste()
    fun setOperationFiles(files: MutableSet<File>) = setClipboard(files)
    fun setFiles(files: MutableSet<FileItem>) = setSelectedFiles(files)
    fun updatePath(file: File) = setCurrentDir(file)
    fun refresh() = updateFragments()
    fun refreshList() = updateFragments()
    fun listCurrentDirectory() = updateFragments()
    fun P0() = updateFragments()
    fun createPager() = viewPager

    /** Ends the selection in the tab on screen, as after compressing it. */
    fun closeSelection() {
        ((fragments[tabIds[viewPager.currentItem]] as? HomeFragment)?.viewModel?.folderState?.value)?.clearSelection()
    }

    /**
     * Delegates the lookup with an error message and casts the result; the cast fails when the
     * current page is not a HomeFragment.
     */
    private fun getCurrentItemOrThrow(fragment: MainSlidingFragment, fragments: LinkedHashMap<Int, Fragment>) =
        ViewPagerKt.getCurrentItemOrThrow(fragment, fragments, "No page at the current position") as HomeFragment
}
