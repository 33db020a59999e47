/*
 * Inflates a main item row binding with an inflater from the first group's context, passing the
 * parent and attach flag through unchanged.
 */
package app.filebrowser;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.RecyclerViewMainItemBinding;

public final class LayoutInflaters {
  public static RecyclerViewMainItemBinding inflate(ViewGroup group, ViewGroup parent, boolean attachToParent) {
    LayoutInflater inflater = LayoutInflater.from(group.getContext());
    return RecyclerViewMainItemBinding.inflate(inflater, parent, attachToParent);
  }
}
