/*
 * Callback receiving a new page count as an int.
 */
package com.tencent.zebra.ui.library;

public interface PageCountListener {

    public abstract void onCountChanged(int i);
}
