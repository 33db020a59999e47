package app.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Provides an abstraction to interact with both {@code Activity} and its {@code Fragment} in same
 * context.
 *
 */
public interface ResultLauncher {

  /**
   * Context for callers to build intents, from the activity or fragment behind this launcher.
   */
  Context getContext();

  /**
   * Launches given intent.
   *
   * @param intent      The intent.
   * @param requestCode The request code.
   */
  void launch(Intent intent, int requestCode);

  /** The name the storage code calls {@link #launch} by. */
  default void startActivityForResult(Intent intent, int requestCode) {
    launch(intent, requestCode);
  }
}
