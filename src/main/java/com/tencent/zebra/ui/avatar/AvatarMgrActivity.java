/*
 * Hosts AvatarManagerFragment in the activity's content root. The tag lookup skips adding it when
 * the fragment manager already restored one after recreation, which avoids duplicates.
 */
package com.tencent.zebra.ui.avatar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class AvatarMgrActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String fragTag = "AvatarMgrActivity";
		if(getSupportFragmentManager().findFragmentByTag(fragTag)==null){
			FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, new AvatarManagerFragment(), fragTag);
			transaction.commit();
		}
	}
}
