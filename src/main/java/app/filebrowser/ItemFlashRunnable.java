/*
 * Runs one step of a background flash on a main item row. Steps 0 to 2 each set a color and post a
 * fresh instance with the next step after 300 ms, so step 0 leads through divider, background,
 * divider, background. Every post makes a Handler on the current thread's looper, so the chain
 * must start on a thread that has a looper, such as the main thread.
 */
package app.filebrowser;

import com.sollatec.betterfileexplorer.R;

import core.NullChecks;

// Blinks the item background twice, one step every 300 ms
public final class ItemFlashRunnable implements Runnable {
  public ItemFlashRunnable(final MainItemRecyclerViewAdapter.ItemViewHolder holder, int step) {
    this.holder = holder;
    this.step = step;
  }
  
  public final MainItemRecyclerViewAdapter.ItemViewHolder holder;
  public final int step;

  @Override
  public final void run() {
    // Any step of 3 or more, or below 0, goes to the default branch, which restores the background
    // and ends the chain.
    switch (step) {
      case 0:
        if(true) {
          MainItemRecyclerViewAdapter.ItemViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.divider);
          // Delays add up per step: steps 1, 2 and 3 follow step 0 by about 300, 600 and 900 ms.
          new android.os.Handler().postDelayed(new app.filebrowser.ItemFlashRunnable(holder, 1), 300L);
        }
        break;
      case 1:
        if(true) {
          MainItemRecyclerViewAdapter.ItemViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.background);
          new android.os.Handler().postDelayed(new app.filebrowser.ItemFlashRunnable(holder, 2), 300L);
        }
        break;
      case 2:
        if(true) {
          MainItemRecyclerViewAdapter.ItemViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.divider);
          new android.os.Handler().postDelayed(new app.filebrowser.ItemFlashRunnable(holder, 3), 300L);
        }
        break;
      default:
        if(true) {
          MainItemRecyclerViewAdapter.ItemViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.background);
        }
        break;
    }
  }
}
