package app.home

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment

/**
 * Adds a tab page's back callback, tied to the page's lifecycle, that acts only while the page is
 * the one on screen. The pager keeps neighbouring pages started, and a folder opened in a tab stays
 * resumed while another tab is shown, so any other page passes back on: to the shown page's
 * callback, or else to the activity.
 */
fun Fragment.addBackCallbackWhileShown(callback: OnBackPressedCallback) {
    val dispatcher = requireActivity().onBackPressedDispatcher
    dispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val pager = (parentFragment as MainSlidingFragment).viewPager
            val shownPage = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView
            if (shownPage != null && shownPage == view?.parent) return callback.handleOnBackPressed()
            isEnabled = false
            dispatcher.onBackPressed()
            isEnabled = true
        }
    })
}
