/*
 * The two screen modes of HometownActivity: grouped city list, or search results.
 */
package com.tencent.zebra.ui.hometown;

enum State {
    STATE_NORMAL_HOMETOWN, STATE_SEARCH_HOMETOWN;
}
