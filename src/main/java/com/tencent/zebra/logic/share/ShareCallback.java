/*
 * Declares the three callbacks a share listener receives: start, success, error.
 */
package com.tencent.zebra.logic.share;

public interface ShareCallback {

	 void onSuccess() ;
	  void onError(String error) ;
      void onStart(); 
}
