/*
 * Builds the bottom sheet dialogs of the avatar screen. A type stored in the arguments at creation
 * picks a three-button add sheet (type 0) or a two-button delete sheet (type 1). Each button gets
 * a listener that dismisses this fragment; the pick, take and delete buttons also call back into
 * the AvatarManagerFragment found by tag. The delete path travels in the arguments under a key
 * chosen by the static AvatarManagerFragment.isDiy flag, so that flag must have the same value
 * when the instance is created and when its dialog is built.
 */
package com.tencent.zebra.ui.avatar;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;

public class AvatarActionDialog extends DialogFragment
{
    public static AvatarActionDialog newInstance(int type)
    {
    	AvatarActionDialog f = new AvatarActionDialog();

        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        
        return f;
    }
    
    /**
     * Stores the path under the diy or the avatar key, depending on the static isDiy flag at this
     * moment; onCreateDialog reads it back with the same test.
     */
    public static AvatarActionDialog newDeleteInstance(int type, String path) {
    	AvatarActionDialog f = new AvatarActionDialog();
    	
    	Bundle args = new Bundle();
        args.putInt("type", type);
        if (AvatarManagerFragment.isDiy) {
        	args.putString("key_del_diy_path", path);
        } else {
        	args.putString("key_del_avatar_path", path);
        }
        
        f.setArguments(args);
        
        return f;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Looked up on each dialog build so the listeners call the fragment currently registered
    	// under this tag; it is passed on to them without a null check.
    	AvatarManagerFragment fragment = (AvatarManagerFragment) getActivity().getSupportFragmentManager().findFragmentByTag("AvatarMgrActivity");
    	Dialog dialog = null;
    	
    	int type = this.getArguments().getInt("type");
  
    	// Only types 0 and 1 build a dialog; any other type returns null.
    	if (type == 0) {
    		dialog = new TitleDialog(getActivity(), 258);
    		
    		View dialogRootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_up_three_row, null);
			dialog.addContentView(dialogRootView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
    		//add animation to the dialog's window
			dialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);

			Button btn_first_row = (Button) dialogRootView.findViewById(R.id.btn_first_row);
			Button btn_second_row = (Button) dialogRootView.findViewById(R.id.btn_second_row);
			Button btn_third_row = (Button) dialogRootView.findViewById(R.id.btn_third_row);
			
			btn_first_row.setOnClickListener(new DismissClickListener(this));
			// Row two opens the gallery picker (request 12 in the fragment), and row three opens
			// the camera (request 11).
			btn_second_row.setOnClickListener(new PickPhotoClickListener(this, fragment));
			btn_third_row.setOnClickListener(new TakePhotoClickListener(this, fragment));
    	} else if (type == 1) {
    		String delPath = null;
    		if (AvatarManagerFragment.isDiy) {
    			delPath = this.getArguments().getString("key_del_diy_path");
    		} else {
    			delPath = this.getArguments().getString("key_del_avatar_path");
    		}
    		dialog = new TitleDialog(getActivity(), 258);
    		
    		View dialogRootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_up_two_row, null);
			dialog.addContentView(dialogRootView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    		
    		//add animation to the dialog's window
			dialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);

			Button btn_first_row = (Button) dialogRootView.findViewById(R.id.btn_first_row);
			Button btn_second_row = (Button) dialogRootView.findViewById(R.id.btn_second_row);
			
			// Row one only dismisses; row two dismisses and starts the background delete of
			// delPath.
			btn_first_row.setOnClickListener(new CancelClickListener(this));
			btn_second_row.setOnClickListener(new DeleteClickListener(this, fragment, delPath));
    	}
    	
    	return dialog;
    }
}
