package ObraLor;

/**
 * Mutable box so a callee can hand back an stGetPicUrlByKeysReq; value starts null.
 */
public final class stGetPicUrlByKeysReqHolder {
    public stGetPicUrlByKeysReq value;

    public stGetPicUrlByKeysReqHolder() {
    }

    public stGetPicUrlByKeysReqHolder(final stGetPicUrlByKeysReq value) {
        this.value = value;
    }
}
