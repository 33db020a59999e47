/*
 * Coroutine step that rebuilds the home file list view. It picks a RecyclerView layout manager
 * from the span mode and builds a new DocumentFileAdapter over the fragment's fileList. It stores
 * that adapter in the view model's sortedItems holder. When a search query is set, it scrolls to
 * the first file whose name contains it. c creates a fresh instance with the same captured values,
 * and d chains c and i, so all the work happens in i.
 */
package app.home;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import app.ui.binding.FragmentHomeBinding;
import app.filebrowser.DocumentFileAdapter;
import core.NullChecks;
import androidx.documentfile.provider.DocumentFile;
import w5.CoroutineUtils;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Captures the fragment, the search query and the span mode. The same three values are copied into
 * each new instance that c creates.
 */
@DebugMetadata(c = "com.sollatec.betterfileexplorer.ui.home.HomeDocumentFileFragment$setRVView$1", f = "HomeDocumentFileFragment.kt", l = {}, m = "invokeSuspend")
public final class RvLayoutCoroutine extends n9.h_2 implements s9.p_2<Object, Object, Object> {
    public final HomeDocumentFileFragment this$0;
    public final String val$query;
    public final int val$spanMode;

    @Override
    public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> completion) {
        // Builds a new instance rather than reusing this one, passing the span mode, fragment and
        // query through unchanged.
        return (l9.d_2<i9.k_2>) (l9.d_2) new RvLayoutCoroutine(this.val$spanMode, this.this$0, this.val$query, (l9.d_2) completion);
    }

    @Override
    public Object d(Object scope, Object completion) {
        // Creates a bound instance through c and runs its body straight away with the unit value.
        return ((RvLayoutCoroutine) (Object) c(scope, (l9.d_2) completion)).i(i9.k_2.a);
    }

    @Override
    public final Object i(Object obj) {
        CoroutineUtils.y(obj);
        // Span mode 0 gives a 4-column grid, 1 gives 5 columns and 2 gives 6. Mode 4 and any other
        // value give a vertical list.
        switch (this.val$spanMode) {
            case 1:
                NullChecks.c(this.this$0.binding);
                RecyclerView recyclerView = this.this$0.binding.mainRecycler;
                Context contextRequireContext = this.this$0.requireContext();
                recyclerView.setLayoutManager(new GridLayoutManager(contextRequireContext, 5));
                break;
            default:
                NullChecks.c(this.this$0.binding);
                RecyclerView recyclerView2 = this.this$0.binding.mainRecycler;
                this.this$0.requireContext();
                // Orientation 1 is vertical and false means not reversed. requireContext throws if
                // the fragment is not attached.
                recyclerView2.setLayoutManager(new LinearLayoutManager(this.this$0.requireContext(), 1, false));
                break;
            case 2:
                NullChecks.c(this.this$0.binding);
                RecyclerView recyclerView3 = this.this$0.binding.mainRecycler;
                Context contextRequireContext2 = this.this$0.requireContext();
                recyclerView3.setLayoutManager(new GridLayoutManager(contextRequireContext2, 6));
                break;
            case 0:
                NullChecks.c(this.this$0.binding);
                RecyclerView recyclerView4 = this.this$0.binding.mainRecycler;
                Context contextRequireContext3 = this.this$0.requireContext();
                recyclerView4.setLayoutManager(new GridLayoutManager(contextRequireContext3, 4));
                break;
            case 4:
                NullChecks.c(this.this$0.binding);
                RecyclerView recyclerView5 = this.this$0.binding.mainRecycler;
                this.this$0.requireContext();
                recyclerView5.setLayoutManager(new LinearLayoutManager(this.this$0.requireContext(), 1, false));
                break;
        }
        // Layout is set before the adapter is built, so the new adapter attaches to the manager
        // chosen above.
        NullChecks.c(this.this$0.viewModel);
        a1.m_2<DocumentFileAdapter> sortedItems = this.this$0.viewModel.getSortedItems();
        HomeDocumentFileFragment homeDocumentFileFragment = this.this$0;
        List<DocumentFile> fileList = homeDocumentFileFragment.fileList;
        Comparator comparator = HomeDocumentFileFragment.sortComparator$default(homeDocumentFileFragment, 0, false, false, 7);
        // A new adapter is built on every run from the fragment's current fileList, the fragment
        // itself, a comparator and the same span mode.
        sortedItems.j(new DocumentFileAdapter(fileList, homeDocumentFileFragment, comparator, this.val$spanMode));
        // An empty query skips the search, so the list keeps whatever position the new layout
        // gives it.
        if (this.val$query.length() > 0) {
            DocumentFileAdapter documentFileAdapter = (DocumentFileAdapter) LiveDataKt.getValueOrThrow(this.this$0.viewModel);
            // If no adapter is returned, nothing is scrolled.
            if (documentFileAdapter != null) {
                String str = this.val$query;
                NullChecks.f(str, "name");
                Iterator<DocumentFile> it = documentFileAdapter.files.iterator();
                int index = 0;
                while (it.hasNext()) {
                    int nextIndex = index + 1;
                    DocumentFile next = it.next();
                    // index goes negative only if the counter overflows int, and this branch never
                    // returns normally.
                    if (index < 0) {
                        CoroutineUtils.x();
                        throw null;
                    }
                    // The match is case-sensitive. For query "doc" over ["a.txt", "Doc1",
                    // "mydoc"], "Doc1" fails and the list scrolls to index 2.
                    if (StringsKt.contains(next.getName(), str, false)) {
                        // Scrolls the recycler through the adapter's own parent fragment binding,
                        // not through this$0.
                        FragmentHomeBinding fragmentHomeBinding = documentFileAdapter.parentFragment.binding;
                        NullChecks.c(fragmentHomeBinding);
                        // The list stops at the first match in list order.
                        fragmentHomeBinding.mainRecycler.scrollToPosition(index);
                        break;
                    }
                    index = nextIndex;
                }
            }
        }
        return i9.k_2.a;
    }

    // The 2 passed to super sits beside the completion handed on by c; the three captured values
    // are stored for i and for later copies.
    public RvLayoutCoroutine(int spanMode, HomeDocumentFileFragment homeDocumentFileFragment, String str, l9.d_2<? super RvLayoutCoroutine> completion) {
        super(2, (l9.d_2) completion);
        this.val$spanMode = spanMode;
        this.this$0 = homeDocumentFileFragment;
        this.val$query = str;
    }
}
