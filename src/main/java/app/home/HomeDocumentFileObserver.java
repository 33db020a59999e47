/*
 * A LiveData observer for the home file fragment, where the kind chosen at construction fixes what
 * each delivered value does. Kinds 0 to 3 compare the value with a view model field and store it
 * when it differs. They then either build a comparator and pass a new coroutine object to w5.a_2.n
 * on fragment.ioScope, or start a layout coroutine on mainScope. Kind 4 reloads on every change.
 * Kind 5 installs a new adapter and registers the search and kind 6 observers again. Kinds 6 and 7
 * switch the selection UI, and the default kind forwards a search string to the sorted adapter.
 */
package app.home;

import android.util.Log;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.filebrowser.DocumentFileAdapter;
import app.ui.binding.FragmentHomeBinding;

import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A single Observer whose branch is fixed by kind at construction. Kinds 0–7 have their own cases,
 * and 8 or any other value takes the default branch, which expects a String.
 */
public final class HomeDocumentFileObserver implements Observer {
    /**
     * Only onChanged reads kind, to pick its branch. The constructor accepts any int, so every
     * value outside 0 to 7 takes the default branch and must be delivered Strings.
     */
    public final int kind;
    /**
     * Each branch reads the view model, binding and scopes from this fragment. It reads them again
     * before every use instead of keeping a local copy, so it always acts on the fragment's
     * current objects.
     */
    public final HomeDocumentFileFragment fragment;

    /**
     * The value is cast to the type each kind expects: Boolean for 0, 1, 6 and 7, Integer for 2
     * and 3, DocumentFile for 4, DocumentFileAdapter for 5 and String otherwise. A value of
     * another type throws ClassCastException. For example, an Integer delivered to a kind 6
     * observer fails at the cast.
     */
    @Override
    public final void onChanged(final Object value) {
        int index = this.kind;
        switch (index) {
            case 0: {
                HomeDocumentFileFragment fragment = this.fragment;
                Boolean t = (Boolean) value;

                k2.p_2.f(fragment, "this$0");
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                // When the delivered grid mode equals the stored one, nothing is stored or
                // reloaded. For example, true arriving while gridMode already holds true ends the
                // branch at this check.
                if (!k2.p_2.a(t, viewModel.getGridMode().getValue())) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);

                    // The new value is stored before the reload starts, so a repeat of the same
                    // value is dropped by the check above.
                    viewModel.getGridMode().k(t);
                    k2.p_2.d(t, "t");
                    // The Boolean goes in the third argument position here. The search branch
                    // below passes its Boolean in the fourth position instead, each with its own
                    // final int.
                    Comparator comparator = HomeDocumentFileFragment.createSortComparator(fragment, 0, t, false, 5);

                    // Only NoSuchElementException from launching FileListObserver is caught and
                    // logged here. The other branches launch without a catch.
                    try {
                        w5.a_2.n(fragment.ioScope, null, 0, new FileListObserver(fragment, comparator, null), 3, null);
                    } catch (NoSuchElementException e) {
                        Log.e("HomeFragment", Log.getStackTraceString(e));
                    }
                }
                break;
            }
            case 1: {
                HomeDocumentFileFragment fragment = this.fragment;
                Boolean t = (Boolean) value;

                k2.p_2.f(fragment, "this$0");
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                // The same compare, store and reload sequence as the grid branch, applied to the
                // searchActive field.
                if (!k2.p_2.a(t, viewModel.getSearchActive().getValue())) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);

                    viewModel.getSearchActive().k(t);
                    k2.p_2.d(t, "t");
                    Comparator comparator = HomeDocumentFileFragment.createSortComparator(fragment, 0, false, t, 3);
                    // SortObserverContinuation runs here, not FileListObserver as in the grid
                    // branch. It gets the same fragment and the freshly built comparator.
                    w5.a_2.n(fragment.ioScope, null, 0, new SortObserverContinuation(fragment, comparator, null), 3, null);
                }
                break;
            }
            case 2: {
                HomeDocumentFileFragment fragment = this.fragment;
                Integer t = (Integer) value;

                k2.p_2.f(fragment, "this$0");
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                // The checked count only triggers a new comparator when it differs from the stored
                // count. For example, 2 arriving while 2 is stored does nothing.
                if (!k2.p_2.a(t, viewModel.getCheckedCount().getValue())) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);

                    viewModel.getCheckedCount().k(t);
                    k2.p_2.d(t, "t");
                    // The Integer t is passed as the second argument of createSortComparator,
                    // unlike the Boolean branches above.
                    Comparator comparator = HomeDocumentFileFragment.createSortComparator(fragment, t, false, false, 6);
                    w5.a_2.n(fragment.ioScope, null, 0, new SortObserverContinuation(fragment, comparator, null), 3, null);
                }
                break;
            }
            case 3: {
                HomeDocumentFileFragment fragment = this.fragment;
                Integer t = (Integer) value;

                k2.p_2.f(fragment, "this$0");
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                // The page index is stored before the layout coroutine starts, so the same index
                // delivered twice starts that coroutine only once.
                if (!k2.p_2.a(t, viewModel.getPageIndex().getValue())) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);

                    viewModel.getPageIndex().k(t);
                    k2.p_2.d(t, "t");
                    // Unboxing into an int throws NullPointerException if t is null and execution
                    // reaches this line.
                    int intValue = t;

                    // A page change runs RvLayoutCoroutine on mainScope with an empty string,
                    // rather than on ioScope like the reload branches.
                    w5.a_2.n(fragment.mainScope, null, 0, new RvLayoutCoroutine(intValue, fragment, "", null), 3, null);
                }
                break;
            }
            case 4: {
                HomeDocumentFileFragment fragment = this.fragment;
                // The cast still runs, so a delivered value that is not a DocumentFile throws
                // before the reload.
                DocumentFile file = (DocumentFile) value;

                k2.p_2.f(fragment, "this$0");
                // The delivered file is ignored, and every change triggers the permission check
                // and load again, with no equality guard.
                fragment.checkPermissionsAndLoadFiles();
                break;
            }

            case 5: {
                HomeDocumentFileFragment fragment = this.fragment;
                // The adapter delivered here becomes the recycler's adapter and the target of the
                // new SearchObserver.
                DocumentFileAdapter viewerList = (DocumentFileAdapter) value;

                k2.p_2.f(fragment, "this$0");
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                // Order matters: the adapter is attached to the recycler before applyFilters runs,
                // and it is stored as the filtered items first.
                if (!viewerList.equals(viewModel.getFilteredItems().getValue())) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    viewModel.getFilteredItems().k(viewerList);
                    Log.wtf("speed", "observe started");
                    FragmentHomeBinding binding = fragment.binding;
                    k2.p_2.c(binding);

                    // The recycler shows the new adapter before applyFilters runs on it.
                    binding.mainRecycler.setAdapter(viewerList);
                    Log.wtf("speed", "filter called");
                    viewerList.applyFilters();
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    // removeObservers drops every observer registered with fragment.getViewLifecycleOwner(), so only
                    // the SearchObserver added next stays bound to this adapter. Without it, each
                    // new adapter would add another search observer.
                    viewModel.getSearchQuery().removeObservers(fragment.getViewLifecycleOwner());
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    // The SearchObserver is built with viewerList, the adapter just delivered, not
                    // with the view model's sortedItems.
                    viewModel.getSearchQuery().observe(fragment.getViewLifecycleOwner(), new SearchObserver(fragment, viewerList));
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    // The kind 6 observer on the sorted adapter's selectionState is removed and
                    // then registered again. Both reads take the view model's current value, so
                    // both steps act on the same adapter.
                    DocumentFileAdapter sortedItems = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                    if (sortedItems != null) {
                        LiveData selectionState = sortedItems.getSelectionState();
                        if (selectionState != null) {
                            selectionState.removeObservers(fragment.getViewLifecycleOwner());
                        }
                    }

                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    sortedItems = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                    if (sortedItems != null) {
                        LiveData selectionState = sortedItems.getSelectionState();
                        if (selectionState != null) {
                            // If sortedItems is null or has no selectionState, no kind 6 observer
                            // is registered. Selection changes then reach no kind 6 observer until
                            // a later kind 5 change finds one.
                            selectionState.observe(fragment.getViewLifecycleOwner(), new HomeDocumentFileObserver(fragment, 6));
                        }
                    }
                }
                break;
            }
            case 6: {
                HomeDocumentFileFragment fragment = this.fragment;
                // The selection flag is compared with the sorted adapter's searchState, not with a
                // separate selection field.
                Boolean it = (Boolean) value;

                k2.p_2.f(fragment, "this$0");
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                DocumentFileAdapter sortedItems = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                LiveData state;
                Boolean current;
                // current falls back to null when there is no sorted adapter or its searchState
                // holds no value.
                if (sortedItems != null && (state = sortedItems.getSearchState()) != null) {
                    current = (Boolean) state.getValue();
                } else {
                    current = null;
                }

                // If there is no sorted adapter or no searchState, current is null. Any non-null
                // flag then differs from it and passes.
                if (!k2.p_2.a(it, current)) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    sortedItems = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                    if (sortedItems != null) {
                        // The state is written only when both the sorted adapter and its
                        // searchState exist. The UI switch below runs either way.
                        MutableLiveData<Boolean> mutableState = sortedItems.getSearchState();
                        if (mutableState != null) {
                            // The new state is written into the adapter's searchState before the
                            // UI changes, so the guard above skips a repeat of the same value.
                            mutableState.postValue(it);
                        }
                    }

                    k2.p_2.d(it, "it");
                    // true shows the selection bar and the selection menu and hides the normal
                    // menu. False does the reverse. Visibility 0 is View.VISIBLE and 4 is
                    // View.INVISIBLE, so hidden views keep their layout space.
                    if (it) {
                        FragmentHomeBinding binding = fragment.binding;
                        k2.p_2.c(binding);

                        // The selection bar is made visible before its alpha animates to 1, so the
                        // fade-in is on screen.
                        binding.selectLayout.setVisibility(0);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.selectLayout.animate().alpha(1.0F);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        TextView countText = binding.selectCountText;
                        Object[] formatArgs = new Object[2];
                        viewModel = fragment.viewModel;
                        k2.p_2.c(viewModel);
                        DocumentFileAdapter adapter = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                        Set<DocumentFile> selectedFiles;
                        Integer selectedCount;
                        // The selected count comes from the sorted adapter's selectedFiles set.
                        // For example, 3 of 10 files selected gives formatArgs of 3 then 10.
                        if (adapter != null && (selectedFiles = adapter.selectedFiles) != null) {
                            selectedCount = selectedFiles.size();
                        } else {
                            selectedCount = null;
                        }

                        // The two format arguments are the selected count, then the total file
                        // count. Either one is null when the sorted adapter, its set or its list
                        // is missing.
                        formatArgs[0] = selectedCount;
                        viewModel = fragment.viewModel;
                        k2.p_2.c(viewModel);
                        adapter = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                        Integer fileCount = null;
                        if (adapter != null) {
                            List<DocumentFile> files = adapter.files;
                            if (files != null) {
                                fileCount = files.size();
                            }
                        }

                        formatArgs[1] = fileCount;
                        // Both counts are passed as format arguments to the string resource with
                        // this id.
                        countText.setText(fragment.getString(2131953328, formatArgs));
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        // The normal menu becomes invisible at once, while its alpha animates to 0
                        // a few steps later.
                        binding.normalMenu.setVisibility(4);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.selectMenu.setVisibility(0);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.selectMenu.animate().alpha(1.0F);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.normalMenu.animate().alpha(0.0F);
                    } else {
                        FragmentHomeBinding binding = fragment.binding;
                        k2.p_2.c(binding);

                        // When leaving selection, the bar becomes invisible at once, before its
                        // alpha animation to 0 starts.
                        binding.selectLayout.setVisibility(4);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.selectLayout.animate().alpha(0.0F);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        // The normal menu is shown again before its alpha returns to 1 at the end
                        // of this branch.
                        binding.normalMenu.setVisibility(0);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.selectMenu.setVisibility(4);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.selectMenu.animate().alpha(0.0F);
                        binding = fragment.binding;
                        k2.p_2.c(binding);

                        binding.normalMenu.animate().alpha(1.0F);
                    }
                }
                break;
            }

            case 7: {
                // Same UI switch as kind 6, but with no equality guard, no write to searchState
                // and no k2.p_2.f check on the fragment.
                HomeDocumentFileFragment fragment = this.fragment;
                Boolean it = (Boolean) value;

                // Because this branch has no comparison with a stored value, every delivery
                // redraws the selection UI and recounts the selected and total files, even when
                // the flag has not changed.
                k2.p_2.d(it, "it");
                if (it) {
                    FragmentHomeBinding binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.selectLayout.setVisibility(0);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.selectLayout.animate().alpha(1.0F);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    // The count text is built the same way as in kind 6: the selected count then
                    // the file count, each null if the sorted adapter or its collection is
                    // missing.
                    TextView countText = binding.selectCountText;
                    Object[] formatArgs = new Object[2];
                    HomeViewModel viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    DocumentFileAdapter adapter = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                    Set<DocumentFile> selectedFiles;
                    Integer selectedCount;
                    if (adapter != null && (selectedFiles = adapter.selectedFiles) != null) {
                        selectedCount = selectedFiles.size();
                    } else {
                        selectedCount = null;
                    }

                    formatArgs[0] = selectedCount;
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);
                    adapter = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                    Integer fileCount = null;
                    if (adapter != null) {
                        List<DocumentFile> files = adapter.files;
                        if (files != null) {
                            fileCount = files.size();
                        }
                    }

                    formatArgs[1] = fileCount;
                    countText.setText(fragment.getString(2131953328, formatArgs));
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.normalMenu.setVisibility(4);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.selectMenu.setVisibility(0);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.selectMenu.animate().alpha(1.0F);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.normalMenu.animate().alpha(0.0F);
                } else {
                    FragmentHomeBinding binding = fragment.binding;
                    k2.p_2.c(binding);

                    // Hiding mirrors kind 6: the selection bar and select menu become invisible
                    // and the normal menu visible, each with its matching alpha animation.
                    binding.selectLayout.setVisibility(4);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.selectLayout.animate().alpha(0.0F);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.normalMenu.setVisibility(0);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.selectMenu.setVisibility(4);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.selectMenu.animate().alpha(0.0F);
                    binding = fragment.binding;
                    k2.p_2.c(binding);

                    binding.normalMenu.animate().alpha(1.0F);
                }
                break;
            }

            default: {
                // Kind 8 and every value outside 0 to 7 end here.
                HomeDocumentFileFragment fragment = this.fragment;
                // The query is compared with and stored in getCurrentPath. A null query throws
                // NullPointerException at equals. The search reaches the sorted adapter only if
                // one is present.
                String query = (String) value;
                HomeViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                // The search string is compared with currentPath, so a query equal to the stored
                // path does nothing. For example, typing the same text twice searches once.
                if (!query.equals(viewModel.getCurrentPath().getValue())) {
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);

                    // The query is stored in currentPath before the adapter searches, so a repeat
                    // of this value is dropped by the check above.
                    viewModel.getCurrentPath().k(query);
                    // The same timing message is logged twice in a row.
                    Log.wtf("speed", "search called");
                    Log.wtf("speed", "search called");
                    viewModel = fragment.viewModel;
                    k2.p_2.c(viewModel);

                    DocumentFileAdapter adapter = (DocumentFileAdapter) viewModel.getSortedItems().getValue();
                    if (adapter != null) {
                        // With no sorted adapter, the query is still stored in currentPath but no
                        // search runs.
                        adapter.search(query);
                    }
                }
            }
        }
    }

    /**
     * Every kind stores the fragment the same way, and kind is not range-checked.
     */
    public HomeDocumentFileObserver(HomeDocumentFileFragment fragment, int kind) {
        // kind is assigned before the switch. Every case, including case 8 and default, then
        // stores the same fragment and returns, so the switch does not change the constructed
        // object.
        this.kind = kind;

        switch(kind) {
            case 0: {
                this.fragment = fragment;
                return;
            }

            case 1: {
                this.fragment = fragment;
                return;
            }

            case 2: {
                this.fragment = fragment;
                return;
            }

            case 3: {
                this.fragment = fragment;
                return;
            }

            case 4: {
                this.fragment = fragment;
                return;
            }

            case 5: {
                this.fragment = fragment;
                return;
            }

            case 6: {
                this.fragment = fragment;
                return;
            }

            case 7: {
                this.fragment = fragment;
                return;
            }

            // Case 8 shares the default branch, matching onChanged, where 8 also falls into the
            // String-handling default.
            case 8:
            default: {
                this.fragment = fragment;
                return;
            }
        }
    }
}
