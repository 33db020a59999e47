/*
 * Handles pull-to-refresh on the home list. While search is expanded it only stops the spinner;
 * otherwise it launches HomeRefreshCoroutine on the fragment's ioScope and then stops the spinner.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.binding.FragmentHomeBinding;
import kotlin.jvm.internal.Intrinsics;
import w5.CoroutineUtils;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;


    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        if (fragment.searchExpanded) {
            FragmentHomeBinding binding = fragment.binding;
            // binding must still be set here; checkNotNull throws once it is null.
            Intrinsics.checkNotNull(binding);
            binding.refreshLayout.setRefreshing(false);
        } else {
            CoroutineUtils.launchInScope(fragment.ioScope, null, 0, new HomeRefreshCoroutine(fragment, null), 3, null);
            FragmentHomeBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            // The spinner is switched off right after the launch call returns, not when the
            // refresh job ends.
            binding.refreshLayout.setRefreshing(false);
        }
    }
}
