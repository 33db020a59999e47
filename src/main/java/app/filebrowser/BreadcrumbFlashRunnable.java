/*
 * Runs one step of a background flash on a file row. Steps 0 to 2 set a color and post a new
 * instance with the next step 300 ms later, so starting at step 0 walks divider, background,
 * divider, background. Each post builds a Handler on the calling thread's looper, so the first run
 * must be on a thread that has one, such as the main thread.
 */
package app.filebrowser;

import com.sollatec.betterfileexplorer.R;

import core.NullChecks;

// Blinks the item background twice, one step every 300 ms
public final class BreadcrumbFlashRunnable implements Runnable {
  
  public BreadcrumbFlashRunnable(final DocumentFileAdapter.FileViewHolder holder, int step) {
    this.step = step;
    this.holder = holder;
  }
  
  public final int step;
  public final DocumentFileAdapter.FileViewHolder holder;
  
  @Override
  public final void run() {
    // Steps of 3 and above, and negative ones, land in the default branch, which restores the
    // background and posts nothing more.
    switch (step) {
      case 0:
        if(true) {
          DocumentFileAdapter.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.divider);
          // Delays chain from each step: steps 1, 2 and 3 run about 300, 600 and 900 ms after step
          // 0.
          new android.os.Handler().postDelayed(new app.filebrowser.BreadcrumbFlashRunnable(holder, 1), 300L);
        }
        break;
      case 1:
        if(true) {
          DocumentFileAdapter.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.background);
          new android.os.Handler().postDelayed(new app.filebrowser.BreadcrumbFlashRunnable(holder, 2), 300L);
        }
        break;
      case 2:
        if(true) {
          DocumentFileAdapter.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.divider);
          new android.os.Handler().postDelayed(new app.filebrowser.BreadcrumbFlashRunnable(holder, 3), 300L);
        }
        break;
      default:
        if(true) {
          DocumentFileAdapter.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.background);
        }
        break;
    }
  }
}
