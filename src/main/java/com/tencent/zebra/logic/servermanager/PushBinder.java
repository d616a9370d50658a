/*
 * Binder returned from PushService.onBind, holding a reference to that service.
 */
package com.tencent.zebra.logic.servermanager;

import android.os.Binder;

public class PushBinder extends Binder {
	
	final PushService service;
	
	public PushBinder(PushService service){
		super();
		this.service = service;
	}

}
