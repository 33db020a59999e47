/*
 * Reacts to new search text for one of two screens, chosen by which constructor built it. For the
 * document-file screen it stores the text as the view model's current path and asks the adapter to
 * search. For the main screen it acts only while search is expanded: it shows the refresh spinner,
 * cancels a still-active job, scrolls to the top, and then hands a search coroutine to w5.a_2.n or
 * just stops the spinner.
 */
package app.home;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filebrowser.DocumentFileAdapter;
import app.filebrowser.MainItemRecyclerViewAdapter;
import app.filebrowser.SearchContinuation;
import app.filebrowser.SearchCoroutine;
import app.ui.binding.FragmentHomeBinding;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import logging.Logger;

public final class SearchObserver implements Observer {
    /**
     * 0 for the document-file screen, 1 for the main screen; onChanged treats any value other than
     * 0 as the main screen.
     */
    public final int kind;
    /**
     * owner and target are cast in onChanged to the types matching kind, and each constructor sets
     * all three together so the casts line up.
     */
    public final Object owner;
    public final Object target;

    @Override
    public final void onChanged(final Object value) {
        int index = this.kind;

        switch (index) {
            case 0: {
                HomeDocumentFileFragment fragment = (HomeDocumentFileFragment) this.owner;
                DocumentFileAdapter adapter = (DocumentFileAdapter) this.target;
                String s = (String) value;

                k2.p_2.f(fragment, "this$0");
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                // Text equal to the current path value is ignored, so the same string arriving
                // again does not repeat the search; a null value throws NullPointerException here.
                if (!s.equals(viewModel.getCurrentPath().getValue())) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    viewModel.getCurrentPath().k(s);
                    Log.wtf("speed", "search called");
                    adapter.search(s);
                }
                break;
            }

            default: {
                HomeFragment fragment = (HomeFragment) this.owner;
                MainItemRecyclerViewAdapter adapter = (MainItemRecyclerViewAdapter) this.target;
                String s = (String) value;
                k2.p_2.f(fragment, "this$0");
                // Changes that arrive while search is collapsed are dropped, spinner handling
                // included.
                if (fragment.searchExpanded) {
                    k2.p_2.d(s, "s");
                    Objects.requireNonNull(adapter);
                    Logger.debug("search");
                    HomeFragment parent = adapter.parentFragment;
                    // With no parent fragment or no binding, the change is ignored.
                    if (parent != null) {
                        FragmentHomeBinding parentBinding = parent.binding;
                        if (parentBinding != null) {
                            SwipeRefreshLayout refreshLayout = parentBinding.refreshLayout;
                            refreshLayout.setRefreshing(true);

                            Job job = adapter.job;
                            // A previous job that is still active is cancelled before any
                            // new search starts.
                            if (job != null && job.isActive()) {
                                Job activeJob = adapter.job;
                                k2.p_2.c(activeJob);

                                activeJob.cancel((CancellationException) null);
                            }

                            FragmentHomeBinding binding = adapter.parentFragment.binding;
                            k2.p_2.c(binding);

                            binding.mainRecycler.scrollToPosition(0);
                            boolean isEmpty;
                            if (s.length() == 0) {
                                isEmpty = true;
                            } else {
                                isEmpty = false;
                            }

                            BrowserViewModel viewModel;
                            // Examples: stored query "" and text "" only stop the spinner; query
                            // "abc" and text "" take the empty-text branch; any non-empty text,
                            // even "abc" again, starts SearchCoroutine.
                            if (!isEmpty || !k2.p_2.a(s, adapter.query)) {
                                if (s.length() == 0) {
                                    isEmpty = true;
                                } else {
                                    isEmpty = false;
                                }

                                if (isEmpty && !k2.p_2.a(s, adapter.query)) {
                                    binding = adapter.parentFragment.binding;
                                    k2.p_2.c(binding);

                                    binding.refreshLayout.setRefreshing(false);
                                    adapter.query = s;
                                    viewModel = adapter.parentFragment.viewModel;
                                    k2.p_2.c(viewModel);

                                    // The value w5.a_2.n returns is not kept in adapter.job, so
                                    // the isActive check above cannot cancel this one.
                                    w5.a_2.n(ViewModelKt.getViewModelScope(viewModel), null, 0, new SearchContinuation(adapter, null), 3, null);
                                } else {
                                    // The spinner turned on above stays on in this branch; this
                                    // method never turns it off here.
                                    adapter.query = s;
                                    viewModel = adapter.parentFragment.viewModel;
                                    k2.p_2.c(viewModel);

                                    // Keeping the returned job lets the next change cancel this
                                    // search before starting another.
                                    adapter.job = w5.a_2.n(ViewModelKt.getViewModelScope(viewModel), null, 0, new SearchCoroutine(adapter, s, null), 3, null);
                                }
                            } else {
                                binding = adapter.parentFragment.binding;
                                k2.p_2.c(binding);

                                binding.refreshLayout.setRefreshing(false);
                            }
                        }
                    }
                }
            }
        }
    }

    public SearchObserver(HomeFragment fragment, MainItemRecyclerViewAdapter adapter) {
        this.kind = 1;
        this.owner = fragment;
        this.target = adapter;
    }

    public SearchObserver(HomeDocumentFileFragment fragment, DocumentFileAdapter adapter) {
        this.kind = 0;
        this.owner = fragment;
        this.target = adapter;
    }
}
