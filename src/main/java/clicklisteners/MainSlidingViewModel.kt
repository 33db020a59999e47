package clicklisteners

import androidx.lifecycle.ViewModel

/**
 * The tab host's view model; it holds no state.
 */
class MainSlidingViewModel : ViewModel()
