/*
 * Whether the pull list's header is hidden behind a negative margin or shown in place.
 */
package com.tencent.zebra.foundation.widget;

enum HeaderState {
	STATE_NO_HEADER, STATE_STATIC_HEADER;
}
