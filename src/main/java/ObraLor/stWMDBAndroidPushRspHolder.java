package ObraLor;

/**
 * Mutable box so a callee can hand back an stWMDBAndroidPushRsp; value starts null.
 */
public final class stWMDBAndroidPushRspHolder {
    public stWMDBAndroidPushRsp value;

    public stWMDBAndroidPushRspHolder() {
    }

    public stWMDBAndroidPushRspHolder(final stWMDBAndroidPushRsp value) {
        this.value = value;
    }
}
