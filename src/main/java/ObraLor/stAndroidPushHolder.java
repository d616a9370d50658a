package ObraLor;

/**
 * Mutable box so a callee can hand back an stAndroidPush; value starts null.
 */
public final class stAndroidPushHolder {
    public stAndroidPush value;

    public stAndroidPushHolder() {
    }

    public stAndroidPushHolder(final stAndroidPush value) {
        this.value = value;
    }
}
