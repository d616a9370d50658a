/*
 * Mutable wrapper around one stRes reference, which may be null.
 */
package lanreno;

public final class stResHolder {
    public stResHolder() {
    }

    public stResHolder(stRes value) {
        this.value = value;
    }

    public stRes value;
}
