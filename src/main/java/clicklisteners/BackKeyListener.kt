package clicklisteners

import android.view.KeyEvent
import android.view.View
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment

/**
 * Back on the tab host's root layout while the paste card shows cancels the paste, as the card's
 * Cancel button does; otherwise the key is left to others.
 */
class BackKeyListener(private val fragment: MainSlidingFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || !fragment.pasteCardShown) return false
        if (event.action == KeyEvent.ACTION_UP) FragmentClickListener(fragment, 0).onClick(v)
        return true
    }
}
