package ObraLor;

/**
 * Mutable box so a callee can hand back an stWMDBCombinReq; value starts null.
 */
public final class stWMDBCombinReqHolder {
    public stWMDBCombinReq value;

    public stWMDBCombinReqHolder() {
    }

    public stWMDBCombinReqHolder(final stWMDBCombinReq value) {
        this.value = value;
    }
}
