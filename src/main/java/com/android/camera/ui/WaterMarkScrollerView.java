/*
 * Horizontal strip of watermark-category buttons. After inflation it sizes square icons from the
 * screen width and fills a container with a library button followed by one button per local
 * category type. Each button image comes from BitmapUtils.makeText4Icon given an icon and a name.
 * Icons come first from a bundled map keyed by id plus "_normal" or "_pressed", then from
 * app-private files, then from the demo drawable. setFocusTid draws the chosen category pressed,
 * redraws the earlier one normal, and records the new id and position in the watermark package's
 * WatermarkManager. Because of the leading library button, a type's button sits at its index plus
 * one.
 */
package com.android.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.MathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class WaterMarkScrollerView extends HorizontalScrollView {
    private final static String TAG = WaterMarkScrollerView.class.getSimpleName();
    private static final int ICON_TEXT_SIZE_DIP = 13;
    /**
     * Used as the side of each square button, not only its height.
     */
    private static final int ICON_HEIGHT_DIP = 60;
    private int mIconTextSize;
    /**
     * Side length in pixels of each square button, and also the container height.
     */
    private int mIconWidth;
    private int mScreenWidth;

    private Context mContext;

    private Animation mSlideBottomUp;
    private Animation mSlideBottomDown;

    /**
     * Child 0 is the library button and child i is the button for type i - 1.
     */
    LinearLayout mWMLibSVContainer;
    private HashMap<String, Integer> mImageScrMap = new HashMap<String, Integer>();

    public WaterMarkScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public WaterMarkScrollerView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        DisplayMetrics mMetrics = this.getResources().getDisplayMetrics();
        mScreenWidth = mMetrics.widthPixels;
        // The density is truncated to an int before multiplying, so at density 1.5 the text size
        // is 1 * 13 = 13 px.
        mIconTextSize = (int) mMetrics.density * ICON_TEXT_SIZE_DIP;
        mIconWidth = MathUtil.dip2px(getContext(), ICON_HEIGHT_DIP);
        // Buttons are at least 60dp wide and widen to a sixth of the screen when six would not
        // fill it: 60dp at density 2 is 120 px, 720 < 1080, so each becomes 180 px.
        if (mIconWidth * 6 < mScreenWidth) {
            mIconWidth = mScreenWidth / 6;
        }
        mWMLibSVContainer = (LinearLayout) findViewById(R.id.buttonContainer);

        // Makes the row exactly one button tall.
        LayoutParams lp = (LayoutParams) mWMLibSVContainer.getLayoutParams();
        lp.height = mIconWidth;
        mWMLibSVContainer.setLayoutParams(lp);

        // The icon map must be filled before freshChildViews, which looks icons up in it.
        initDefaultIcon();
        setOverScrollHide();
        freshChildViews();

        // 动画
        mSlideBottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        // Both animations are null until inflation finishes, which setVisibility checks.
        mSlideBottomDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);

    }

    /**
     * Any value other than VISIBLE hides with GONE; the matching slide animation is started each
     * call, even when the state is unchanged.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (mSlideBottomUp != null)
                startAnimation(mSlideBottomUp);
            super.setVisibility(View.VISIBLE);
        } else {
            if (mSlideBottomDown != null)
                startAnimation(mSlideBottomDown);
            super.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty ids are ignored. refreshBtnView runs before the new id and position are
     * stored, because it reads the old ones to reset the previously selected button.
     */
    public void setFocusTid(String tid) {
        if (!TextUtils.isEmpty(tid)) {
            ArrayList<WatermarkTypeItem> types = WatermarkManager.getInstance()
                    .getLocalMarkTypes();
            int index = WatermarkManager.getInstance().getMarkTypeIndex(tid);
            refreshBtnView(tid, index, types);
            com.tencent.zebra.watermark.WatermarkManager.getInstance().setCurrentKeyword(tid);
            com.tencent.zebra.watermark.WatermarkManager.getInstance().setSelectedPosition(index);
        }

    }

    public interface ItemSelectListener {
        void OnClick(View itemview);
    }

    /**
     * 刷新lib里的子项
     */
    public void freshChildViews() {
        FileInputStream is = null;

        // Does nothing until inflation has found the container.
        if (mWMLibSVContainer == null) {
            return;
        }
        // Every button is rebuilt, so any pressed styling drawn by refreshBtnView is lost.
        mWMLibSVContainer.removeAllViews();
        ArrayList<WatermarkTypeItem> types = WatermarkManager.getInstance().getLocalMarkTypes();

        // With no local types the container stays empty, without even the library button.
        if (types == null || types.isEmpty())
            return;

        com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentKeyword();
        com.tencent.zebra.watermark.WatermarkManager.getInstance().getSelectedPosition();

        int len = types.size();
        RotateImageView button = null;

        Bitmap icon = null;
        String desc = null;
        int iconRes = -1;
        // Runs len + 1 times: i == 0 builds the library button and i from 1 to len builds the
        // button for types.get(i - 1), so 3 types give 4 children.
        for (int i = 0; i <= len; i++) {
            button = new RotateImageView(getContext());
            if (i == 0) {
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
                desc = getResources().getString(R.string.watermark_lib_btn);
                button.setBackgroundResource(R.drawable.watermark_library_bg);
                // The library button has a null tag; category buttons are tagged with their id.
                button.setTag(null);
            } else {
                WatermarkTypeItem item = types.get(i - 1);
                desc = item.getTName();
                String itemTid = item.getTid();

                // A bundled icon wins; otherwise the app-private file named id plus "_normal" is
                // read, and when that file is absent the demo icon is used.
                iconRes = getIconResIdByName(itemTid + "_normal");
                if (iconRes != -1) {
                    icon = BitmapFactory.decodeResource(getResources(), iconRes);
                } else {
                    // the same file that openFileInput reads
                    File f = getContext().getFileStreamPath(itemTid + "_normal");
                    if (f.exists()) {
                        try {
                            is = getContext().openFileInput(itemTid + "_normal");
                            icon = BitmapFactory.decodeStream(is);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed read passes a null icon on to makeText4Icon.
                            icon = null;
                        } finally {
                            if (is != null)
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                    } else {
                        icon = BitmapFactory.decodeResource(getResources(),
                                getIconResIdByName("demo_normal"));
                    }
                }
                button.setTag(itemTid);
            }
            button.setImageBitmap(BitmapUtils.makeText4Icon(icon, desc, mIconTextSize));
            button.setBackgroundResource(R.drawable.category_bg_normal);
            // Each button is a square of the computed side.
            button.setLayoutParams(new LinearLayout.LayoutParams(mIconWidth, mIconWidth));
            button.setOnClickListener(new ItemClickListener(this));
            mWMLibSVContainer.addView(button);
        }
        // len counts types, not buttons, so up to five types (six buttons) the container is made
        // at least screen-wide.
        if (len < 6) {
            mWMLibSVContainer.setMinimumWidth(mScreenWidth);
        }
    }

    public void setListener(ItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    ItemSelectListener mItemSelectListener;

    /**
     * Rotates every button, the library button included, with animation; the cast relies on the
     * container holding only the RotateImageView children freshChildViews adds.
     */
    public void setOrientation(int orientation) {
        if (mWMLibSVContainer != null) {
            int cnt = mWMLibSVContainer.getChildCount();
            for (int i = 0; i < cnt; i++) {
                RotateImageView btn = (RotateImageView) mWMLibSVContainer.getChildAt(i);
                if (btn != null) {
                    btn.setOrientation(orientation, true);
                }
            }
        }
    }

    /**
     * Keys are id plus "_normal" or "_pressed"; "demo" reuses the "special" images as the
     * fallback, and ids not listed here load their icons from files.
     */
    private void initDefaultIcon() {
        mImageScrMap.put("special_normal", R.drawable.niu);
        mImageScrMap.put("special_pressed", R.drawable.niu_blue);

        mImageScrMap.put("mood_normal", R.drawable.expression);
        mImageScrMap.put("mood_pressed", R.drawable.expression_blue);

        mImageScrMap.put("location_normal", R.drawable.place);
        mImageScrMap.put("location_pressed", R.drawable.place_blue);

        mImageScrMap.put("time_normal", R.drawable.time);
        mImageScrMap.put("time_pressed", R.drawable.time_blue);

        mImageScrMap.put("food_normal", R.drawable.food);
        mImageScrMap.put("food_pressed", R.drawable.food_blue);

        mImageScrMap.put("weather_normal", R.drawable.weather);
        mImageScrMap.put("weather_pressed", R.drawable.weather_blue);

        mImageScrMap.put("demo_normal", R.drawable.niu);
        mImageScrMap.put("demo_pressed", R.drawable.niu_blue);

        mImageScrMap.put("face_normal", R.drawable.face);
        mImageScrMap.put("face_pressed", R.drawable.face_blue);
    }

    /**
     * Returns -1 for a missing key; a null name also gives -1, which refreshBtnView relies on when
     * no item is found.
     */
    private int getIconResIdByName(String name) {
        if (mImageScrMap.get(name) != null) {
            return mImageScrMap.get(name);
        } else {
            return -1;
        }
    }

    /**
     * Draws the button for lastPos in pressed style and, when the id changed, redraws the stored
     * previous position in normal style; it reads the stored keyword and position, so it must run
     * before they are updated.
     */
    private void refreshBtnView(String currentTid, int lastPos, ArrayList<WatermarkTypeItem> types) {
        String oldTid = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentKeyword();
        int pos = com.tencent.zebra.watermark.WatermarkManager.getInstance().getSelectedPosition();
        WatermarkTypeItem item = null;

        if (mWMLibSVContainer == null)
            return;
        if (types == null || types.isEmpty())
            return;

        RotateImageView imgButton = null;
        String desc = null;
        String select = null;
        Bitmap btm = null;
        int selectRes = -1;
        long t = System.currentTimeMillis();

        item = null;

        // An out-of-range lastPos, such as -1 for an unknown id, leaves item null, so no pressed
        // icon is loaded and the range check below skips the button update.
        if (lastPos > -1 && lastPos < types.size()) {
            item = types.get(lastPos);
        }
        if (item != null) {
            desc = item.getTName();
            select = item.getTid() + "_pressed";
        }
        selectRes = getIconResIdByName(select);
        if (selectRes != -1) {
            btm = BitmapFactory.decodeResource(getResources(), selectRes);
        } else if (item != null) {
            // Without a bundled pressed icon the pressed file is used if it exists, else the
            // normal file; decodeFile gives null when the path cannot be decoded.
            File f = getContext().getFileStreamPath(select);
            if (!f.exists()) {
                f = getContext().getFileStreamPath(item.getTid() + "_normal");
            }
            btm = BitmapFactory.decodeFile(f.getAbsolutePath());
        }
        int cnt = mWMLibSVContainer.getChildCount();

        // Child index is position plus one because child 0 is the library button: lastPos 2
        // updates child 3, only when there are at least 4 children.
        if ((lastPos + 1) < cnt && (lastPos + 1) > 0) {
            imgButton = (RotateImageView) mWMLibSVContainer.getChildAt(lastPos + 1);
            if (imgButton != null) {
                imgButton.setImageBitmap(BitmapUtils.makeText4Icon(btm, desc, mIconTextSize));
                imgButton.setBackgroundResource(R.drawable.category_bg_press);
            }
        }

        /**
         * we must change old image to unselected status
         */
        if (!currentTid.equalsIgnoreCase(oldTid) && pos != -1 && pos < types.size()) {

            // Reached when the id differs from the stored one and the stored position is in range;
            // a null stored id also counts as different, since equalsIgnoreCase(null) returns
            // false.
            item = types.get(pos);
            desc = item.getTName();
            select = item.getTid() + "_normal";
            if (getIconResIdByName(select) != -1) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        getIconResIdByName(select));
                btm = icon;
            } else {
                FileInputStream is = null;
                try {
                    is = getContext().openFileInput(select);
                    btm = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Opening or decoding failures fall back to the demo normal icon.
                    btm = BitmapFactory.decodeResource(getResources(),
                            getIconResIdByName("demo_normal"));
                }
            }

            // Same plus-one mapping; the old position is skipped when it would land on the library
            // button or past the last child.
            if ((pos + 1) > 0 && (pos + 1) < cnt) {
                imgButton = (RotateImageView) mWMLibSVContainer.getChildAt(pos + 1);
                if (imgButton != null) {
                    imgButton.setImageBitmap(BitmapUtils.makeText4Icon(btm, desc, mIconTextSize));
                    imgButton.setBackgroundResource(R.drawable.category_bg_normal);
                }
            }
        }
    }

    /**
     * remove the effect of over scroll
     */
    private void setOverScrollHide() {
        // Calls setOverScrollMode through reflection with 2, View.OVER_SCROLL_NEVER, so the strip
        // shows no over-scroll effect; any failure is only logged.
        try {
            Class<?> c = Class.forName("android.widget.HorizontalScrollView");
            Method method = c.getDeclaredMethod("setOverScrollMode",
                    new Class[] {
                        int.class
                    });
            method.invoke(this, new Object[] {
                2
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
