// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. A message to share: its media object and a thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** What a message carries. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    /** JPEG or PNG bytes of the thumbnail. */
    public byte[] thumbData;

    public WXMediaMessage() {
    }
}
