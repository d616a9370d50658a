package ObraLor;

/**
 * Mutable box so a callee can hand back an stOpDataItem; value starts null.
 */
public final class stOpDataItemHolder {
    public stOpDataItem value;

    public stOpDataItemHolder() {
    }

    public stOpDataItemHolder(final stOpDataItem value) {
        this.value = value;
    }
}
