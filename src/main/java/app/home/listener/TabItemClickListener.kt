/*
 * One click listener serves a bubble tab bar, a breadcrumb adapter or a file list adapter, and
 * onClick picks the branch by the runtime type of source. For the tab bar, it moves the selection
 * to the clicked tab and reports the item's id. For either adapter, a click on a directory records
 * the current fragment on a view-model stack and copies its storage to point at the clicked entry.
 * It then creates a new fragment with filter names under "filters" and replaces the current
 * fragment in the container around its root layout.
 */
package app.home.listener

import android.os.Bundle
import android.view.View
import app.copy.documentPath
import app.filebrowser.BreadcrumbAdapter
import app.filebrowser.BreadcrumbViewHolder
import app.filebrowser.FileListAdapter
import app.filebrowser.FileViewHolder
import app.home.HomeDocumentFileFragment
import app.home.HomeFragment
import com.fxn.BubbleTabBar
import tabs.BubbleTabItem
import java.util.ArrayList

class TabItemClickListener : View.OnClickListener {
    /**
     * Typed Any because the constructors take unrelated types; onClick restores the types with is
     * checks and casts.
     */
    private val source: Any
    private val item: Any
    constructor(source: BubbleTabBar, item: BubbleTabItem){
        this.source = source
        this.item = item
    }
    constructor(source: FileListAdapter, item: FileViewHolder){
        this.source = source
        this.item = item
    }
    constructor(source: BreadcrumbAdapter, item: BreadcrumbViewHolder){
        this.source = source
        this.item = item
    }
    override fun onClick(v: View) {
        // The else branch casts to FileListAdapter, since only three source types can be passed
        // in.
        when(source){
        is BubbleTabBar -> source.apply{
            // The previous tab is deselected only when a different tab is clicked. Clicking the
            // selected tab again just reassigns it and fires the listener again.
            if (selectedTab != null && selectedTab.id != v.id) {
                (v as BubbleTab).isSelected = !v.isSelected
                selectedTab!!.isSelected = false
            }
           selectedTab = v as BubbleTab
           onTabSelectedListener?.onTabSelected((item as BubbleTabItem).id)
        }
        is BreadcrumbAdapter -> source.apply{
            item as BreadcrumbViewHolder
            // Only directories navigate; clicks on files do nothing.
            if (files[item.bindingAdapterPosition].isDirectory) {
                val bundle = Bundle()
                bundle.putStringArrayList(
                    "filters",
                    ArrayList<String>().also {
                        // Collects the names of the parent fragment's active filters, which become
                        // the new fragment's arguments.
                        list ->
                            parentFragment.activeFilters.forEach {
                                list.add(it.name)
                            }
                    }
                )

                parentFragment.apply {
                    // The current fragment is pushed before it is replaced, and the same stack is
                    // handed to the new fragment.
                    viewModel!!.fragmentStack.value!!.push(this)
                    // The copy keeps the current fragment's own uri and path unchanged while
                    // targeting the clicked entry.
                    val storage = storage.copy().apply {
                        uri=files[item.absoluteAdapterPosition].uri
                        updatePath(
                            documentPath(
                                files[item.absoluteAdapterPosition],
                                requireContext()
                            )
                        )
                    }

                    HomeDocumentFileFragment.newInstance(
                        position,
                        viewPager,
                        viewModel!!.fragmentStack.value!!,
                        mainFragment,
                        storage
                    ).apply {
                        // Keeps the trail up to the clicked crumb: a click at position 2 keeps
                        // entries 0 to 2.
                        searchResults.addAll(
                            source.parentFragment.searchResults.subList(0, item.bindingAdapterPosition + 1)
                        )
                        arguments = bundle

                    }.also { fragment ->
                        (binding!!.rootLayout.parent as View).id.let {
                            // Replaces the current fragment inside the parent view of its root
                            // layout, so binding must still be non-null here.
                            parentFragmentManager.beginTransaction().apply {
                                replace(
                                    it,
                                    fragment
                                )
                                commit()
                            }
                        }
                    }
                }
            }
        }
        else -> (source as FileListAdapter).apply {
            item as FileViewHolder
            if (files[item.bindingAdapterPosition].isDirectory) {
                val bundle = Bundle()
                bundle.putStringArrayList(
                    "filters",
                    ArrayList<String>().also {
                            list ->
                        parentFragment.viewModel!!.selectedItems.value!!.forEach {
                            list.add(it.name)
                        }
                    }
                )

                parentFragment.apply {
                    // The current fragment is added to the back stack, which is also passed to the
                    // new HomeFragment.
                    viewModel!!.backStack?.value?.add(this)
                    // Falls back to the parent's pager so the new fragment gets one when this
                    // fragment had none.
                    if (viewPager == null) {
                        viewPager = parent.viewPager
                    }
                    val storage2 = storage.copy().apply {
                        uri=files[item.absoluteAdapterPosition].uri
                        updatePath(
                            documentPath(
                                files[item.absoluteAdapterPosition],
                                requireContext()
                            )
                        )
                    }


                    (viewModel!!.backStack?.value?.let { stack ->
                        HomeFragment(
                            viewPagerIndex,
                            viewPager,
                            stack,
                            parent,
                            storage2

                        )
                    } as HomeFragment).apply {
                        arguments = bundle
                    }.also { fragment ->
                        // This detach transaction is built but never committed.
                        parentFragmentManager.beginTransaction().detach(this)
                        // Swaps the new fragment into the container holding this fragment's root
                        // layout.
                        parentFragmentManager.beginTransaction().apply {
                            replace(
                                (binding!!.rootLayout.parent as View).id,
                                fragment
                            )
                            commit()
                        }
                    }
                }
            }
        }
        }
    }
}
