/*
 * Runnable that, when run, asks the push service to handle its anniversary-check action.
 */
package com.tencent.zebra.logic.servermanager;

class AnniversaryTask implements Runnable {
	
	final PushService service;
	
	AnniversaryTask(PushService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		service.handleAction("com.tencent.zebra.anniversary");
	}
}
