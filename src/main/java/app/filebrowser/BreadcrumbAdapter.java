package app.filebrowser;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.v_2;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeDocumentFileFragment;
import app.home.listener.TabItemClickListener;
import core.NullChecks;
import documents.FileItem;

import java.util.List;

public final class BreadcrumbAdapter extends RecyclerView.Adapter<BreadcrumbAdapter.BreadcrumbViewHolder> {
  public final List<FileItem> files;
  public HomeDocumentFileFragment parentFragment;
  
  public BreadcrumbAdapter(List<? extends FileItem> files, HomeDocumentFileFragment parentFragment) {
    NullChecks.checkNotNullParameter(files, "files");
    NullChecks.checkNotNullParameter(parentFragment, "parentFragment");
    // Unchecked cast of the caller's list; it is kept by reference, so the caller's later changes
    // show up here.
    this.files = (List<FileItem>) files;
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
    // attachToParent is false because RecyclerView attaches item views itself.
    v_2 itemBinding = v_2.l(LayoutInflater.from(parent.getContext()), parent, false);
    return new BreadcrumbViewHolder(itemBinding);
  }
  
  /**
   * Inner, not static, so the click listener can be given the enclosing adapter.
   */
  public final class BreadcrumbViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TAG = 0;
    public final TextView fileNameView;
    
    public BreadcrumbViewHolder(v_2 itemBinding) {
      super((LinearLayout) itemBinding.b);
      TextView textView = (TextView) itemBinding.a_5;
      NullChecks.checkNotNullExpression(textView, "itemBinding.textViewRvMainBreadcrumbDir");
      fileNameView = textView;
      // Set once when the holder is created; binding a new position never replaces the listener.
      fileNameView.setOnClickListener(new TabItemClickListener(BreadcrumbAdapter.this, this));
    }
  }
}
