package app.filebrowser;

import android.view.ViewTreeObserver;

import core.NullChecks;
import kotlin.text.StringsKt;

public final class OtgEllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public OtgEllipsizeListener(final FileListAdapter2.FileViewHolder holder) {
    this.holder = holder;
  }
  
  public final FileListAdapter2.FileViewHolder holder;
  
  // Cuts the overflow out near the start of the last visible line and marks the cut with "...", keeping the end of the text
  @Override
  public void onGlobalLayout() {
    FileListAdapter2.FileViewHolder holder = this.holder;
    ViewTreeObserver observer = holder.nameView.getViewTreeObserver();
    // Removed first so the relayout that setText triggers does not run this again.
    observer.removeOnGlobalLayoutListener(this);
    // Line maxLines - 2 is read, so maxLines must be at least 2.
    if (holder.nameView.getLineCount() > holder.nameView.getMaxLines()) {
      int exist = holder.nameView.getLayout().getLineVisibleEnd(holder.nameView.getMaxLines() - 1);
      int remove = holder.nameView.getText().length() - exist - 1;
      int start = holder.nameView.getLayout().getLineEnd(holder.nameView.getMaxLines() - 2);
      
      start += 1;
      // A last line shorter than the marker leaves no end to keep: the cut then runs to the end of the text.
      int end = Math.min(start + remove + 3, holder.nameView.getText().length());
      CharSequence text = holder.nameView.getText();
      NullChecks.checkNotNullExpression(text, "title.text");
      CharSequence newText = StringsKt.removeRange(text, start, end);

      String total = newText.subSequence(0, start) + "..." + newText.subSequence(start, newText.length());

      holder.nameView.setText(total);
    }
  }
}
