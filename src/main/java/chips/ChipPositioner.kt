package chips

import app.home.HomeFragment
import com.google.android.material.chip.Chip

/** Adds a filter chip to the browser's chip group; posted so it runs after the group's pending layout. */
class ChipPositioner(private val fragment: HomeFragment, private val chip: Chip) : Runnable {
    override fun run() {
        fragment.binding.mainChipGroup.addView(chip)
    }
}
