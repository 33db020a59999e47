package g3;

/**
 * Told the id of the tab the user taps.
 */
public interface e_2 {
    void a(int tabId);
}
