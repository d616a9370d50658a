package com.tencent.gallery.ui;

/**
 * A rectangle of a GL page that shows media slots. It keeps its bounds, whether it is shown,
 * its display mode, and whether it must be redrawn or refreshed; the page's render pass reads
 * and clears those marks.
 */
public class SlotView {
    public boolean enabled = true;

    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean showing;
    private int mode;
    private boolean dirty;
    private boolean layoutDirty;
    private boolean updatePending;

    /** Sets the bounds; onLayout follows with changed telling whether they moved. */
    public void layout(int left, int top, int right, int bottom) {
        // Compared before the fields are overwritten. A new view starts at 0,0,0,0, so a first
        // layout there reports unchanged and marks nothing dirty.
        boolean changed = left != this.left || top != this.top || right != this.right || bottom != this.bottom;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        onLayout(changed, left, top, right, bottom);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            dirty = true;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        // Setting the current value again leaves dirty alone.
        if (this.showing != showing) {
            this.showing = showing;
            dirty = true;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Marks dirty even when the mode is unchanged.
        dirty = true;
    }

    /** Marks the view for redraw; relayout also redoes the slot positions. */
    public void invalidate(boolean relayout) {
        dirty = true;
        // The OR keeps a pending relayout; a later invalidate(false) does not cancel it.
        layoutDirty |= relayout;
    }

    /** Asks for the slot contents to be refreshed on the next pass. */
    public void scheduleUpdate() {
        updatePending = true;
        dirty = true;
    }
}
