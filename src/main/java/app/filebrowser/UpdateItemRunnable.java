/*
 * Announces a one-item insertion at a position and then smoothly scrolls the home list to it.
 */
package app.filebrowser;

import androidx.lifecycle.LiveData;

import app.home.BrowserViewModel;
import app.ui.binding.FragmentHomeBinding;
import core.NullChecks;

public final class UpdateItemRunnable implements Runnable {

  public UpdateItemRunnable(final MainItemRecyclerViewAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  public final MainItemRecyclerViewAdapter adapter;
  public final int position;
  
  // Refreshes the item at the position and scrolls the list to it
  @Override
  public final void run() {
    MainItemRecyclerViewAdapter adapter = this.adapter;
    int position = this.position;
    NullChecks.checkNotNullParameter(adapter, "this$0");
    BrowserViewModel viewModel = adapter.parentFragment.viewModel;
    NullChecks.checkNotNull(viewModel);
    LiveData folderState = viewModel.getFolderState();
    // The notice goes to whatever adapter the folder state holds now, which may not be the adapter
    // this runnable was built with; with no state or no value, only the scroll happens.
    if (folderState != null) {
      MainItemRecyclerViewAdapter currentAdapter = (MainItemRecyclerViewAdapter)folderState.getValue();
      if (currentAdapter != null) {
        // For position 4, rows at 4 and after shift down by one and a new row is bound at 4.
        currentAdapter.notifyItemRangeInserted(position, 1);
      }
    }

    FragmentHomeBinding binding = adapter.parentFragment.binding;
    NullChecks.checkNotNull(binding);
    // The scroll runs even when no insertion was announced.
    binding.mainRecycler.smoothScrollToPosition(position);
  }
}
