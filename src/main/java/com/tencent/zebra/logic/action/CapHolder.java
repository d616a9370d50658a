/*
 * Keeps an integer cap for owner, starting at 100; setCap ignores any value that is not strictly
 * below the current cap.
 */
package com.tencent.zebra.logic.action;

class CapHolder {
    final AppServices owner;
    private final int defaultCap;
    private int cap;

    CapHolder(AppServices owner) {
        this.owner = owner;
        defaultCap = 100;
        cap = defaultCap;
    }

    public int getCap() {
        return cap;
    }

    // Only ever lowers the cap.
    public void setCap(int value) {
        if (value < cap) {
            cap = value;
        }
    }
}
