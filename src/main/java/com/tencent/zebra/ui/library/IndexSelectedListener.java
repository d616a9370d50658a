/*
 * Callback taking the index of a selected position.
 */
package com.tencent.zebra.ui.library;

public interface IndexSelectedListener {

    public abstract void onPositionSelected(int i);
}
