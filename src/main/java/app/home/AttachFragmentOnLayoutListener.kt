/*
 * Swaps one HomeFragment for another once the first one's root layout has been laid out, using the
 * container that holds that layout.
 */
package app.home

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentTransaction

internal class AttachFragmentOnLayoutListener(
    private val fragment: HomeFragment,
    private val replacement: HomeFragment
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the swap runs once rather than on every later layout pass.
        fragment.binding!!.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val fragmentTransaction: FragmentTransaction =
            fragment.parentFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            (fragment.binding!!.rootLayout.parent as View).id,
            replacement
        )
        fragmentTransaction.commit()
    }

}
