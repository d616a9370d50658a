/*
 * Wraps one mutable stReqComm reference, which starts null without an argument.
 */
package milavio;

/**
 * 持有一个stReqComm值
 */
public final class stReqCommHolder {
  public stReqCommHolder() {
    this.value = null;
  }

  public stReqCommHolder(stReqComm value) {
    this.value = value;
  }

  public stReqComm value;
}
