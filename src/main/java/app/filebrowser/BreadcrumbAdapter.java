/*
 * Shows a list of document files as a row of labels in a RecyclerView, one label per file with its
 * name. Clicks on a label go to a tab click listener built from this adapter and the clicked
 * holder. The adapter keeps the caller's list itself, so later changes to that list appear only
 * after the caller notifies the adapter.
 */
package app.filebrowser;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.RecyclerViewMainBreadcrumbItemBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeDocumentFileFragment;
import app.home.listener.TabItemClickListener;
import core.NullChecks;
import androidx.documentfile.provider.DocumentFile;

import java.util.List;

public final class BreadcrumbAdapter extends RecyclerView.Adapter<BreadcrumbAdapter.BreadcrumbViewHolder> {
  public final List<DocumentFile> files;
  public HomeDocumentFileFragment parentFragment;
  
  public BreadcrumbAdapter(List<? extends DocumentFile> files, HomeDocumentFileFragment parentFragment) {
    NullChecks.checkNotNullParameter(files, "files");
    NullChecks.checkNotNullParameter(parentFragment, "parentFragment");
    // The cast only relabels the element type; this field and the caller refer to the same list
    // object.
    this.files = (List<DocumentFile>) files;
    this.parentFragment = parentFragment;
  }
  
  @Override
  public int getItemCount() {
    return files.size();
  }
  
  @Override
  public void onBindViewHolder(BreadcrumbAdapter.BreadcrumbViewHolder holder, int position) {
    NullChecks.checkNotNullParameter(holder, "holder");
    ((BreadcrumbViewHolder)holder).fileNameView.setText(files.get(position).getName());
  }
  
  @Override
  public BreadcrumbAdapter.BreadcrumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    NullChecks.checkNotNullParameter(parent, "parent");
    // attachToParent is false because RecyclerView adds the row view to the list itself.
    RecyclerViewMainBreadcrumbItemBinding itemBinding = RecyclerViewMainBreadcrumbItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new BreadcrumbViewHolder(itemBinding);
  }
  
  public final class BreadcrumbViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TAG = 0;
    public final TextView fileNameView;
    
    public BreadcrumbViewHolder(RecyclerViewMainBreadcrumbItemBinding itemBinding) {
      // The row's root must be a LinearLayout, or building the holder fails with
      // ClassCastException.
      super((LinearLayout) itemBinding.root);
      TextView textView = (TextView) itemBinding.textViewRvMainBreadcrumbDir;
      NullChecks.checkNotNullExpression(textView, "itemBinding.textViewRvMainBreadcrumbDir");
      fileNameView = textView;
      // The listener is attached once, when the holder is created, not on each bind, so the same
      // listener serves every file this holder later shows.
      fileNameView.setOnClickListener(new TabItemClickListener(BreadcrumbAdapter.this, this));
    }
  }
}
