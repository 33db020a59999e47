package clicklisteners

import android.view.View
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment

/**
 * The paste card's buttons: [action] 0 cancels (hides the card, drops the clipboard),
 * 1 pastes into the current tab and then hides the card.
 */
class FragmentClickListener(
    private val fragment: MainSlidingFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 1) fragment.pasteFiles() else fragment.clearSelection()
        fragment.toggleTabBar()
    }
}
