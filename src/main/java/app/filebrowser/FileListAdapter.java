package app.filebrowser;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.v_2;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import app.home.listener.TabItemClickListener;
import core.NullChecks;
import documents.FileItem;

import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
  public final List<FileItem> files;
  public HomeFragment parentFragment;
  
  public FileListAdapter(List<? extends FileItem> files, HomeFragment parentFragment) {
    NullChecks.checkNotNullParameter(files, "files");
    NullChecks.checkNotNullParameter(parentFragment, "parentFragment");
    // The caller's list is kept by reference, not copied, and the cast is unchecked.
    this.files = (List<FileItem>) files;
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
    // attachToParent is false because RecyclerView adds the item view on its own.
    v_2 itemBinding = v_2.l(LayoutInflater.from(parent.getContext()), parent, false);
    return new FileViewHolder(itemBinding);
  }
  
  /**
   * Inner class so the listener below can receive the enclosing adapter.
   */
  public final class FileViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TAG = 0;
    public final TextView fileNameView;
    
    public FileViewHolder(v_2 itemBinding) {
      super((LinearLayout) itemBinding.b);
      TextView textView = (TextView) itemBinding.a_5;
      NullChecks.checkNotNullExpression(textView, "itemBinding.textViewRvMainBreadcrumbDir");
      fileNameView = textView;
      // Attached once per holder; rebinding to another position leaves this listener in place.
      fileNameView.setOnClickListener(new TabItemClickListener(FileListAdapter.this, this));
    }
  }
}
