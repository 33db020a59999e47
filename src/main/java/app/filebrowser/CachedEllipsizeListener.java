package app.filebrowser;

import android.view.ViewTreeObserver;

import app.copy.FileUtilsKt;
import core.NullChecks;
import kotlin.text.StringsKt;

public final class CachedEllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public CachedEllipsizeListener(final MainItemRecyclerViewAdapter.ItemViewHolder holder) {
    this.holder = holder;
  }
  
  public final MainItemRecyclerViewAdapter.ItemViewHolder holder;
  
  // Shortens the text like EllipsizeLayoutListener and caches the result under the original text
  @Override
  public void onGlobalLayout() {
    MainItemRecyclerViewAdapter.ItemViewHolder holder = this.holder;
    ViewTreeObserver observer = holder.nameText.getViewTreeObserver();
    // Removed before setText so the relayout that setText causes cannot run this again.
    observer.removeOnGlobalLayoutListener(this);
    if (holder.nameText.getLineCount() > holder.nameText.getMaxLines()) {
      // Read before setText, so the cache maps the original text to its shortened form.
      String key = holder.nameText.getText().toString();
      int exist = holder.nameText.getLayout().getLineVisibleEnd(holder.nameText.getMaxLines() - 1);
      int remove = holder.nameText.getText().length() - exist - 1;
      int start = holder.nameText.getLayout().getLineEnd(holder.nameText.getMaxLines() - 2);
      
      start += 1;
      // A last line shorter than the marker leaves no end to keep: the cut then runs to the end of the text.
      int end = Math.min(start + remove + 3, holder.nameText.getText().length());
      CharSequence text = holder.nameText.getText();
      NullChecks.checkNotNullExpression(text, "title.text");
      CharSequence newText = StringsKt.removeRange(text, start, end);
      
      String total = newText.subSequence(0, start) + "..." + newText.subSequence(start, newText.length());
      holder.nameText.setText(total);
      // Only text that overflowed is cached; text that fits stores nothing.
      FileUtilsKt.lruCache.put(key, total);
    }
  }
}
