/*
 * Wraps one mutable PublishReq reference, which starts null without an argument.
 */
package milavio;

/**
 * 持有一个PublishReq值
 */
public final class PublishReqHolder {
  public PublishReqHolder() {
    this.value = null;
  }

  public PublishReqHolder(PublishReq value) {
    this.value = value;
  }

  public PublishReq value;
}
