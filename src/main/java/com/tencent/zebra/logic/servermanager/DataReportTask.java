/*
 * Runnable that, when run, asks the push service to handle its data-report action.
 */
package com.tencent.zebra.logic.servermanager;

class DataReportTask implements Runnable {
	
	final PushService service;
	
	DataReportTask(PushService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		service.handleAction("com.tencent.zebra.dataReport");
	}
}
