/*
 * Supplies a ready-built Intent; ComponentIntentProvider is the implementation PluginLauncher
 * uses.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.Intent;

public abstract interface IntentProvider {
    public abstract Intent getIntent();
}
