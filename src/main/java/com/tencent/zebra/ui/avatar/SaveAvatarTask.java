/*
 * Runs on its own thread and calls AvatarFileManager.deleteAndSelectNext for the path in the
 * current mode. The adapter list is reloaded only when that call returns true, and message 111 is
 * posted in every case so the grid is notified on the handler's thread.
 */
package com.tencent.zebra.ui.avatar;

class SaveAvatarTask implements Runnable {
	 SaveAvatarTask(AvatarManagerFragment paramAvatarManagerFragment, String paramString)
	    {
	      this.owner = paramAvatarManagerFragment;
	      this.path = paramString;
	    }

	    public void run()
	    {
	      boolean bool = AvatarFileManager.deleteAndSelectNext(this.owner, this.path, AvatarManagerFragment.isDiy);
	      if ((this.owner.adapter != null) && (bool)){
	    	  this.owner.adapter.reloadItems();
	      }
	      if (this.owner.handler != null) {
	    	  this.owner.handler.sendEmptyMessage(111);
	      }
	    }

	    final AvatarManagerFragment owner;
	    final String path;
}
