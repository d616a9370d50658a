package ObraLor;

/**
 * Mutable box so a callee can hand back an stWMDBAndroidPushReq; value starts null.
 */
public final class stWMDBAndroidPushReqHolder {
    public stWMDBAndroidPushReq value;

    public stWMDBAndroidPushReqHolder() {
    }

    public stWMDBAndroidPushReqHolder(final stWMDBAndroidPushReq value) {
        this.value = value;
    }
}
