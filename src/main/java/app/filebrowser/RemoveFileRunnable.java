/*
 * Removes one file from the adapter's highlighted collection when run. Both branches, kind 0 and
 * any other value, do the same removal, so the result never depends on kind.
 */
package app.filebrowser;

import java.io.File;

import core.NullChecks;

public final class RemoveFileRunnable implements Runnable {
  
  public RemoveFileRunnable(final MainItemRecyclerViewAdapter adapter, File file, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.file = file;
  }
  
  public final int kind;
  public final MainItemRecyclerViewAdapter adapter;
  public final File file;

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        if(true) {
          MainItemRecyclerViewAdapter adapter = this.adapter;
          File file = this.file;
          NullChecks.checkNotNullParameter(adapter, "this$0");
          NullChecks.checkNotNullParameter(file, "$fileORFolder");
          // Works on the adapter's live collection, so the next bind that reads it sees the file
          // gone.
          adapter.highlightedFiles.remove(file);
        }
        break;
      default:
        if(true) {
          MainItemRecyclerViewAdapter adapter = this.adapter;
          File file = this.file;
          NullChecks.checkNotNullParameter(adapter, "this$0");
          NullChecks.checkNotNullParameter(file, "$fileORFolder");
          adapter.highlightedFiles.remove(file);
        }
        break;
    }
  }
}
