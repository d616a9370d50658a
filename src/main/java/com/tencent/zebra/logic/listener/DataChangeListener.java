package com.tencent.zebra.logic.listener;

/**
 * 网络请求回调接口
 */
public interface DataChangeListener {

	/**
	 * 请求成功
	 * @param method 请求的method对应的值
	 * @param strData 返回的数据
	 */
	void onSuccess(String method, String strData);
	
	/**
	 * 请求失败
	 * @param method 请求的method对应的值
	 * @param strData 返回的数据
	 */
	void onFailure(String method, String strData);
	
}
