package ObraLor;

/**
 * Mutable box so a callee can hand back an stRetures; value starts null.
 */
public final class stReturesHolder {
    public stRetures value;

    public stReturesHolder() {
    }

    public stReturesHolder(final stRetures value) {
        this.value = value;
    }
}
