package ObraLor;

/**
 * Mutable box so a callee can hand back an stAD; value starts null.
 */
public final class stADHolder {
    public stAD value;

    public stADHolder() {
    }

    public stADHolder(final stAD value) {
        this.value = value;
    }
}
