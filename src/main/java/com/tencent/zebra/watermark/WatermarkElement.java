/*
 * Base node of a tree of watermark elements: each node holds its parent, its children in insertion
 * order, its image views and a needsUpdate flag. Layout, refresh and recycle walk from a node down
 * through its children, while updateState spreads a dirty mark sideways to siblings, down to
 * children and up to the parent. The placement helpers read view layout params and the root. They
 * cast the root to WatermarkOverlay for its size extras and data key, so the tree's top node must
 * be that type.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.zebra.foundation.widget.PowerImageView;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.opensource.ParamMap;
import com.tencent.zebra.util.WatermarkXMLUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class WatermarkElement {

    /**
     * Element whose main image bounds placeAtAnchor measures against; position names the corner,
     * one of topright, topleft, bottomright or bottomleft.
     */
    public WatermarkElement anchor;
    public String position;
    public WatermarkElement parent;
    private List<WatermarkElement> children = new ArrayList<WatermarkElement>();
    /**
     * True when the element must be redrawn; it starts true and is set by updateState,
     * checkChanged and recycle.
     */
    protected boolean needsUpdate = true;
    public int state;
    public boolean enabled = true;
    public PowerImageView mainImage, shadowImage;
    public ParamMap<Object> extras = new ParamMap<Object>();

    public void addChild(WatermarkElement child) {
        children.add(child);
    }

    public List<WatermarkElement> getChildren() {
        return children;
    }

    /* make layout for its children */
    public void layout(ViewGroup parent, int state, boolean shouldChange, int preState, Context context) {
        // Children are laid out in insertion order with the same arguments; the base element
        // places nothing itself.
        for (int i = 0; i < children.size(); i++) {
            System.currentTimeMillis();
            children.get(i).layout(parent, state, shouldChange, preState, context);
        }
    }

    /* refresh its children */
    public void refresh() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).refresh();
        }
    }

    /**
     * Rescales only when shouldChange is false and the state has changed; state 0 uses mode 1
     * (left and top margins), and any other state uses mode 2.
     */
    protected void scaleIfChanged(View v, int state, boolean shouldChange, int preState) {
        if (!shouldChange) {
            if (preState != state) {
                if (state == 0) {
                    scaleView(v, 1);
                } else {
                    scaleView(v, 2);
                }
            }
        }
    }

    /* scales margins and size to three quarters; state 2 also re-anchors the view to the right and bottom of the render area */
    protected void scaleView(View v, int state) {
        if (v != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            if (state == 1) {
                // Each call multiplies by 0.75 and truncates, so repeated calls compound: a width
                // of 101 becomes 75, and a second call gives 56.
                params.leftMargin = (int) (params.leftMargin * 0.75);
                params.topMargin = (int) (params.topMargin * 0.75);

                params.width = (int) (params.width * 0.75);
                params.height = (int) (params.height * 0.75);
            } else if (state == 2) {
                params.rightMargin = (int) (params.rightMargin * 0.75);
                params.topMargin = (int) (params.topMargin * 0.75);

                params.width = (int) (params.width * 0.75);
                params.height = (int) (params.height * 0.75);
                // Root extras keys 10 and 9 give the full size; at three quarters the left and
                // bottom margins are what remains after the right margin and the view. Example:
                // size 400, right margin 20, width 60 gives 300-20-60 = 220.
                params.leftMargin = ElementProps.getInt(((WatermarkOverlay) this.getRoot()).extras, 10) * 3 / 4
                                    - params.rightMargin - params.width;
                params.bottomMargin = ElementProps.getInt(((WatermarkOverlay) this.getRoot()).extras, 9) * 3 / 4
                                      - params.topMargin - params.height;
            }
        }
    }

    /**
     * Marks this element dirty and spreads the mark to its children and, under a LayoutElement
     * parent, to its siblings and that parent. Setting needsUpdate before recursing is what ends
     * the recursion: the sibling list contains this element and the parent's call reaches back to
     * its children, so a call on an already dirty element returns at once.
     */
    public void updateState(boolean u) {
        if (!needsUpdate) {
            needsUpdate = true;

            if (parent != null && parent instanceof LayoutElement) {

                List<WatermarkElement> neighbors = parent.getChildren();
                for (int i = 0; i < neighbors.size(); i++) {
                    neighbors.get(i).updateState(false);
                }
            }

            List<WatermarkElement> children = this.getChildren();
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    children.get(i).updateState(false);
                }
            }

            if (parent != null && parent instanceof LayoutElement) {
                parent.updateState(false);
            }
        }

    }

    /* mark children elements as dirty */
    public void markDirty() {
        // A leaf has nothing to spread; each child then does its own spreading in updateState.
        if (children == null || children.size() == 0) {
            return;
        }
        for (WatermarkElement e : children) {
            e.updateState(true);
        }
    }

    /* drop the images of this element and its children; the next layout loads them again */
    public void recycle() {
        if (mainImage != null) {
            mainImage.setImageDrawable(null);
        }
        if (shadowImage != null) {
            shadowImage.setImageDrawable(null);
        }
        needsUpdate = true;
        for (WatermarkElement e : children) {
            e.recycle();
        }
    }

    /* find the topmost ancestor of the current element */
    public WatermarkElement getRoot() {
        WatermarkElement e = this;

        // The loop ends only if the parent chain has no cycle; an element with no parent is its
        // own root.
        while (e.parent != null) {
            e = e.parent;
        }

        return e;
    }

    /**
     * Moves v beside the anchor's main image bounds, offset by the root main image's left and top
     * in rootMainImagePos. Nothing changes when there is no anchor, the anchor has no bounds, or
     * position matches none of the four corners. Once anchor is set, position and anchor.mainImage
     * must be non-null. Example: root at (10, 20) with bounds left 5, top 8, width 100 gives
     * topright margins left 115, top 28.
     */
    public void placeAtAnchor(RelativeLayout.LayoutParams p, View v, int[] rootMainImagePos) {
        if (anchor != null) {
            float m = (float) DisplayConfig.getInstance().getMaxImageWidth() / DisplayConfig.getInstance().getContentWidth();
            LayoutBounds bbb = anchor.mainImage.layoutBounds;
            if (bbb == null) {
                return;
            }
            int L = bbb.offsetX;
            int T = bbb.offsetY;
            int W = bbb.width;
            int H = bbb.height;
            int x = 0;
            int y = 0;

            if (position.compareTo("topright") == 0) {
                p.topMargin = rootMainImagePos[1] + T;
                p.leftMargin = rootMainImagePos[0] + W + L;
                v.setLayoutParams(p);
                x = (int) ((L + W) * m);
                y = (int) (T * m);

            } else if (position.compareTo("topleft") == 0) {
                p.topMargin = rootMainImagePos[1] + T;
                // Subtracting p.width puts the view's right edge on the anchor's left edge.
                p.leftMargin = rootMainImagePos[0] + L - p.width;
                v.setLayoutParams(p);
                x = (int) (L * m);
                y = (int) (T * m);
            } else if (position.compareTo("bottomright") == 0) {
                // Bottom corners put the view's top edge on the anchor's bottom edge.
                p.topMargin = H + rootMainImagePos[1] + T;
                p.leftMargin = rootMainImagePos[0] + W + L;
                v.setLayoutParams(p);
                x = (int) ((L + W) * m);
                y = (int) (T * m);
            } else if (position.compareTo("bottomleft") == 0) {
                p.topMargin=  rootMainImagePos[1] + H + T;
                p.leftMargin = rootMainImagePos[0] + L;
                v.setLayoutParams(p);
                x = (int) (L * m);
                y = (int) ((T + H)* m);
            }

        }
    }

    /**
     * Gives the smaller left margin and the smaller top margin of the main and shadow images. A
     * missing image counts as 0, so with only a main image at (30, 40) the result is (0, 0).
     */
    public int[] getTopLeft() {
        int[] p = new int[2];
        RelativeLayout.LayoutParams P, M;

        int lx = 0, ly = 0, sx = 0, sy = 0;
        if (mainImage != null) {
            M = ((RelativeLayout.LayoutParams) (mainImage.getLayoutParams()));
            lx = M.leftMargin;
            ly = M.topMargin;
        }
        if (shadowImage != null) {
            P = ((RelativeLayout.LayoutParams) (shadowImage.getLayoutParams()));
            sx = P.leftMargin;
            sy = P.topMargin;
        }

        p[0] = sx <= lx ? sx : lx;
        p[1] = sy <= ly ? sy : ly;
        return p;
    }

    /**
     * Gives the larger right edge and the larger bottom edge of the two images, each edge being
     * margin plus size; a missing image counts as 0.
     */
    public int[] getBottomRight() {
        int[] p = new int[2];
        RelativeLayout.LayoutParams P, M;

        int rx = 0, ry = 0, sx = 0, sy = 0;
        if (mainImage != null) {
            M = ((RelativeLayout.LayoutParams) (mainImage.getLayoutParams()));
            rx = M.leftMargin + M.width;
            ry = M.topMargin + M.height;
        }
        if (shadowImage != null) {
            P = ((RelativeLayout.LayoutParams) (shadowImage.getLayoutParams()));
            sx = P.leftMargin + P.width;
            sy = P.topMargin + P.height;
        }

        p[0] = sx >= rx ? sx : rx;
        p[1] = sy >= ry ? sy : ry;

        return p;
    }

    /**
     * Needs mainImage set and a WatermarkOverlay root. For each image it rewrites the layout
     * params for the orientation using the size pair stored for the root's dataKey, then resets
     * the padding and calls updateLayout.
     */
    protected void applyOrientation(int orientation) {
        RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
        String prefix = ((WatermarkOverlay) this.getRoot()).dataKey;
        WatermarkXMLUtils.transformParamsToLand(p1, WatermarkManager.getInstance().getSizes(prefix)[0], WatermarkManager.getInstance().getSizes(prefix)[1], orientation);
        int sss[] = WatermarkXMLUtils.TransformPaddingToLand(mainImage, orientation);
        mainImage.setPadding(sss[0], sss[1], sss[2], sss[3]);
        mainImage.updateLayout();
        if (shadowImage != null) {
            RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) shadowImage.getLayoutParams();
            WatermarkXMLUtils.transformParamsToLand(p2, WatermarkManager.getInstance().getSizes(prefix)[0], WatermarkManager.getInstance().getSizes(prefix)[1], orientation);
            sss = WatermarkXMLUtils.TransformPaddingToLand(shadowImage, orientation);
            shadowImage.setPadding(sss[0], sss[1], sss[2], sss[3]);
            shadowImage.updateLayout();
        }
    }

    /**
     * Only ever sets needsUpdate; it neither clears the flag nor stores newState or newEnabled, so
     * state and enabled keep their old values.
     */
    protected void checkChanged(int newState, boolean newEnabled) {
        if (newState != state || enabled != newEnabled) {
            needsUpdate = true;
        }
    }
}
