/*
 * Wraps one mutable PublishRsp reference, which starts null without an argument.
 */
package milavio;

/**
 * 持有一个PublishRsp值
 */
public final class PublishRspHolder {
  public PublishRspHolder() {
    this.value = null;
  }

  public PublishRspHolder(PublishRsp value) {
    this.value = value;
  }

  public PublishRsp value;
}
