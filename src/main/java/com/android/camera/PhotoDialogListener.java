package com.android.camera;

import android.content.DialogInterface;

/**
 * Button handler that restarts the camera of the owning message handler's module, whichever
 * button is pressed.
 */
class PhotoDialogListener implements DialogInterface.OnClickListener {
    final PhotoMessageHandler messageHandler;

    PhotoDialogListener(PhotoMessageHandler photoMessageHandler) {
        this.messageHandler = photoMessageHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.messageHandler.module.restartCamera();
    }
}
