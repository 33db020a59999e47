/*
 * Shows one card per PermissionStorage and, when a card is tapped, opens that storage or asks for
 * the access it needs. onCreateViewHolder builds each item's binding from its child views.
 * onBindViewHolder fills the name, icon, space text and usage bar. The holder's onClick then
 * branches on the storage type. Internal storage opens at once. External storage first gets an
 * access URI or starts an access request that depends on the SDK level. A USB file system becomes
 * a new OtgBrowserFragment tab. Every branch works through the host fragment's parent, which
 * shares the fragments map, tabIds, containerId, viewPager and bubbleTabBar.
 */
package app.storage.list

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.sollatec.betterfileexplorer.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.lb.auto_fit_textview.AutoResizeTextView
import app.home.OtgBrowserFragment
import app.start.StartStorageFragment
import app.start.StorageAccessCallback
import app.start.StorageDialogs
import app.start.StoragePermissionDialogAction
import app.ui.binding.RecyclerViewStorageItemBinding
import app.document.DocumentFileResolver
import file.util.FileSizes
import logging.Logger
import tabs.BubbleTabItem
import app.storage.PermissionStorage
import app.storage.StorageType
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import java.io.File
import java.util.Stack

class StorageListAdapter(
  private val storages: List<PermissionStorage>,
  private var host: StartStorageFragment
) : RecyclerView.Adapter<StorageListAdapter.StorageViewHolder>() {

  /**
   * The holder keeps the views it needs from the binding and registers itself as the card's click
   * listener, so every tap on a card reaches onClick.
   */
  inner class StorageViewHolder(binding: RecyclerViewStorageItemBinding) :
      RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val nameView: TextView = binding.textViewStorageName
    val iconView: ImageView = binding.imageViewStorageIcon
    val spaceView: TextView = binding.textviewSpace
    val progressBar: ProgressBar = binding.progressBar
    val cardView: MaterialCardView = binding.storageCardView

    init {
      binding.storageCardView.setOnClickListener(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View?) {
      // bindingAdapterPosition is read at click time, so it indexes the same storages list that
      // onBindViewHolder used for this card.
      val storage = storages[bindingAdapterPosition]
      Logger.log(storage.toString())
      when (storage.type) {
        StorageType.INTERNAL -> {
          host.parent.openStorage(storage)
        }

        StorageType.EXTERNAL -> {
          val context = host.requireContext()
          val path = storage.fullPath
          var hasAccess = false
          val hasWritePermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
          ) == PackageManager.PERMISSION_GRANTED
          // Because of the short-circuit, read permission is only checked once write is granted,
          // so hasReadPermission is false whenever write is missing.
          val hasReadPermission = hasWritePermission && ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
          ) == PackageManager.PERMISSION_GRANTED
          // The document root is resolved only with both permissions granted. It stays null
          // otherwise, or when the resolver finds nothing, and then hasAccess remains false.
          val documentFileRoot =
            if (hasReadPermission) DocumentFileResolver.resolve(context, path, true, true) else null
          if (hasWritePermission && hasReadPermission && documentFileRoot != null) {
            hasAccess = true
          }
          when {
            // This branch is taken first on Android 11 and later when all-files access is granted.
            // A plain file URI built from fullPath becomes both the access URI and the root URI,
            // and only when no access URI is set yet, so an existing one is kept.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager() -> {
              if (storage.accessUri == null) {
                val fileRoot = Uri.fromFile(File(path))
                storage.accessUri = fileRoot
                storage.rootUri = fileRoot
                Logger.log("Android R  : hasAccess")
              }
              hasAccess = true
            }

            hasAccess -> {
              if (storage.accessUri == null) {
                // The path is resolved again, this time with the last flag false, and the result's
                // URI is stored as both the access URI and the root URI.
                val resolved = DocumentFileResolver.resolve(
                  context, storage.fullPath, true, false
                )
                val resolvedUri = resolved!!.uri
                storage.accessUri = resolvedUri
                storage.rootUri = resolvedUri
              }
              hasAccess = true
            }

            else -> {
              // Without access, the storage is remembered on the host as pendingItem before a
              // request is made that suits the running SDK level.
              host.pendingItem = storage
              when {
                // Android 7 up to, but not including, 10: the volume containing the path supplies
                // an access intent, which is launched through the host's result launcher. The
                // intent is null when no volume matches.
                Build.VERSION.SDK_INT in Build.VERSION_CODES.N..<Build.VERSION_CODES.Q -> {
                  val storageManager =
                    host.requireActivity().getSystemService(Context.STORAGE_SERVICE) as StorageManager
                  val volume = storageManager.getStorageVolume(File(path))
                  val intent = volume?.createAccessIntent(null)
                  host.storageActivityResultLauncher.launch(intent, null)
                }

                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                  // Android 10: a callback bound to this storage is registered first, then a
                  // dialog explains which button to tap on the system screen.
                  host.simpleStorage.storageAccessCallback =
                    StorageAccessCallback(storage, host)
                  val originalBitmap = BitmapFactory.decodeResource(
                    host.resources, R.drawable.use_this_folder
                  )
                  val originalWidth = originalBitmap.width
                  val originalHeight = originalBitmap.height
                  // The icon is set to 20 dp in pixels and its width is scaled to keep the aspect
                  // ratio. For example, at density 2.0 the height becomes 40 px, and a 100×50
                  // bitmap becomes 80×40.
                  val desiredHeight = 20f
                  val screenDensity = Resources.getSystem().displayMetrics.density
                  val resizedHeight = (desiredHeight * screenDensity).toInt()
                  val resizedWidth =
                    (resizedHeight.toFloat() / originalHeight * originalWidth).toInt()
                  val resizedBitmap = Bitmap.createScaledBitmap(
                    originalBitmap, resizedWidth, resizedHeight, true
                  )
                  val message = SpannableStringBuilder().apply {
                    append("Please allow the app to access the SD card by following the below instructions:\n\n")
                    append("Tap")
                    // The appended space carries the image span, so the icon appears between "Tap"
                    // and "button".
                    append(" ", ImageSpan(host.requireContext(), resizedBitmap), 0)
                    append("button on the next screen")
                  }

                  val alert = AlertDialogBuilder(host.requireContext())
                  alert.title(text = "Permission Setting")
                  alert.message(text = message)
                  alert.negativeButton(text = "Cancel", click = StorageDialogs.cancelListener)
                  alert.positiveButton(
                    text = "OK", click = StoragePermissionDialogAction(host)
                  )
                  alert.show()
                }

                // Above Android 10, the all-files access settings screen opens. A later tap, once
                // access is granted, takes the first branch instead.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                  host.simpleStorage.activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                  )
                }
              }
            }
          }
          // The request branches leave hasAccess false, so the storage opens only when access was
          // already established.
          if (hasAccess) {
            host.parent.openStorage(storage)
          }
        }

        StorageType.USB -> {
          // Nothing happens when there is no file system. The fs label lets the fragment's apply
          // block reach the file system while this refers to the fragment.
          storage.fileSystem?.apply fs@{
            // The current containerId becomes both the new tab's id and its key in fragments. It
            // is incremented at the end so the next tab gets a fresh id.
            val currentTabId = host.parent.containerId
            val fragments = host.parent.fragments
            val pagerAdapter = host.parent.viewPager
            val newStack = Stack<Fragment>()
            val browser = OtgBrowserFragment().apply {
              viewPager = pagerAdapter
              defaultDir = this@fs.rootFile
              currentFs = this@fs
              backStack = newStack
              containerId = currentTabId
              // The volume label is read here, but its value is not used.
              this@fs.volumeName
              parent = this@StorageListAdapter.host.parent
            }
            // The fragment is stored before the pager adapter is notified, so the refresh sees the
            // new tab's fragment.
            fragments[currentTabId] = browser
            pagerAdapter.adapter?.notifyDataSetChanged()
            host.parent.apply {
              bubbleTabBar.addBubble(
                BubbleTabItem(
                  currentTabId,
                  "USB",
                  R.drawable.usb_24px,
                  true,
                  ContextCompat.getColor(
                    requireContext(), R.color.otgBackgroundVibrant
                  ),
                  false
                )
              )
              tabIds.add(currentTabId)
              // The id is appended to tabIds first, so its index is the new tab's position when
              // the pager switches to it.
              pagerAdapter.currentItem = tabIds.indexOf(currentTabId)
              containerId++
            }
          }
        }
      }
    }
  }

  override fun getItemCount(): Int {
    return storages.size
  }

  /**
   * The space string receives free and total sizes formatted by FileSizes. iconRes, freeSpace,
   * totalSpace and backgroundRes must be non-null.
   */
  override fun onBindViewHolder(holder: StorageViewHolder, position: Int) {
    val storage = storages[position]
    holder.nameView.text = storage.name
    holder.iconView.setImageResource(storage.iconRes!!)
    holder.spaceView.text = host.getString(
      R.string.std_space,
      FileSizes.formatSize(storage.freeSpace!!),
      FileSizes.formatSize(storage.totalSpace!!)
    )
    holder.progressBar.max = 100
    // The bar shows the used share as a whole percentage. For example, 64 GB total and 16 GB free
    // gives 48 used, and 48/64×100 = 75.
    val used = (storage.totalSpace!! - storage.freeSpace!!).toFloat()
    holder.progressBar.progress = ((used / storage.totalSpace!!) * 100).toInt()
    holder.cardView.setBackgroundResource(storage.backgroundRes!!)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // The item is inflated without attaching it, and the binding is then assembled by hand from
    // its children.
    val view = inflater.inflate(R.layout.recycler_view_storage_item, parent, false)
    // Each required child view is looked up in turn; the first missing one is reported by name.
    var missingId = R.id.imageViewStorageIcon
    val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStorageIcon)
    if (iconView != null) {
      missingId = R.id.progressBar
      val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
      if (progressBar != null) {
        missingId = R.id.storageCardView
        val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.storageCardView)
        if (cardView != null) {
          missingId = R.id.text_view_storage_name
          val nameView =
            ViewBindings.findChildViewById<AutoResizeTextView>(view, R.id.text_view_storage_name)
          if (nameView != null) {
            missingId = R.id.textviewSpace
            val spaceView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.textviewSpace)
            if (spaceView != null) {
              // The root must be a ConstraintLayout. Views are passed in the binding's order:
              // icon, progress bar, card, name, space.
              val binding = RecyclerViewStorageItemBinding(
                view as ConstraintLayout, iconView, progressBar, cardView, nameView, spaceView
              )
              return StorageViewHolder(binding)
            }
          }
        }
      }
    }
    // This is reached only when a lookup returned null. missingId then names the view that failed.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
