package ObraLor;

/**
 * Mutable box so a callee can hand back an stVersions; value starts null.
 */
public final class stVersionsHolder {
    public stVersions value;

    public stVersionsHolder() {
    }

    public stVersionsHolder(final stVersions value) {
        this.value = value;
    }
}
