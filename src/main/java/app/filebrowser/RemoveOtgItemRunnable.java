/*
 * Takes one USB file out of the adapter's pending highlights when run. Kind 0 and every other kind
 * run the same removal, so kind never changes the outcome.
 */
package app.filebrowser;

import core.NullChecks;
import usb.file.UsbFile;

public final class RemoveOtgItemRunnable implements Runnable {
  
  public RemoveOtgItemRunnable(final FileListAdapter2 adapter, UsbFile file, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.file = file;
  }
  
  public final int kind;
  public final FileListAdapter2 adapter;
  public final UsbFile file;
  
  @Override
  public final void run() {
    switch (kind) {
      case 0:
        if(true) {
          FileListAdapter2 adapter = this.adapter;
          UsbFile file = this.file;
          NullChecks.checkNotNullParameter(adapter, "this$0");
          NullChecks.checkNotNullParameter(file, "$fileORFolder");
          // Changes the adapter's live collection, so later reads of it no longer find this file.
          adapter.pendingHighlights.remove(file);
        }
        break;
      default:
        if(true) {
          FileListAdapter2 adapter = this.adapter;
          UsbFile file = this.file;
          NullChecks.checkNotNullParameter(adapter, "this$0");
          NullChecks.checkNotNullParameter(file, "$fileORFolder");
          adapter.pendingHighlights.remove(file);
        }
        break;
    }
  }
}
