/*
 * Shows the device's storages as cards in a three-column grid: the internal storage root, each
 * further app-specific external files volume as an SD card, and each attached USB mass-storage
 * device that has a usable partition. The list lives in StartViewModel and is filled once, guarded
 * by its loaded flag, so a recreated view only binds a new adapter to it. A broadcast receiver,
 * registered with each view, answers USB permission replies, attach events and detach events by
 * calling refreshUsbDevices. refreshUsbDevices reconciles the USB cards with the devices attached
 * now. The storage helper's request codes are saved in the bundle and handed back to it before
 * view state is restored.
 */
package app.start

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.FragmentResultLauncher
import app.activity.SimpleStorageHelper
import app.activity.TaskDispatcher
import app.databinding.StartFragmentBinding
import app.settings.SettingsFragment
import logging.Logger
import app.storage.PermissionStorage
import app.storage.StorageType
import com.sollatec.betterfileexplorer.R
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment
import app.storage.list.StorageListAdapter as StartStorageItemRecyclerViewAdapter
import java.io.File
import usb.UsbMassStorageDevice

class StartStorageFragment() : Fragment() {

    /**
     * Host pager, used for reports; it may be set from outside, or is otherwise taken from
     * parentFragment in onCreateView.
     */
    lateinit var parent: MainSlidingFragment
    private lateinit var binding: StartFragmentBinding
    private lateinit var viewModel: StartViewModel

    /**
     * Set once the USB receiver is registered, so onDestroyView unregisters only after a
     * registration has been made.
     */
    private var receiverRegistered = false
    lateinit var menu: Menu
    lateinit var simpleStorage: SimpleStorageHelper
    private lateinit var storagePickerLauncher: ActivityResultLauncher<Intent>
    /**
     * Action of both the permission PendingIntent and the receiver's filter; the two must match
     * for permission replies to reach usbReceiver.
     */
    private val usbPermissionAction: String = "com.android.example.USB_PERMISSION"
    /**
     * Storage entry waiting on an access request; other classes see it as pendingItem and
     * currentPermissionStorage.
     */
    private var permissionStorage: PermissionStorage? = null
    var backStack = java.util.Stack<Fragment>()

    // The names other classes use for these members.
    var pendingItem by this::permissionStorage
    /**
     * Throws while no item is pending, so read it only after pendingItem has been set.
     */
    val currentPermissionStorage get() = permissionStorage!!
    val storageActivityResultLauncher get() = storagePickerLauncher

    /**
     * Reconciles the USB cards in the ViewModel's list with the attached devices, then redraws the
     * grid. A device without permission is not added on this pass. requestPermission makes the
     * system broadcast usbPermissionAction, and usbReceiver then calls this method again. On that
     * second pass hasPermission is true, so the device is initialised and added.
     */
    fun refreshUsbDevices() {
        val context = context
        val usbDevices = context?.let { UsbMassStorageDevice.getMassStorageDevices(it) }
        val usbManager = context?.getSystemService(Context.USB_SERVICE) as UsbManager

        val listed = viewModel.storages().value
        // A stick already listed keeps its card; one no longer attached loses it.
        listed?.removeAll { s -> s.type == StorageType.USB && usbDevices.orEmpty().none { it.usbDevice == s.usbDevice?.usbDevice } }
        // Returns early when no device list was obtained, skipping the redraw at the end.
        for (device in usbDevices ?: return) {
            // Devices are matched by their UsbDevice, so each stick gets one card however often
            // this runs.
            if (listed?.any { it.usbDevice?.usbDevice == device.usbDevice } == true) continue
            val permissionIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(usbPermissionAction),
                0
            )
            if (!usbManager.hasPermission(device.usbDevice)) usbManager.requestPermission(
                device.usbDevice,
                permissionIntent
            )
            else {
                device.init()

                // A device whose initialisation yields no partitions gets no card.
                if (device.partitions.isEmpty()) continue

                // Only the first partition's file system is shown; any further partitions are
                // ignored.
                val currentFs = device.partitions[0].fileSystem
                Logger.log("USB : Capacity: ${currentFs.capacity}")
                Logger.log("USB : Occupied Space: ${currentFs.occupiedSpace}")
                Logger.log("USB : Free Space: ${currentFs.freeSpace}")
                Logger.log("USB : Chunk size: ${currentFs.chunkSize}")
                Logger.log("USB : root: ${currentFs.rootDirectory.name}")
                // The list is read again inside the loop; if the ViewModel holds no list, the
                // device is skipped.
                val list: MutableList<PermissionStorage> =
                    viewModel.storages().value ?: continue

                list.add(
                    PermissionStorage(
                        name = device.usbDevice.manufacturerName + " " + device.usbDevice.productName,
                        image = R.drawable.usb_iconfinder,
                        path = "/",
                        type = StorageType.USB,
                        uri = null,
                        usbDevice = device,
                        fileSystem = currentFs,
                        used = currentFs.freeSpace,
                        size = currentFs.capacity,
                        backgroundColor = R.color.otgBackground
                    )
                )
            }
        }
        // On the first load the adapter is not yet set, so this safe call does nothing;
        // onViewCreated notifies after it builds the adapter.
        binding.recyclerViewStorage.adapter?.notifyDataSetChanged()

    }

    /**
     * Handles the three actions registered in onCreateView. Each branch that has a device ends in
     * refreshUsbDevices, which rebuilds the USB cards from the devices attached now.
     */
    private val usbReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (usbPermissionAction == intent.action) {
                // Locks on the receiver object itself around the handling of a permission reply.
                synchronized(this) {
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    // A denied reply only logs, so the device has no card until a later refresh
                    // requests permission again.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            //call method to set up device communication
                            refreshUsbDevices()
                        }
                    } else {
                        Logger.log("usb permission : permission denied for device $device")
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                Logger.log("USB device attached")
                if (device != null) {

                    refreshUsbDevices()
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                Logger.log("USB device detached")
                if (device != null) {
                    // The card for the detached device is found by deviceId and its communication
                    // closed, before the refresh removes that card from the list.
                    val deviceId = device.deviceId
                    viewModel.storages().value?.firstOrNull { x ->
                        x.usbDevice?.usbDevice?.deviceId == deviceId
                    }?.usbDevice?.usbCommunication?.close()
                    refreshUsbDevices()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, because the Activity Result API accepts registration only
        // before the fragment is started; results go to TaskDispatcher.
        storagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaskDispatcher(this))
        // A page the framework recreated through the empty constructor makes its own helper.
        if (!::simpleStorage.isInitialized) simpleStorage = SimpleStorageHelper(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps a parent assigned from outside; otherwise the cast fails unless this page is
        // hosted in a MainSlidingFragment.
        if (!::parent.isInitialized) {
            parent = parentFragment as MainSlidingFragment
        }
        // Scoped to this fragment, so the storage list and the loaded flag outlive view recreation
        // but not the fragment.
        viewModel = ViewModelProvider(this).get(StartViewModel::class.java)
        val root: View = inflater.inflate(R.layout.start_fragment, container, false)
        val layout = root as ConstraintLayout
        // Binds views by hand; a layout without the grid fails at once, naming the missing ID's
        // resource.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view_storage)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view_storage)
            )
        binding = StartFragmentBinding(layout, layout, recyclerView)
        // Publishes the binding through the ViewModel.
        viewModel.fragmentBinding.value = binding

        val filter = IntentFilter(usbPermissionAction)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Registered for each created view and unregistered in onDestroyView.
        activity?.registerReceiver(usbReceiver, filter)
        receiverRegistered = true

        // Lets onPrepareOptionsMenu adjust the menu for this page.
        setHasOptionsMenu(true)
        return binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (receiverRegistered) activity?.unregisterReceiver(usbReceiver)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        // Hides view, search and sort while this page is shown.
        menu.findItem(R.id.action_view).isVisible = false
        menu.findItem(R.id.action_search).isVisible = false
        menu.findItem(R.id.action_sort).isVisible = false
    }

    /** Settings and Report as on a storage tab: Settings over this page (back returns to it), Report to feedback. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Replaces the container that holds this page's root, which is why the id is read from
            // the root's parent view.
            R.id.action_settings -> parentFragmentManager.beginTransaction().addToBackStack("settings")
                .replace((binding.root.parent as View).id, SettingsFragment()).commit()
            R.id.action_report -> parent.sendReport()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the helper's request codes only once the helper exists, so onViewStateRestored can
        // hand them back to it.
        if (this::simpleStorage.isInitialized) {
            with(outState) {
                putInt("com.example.storage.requestCodeStorageAccess", simpleStorage.requestCodeStorageAccess)
                putInt("com.example.storage.requestCodeFolderPicker", simpleStorage.requestCodeFolderPicker)
                putInt("com.example.storage.requestCodeFilePicker", simpleStorage.requestCodeFilePicker)

                (simpleStorage.resultLauncher as? FragmentResultLauncher)?.pendingRequestCode?.let {
                    putInt("com.example.storage.requestCodeFragmentPicker", it)
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Filled only for the first view of this ViewModel; later views reuse the list in the else
        // branch.
        if (!viewModel.loaded) {
            val internalStorage: PermissionStorage?

            val externalFilesDirs = activity?.getExternalFilesDirs(null)?.toList()
            // Cut off the app-specific "Android/data/..." part to get the storage root
            val file = externalFilesDirs?.get(0)?.absolutePath?.substringBefore("Android/data", "/")
            // With a first dir of /storage/emulated/0/Android/data/pkg/files, the root is
            // /storage/emulated/0/, which File normalises to /storage/emulated/0. A path without
            // Android/data falls back to /.
            val storage = File(file)
            internalStorage = PermissionStorage(
                name = "Internal Storage",
                image = R.drawable.folder,
                path = storage.absolutePath,
                type = StorageType.INTERNAL,
                uri = Uri.fromFile(storage),
                documentFile = Uri.fromFile(storage),
                usbDevice = null,
                fileSystem = null,
                backgroundColor = R.color.internalBackground,
                size = storage.totalSpace,
                used = storage.freeSpace
            )
            externalFilesDirs?.get(0)?.absolutePath?.let { Logger.log("storages $it") }


            // Internal storage is added first, so it becomes the first card.
            viewModel.storages().value?.add(internalStorage)

            // Every app-specific external dir after the first becomes an SD card entry with no
            // URI, its root cut in the same way.
            externalFilesDirs?.subList(1, externalFilesDirs.size)
                ?.forEach {
                    val file = it.absolutePath.substringBefore("Android/data", "/")
                    val file2 = File(file)
                    val storage = PermissionStorage(
                        name = "SD card",
                        image = R.drawable.folder,
                        path = file2.absolutePath,
                        type = StorageType.EXTERNAL,
                        uri = null,
                        usbDevice = null,
                        fileSystem = null,
                        backgroundColor = R.color.internalBackground,
                        size = file2.totalSpace,
                        used = file2.freeSpace
                    )

                    Log.d("storages", storage.path)

                    viewModel.storages().value?.add(storage)
                }
            // Runs before the adapter exists; the notify below draws any USB cards it adds.
            refreshUsbDevices()


            // The adapter is built over the ViewModel's list, which refreshUsbDevices edits before
            // notifying this adapter.
            binding.recyclerViewStorage.adapter = viewModel.storages().value?.let {
                StartStorageItemRecyclerViewAdapter(it, this)
            }
            (binding.recyclerViewStorage.adapter as StartStorageItemRecyclerViewAdapter).notifyDataSetChanged()
            // Three cards per row.
            val layoutManager = GridLayoutManager(context, 3)
            binding.recyclerViewStorage.layoutManager = layoutManager
            viewModel.loaded = true
        }
        else {
            // On a recreated view the list already holds the storages, so only a new adapter and
            // layout manager are bound.
            binding.recyclerViewStorage.adapter = viewModel.storages().value?.let {
                StartStorageItemRecyclerViewAdapter(it, this)
            }
            (binding.recyclerViewStorage.adapter as StartStorageItemRecyclerViewAdapter).notifyDataSetChanged()
            val layoutManager = GridLayoutManager(context, 3)
            binding.recyclerViewStorage.layoutManager = layoutManager
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Request codes go back to the helper before the framework restores view state.
        savedInstanceState?.let {
            simpleStorage.restoreInstanceState(it)
        }

        super.onViewStateRestored(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
