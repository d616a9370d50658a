package com.tencent.gallery.app;

/**
 * State shared by the pages of one gallery screen; the pages here keep theirs themselves.
 */
public class GlobalState {
}
