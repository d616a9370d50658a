/*
 * Mutable wrapper around one stReqComm reference, which may be null.
 */
package lanreno;

public final class stReqCommHolder {
    public stReqCommHolder() {
    }

    public stReqCommHolder(stReqComm value) {
        this.value = value;
    }

    public stReqComm value;
}
