/*
 * Holds the views of one storage card so an adapter can fill them without looking them up again.
 * It only stores references passed to its public constructor; it inflates and finds nothing
 * itself.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.lb.auto_fit_textview.AutoResizeTextView;

/** The views of one start-page storage card, R.layout.recycler_view_storage_item. */
public final class RecyclerViewStorageItemBinding {
    public final ConstraintLayout root;
    public final ImageView imageViewStorageIcon;
    public final ProgressBar progressBar;
    public final MaterialCardView storageCardView;
    public final AutoResizeTextView textViewStorageName;
    public final MaterialTextView textviewSpace;

    /**
     * The caller must pass views taken from the same inflated card, with root as its top view.
     * Each field keeps exactly what it was given.
     */
    public RecyclerViewStorageItemBinding(ConstraintLayout root, ImageView imageViewStorageIcon, ProgressBar progressBar,
            MaterialCardView storageCardView, AutoResizeTextView textViewStorageName, MaterialTextView textviewSpace) {
        this.root = root;
        this.imageViewStorageIcon = imageViewStorageIcon;
        this.progressBar = progressBar;
        this.storageCardView = storageCardView;
        this.textViewStorageName = textViewStorageName;
        this.textviewSpace = textviewSpace;
    }
}
