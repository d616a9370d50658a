package ObraLor;

/**
 * Mutable box so a callee can hand back an stCategory; value starts null.
 */
public final class stCategoryHolder {
    public stCategory value;

    public stCategoryHolder() {
    }

    public stCategoryHolder(final stCategory value) {
        this.value = value;
    }
}
