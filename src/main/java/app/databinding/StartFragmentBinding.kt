package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of R.layout.start_fragment.
 */
class StartFragmentBinding(
    val root: ConstraintLayout,
    val layout: ConstraintLayout,
    val recyclerViewStorage: RecyclerView
)
