/*
 * Watermark-category button showing an icon and a caption for a category id. setSelection finds
 * its child views on first use and picks a bundled drawable for known ids. Otherwise it decodes an
 * app-private file named id plus "_normal", falling back to the "demo" drawable. It then sets the
 * caption from the category manager and stores the id as the view tag, which getTagTid reads back.
 * setOrientation rotates whichever children have been found.
 */
package com.android.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import java.io.FileInputStream;
import java.util.HashMap;

public class WaterMarkBtnSwitch extends LinearLayout {
    private RotateImageView mIcon;
    private RotateTextView mIconhint;
    private HashMap<String, Integer> imageScr = new HashMap<String, Integer>();

    public WaterMarkBtnSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDefaultIcon();
    }

    public WaterMarkBtnSwitch(Context context){
        super(context);
        
        initDefaultIcon();
    }

    /**
     * Maps category ids to bundled large icons; "demo" reuses the "special" image and is the
     * fallback when a file icon cannot be opened.
     */
    private void initDefaultIcon() {
        imageScr.put("special", R.drawable.icon_tid_niu_big);
        imageScr.put("mood", R.drawable.icon_tid_expression_big);
        imageScr.put("location", R.drawable.icon_tid_place_big);
        imageScr.put("time", R.drawable.icon_tid_time_big);
        imageScr.put("food", R.drawable.icon_tid_food_big);
        imageScr.put("weather", R.drawable.icon_tid_weather_big);
        imageScr.put("face", R.drawable.icon_tid_face_big);
        imageScr.put("recent", R.drawable.icon_tid_recent_big);

        imageScr.put("demo", R.drawable.icon_tid_niu_big);
    }

    /**
     * Returns -1 as the not-found marker for ids without a bundled icon.
     */
    private int getDefaultIconRes(String name) {
        if (imageScr.get(name) != null) {
            return imageScr.get(name);
        } else {
            return -1;
        }
    }

    public void setSelection(String tid) {

        // Children are looked up only on first call, so setSelection must run after the layout
        // holding R.id.icon is inflated; setOrientation before any selection does nothing.
        if (mIcon == null) {
            mIcon = (RotateImageView) findViewById(R.id.icon);
        }

        if (mIconhint == null) {
            mIconhint = (RotateTextView) findViewById(R.id.iconText);
        }

        if (getDefaultIconRes(tid) != -1) {
            mIcon.setImageResource(getDefaultIconRes(tid));
        } else {
            Bitmap iconBtm = null;
            FileInputStream is = null;
            try {
                is = getContext().openFileInput(tid + "_normal");
                iconBtm = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Only an exception, such as a missing file, triggers the demo fallback; a file
                // that decodes to null is set as is.
                iconBtm = BitmapFactory.decodeResource(getResources(), getDefaultIconRes("demo"));

            }
            mIcon.setImageBitmap(iconBtm);
        }

        // The "recent" id gets a fixed caption; other ids take their name from the manager, and an
        // id the manager does not know leaves the previous caption unchanged.
        if (tid.equalsIgnoreCase("recent")) {
            if (mIconhint != null) {
                mIconhint.setText("最近");
            }
        } else {
            WatermarkTypeItem item = WatermarkManager.getInstance().findMarkTypeById(tid);
            if(item != null) {
                if(mIconhint != null) {
                    mIconhint.setText(item.getTName());
                }
            }
        }

        // The tag carries the selected id so getTagTid can return it later.
        setTag(tid);
    }
    
    public String getTagTid() {
        Object tagObj = getTag();
        if(tagObj != null){
            return (String)tagObj;
        } else return null;
    }
    
    /**
     * Overrides LinearLayout's own orientation setter, so calls here rotate the icon and caption
     * instead of changing the layout direction.
     */
    @Override
    public void setOrientation(int orientation) {
        if (mIcon != null) {
            mIcon.setOrientation(orientation, true);
        }

        // The caption is rotated only while visible, and without animation.
        if (mIconhint != null && mIconhint.getVisibility() == View.VISIBLE) {
            mIconhint.setOrientation(orientation, false);
        }
    }

}
