/*
 * Gallery-based wheel of watermark-category images that repeats the local category list without
 * end. The adapter reports Integer.MAX_VALUE items when the list is non-empty and maps each
 * position back by modulo. It takes images from a fixed drawable array rather than from the
 * category data. Touches are handled by hand: on release, a horizontal swipe over 30 pixels
 * becomes a left or right D-pad step, while a shorter touch is replayed to Gallery as a down
 * followed by the up. setOrientation stores the angle in the adapter and rebinds the visible
 * items.
 */
package com.android.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import java.util.ArrayList;

public class WaterMarkWheelSwitch extends Gallery{
    private ImageBtnAdapter mAdapter;
    private ItemSelectionListener mSelectListener;
    /**
     * Images by adapter index; getView caps the index at 5.
     */
    int [] image_src = new int[]{R.drawable.niu, R.drawable.expression, R.drawable.face, R.drawable.place, R.drawable.time, R.drawable.food, R.drawable.weather};

    public WaterMarkWheelSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterMarkWheelSwitch(Context context) {
        super(context);
    }

    /**
     * Raw X of the last down; 0 means none seen, so an up with no recorded down is ignored, as is
     * a down exactly at x 0.
     */
    private int mDownX = 0;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = (int)event.getRawX();
            // Consuming down and move keeps Gallery from scrolling with the finger; all action
            // happens on up.
            return true;
        case MotionEvent.ACTION_UP:
            if(mDownX != 0) {
                int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                
                // dx is down minus up, so moving right gives negative dx and steps left: down at
                // 100, up at 200, dx -100, DPAD_LEFT.
                int dx = (int) (mDownX - event.getRawX());
                
                if(Math.abs(dx) > 30) {
                    if(dx < 0) {
                        keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                    } else {
                        keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                    }
                    onKeyDown(keyCode, null);
                } else {
                    // A copy of the up relabelled as a down is fed first, so Gallery receives a
                    // complete press and release for a short touch.
                    MotionEvent et = MotionEvent.obtain(event);
                    et.setAction(MotionEvent.ACTION_DOWN);
                    super.onTouchEvent(et);
                    super.onTouchEvent(event);
                }
                mDownX = 0;
            }
            return true;
            
        case MotionEvent.ACTION_MOVE:
            return true;
        }
        return true;
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();

        ArrayList<WatermarkTypeItem> types = WatermarkManager.getInstance().getLocalMarkTypes();
        mAdapter = new ImageBtnAdapter(getContext());
        // With null types the adapter keeps its own empty list and reports zero items.
        if(types != null) {
            mAdapter.setData(types);
        }

        setAdapter(mAdapter);
        setSpacing(16);
        setCallbackDuringFling(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public interface ItemSelectionListener{
        void OnUpdateSelect(int pos);
    }

    public void setListener(ItemSelectionListener listener){
        mSelectListener = listener;
    }

    public class ImageBtnAdapter extends BaseAdapter {

        private int mOrientation = 0;
        private Context mContext; 
        private ArrayList<WatermarkTypeItem> mList;

        public ImageBtnAdapter(Context context) {
            mList = new ArrayList<WatermarkTypeItem>();
            mContext = context;
        }

        @Override
        public int getCount() {  
            // A non-empty list reports Integer.MAX_VALUE items so the wheel scrolls endlessly;
            // with 7 types, position 10 is item 10 % 7 = 3.
            return mList.size() == 0 ? 0 : Integer.MAX_VALUE; 
        } 

        @Override
        public Object getItem(int position) {
            return mList.size() == 0 ? null : mList.get(position % mList.size());
        }

        @Override
        public long getItemId(int position) {
            return mList.size() == 0 ? 0 : position % mList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = convertView; 
            if(retView == null) { 
                retView = new RotateImageView(mContext); 
            } 

            ImageView imgView = (RotateImageView)retView;
            int index = position % mList.size();
            /**
             * now we just support six button, the others are all same bitmap
             */
            if(index > 4) {
                // Indexes of 5 and above share image_src[5]; with 7 types, index 6 shows the same
                // image as index 5.
                index = 5;
            }
            imgView.setImageResource(image_src[index]);

            ((RotateImageView) retView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((RotateImageView) retView).setOrientation(mOrientation, true);
            return retView; 
        }

        public void setData(ArrayList<WatermarkTypeItem> list){
            mList.clear();
            // Keeps the caller's list itself, not a copy, so later changes to that list show in
            // the wheel.
            mList = list;
        }

        public void setOrientation(int orientation) {
            // Applied with animation in getView each time an item is bound.
            mOrientation = orientation;
        }
    }

    public void setOrientation(int orientation) {
        // mAdapter is created in onFinishInflate, so this must not be called before inflation
        // completes.
        mAdapter.setOrientation(orientation);
        mAdapter.notifyDataSetChanged();
    }
}
