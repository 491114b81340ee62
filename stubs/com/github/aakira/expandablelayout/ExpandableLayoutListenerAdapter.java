// Stand-in for aakira's ExpandableLayoutListenerAdapter (com.github.aakira.expandablelayout), which no
// registry here serves: an ExpandableLayoutListener whose callbacks do nothing unless overridden.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }
}
