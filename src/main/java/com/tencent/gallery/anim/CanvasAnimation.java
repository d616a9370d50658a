package com.tencent.gallery.anim;

/**
 * An Animation whose owner draws it on a canvas each frame.
 */
public abstract class CanvasAnimation extends Animation {
}
