package app.home.listener;

/**
 * Told the id of the tab the user taps.
 */
public interface TabSelectedListener {
    void onTabSelected(int tabId);
}
