/*
 * Runs one step of a background flash on a FileListAdapter2 row. Steps 0 to 2 set a color and post
 * a new instance for the next step 300 ms later, so step 0 runs divider, background, divider,
 * background. Each post creates a Handler on the calling thread's looper, so the first step needs
 * a looper thread, such as the main thread.
 */
package app.filebrowser;

import com.sollatec.betterfileexplorer.R;

import core.NullChecks;

// Blinks the item background twice, one step every 300 ms
public final class OtgFlashRunnable implements Runnable {

  public OtgFlashRunnable(final FileListAdapter2.FileViewHolder holder, int step) {
    this.step = step;
    this.holder = holder;
  }
  
  public final int step;
  public final FileListAdapter2.FileViewHolder holder;
  
  @Override
  public final void run() {
    // Steps of 3 and up, or negative steps, hit the default branch, which restores the background
    // and schedules nothing.
    switch (step) {
      case 0:
        if(true) {
          FileListAdapter2.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.divider);
          // Each delay counts from the previous step, so steps 1, 2 and 3 run about 300, 600 and
          // 900 ms after step 0.
          new android.os.Handler().postDelayed(new app.filebrowser.OtgFlashRunnable(holder, 1), 300L);
        }
        break;
      case 1:
        if(true) {
          FileListAdapter2.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.background);
          new android.os.Handler().postDelayed(new app.filebrowser.OtgFlashRunnable(holder, 2), 300L);
        }
        break;
      case 2:
        if(true) {
          FileListAdapter2.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.divider);
          new android.os.Handler().postDelayed(new app.filebrowser.OtgFlashRunnable(holder, 3), 300L);
        }
        break;
      default:
        if(true) {
          FileListAdapter2.FileViewHolder holder = this.holder;
          NullChecks.checkNotNullParameter(holder, "this$0");
          holder.itemView.setBackgroundResource(R.color.background);
        }
        break;
    }
  }
}
