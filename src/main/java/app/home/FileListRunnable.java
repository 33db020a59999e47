/*
 * Runnable whose job is picked by the type given at construction: type 0 clears the fragment's
 * backPressedOnce flag, and any other type logs a line and refreshes the fragment's adapter.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class FileListRunnable implements Runnable {

    /**
     * Fixed at construction. 0 selects the back-press reset; every other value, not only 1 and 2,
     * selects the refresh.
     */
    public final int type;

    public final HomeFragment fragment;


    @Override
    public final void run() {
        switch (type) {
            case 0: {
                HomeFragment homeFragment = fragment;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The flag is cleared only while the fragment is still added, so a run after the
                // fragment was removed changes nothing.
                if (homeFragment.isAdded()) {
                    homeFragment.backPressedOnce = false;
                }
                break;
            }
            case 1: {
                HomeFragment homeFragment = fragment;
                Logger.log("initRV notfycalled");
                homeFragment.refreshAdapter();
                break;
            }
            case 2: {
                HomeFragment homeFragment = fragment;
                Logger.log("initRV : notfycalled");
                homeFragment.refreshAdapter();
                break;
            }
            default: {
                HomeFragment homeFragment = fragment;
                Logger.log("initRV : notfycalled");
                homeFragment.refreshAdapter();
                break;
            }
        }
    }

    public FileListRunnable(HomeFragment homeFragment, int type) {
        this.type = type;
        // Every case stores the same fragment, so only the type decides what run does.
        switch (type) {
            case 1:
                this.fragment = homeFragment;
                return;
            case 2:
                this.fragment = homeFragment;
                return;
            default:
                this.fragment = homeFragment;
                return;
        }
    }
}
