/*
 * Forwards each lifecycle call only to the page on top of the stack, and only when the resumed
 * flag really changes. Back and destroy pop pages, pausing each one first while the controller is
 * resumed, so a page that was resumed is always paused before its onDestroy. Popping the last page
 * on back finishes the host's Activity.
 */
package com.tencent.gallery.app;

import android.content.Intent;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of pages of a gallery screen. The top page gets the lifecycle and back; back pops it
 * when it does not handle back itself, and resumes the page below.
 */
public class StateController {
    private final GalleryCallbacks host;
    private final Stack<GalleryPage> pages = new Stack<GalleryPage>();
    private boolean resumed;

    public StateController(GalleryCallbacks host) {
        this.host = host;
    }

    public void resume() {
        // A repeated resume is ignored, so the top page is never resumed twice in a row.
        if (resumed) return;
        resumed = true;
        if (!pages.isEmpty()) pages.peek().resume();
    }

    public void pause() {
        if (!resumed) return;
        resumed = false;
        if (!pages.isEmpty()) pages.peek().pause();
    }

    public void saveState(Bundle outState) {
        if (!pages.isEmpty()) pages.peek().onSaveState(outState);
    }

    public void notifyActivityResult(int requestCode, int resultCode, Intent data) {
        if (!pages.isEmpty()) pages.peek().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (pages.isEmpty()) {
            return;
        }
        if (pages.peek().onBackPressed()) {
            return;
        }
        // A page is paused before onDestroy only while the controller is resumed, so a page that
        // was never resumed is destroyed without a pause.
        GalleryPage top = pages.pop();
        if (resumed) top.pause();
        top.onDestroy();
        // The page below is resumed only while the controller is. With no page left, the screen
        // ends when the host's context is an Activity.
        if (!pages.isEmpty()) {
            if (resumed) pages.peek().resume();
        } else if (host.getContext() instanceof android.app.Activity) {
            ((android.app.Activity) host.getContext()).finish();
        }
    }

    public void destroy() {
        while (!pages.isEmpty()) {
            GalleryPage page = pages.pop();
            if (resumed) page.pause();
            page.onDestroy();
        }
        // This is cleared after the loop, so each popped page was paused exactly when it had been
        // resumed.
        resumed = false;
    }
}
