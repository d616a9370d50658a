// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: written for this
// project from its callers. The answer to a share request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
