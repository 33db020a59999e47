package g3;

import app.home.listener.OnBubbleCloseClickListener;

/**
 * Told the id of the tab whose close button the user taps.
 */
public interface f_2 extends OnBubbleCloseClickListener {
    void a(int tabId);

    @Override
    default void onClose(int position) {
        a(position);
    }
}
