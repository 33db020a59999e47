/*
 * Inflates one breadcrumb item and keeps its root LinearLayout and folder-name TextView. inflate
 * is the only way to build it, because the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatec.betterfileexplorer.R;

/** Binding of R.layout.recycler_view_main_breadcrumb_item: one folder name in a breadcrumb bar. */
public final class RecyclerViewMainBreadcrumbItemBinding {
    public final LinearLayout root;
    public final TextView textViewRvMainBreadcrumbDir;

    private RecyclerViewMainBreadcrumbItemBinding(LinearLayout root, TextView textViewRvMainBreadcrumbDir) {
        this.root = root;
        this.textViewRvMainBreadcrumbDir = textViewRvMainBreadcrumbDir;
    }

    public static RecyclerViewMainBreadcrumbItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the item's own root rather than the parent,
        // which the cast below needs. Attaching is done by addView instead.
        View view = inflater.inflate(R.layout.recycler_view_main_breadcrumb_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast throws if the layout's root is not a LinearLayout. findViewById gives null if
        // the id is not in the layout.
        return new RecyclerViewMainBreadcrumbItemBinding((LinearLayout) view, view.findViewById(R.id.text_view_rv_main_breadcrumb_dir));
    }
}
