/*
 * Scans installed applications in the background for plugin meta-data and posts one message with
 * "what" 0 to the VipPayCenter handler. When a package with both name and action is found, the
 * bundle carries isUpdate 1, packageName, name and action, the keys PluginLauncher reads.
 * Otherwise it carries only isUpdate 0.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Message;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

class PluginQueryThread extends Thread {
    final VipPayCenter host;
    PluginQueryThread(VipPayCenter payCenter) {
        host = payCenter;
    }

    @Override
    public void run() {
        String action = null;
        String packageName = null;
        String name = null;
        // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null for every
        // app.
        List<ApplicationInfo> appList = host.context.getPackageManager().getInstalledApplications(128);
        int size = appList.size();
        for (int i = 0; i < size; i++) 
        	{
        		ApplicationInfo appInfo = appList.get(i);
        		// Prints every meta-data key of every app to standard output.
        		if(appInfo.metaData != null){
        			Set<String> setKeys = appInfo.metaData.keySet();
        			Iterator<String> iter = setKeys.iterator();
        			while(iter.hasNext())
        				System.out.println(iter.next());
        		}
        		// The loop does not stop at a match, so a later matching app overwrites earlier
        		// values and the last match in list order wins.
        		if ((appInfo.metaData != null)
                        && (appInfo.metaData.containsKey("com.tencent.mpayplugin.mpay"))) {
        			action =  appInfo.metaData.getString("com.tencent.mpayplugin.action");
        			name = appInfo.metaData.getString("com.tencent.mpayplugin.mpay");
        			packageName = appInfo.packageName;
                    }
        	}
        // Both values come from the final match. If that app declares the plugin key but no
        // action, getString returns null and isUpdate 0 is sent even when an earlier app had both.
        if((name!=null)&&(action!=null)){
        	Bundle bundle = new Bundle();
        	bundle.putString("packageName", packageName);
        	bundle.putString("name",name);
        	bundle.putString("action", action);
    		bundle.putInt("isUpdate", 1);
        	Message message = host.handler.obtainMessage(0);
        	message.setData(bundle);
        	message.sendToTarget();
        } else {
        	Bundle bundle = new Bundle();
    		bundle.putInt("isUpdate", 0);
        	Message message = host.handler.obtainMessage(0);
        	message.setData(bundle);
        	message.sendToTarget();
        }
    }
}
