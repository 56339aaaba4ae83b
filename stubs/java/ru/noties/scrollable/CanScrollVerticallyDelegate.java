// Stand-in for the Scrollable library (ru.noties.scrollable, not served by any registry): only the members this app calls.
package ru.noties.scrollable;

/**
 * Answers whether the scrolling content can still scroll in a direction (negative: towards the
 * top, positive: towards the bottom), so an outer scrollable header knows when to take over.
 */
public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
