// Stand-in for aakira's ExpandableLayoutListener (com.github.aakira.expandablelayout), which no registry
// here serves: the callbacks of an expanding/collapsing layout.
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    /** An expand or collapse animation starts. */
    void onAnimationStart();

    /** An expand or collapse animation ended. */
    void onAnimationEnd();

    /** The layout starts to open. */
    void onPreOpen();

    /** The layout starts to close. */
    void onPreClose();

    /** The layout finished opening. */
    void onOpened();

    /** The layout finished closing. */
    void onClosed();
}
