/*
 * Builds one filter chip per FileType value. Each chip is labelled from its enum name, checked on
 * uiScope when the view model's selection holds its type, and given a CheckedListener. A
 * ChipPositioner posted to the main chip group places it, and the same coroutine shows the filter
 * indicator while any selection exists.
 */
package app.home

import android.view.View
import chips.ChipPositioner
import com.sollatec.betterfileexplorer.R
import com.google.android.material.chip.Chip
import file.util.FileSizes.FileType
import java.util.Locale
import kotlinx.coroutines.launch
import logging.Logger

class ChipInitializer(private val fragment: HomeFragment) {
    fun run() {
        with(fragment) {
            try {
                for (fileType in FileType.values()) {
                    // attachToRoot is false, so the chip only takes the root layout's parameters
                    // and is not added to it here.
                    val chip = layoutInflater.inflate(
                        R.layout.filter_chip,
                        viewModel!!.bindingData.value!!.rootLayout, false
                    ) as Chip
                    // Chip label is the enum name without underscores and the "ALL"/"ONLY" markers
                    val chipText = fileType.name.replace("_", "").replace("ALL", "").replace("ONLY", "")
                        .lowercase(Locale.getDefault()).capitalize()
                    chip.text = chipText
                    uiScope.launch {

                        if (fileType in viewModel!!.selectedItems.value!!) {
                            chip.isChecked = true
                        }
                        if (viewModel!!.selectedItems.value!!.isNotEmpty()) {
                            binding!!.filterIndicator.visibility = View.VISIBLE
                        } else {
                            binding!!.filterIndicator.visibility = View.GONE
                        }
                    }

                    chip.setOnCheckedChangeListener(CheckedListener(this@ChipInitializer.fragment, fileType))
                    viewModel!!.bindingData.value!!.mainChipGroup.post(ChipPositioner(this@ChipInitializer.fragment, chip))
                }
            } catch (e: IllegalStateException) {
                Logger.log("HomeFragmentChip : IllegalStateException")
            }
        }
    }
}
