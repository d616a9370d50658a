/*
 * Runnable that finishes the given pay activity; QzoneVipPayActivity posts it 1500 ms after a
 * successful payment.
 */
package com.tencent.zebra.logic.accountmgr.vip;

class FinishActivityTask implements Runnable {
    final QzoneVipPayActivity activity;
    
    FinishActivityTask(QzoneVipPayActivity activity){
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.finish(); 
	}
}
