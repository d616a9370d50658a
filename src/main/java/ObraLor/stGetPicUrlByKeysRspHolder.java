package ObraLor;

/**
 * Mutable box so a callee can hand back an stGetPicUrlByKeysRsp; value starts null.
 */
public final class stGetPicUrlByKeysRspHolder {
    public stGetPicUrlByKeysRsp value;

    public stGetPicUrlByKeysRspHolder() {
    }

    public stGetPicUrlByKeysRspHolder(final stGetPicUrlByKeysRsp value) {
        this.value = value;
    }
}
