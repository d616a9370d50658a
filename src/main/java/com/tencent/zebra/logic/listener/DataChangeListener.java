package com.tencent.zebra.logic.listener;

/**
 * Told when the watermark in use changes from oldId to newId.
 */
public interface DataChangeListener {

	void beforeWatermarkChange(String oldId, String newId);
	
	void afterWatermarkChange(String oldId, String newId);
	
}
