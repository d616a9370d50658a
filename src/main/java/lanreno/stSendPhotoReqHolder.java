/*
 * Mutable wrapper around one stSendPhotoReq reference, which may be null.
 */
package lanreno;

public final class stSendPhotoReqHolder {
    public stSendPhotoReqHolder() {
    }

    public stSendPhotoReqHolder(stSendPhotoReq value) {
        this.value = value;
    }

    public stSendPhotoReq value;
}
