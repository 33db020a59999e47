package app.filebrowser;

import android.util.Log;
import android.view.ViewTreeObserver;

import core.NullChecks;
import kotlin.text.StringsKt;

public final class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public EllipsizeLayoutListener(final DocumentFileAdapter.FileViewHolder holder) {
    this.holder = holder;
  }
  
  public final DocumentFileAdapter.FileViewHolder holder;
  
  // Cuts the overflow out near the start of the last visible line and marks the cut with "...", keeping the end of the text
  @Override
  public void onGlobalLayout() {
    DocumentFileAdapter.FileViewHolder holder = this.holder;
    ViewTreeObserver observer = holder.nameView.getViewTreeObserver();
    // Removed first so that setText below, which relayouts, does not run this listener again.
    observer.removeOnGlobalLayoutListener(this);
    // Reads line maxLines - 2, so this needs maxLines of at least 2.
    if (holder.nameView.getLineCount() > holder.nameView.getMaxLines()) {
      int exist = holder.nameView.getLayout().getLineVisibleEnd(holder.nameView.getMaxLines() - 1);
      Log.e("maxLines", String.valueOf(holder.nameView.getLineCount()));
      int remove = holder.nameView.getText().length() - exist - 1;
      int start = holder.nameView.getLayout().getLineEnd(holder.nameView.getMaxLines() - 2);
      
      start += 1;
      // A last line shorter than the marker leaves no end to keep: the cut then runs to the end of the text.
      int end = Math.min(start + remove + 3, holder.nameView.getText().length());
      Log.e("remove", start + " " + end);
      CharSequence text = holder.nameView.getText();
      NullChecks.checkNotNullExpression(text, "title.text");
      CharSequence newText = StringsKt.removeRange(text, start, end);
      Log.e("first", newText.subSequence(0, start).toString());
      
      Log.e("second", newText.subSequence(start, newText.length()).toString());
      
      // The marker goes at start, so the text before the cut stays as is.
      String total = newText.subSequence(0, start) + "..." + newText.subSequence(start, newText.length());
      
      Log.e("total", total);
      
      holder.nameView.setText(total);
      Log.e("finalLineCount", String.valueOf(holder.nameView.getLineCount()));
    }
  }
}
