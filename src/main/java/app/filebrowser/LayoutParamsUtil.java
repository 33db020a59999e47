/*
 * Gives a constraint layout a new copy of the given RecyclerView layout params, so later edits to
 * either object stay apart.
 */
package app.filebrowser;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutParamsUtil {
  public static void applyLayoutParams(RecyclerView.LayoutParams layoutParams, ConstraintLayout constraintLayout) {
    constraintLayout.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));
  }
}
