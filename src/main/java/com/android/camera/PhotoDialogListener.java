package com.android.camera;

import android.content.DialogInterface;

/**
 * Button handler that calls access$5400 on the module of the owning message handler, whichever
 * button is pressed.
 */
class PhotoDialogListener implements DialogInterface.OnClickListener {
    final PhotoMessageHandler messageHandler;

    PhotoDialogListener(PhotoMessageHandler photoMessageHandler) {
        this.messageHandler = photoMessageHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        PhotoModule.access$5400(this.messageHandler.module);
    }
}
