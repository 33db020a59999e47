/*
 * Lists USB files by full path in a RecyclerView and opens a new OTG browser fragment when a
 * directory row is clicked. The click handler packs the path and the names of the parent's active
 * filters into arguments and pushes the current fragment on the view model's back stack. It then
 * builds the new fragment with the same container id, pager, stack, parent and file system, and
 * swaps it into the parent view of the binding's root layout. Clicks on plain files do nothing.
 */
package app.filebrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.RecyclerViewMainBreadcrumbItemBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.home.OtgBrowserFragment;
import app.ui.binding.FragmentHomeBinding;
import core.NullChecks;
import file.util.FileSizes;
import usb.file.UsbFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {
  /**
   * Held by reference; rows follow changes to this list only after a notify call.
   */
  public final List<UsbFile> items;
  public OtgBrowserFragment parentFragment;

  public FolderListAdapter(List<UsbFile> items, OtgBrowserFragment fragment) {
    this.items = items;
    this.parentFragment = fragment;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(FolderViewHolder holder, int position) {
    // The label shows the full path, not just the file name.
    holder.nameView.setText(items.get(position).getPath());
  }

  @Override
  public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerViewMainBreadcrumbItemBinding itemBinding = RecyclerViewMainBreadcrumbItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new FolderViewHolder(itemBinding);
  }

  public class FolderViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public FolderViewHolder(RecyclerViewMainBreadcrumbItemBinding itemBinding) {
      super((LinearLayout) itemBinding.root);
      nameView = (TextView) itemBinding.textViewRvMainBreadcrumbDir;
      // One listener per holder, set at creation, so it must look up its item at click time.
      nameView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The position is read at click time, so it follows the item after the list shifts; a row
          // being removed or not yet laid out has none.
          if (getAdapterPosition() != RecyclerView.NO_POSITION && items.get(getAdapterPosition()).isDirectory()) {

            // Pass the clicked folder to the new fragment
            Bundle args = new Bundle();
            // Read again within the same click, so it matches the position checked above.
            args.putString("path", items.get(getAdapterPosition()).getPath());

            // Pass the names of the active filters
            List<String> names = new ArrayList<>();
            // Enum constant names are stored because a Bundle string list cannot carry the
            // FileType values themselves.
            for (FileSizes.FileType type : parentFragment.activeFilters) {
              names.add(type.name());
            }
            // The cast holds because names was built as an ArrayList.
            args.putStringArrayList("filters", (ArrayList<String>) names);

            // Add current fragment to the stack in VM and open fragment as new
            ((Stack) parentFragment.viewModel.getBackStack().getValue()).push(parentFragment);
            int containerId = parentFragment.containerId;
            ViewPager2 viewPager = parentFragment.viewPager;
            // With no pager set, the branch ends in an exception and no fragment is opened.
            if (viewPager == null) {
              NullChecks.throwUninitializedProperty("viewPager");
              throw null;
            }
            // The new fragment gets the same back stack object that the current fragment was just
            // pushed onto.
            androidx.fragment.app.Fragment newFragment = OtgBrowserFragment.
                    newInstance(containerId, viewPager, (Stack) parentFragment.viewModel.getBackStack().getValue(), parentFragment.getParent(), parentFragment.currentFs);
            newFragment.setArguments(args); // Set path arguments

            androidx.fragment.app.FragmentTransaction transaction = parentFragment.getParentFragmentManager().beginTransaction();
            FragmentHomeBinding binding = parentFragment.binding;
            NullChecks.checkNotNull(binding);
            // The target container is the parent of the root layout, found by its view id, so that
            // parent needs an id for replace to work.
            transaction.replace(((View) binding.rootLayout.
                    getParent()).getId(), newFragment);

            // commit applies the replacement asynchronously on the main thread and throws if the
            // fragment manager has already saved its state.
            transaction.commit();

          }
        }
      });
    }

    /**
     * Gives code holding only the holder a way back to its enclosing adapter.
     */
    final FolderListAdapter getOuter() {
      return FolderListAdapter.this;
    }
  }
}
