/*
 * Turns pinch gestures on the home list into view-type changes, written both to the "view_type"
 * preference and to the view model's page index. A scale step is acted on only once the span and
 * the time since the last handled event are both large enough. A pinch in of more than 100 then
 * moves the type one step up and a spread of more than 100 moves it one step down, within the
 * range 0 to 5.
 */
package app.home;

import android.view.ScaleGestureDetector;
import app.prefs.Prefs;
import kotlin.jvm.internal.Intrinsics;

public final class ViewTypeScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /**
     * Supplies the context for the preference writes and the BrowserViewModel whose page index
     * holds the view type.
     */
    public final HomeFragment fragment;


    public ViewTypeScaleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Long missingTimeDelta = null;
        // A null detector gives a null span, and checkNotNull then throws.
        Float currentSpan = scaleGestureDetector == null ? null : Float.valueOf(scaleGestureDetector.getCurrentSpan());
        Intrinsics.checkNotNull(currentSpan);
        // Returning false leaves the event unhandled, so the detector keeps measuring from its
        // previous span until an event is handled. With span 250 and timeDelta 150 ms this returns
        // false and waits.
        if (!(currentSpan.floatValue() > 200.0f) || !((scaleGestureDetector != null ? Long.valueOf(scaleGestureDetector.getTimeDelta()) : missingTimeDelta).longValue() > 200L)) {
            return false;
        }
        // Pinching in steps to the next view type, spreading out steps back
        if (scaleGestureDetector.getCurrentSpan() - scaleGestureDetector.getPreviousSpan() < -100.0f) {
            // Example: previous span 420 and current 300 give -120, below -100, so type 2 becomes
            // 3.
            BrowserViewModel viewModel = this.fragment.viewModel;
            Intrinsics.checkNotNull(viewModel);
            Integer viewType = (Integer) viewModel.getPageIndex().getValue();
            // A null page index, or one outside 0 to 4, matches no branch: nothing changes, but
            // the event still counts as handled.
            if (viewType != null && viewType.intValue() == 0) {
                // The preference is written before the LiveData, so both hold the new value by the
                // time observers run.
                Prefs.putInt(this.fragment.requireContext(), "view_type", 1);
                BrowserViewModel browserViewModel = this.fragment.viewModel;
                Intrinsics.checkNotNull(browserViewModel);
                browserViewModel.getPageIndex().setValue(1);
            } else if (viewType != null && viewType.intValue() == 1) {
                Prefs.putInt(this.fragment.requireContext(), "view_type", 2);
                BrowserViewModel browserViewModel = this.fragment.viewModel;
                Intrinsics.checkNotNull(browserViewModel);
                browserViewModel.getPageIndex().setValue(2);
            } else if (viewType != null && viewType.intValue() == 2) {
                Prefs.putInt(this.fragment.requireContext(), "view_type", 3);
                BrowserViewModel browserViewModel = this.fragment.viewModel;
                Intrinsics.checkNotNull(browserViewModel);
                browserViewModel.getPageIndex().setValue(3);
            } else if (viewType != null && viewType.intValue() == 3) {
                Prefs.putInt(this.fragment.requireContext(), "view_type", 4);
                BrowserViewModel browserViewModel = this.fragment.viewModel;
                Intrinsics.checkNotNull(browserViewModel);
                browserViewModel.getPageIndex().setValue(4);
            } else if (viewType != null && viewType.intValue() == 4) {
                Prefs.putInt(this.fragment.requireContext(), "view_type", 5);
                BrowserViewModel browserViewModel = this.fragment.viewModel;
                Intrinsics.checkNotNull(browserViewModel);
                browserViewModel.getPageIndex().setValue(5);
            }
        } else {
            // Differences between -100 and 100 change nothing. A spread from 300 to 420 gives +120
            // and steps the type down.
            if (scaleGestureDetector.getCurrentSpan() - scaleGestureDetector.getPreviousSpan() > 100.0f) {
                BrowserViewModel viewModel = this.fragment.viewModel;
                Intrinsics.checkNotNull(viewModel);
                Integer viewType = (Integer) viewModel.getPageIndex().getValue();
                // Type 0 has no branch here, so 0 is the lower end and spreading further changes
                // nothing.
                if (viewType != null && viewType.intValue() == 1) {
                    Prefs.putInt(this.fragment.requireContext(), "view_type", 0);
                    BrowserViewModel browserViewModel = this.fragment.viewModel;
                    Intrinsics.checkNotNull(browserViewModel);
                    // setValue updates the LiveData at once and must be called on the main thread,
                    // unlike postValue.
                    browserViewModel.getPageIndex().setValue(0);
                } else if (viewType != null && viewType.intValue() == 2) {
                    Prefs.putInt(this.fragment.requireContext(), "view_type", 1);
                    BrowserViewModel browserViewModel = this.fragment.viewModel;
                    Intrinsics.checkNotNull(browserViewModel);
                    browserViewModel.getPageIndex().setValue(1);
                } else if (viewType != null && viewType.intValue() == 3) {
                    Prefs.putInt(this.fragment.requireContext(), "view_type", 2);
                    BrowserViewModel browserViewModel = this.fragment.viewModel;
                    Intrinsics.checkNotNull(browserViewModel);
                    browserViewModel.getPageIndex().setValue(2);
                } else if (viewType != null && viewType.intValue() == 4) {
                    Prefs.putInt(this.fragment.requireContext(), "view_type", 3);
                    BrowserViewModel browserViewModel = this.fragment.viewModel;
                    Intrinsics.checkNotNull(browserViewModel);
                    browserViewModel.getPageIndex().setValue(3);
                } else if (viewType != null && viewType.intValue() == 5) {
                    Prefs.putInt(this.fragment.requireContext(), "view_type", 4);
                    BrowserViewModel browserViewModel = this.fragment.viewModel;
                    Intrinsics.checkNotNull(browserViewModel);
                    browserViewModel.getPageIndex().setValue(4);
                }
            }
        }
        // True is returned whenever the gate passes, even if the page index did not change, so the
        // detector takes the current span as the new previous span.
        return true;
    }
}
