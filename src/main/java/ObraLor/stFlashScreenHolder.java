package ObraLor;

/**
 * Mutable box so a callee can hand back an stFlashScreen; value starts null.
 */
public final class stFlashScreenHolder {
    public stFlashScreen value;

    public stFlashScreenHolder() {
    }

    public stFlashScreenHolder(final stFlashScreen value) {
        this.value = value;
    }
}
