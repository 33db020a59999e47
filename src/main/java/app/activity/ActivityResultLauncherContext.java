/*
 * Adapts a HostActivity to ResultLauncher. The activity itself serves as the Context, and each
 * launch goes straight to its startActivityForResult with the caller's request code.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;

import host.HostActivity;

public final class ActivityResultLauncherContext implements ResultLauncher {

  public final HostActivity activity;

  public ActivityResultLauncherContext(HostActivity activity) {
    this.activity = activity;
  }

  @Override
  public Context getContext() {
    return activity;
  }

  @Override
  public void launch(Intent intent, int requestCode) {
    activity.startActivityForResult(intent, requestCode);
  }
}
