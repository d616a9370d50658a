package com.android.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A button that opens a popup with one entry per camera. Picking an entry closes the popup and
 * tells the listener about the new camera.
 */
public class CameraSwitcher extends RotateImageView implements View.OnClickListener {
    private static final int ANIM_DURATION = 200;

    /**
     * Told when a camera is picked and when the popup opens.
     */
    public interface CameraSwitchListener {
        public void onCameraSelected(int cameraId);

        public void onShowSwitcherPopup();
    }

    private CameraSwitchListener mListener;
    private int[] mDrawIds;
    private int mCurrentIndex;
    private boolean mShowingPopup;
    View mPopup;

    public CameraSwitcher(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public CameraSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSwitchListener(CameraSwitchListener listener) {
        mListener = listener;
    }

    /** One icon per camera; the index in the array is the camera id. */
    public void setDrawIds(int[] drawIds) {
        mDrawIds = drawIds;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        if (mDrawIds != null && index >= 0 && index < mDrawIds.length) {
            setImageResource(mDrawIds[index]);
        }
    }

    @Override
    public void onClick(View v) {
        showSwitcher();
        if (mListener != null) {
            mListener.onShowSwitcherPopup();
        }
    }

    void onCameraSelected(int cameraId) {
        hidePopup();
        if (cameraId != mCurrentIndex) {
            setCurrentIndex(cameraId);
            if (mListener != null) {
                mListener.onCameraSelected(cameraId);
            }
        }
    }

    boolean showsPopup() {
        return mShowingPopup;
    }

    private void initPopup() {
        LinearLayout popup = new LinearLayout(getContext());
        popup.setOrientation(LinearLayout.VERTICAL);
        int count = mDrawIds == null ? 0 : mDrawIds.length;
        for (int i = 0; i < count; i++) {
            RotateImageView item = new RotateImageView(getContext());
            item.setImageResource(mDrawIds[i]);
            item.setOnClickListener(new CameraSelectListener(this, i));
            popup.addView(item);
        }
        ((ViewGroup) getParent()).addView(popup);
        mPopup = popup;
    }

    private void showSwitcher() {
        if (mPopup == null) {
            initPopup();
        }
        mShowingPopup = true;
        mPopup.setVisibility(View.VISIBLE);
        mPopup.setAlpha(0f);
        mPopup.animate().alpha(1f).setDuration(ANIM_DURATION).setListener(null);
        // The button fades out and is hidden at the end unless the popup closed meanwhile.
        animate().alpha(0f).setDuration(ANIM_DURATION).setListener(new SwitcherHideListener(this));
    }

    public void hidePopup() {
        if (!mShowingPopup) {
            return;
        }
        mShowingPopup = false;
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(ANIM_DURATION).setListener(null);
        mPopup.animate().alpha(0f).setDuration(ANIM_DURATION)
                .setListener(new PopupHideListener(this));
    }
}
