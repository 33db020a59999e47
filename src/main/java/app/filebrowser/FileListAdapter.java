/*
 * Shows a list of document files as name labels in a RecyclerView, one row per file, and hands
 * clicks on a row to a tab click listener built from this adapter and the clicked holder. The
 * adapter holds the caller's list rather than a copy, so edits to it show only once the caller
 * notifies the adapter.
 */
package app.filebrowser;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.RecyclerViewMainBreadcrumbItemBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import app.home.listener.TabItemClickListener;
import core.NullChecks;
import androidx.documentfile.provider.DocumentFile;

import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
  public final List<DocumentFile> files;
  public HomeFragment parentFragment;
  
  public FileListAdapter(List<? extends DocumentFile> files, HomeFragment parentFragment) {
    NullChecks.checkNotNullParameter(files, "files");
    NullChecks.checkNotNullParameter(parentFragment, "parentFragment");
    // The cast changes only the declared element type; both sides still share one list object.
    this.files = (List<DocumentFile>) files;
    this.parentFragment = parentFragment;
  }
  
  @Override
  public int getItemCount() {
    return files.size();
  }
  
  @Override
  public void onBindViewHolder(FileListAdapter.FileViewHolder holder, int position) {
    NullChecks.checkNotNullParameter(holder, "holder");
    ((FileViewHolder)holder).fileNameView.setText(files.get(position).getName());
  }
  
  @Override
  public FileListAdapter.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    NullChecks.checkNotNullParameter(parent, "parent");
    // Passing false for attachToParent leaves adding the row to the RecyclerView.
    RecyclerViewMainBreadcrumbItemBinding itemBinding = RecyclerViewMainBreadcrumbItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new FileViewHolder(itemBinding);
  }
  
  public final class FileViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TAG = 0;
    public final TextView fileNameView;
    
    public FileViewHolder(RecyclerViewMainBreadcrumbItemBinding itemBinding) {
      // The inflated root has to be a LinearLayout, or the constructor throws ClassCastException.
      super((LinearLayout) itemBinding.root);
      TextView textView = (TextView) itemBinding.textViewRvMainBreadcrumbDir;
      NullChecks.checkNotNullExpression(textView, "itemBinding.textViewRvMainBreadcrumbDir");
      fileNameView = textView;
      // The listener is set once per holder at creation, so it stays with the holder across every
      // later bind to another file.
      fileNameView.setOnClickListener(new TabItemClickListener(FileListAdapter.this, this));
    }
  }
}
