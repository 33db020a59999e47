/*
 * Names two orders for walking a tree: top-down and bottom-up.
 */
package app.copy;

public enum TraversalOrder {
    TOP_DOWN,
    BOTTOM_UP;
}
