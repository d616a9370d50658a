package com.android.camera.ui;

/**
 * Shows the state of a focus run: started, succeeded, failed, or cleared.
 */
public interface FocusIndicator {
    public void showStart();

    /**
     * The timeout flag is passed through to the implementation unchanged.
     */
    public void showSuccess(boolean timeout);

    public void showFail(boolean timeout);

    public void clear();
}
