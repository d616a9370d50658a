// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no registry serves: written for
// this project from its callers. What a Weibo message carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
