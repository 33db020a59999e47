/*
 * Delayed action that either clears a pending-exit flag on one of two fragment types or disables a
 * StateHolder. Each constructor fixes both the type and the class of target, and run casts target
 * by type, so an object built by these constructors always casts cleanly.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;
import state.StateHolder;

/**
 * One Runnable for three jobs, chosen by the constructor. Types 0 and 1 clear exitPending on a
 * still-added fragment. Type 3 disables
 * the StateHolder.
 */
public final class ResetBackPressRunnable implements Runnable {

    /**
     * Only 0, 1 and 3 are ever set; 3 is handled by the default branch of run.
     */
    public final int type;

    /**
     * Holds one of the three constructor argument types, matching type.
     */
    public final Object target;


    @Override
    public final void run() {
        switch (type) {
            case 0:
                HomeDocumentFileFragment fragment = (HomeDocumentFileFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // If the fragment has been removed before this delayed run, the flag is left
                // alone.
                if (fragment.isAdded()) {
                    fragment.exitPending = false;
                }
                break;
            case 1:
                OtgBrowserFragment browserFragment = (OtgBrowserFragment) target;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                if (browserFragment.isAdded()) {
                    // Same guard as type 0, for the OTG browser fragment's own flag.
                    browserFragment.exitPending = false;
                }
                break;
            default:
                StateHolder holder = (StateHolder) target;
                Object sentinel = StateHolder.sentinel;
                // setEnabled(false) is the only change this job makes to the holder.
                holder.setEnabled(false);
                break;
        }
    }

    public ResetBackPressRunnable(StateHolder target) {
        this.type = 3;
        this.target = target;
    }

    public ResetBackPressRunnable(OtgBrowserFragment target) {
        this.type = 1;
        this.target = target;
    }

    public ResetBackPressRunnable(HomeDocumentFileFragment target) {
        this.type = 0;
        this.target = target;
    }
}
