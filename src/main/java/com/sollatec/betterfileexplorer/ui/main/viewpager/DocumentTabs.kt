package com.sollatec.betterfileexplorer.ui.main.viewpager

import androidx.core.content.ContextCompat
import app.home.HomeDocumentFileFragment
import app.storage.PermissionStorage
import com.sollatec.betterfileexplorer.R
import java.util.Stack

/**
 * Opens a folder granted through the system picker in a HomeDocumentFileFragment in a new tab, as
 * addStorageTab does for a local storage. The tab id is also the fragment's page key.
 */
fun MainSlidingFragment.addDocumentTab(storage: PermissionStorage) {
    val tabId = containerId
    fragments[tabId] = HomeDocumentFileFragment.newInstance(tabId, viewPager, Stack(), this, storage)
    bubbleTabBar.addBubble(
        tabs.BubbleTabItem(tabId, "SD card", R.drawable.sd_card, true, ContextCompat.getColor(requireContext(), R.color.colorSecondaryVibrant), false)
    )
    tabIds.add(tabId)
    viewPager.adapter?.notifyItemInserted(tabIds.size - 1)
    viewPager.setCurrentItem(tabIds.indexOf(tabId), false)
    containerId++
}
