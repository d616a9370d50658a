/*
 * Mutable wrapper around one stSendPhotoRsp reference, which may be null.
 */
package lanreno;

public final class stSendPhotoRspHolder {
    public stSendPhotoRspHolder() {
    }

    public stSendPhotoRspHolder(stSendPhotoRsp value) {
        this.value = value;
    }

    public stSendPhotoRsp value;
}
