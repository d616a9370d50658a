/*
 * Mutable wrapper around one stWechatRes reference, which may be null.
 */
package lanreno;

public final class stWechatResHolder {
    public stWechatRes value;

    public stWechatResHolder() {
    }

    public stWechatResHolder(stWechatRes value) {
        this.value = value;
    }
}
