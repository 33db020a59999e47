/*
 * Callback that is told which tab to close, identified by the tab's key.
 */
package app.home.listener;

public interface OnBubbleCloseClickListener {
    void onClose(int position);
}
