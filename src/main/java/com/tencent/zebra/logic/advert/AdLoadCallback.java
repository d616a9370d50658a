/*
 * Receives onComplete from AdDataFetcher.handleBusResponse once a response with bus data is
 * processed.
 */
package com.tencent.zebra.logic.advert;

/**
 * 加载广告的结果回调
 */
public interface AdLoadCallback {

    void onComplete();
}
