package com.tencent.zebra.watermark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.camera.CameraActivity;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.foundation.widget.FaceWatermarkView;
import com.tencent.zebra.foundation.widget.PowerImageView;
import com.tencent.zebra.foundation.widget.RotatableTextPageIndicator;
import com.tencent.zebra.foundation.widget.StampTextView;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.TimeCostLogger;
import com.tencent.zebra.opensource.ZebraViewPager;
import com.tencent.zebra.opensource.loadimage.ReusableDrawable;
import com.tencent.zebra.ui.camera.DashedPaint;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.watermark.data.WaterMarkDomData;
import com.tencent.zebra.watermark.parse.WatermarkParser;

import java.util.Timer;
import java.util.regex.Pattern;

public class WatermarkRenderer implements View.OnClickListener {

    private final int padding = 15;

    public boolean enabled = false;
    WatermarkBaseView rootView;

    private RotatableTextPageIndicator pageIndicator;
    WatermarkViewPager viewPager;
    private int pageCount;
    int selectedPos;
    WatermarkPagerAdapter adapter;
    Handler handler;
    public int orientation;
    public int screenRotation;
    public boolean portrait;
    public int mode;
    public String fontName;
    private boolean pendingRefresh;

    public DashedPaint cameraHelper = new DashedPaint();

    private static WatermarkRenderer instance;
    public static volatile boolean paused = false;
    public static Timer timer = null;
    public static String lineSeparator = "\n\u3000";
    /* 坐标和宽高尺寸是基于通栏宽320来适配的
     */
    private static final float[] faceLogoSizes = new float[] { 10f, 10f, 23f, 33f };
    public static volatile boolean ready = false;

    /**
     * The outer check skips locking once the instance exists. The field is not volatile, so this
     * relies on creation happening on one thread in practice.
     */
    public static WatermarkRenderer getInstance() {
        if (null == instance) {
            synchronized (WatermarkRenderer.class) {
                if (null == instance) {
                    synchronized (WatermarkRenderer.class) {
                        instance = new WatermarkRenderer();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Clearing the static instance makes the next getInstance() build a fresh renderer. The static
     * activity reference is dropped so it is not held past release.
     */
    public void release() {
        handler = null;
        activity = null;
        instance = null;
        WatermarkParser.getInstance().release();
    }

    private static Activity activity;

    /*
     * 初始化
     */
    public void setup(Activity act) {
        activity = act;

        pageIndicator = new RotatableTextPageIndicator(act);
        pageIndicator.setBackgroundColor(Color.TRANSPARENT);
        pageIndicator.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom padding lifts the indicator above the preview area by padding pixels.
        int bottom = DisplayConfig.getInstance().getPreviewHeight() + padding;
        pageIndicator.setPadding(0, 0, 0, bottom);
        RelativeLayout.LayoutParams indicatorLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        pageIndicator.setLayoutParams(indicatorLayout);

        viewPager = new WatermarkViewPager(activity);
        RelativeLayout.LayoutParams pagerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pagerLayout.width = DisplayConfig.getInstance().getContentWidth();
        pagerLayout.height = DisplayConfig.getInstance().getContentHeight();
        pagerLayout.leftMargin = DisplayConfig.getInstance().getContentOffsetX();
        pagerLayout.topMargin = DisplayConfig.getInstance().getTopBarHeight();
        viewPager.setLayoutParams(pagerLayout);
        viewPager.setBackgroundColor(Color.TRANSPARENT);

        adapter = new WatermarkPagerAdapter(this);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setPageChangeListener(new PageChangeHandler(this));
        pageIndicator.setPage(WatermarkManager.getInstance().getCurrentIndex());
        pageIndicator.setVisibility(View.INVISIBLE);

    }

    public void attachTo(RelativeLayout root, Handler handler) {
        rootView = (WatermarkBaseView) root;
        if (pageIndicator != null) {
            if (pageIndicator.getParent() != null && pageIndicator.getParent() instanceof ViewGroup) {
                ViewGroup c = (ViewGroup) pageIndicator.getParent();
                c.removeView(pageIndicator);
            }
            rootView.addView(pageIndicator);
        }
        if (viewPager != null) {
            viewPager.setOnTouchListener(new ResetTouchListener(this));
            if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
                ViewGroup c = (ViewGroup) viewPager.getParent();
                c.removeView(viewPager);
            }
            rootView.addView(viewPager);
        }

        this.handler = handler;
        WatermarkParser.getInstance().init(activity, this.handler);
    }

    public void setPendingRefresh(boolean pending) {
        this.pendingRefresh = pending;
    }

    /**
     * The image cache is cleared first so the rebuild on the UI thread reloads images instead of
     * reusing stale ones.
     */
    public void refresh() {
        releaseResources();
        if (activity != null && adapter != null) {
            activity.runOnUiThread(new RefreshRunnable(this));
        }
    }

    public void refreshIfVisible() {
        // This assumes the activity passed to setup is a CameraActivity and that setup has already
        // run. Otherwise the cast or the dereference fails.
        CameraActivity cameraActivity = (CameraActivity) activity;
        if (cameraActivity.isActivityActive() && adapter != null) {
            adapter.refresh();
        }
    }

    public void releaseResources() {
        ImageLoaderProvider.getInstance().trimMemory(0);
    }

    public void updateIndicator(boolean changeIndicator) {
        if (pageIndicator != null) {
            pageIndicator.setTextRotation(orientation);
            pageIndicator.flash();
        }
    }

    public void reloadFromConfig() {
        pageCount = WatermarkManager.getInstance().getItemCount();
        // With no items, the orientation and current page are left untouched.
        if (pageCount == 0) {
            return;
        }
        updateOrientation(orientation);
        int pos = WatermarkManager.getInstance().getCurrentIndex();
        // Resetting to -1 means the next page selection is treated as a change, even when pos
        // equals the previous selection.
        selectedPos = -1;
        if (viewPager != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(pos);
        }
    }

    public void setOrientation(int o) {
        this.orientation = o;
    }

    public void updateViewPagerOrientation(int orientation) {
        if (viewPager != null) {
            // 0 and 180 are the upright angles and page horizontally. Every other value pages
            // vertically.
            if (orientation == 0 || orientation == 180) {
                viewPager.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                viewPager.setOrientation(LinearLayout.VERTICAL);
            }
            if (pendingRefresh) {
            }
        }
    }

    public void updateOrientation(int orientation) {
        if (pageIndicator != null) {
            if (orientation == 0 || orientation == 180) {
                pageIndicator.setOrientation(LinearLayout.HORIZONTAL);
                RelativeLayout.LayoutParams indicatorLayout = (RelativeLayout.LayoutParams) pageIndicator
                        .getLayoutParams();
                indicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                indicatorLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                indicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                indicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                indicatorLayout.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                int bottom = DisplayConfig.getInstance().getPreviewHeight() + padding;
                // The bottom padding never drops below 10 pixels.
                if (bottom < 10) {
                    bottom = 10;
                }
                pageIndicator.setPadding(0, 0, 0, bottom);
            } else {
                pageIndicator.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams indicatorLayout = (RelativeLayout.LayoutParams) pageIndicator
                        .getLayoutParams();
                // Only 90 resets the rules. For other sideways values the previous alignment rules
                // stay in place.
                if (orientation == 90) {
                    indicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    indicatorLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                    indicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    indicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    indicatorLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
                int leftP = DisplayConfig.getInstance().getPreviewHeight();
                if (leftP < 10) {
                    leftP = 10;
                }
                pageIndicator.setPadding(DisplayConfig.getInstance().getContentOffsetX() + padding,
                        DisplayConfig.getInstance().getTopBarHeight(), 10, leftP);
            }
            pageIndicator.setTextRotation(orientation);

            pageIndicator.requestLayout();
        }
    }

    public void applyOrientation(int orientation) {
        updateViewPagerOrientation(orientation);
        updateOrientation(orientation);
    }

    public void changeOrientation(int orientation) {
        long start = System.currentTimeMillis();
        this.orientation = orientation;
        if (adapter != null) {
            applyOrientation(this.orientation);
            start = System.currentTimeMillis();
            adapter.refresh();

        }
    }

    public RelativeLayout createPageView(int mPos) {
        System.currentTimeMillis();
        String sid = WatermarkManager.getInstance().getItemPath(mPos);
        WatermarkBaseView view;
        // An empty sid yields null. Callers must handle a page without a view.
        if (TextUtils.isEmpty(sid)) {
            view = null;
        } else {
            TimeCostLogger.getInstance().startTiming("show_mark_time", sid);
            System.currentTimeMillis();
            WaterMarkDomData data = ImageLoaderProvider.getInstance().getCache().getDomData(sid);
            System.currentTimeMillis();
            WatermarkBaseLayout layout;
            if (data == null) {
                view = new WatermarkBaseView(activity);
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                layout = new WatermarkBaseLayout(activity, sid);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setTag(sid);
                view.addView(layout);
                data = new WaterMarkDomData();
                data.mSid = sid;
                data.rootView = view;
                data.rootLayout = layout;
                addVipOnlyBadge(data.rootView, sid);
                ImageLoaderProvider.getInstance().getCache().putDomData(sid, data);
            } else {
                view = data.rootView;
                layout = data.rootLayout;
                addVipOnlyBadge(data.rootView, sid);
                // Cached views are reused across pages, so badge and face logo are re-applied here
                // with the current orientation rather than kept from when the view was built.
                if (sid.startsWith("face") && data.hasFaceLogo) {
                    addFaceLogo(data.rootView);
                }
            }
            System.currentTimeMillis();
            if (data.progress == null) {
                data.progress = LayoutInflater.from(activity).inflate(R.layout.parse_progress, null);
            }
            // The progress view is shared per sid and a view can have only one parent. It must be
            // detached before it can be added to this page again.
            if (data.progress.getParent() != null) {
                ((ViewGroup) data.progress.getParent()).removeView(data.progress);
            }
            // 布局还没有内容时显示加载进度
            if (layout != null && layout.getChildCount() == 0) {
                RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.addView(data.progress, progressParam);
            }
            System.currentTimeMillis();
            data.mPos = mPos;
            WatermarkParser.getInstance().requestParse(data);
            System.currentTimeMillis();
            // Showing a page resets the shared timer and clears the paused flag, so a timer from
            // the previous page does not keep running.
            cancelTimer();
            layout.updateLayout(orientation, portrait, screenRotation);
        }
        return view;
    }

    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        paused = false;
    }

    private static final String FACE_LOGO_TAG = "faceLogo";
    private static final String VIP_ONLY_TAG = "vipOnly";

    public void addFaceLogo(ViewGroup wm) {
        int ori = orientation;
        boolean isPort = portrait;
        int screenRotation = this.screenRotation;

        // Layout numbers are authored against a 320-wide canvas. Example: content width 640 gives
        // ratio 2, so {10,10,23,33} becomes {20,20,46,66}.
        float ratio = ((float) DisplayConfig.getInstance().getContentWidth()) / 320;// 画布宽度可能是320的倍数
        ImageView logoView = new ImageView(wm.getContext());
        int left = 10, top = 10, width = 23, height = 33;
        float[] cour = new float[] { left, top, width, height };

        for (int i = 0, count = cour.length; i < count; i++) {
            cour[i] = cour[i] * ratio;
        }

        if (ori == 0) {
            logoView.setImageResource(R.drawable.face_authority);
        } else if (ori == 90) {
            logoView.setImageResource(R.drawable.face_authority_rotated);
        }

        adjustSizes(cour, ori, isPort, screenRotation);

        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams((int) cour[2], (int) cour[3]);
        iconParam.leftMargin = (int) cour[0];
        iconParam.topMargin = (int) cour[1];
        logoView.setLayoutParams(iconParam);

        // getChildAt(0) returns null on an empty group, so the chained getTag() requires wm to
        // already have a child. That holds for cached root views, which always contain the layout.
        if (FACE_LOGO_TAG.equals(wm.getChildAt(0).getTag())) {
            wm.removeViewAt(0);
        }
        logoView.setTag(FACE_LOGO_TAG);
        wm.addView(logoView, 0);
    }

    public void addVipOnlyBadge(ViewGroup viewGroup, String key) {
        if (viewGroup == null || TextUtils.isEmpty(key)) {
            return;
        }
        WatermarkItem watermarkItem = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance()
                .getWatermark(key);
        // 掩码第2位表示仅会员可用
        if (watermarkItem == null || ((watermarkItem.getMask() & 2) == 0)) {
            return;
        }
        ImageView vipOnly = new ImageView(viewGroup.getContext());

        int ori = orientation;
        boolean isPort = portrait;
        int screenRotation = this.screenRotation;

        float ratio = ((float) DisplayConfig.getInstance().getContentWidth()) / 320;// 画布宽度可能是320的倍数
        int canvasWidth = 10;
        if (ori == 0) {
            vipOnly.setImageResource(R.drawable.zebra_vip_only_port);
            // 320 and 427 are the two canvas widths on the 320 basis. The landscape canvas is 427
            // wide. The badge is 37 units square and sits flush with the right edge, so left =
            // 320-37 = 283 in portrait.
            canvasWidth = 320;
            if (!isPort && screenRotation != ori) {
                canvasWidth = 427;
            }
        } else if (ori == 90) {
            vipOnly.setImageResource(R.drawable.zebra_vip_only_land);
            canvasWidth = 427;
            if (!isPort && screenRotation != ori) {
                canvasWidth = 320;
            }
        }
        float left = canvasWidth - 37f;
        float[] cour = new float[] { left * ratio, 0f * ratio, 37f * ratio, 37f * ratio };

        // 根据屏幕大小调整坐标和尺寸
        adjustSizes(cour, ori, isPort, screenRotation);

        RelativeLayout.LayoutParams vipOnlyParam = new RelativeLayout.LayoutParams((int) cour[2], (int) cour[3]);
        vipOnlyParam.leftMargin = (int) cour[0];
        vipOnlyParam.topMargin = (int) cour[1];
        vipOnly.setLayoutParams(vipOnlyParam);

        // The badge is always inserted at index 0. Removing a tagged child at index 0 first keeps
        // repeated calls on a cached root view from stacking badges.
        View oldChild = viewGroup.getChildAt(0);
        if (oldChild != null && VIP_ONLY_TAG.equals(oldChild.getTag())) {
            viewGroup.removeViewAt(0);
        }
        vipOnly.setTag(VIP_ONLY_TAG);
        viewGroup.addView(vipOnly, 0);
    }

    /**
     * 根据横竖屏相关因素.对左上坐标和宽高进行修正.
     *
     * @param cour
     * @param ori
     * @param isPort
     * @param screenRotation
     */
    protected void adjustSizes(float[] cour, int ori, boolean isPort, int screenRotation) {
        if (cour == null) {
            return;
        }
        if (isPort || screenRotation == ori) {
            if (ori == 90) {
                float temp = cour[0];
                float temp1 = cour[2];
                // Worked example, face logo at ratio 1 with ori 90: {10,10,23,33} becomes left =
                // 320-33-10 = 277, top = 10, width = 33, height = 23.
                cour[0] = DisplayConfig.getInstance().getContentWidth() - cour[3] - cour[1];
                cour[1] = temp;
                cour[2] = cour[3];
                cour[3] = temp1;

            }
        } else {
            if (ori == 0) {
                // In this branch ori 0 only scales. The 0.75 factor matches a 320 to 427 width
                // change (320/427 ≈ 0.75).
                cour[0] = cour[0] * 0.75f;
                cour[1] = cour[1] * 0.75f;
                cour[2] = cour[2] * 0.75f;
                cour[3] = cour[3] * 0.75f;
            } else {
                float temp = cour[0] * 0.75f;
                float temp1 = cour[2] * 0.75f;
                // This uses the unscaled cour[3] and cour[1] times 0.75 because cour[0] and
                // cour[2] were saved into temp values before being overwritten. Reordering these
                // assignments would read values that have already been rotated.
                cour[0] = DisplayConfig.getInstance().getContentWidth() - cour[3] * 0.75f - cour[1] * 0.75f;
                cour[1] = temp;
                cour[2] = cour[3] * 0.75f;
                cour[3] = temp1;
            }
            // The integer expression truncates before it is added. At content width 320 this is
            // 320*7/24 = 93.
            cour[1] += DisplayConfig.getInstance().getContentWidth() * 7 / 24;
        }
    }

    private void drawImageView(Canvas canvas, ImageView iv, float dh) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        int l = (int) (params.leftMargin * dh);
        int t = (int) (params.topMargin * dh);
        int w = (int) (params.width * dh);
        int h = (int) (params.height * dh);
        // The drawable must be a BitmapDrawable. A face logo created without an image resource has
        // a null drawable and would throw here.
        Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        if (bmp != null && w > 0 && h > 0) {
            try {
                bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
                canvas.drawBitmap(bmp, l, t, null);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public void drawWatermarkBitmap(Canvas canvas, Paint paint, int ori) {
        boolean faceLogo = false;
        String track = null;
        // Without a current track nothing can be drawn, so the capture is abandoned.
        try {
            track = WatermarkManager.getInstance().getCurrentTrack();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            int pos = WatermarkManager.getInstance().getCurrentIndex();
            String wm = WatermarkManager.getInstance().getItemTitle(pos);
            if (wm == null) {
                return;
            }

            RelativeLayout root = new RelativeLayout(activity);
            root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            if (!TextUtils.isEmpty(track)) {
                WatermarkBaseLayout view = new WatermarkBaseLayout(activity, track);
                view.setTag(track);
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                WaterMarkDomData data = new WaterMarkDomData();
                data.mSid = WatermarkManager.getInstance().getCurrentTrack();

                data.rootLayout = view;
                String wmId = WatermarkManager.getInstance().getItemId(pos);
                WatermarkOverlay overlay = WatermarkParser.getInstance().loadScene(wm, wmId, data);
                overlay.refreshDynamicParams();
                view.updateLayout(ori, portrait, screenRotation);
                overlay.refresh();
                overlay.layout(view, ori, portrait, screenRotation, activity);
                root.addView(view, 0);

                // The face logo is drawn only for "face" tracks that FaceManager does not flag
                // through isEntryFinished.
                boolean showFaceLogo = !TextUtils.isEmpty(track) && !FaceManager.getInstance().isEntryFinished(track);
                if (!TextUtils.isEmpty(track) &&
                        track.startsWith("face") && showFaceLogo) {
                    addFaceAuthorityView(root, screenRotation);
                    faceLogo = true;
                }
                drawWatermarks(canvas, paint, root, faceLogo);
            }
        } catch (Exception e) {
        }
    }

    private void addFaceAuthorityView(ViewGroup wm, int screenRotation) {
        // Here orientation comes from screenRotation, unlike addFaceLogo, which uses the stored
        // orientation. For values other than 0 and 90 no image is set.
        int ori = screenRotation;

        float ratio = ((float) DisplayConfig.getInstance().getContentWidth()) / 320;// 画布宽度可能是320的倍数
        ImageView logoView = new ImageView(wm.getContext());
        float[] cour = new float[] { faceLogoSizes[0], faceLogoSizes[1], faceLogoSizes[2], faceLogoSizes[3] };

        for (int i = 0, count = cour.length; i < count; i++) {
            cour[i] = cour[i] * ratio;
        }

        if (ori == 0) {
            logoView.setImageResource(R.drawable.face_authority);
        } else if (ori == 90) {
            logoView.setImageResource(R.drawable.face_authority_rotated);
            float temp = cour[0];
            float temp1 = cour[2];
            cour[0] = DisplayConfig.getInstance().getContentWidth() - cour[3] - cour[1];
            cour[1] = temp;
            cour[2] = cour[3];
            cour[3] = temp1;
        }

        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams((int) cour[2], (int) cour[3]);
        iconParam.leftMargin = (int) cour[0];
        iconParam.topMargin = (int) cour[1];
        logoView.setLayoutParams(iconParam);
        // The logo goes at index 1, after the layout added at index 0, which is where
        // drawWatermarks looks for it.
        wm.addView(logoView, 1);
    }

    /**
     * Composites the watermark onto the output canvas. dh maps content-pixel layout values to
     * output pixels. Example: output width 1280 at content width 320 gives dh 4. Child 0 of root
     * must be the WatermarkBaseLayout, and child 1 is the face logo when face is set.
     */
    public void drawWatermarks(Canvas baseCavas, Paint paint, ViewGroup root, boolean face) {
        float dh = (float) baseCavas.getWidth() / DisplayConfig.getInstance().getContentWidth();
        if (face && root.getChildCount() > 1) {
            drawImageView(baseCavas, (ImageView) root.getChildAt(1), dh);//画人脸 水印
        }

        WatermarkBaseLayout watermarkBaseLayout = (WatermarkBaseLayout) root.getChildAt(0);
        RelativeLayout.LayoutParams rootParam = (RelativeLayout.LayoutParams) watermarkBaseLayout.getLayoutParams();
        for (int i = 0; i < watermarkBaseLayout.getChildCount(); i++) {
            View child = watermarkBaseLayout.getChildAt(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            int paddingLeft = child.getPaddingLeft();
            int paddingRight = child.getPaddingRight();
            int paddingTop = child.getPaddingTop();
            int paddingBottom = child.getPaddingBottom();
            // Child margins are relative to the base layout, so the layout's own margins are added
            // to place the child in root space before scaling.
            int l = (int) ((params.leftMargin + paddingLeft + rootParam.leftMargin) * dh);
            int t = (int) ((params.topMargin + paddingTop + rootParam.topMargin) * dh);
            // Width and height here come from the layout params, not from measurement, so children
            // sized by WRAP_CONTENT or MATCH_PARENT get negative values and are skipped by the w >
            // 0 check.
            int w = (int) ((params.width - paddingLeft - paddingRight) * dh);
            int h = (int) ((params.height - paddingTop - paddingBottom) * dh);
            Bitmap bmp = null;
            if (child instanceof FaceWatermarkView) {
                if (child.getVisibility() == View.VISIBLE) {
                    bmp = ((FaceWatermarkView) child).getBitmap();
                }
            } else {
                // Every non-face child is treated as a PowerImageView. Any other view type added
                // to the layout would fail this cast.
                if (((PowerImageView) child).drawable == null) {
                    continue;//没有图片的子View跳过
                }
                if (child.getVisibility() == View.VISIBLE) {
                    bmp = ((PowerImageView) child).drawable.getBitmap();
                }
            }

            if (bmp != null && w > 0 && h > 0) {
                try {
                    // A scaled copy that does not fit in memory drops only this element; the rest
                    // of the watermark is still drawn.
                    bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
                    baseCavas.drawBitmap(bmp, l, t, null);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ZebraViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Moves the indicator and pager into each, but only when each is still empty. Views already in
     * it are left alone.
     */
    public void reattachViews(ViewGroup each) {
        try {
            if (each != null && each.getChildCount() == 0) {
                if ((pageIndicator != null && pageIndicator.getParent() != null
                        && pageIndicator.getParent() instanceof ViewGroup)) {
                    ViewGroup c = (ViewGroup) pageIndicator.getParent();
                    if (!c.equals(each)) {
                        c.removeView(pageIndicator);
                        each.addView(pageIndicator);
                    }
                }
                if ((viewPager != null && viewPager.getParent() != null &&
                        viewPager.getParent() instanceof ViewGroup)) {
                    ViewGroup c = (ViewGroup) viewPager.getParent();
                    if (!c.equals(each)) {
                        c.removeView(viewPager);
                        each.addView(viewPager);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换到指定的水印
     *
     * @param pos
     */
    public void scrollToPage(final int pos) {
        // Out-of-range positions are ignored. The actual scroll is posted to the UI thread.
        if (viewPager != null && pos >= 0 && pos < viewPager.getAdapter().getCount()) {
            if (activity != null) {
                activity.runOnUiThread(new LandscapeRunnable(this, pos));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag();
        if (o != null && o instanceof KeyedElement) {
            handleAction((KeyedElement) o);
        }
    }

    public void handleAction(KeyedElement el) {
        if (el == null) {
            return;
        }
        switch (el.clickType) {
            case 1:
            case 3:
            case 13:
            case 15:
            case 17:
            case 24:
                if (el instanceof TextElement) {
                    TextElement ele = (TextElement) el;
                    Message msg = handler.obtainMessage(10007);
                    msg.obj = ele;
                    msg.sendToTarget();
                }
                break;
            case 2:
                handler.sendEmptyMessage(10009);
                break;
            case 4:
                if (el instanceof TextElement) {
                    TextElement ele = (TextElement) el;
                    Message msg = handler.obtainMessage(10011);
                    msg.obj = ele;
                    msg.sendToTarget();
                }
                break;
            case 5:
            case 16:
                if (el instanceof TextElement) {
                    TextElement ele = (TextElement) el;
                    Message msg = handler.obtainMessage(10019);
                    msg.obj = ele;
                    msg.sendToTarget();
                }
                break;
            case 6:
                handler.sendEmptyMessage(10024);
                break;
            case 7:
                handler.sendEmptyMessage(10025);
                break;
            case 8:
            case 9:
            case 14: {
                // Type 14 maps to a different message, while 8 and 9 share one. All three pass the
                // element along, whatever its subtype.
                Message msg = handler.obtainMessage(el.clickType == 14 ? 10035 : 10010);
                msg.obj = el;
                msg.sendToTarget();
                break;
            }
            case 10: {
                Message msg = handler.obtainMessage(10008);
                msg.obj = el;
                String currentTrack = WatermarkManager.getInstance().getCurrentTrack();
                // Only the "moodNote" track passes the chosen font along, in the message data.
                if (!TextUtils.isEmpty(currentTrack) && currentTrack.equals("moodNote")) {
                    Bundle data = new Bundle();
                    if (fontName != null && !TextUtils.isEmpty(fontName)) {
                        data.putString("fontName", fontName);
                    }
                    msg.setData(data);
                }
                msg.sendToTarget();
                break;
            }
            case 11:
                if (el instanceof TextElement) {
                    TextElement ele = (TextElement) el;
                    Message msg = handler.obtainMessage(10026);
                    msg.obj = ele;
                    msg.sendToTarget();
                }
                break;
            case 12:
                if (el instanceof TextElement) {
                    TextElement ele = (TextElement) el;
                    Message msg = handler.obtainMessage(10029);
                    msg.obj = ele;
                    msg.sendToTarget();
                }
                break;
            case 18:
                handler.sendEmptyMessage(10043);
                break;
            case 19:
                if (el instanceof TextElement) {
                    TextElement ele = (TextElement) el;
                    Message msg = handler.obtainMessage(10044);
                    msg.obj = ele;
                    msg.sendToTarget();
                }
                break;
            case 20:
                handler.sendEmptyMessage(10047);
                break;
            case 21:
                handler.sendEmptyMessage(10048);
                break;
            case 22:
                handler.sendEmptyMessage(10049);
                break;
            case 23:
                handler.sendEmptyMessage(10053);
                break;
            default:
                break;
        }
    }

    /**
     * Any pending 80012 messages are removed first, so a burst of calls leaves only the newest
     * sequence: two immediate messages with arg1 5, then one with arg1 -2 for tag2 after 500 ms.
     */
    public void sendWatermarkMessages(String tag1, String tag2) {
        if (handler != null) {
            handler.removeMessages(80012);
            Message msg = handler.obtainMessage(80012);
            msg.arg1 = 5;
            msg.obj = tag1;
            handler.sendMessage(msg);

            msg = handler.obtainMessage(80012);
            msg.arg1 = 5;
            msg.obj = tag2;
            handler.sendMessage(msg);

            msg = handler.obtainMessage(80012);
            msg.arg1 = -2;
            msg.obj = tag2;
            handler.sendMessageDelayed(msg, 500L);
        }
    }

    /**
     * 刷新watermark
     *
     * @param tag
     */
    public void refreshWatermark(String tag, int alpha) {
        WaterMarkDomData data = ImageLoaderProvider.getInstance().getCache()
                .getDomData(tag);
        if (data != null) {
            // The alpha is set on the singleton's shared helper, so it affects every layout drawn
            // with it, not just this tag.
            getInstance().cameraHelper.setAlpha(alpha);
            data.rootLayout.invalidateChildren();
        }
    }

    /**
     * Splits str into chunks of exactly maxWidth characters, with newlines removed first. Example:
     * "abcdefg" with maxWidth 3 gives "abc\ndef\ng". maxWidth must be positive, otherwise the
     * division throws. An empty string gives zero lines and returns "".
     */
    public static String wrapText(String str, int maxWidth, int maxLine) {
        char substitute = '\n';
        if (str == null) {
            return null;
        }
        str = str.replaceAll("" + substitute, ""); // 把回车替换成空字符串
        // Ceiling division. 7 characters at width 3 gives 2 full lines plus 1 partial, so 3 lines.
        int linesNum = str.length() / maxWidth;
        linesNum = (str.length() % maxWidth != 0) ? linesNum + 1 : linesNum;
        String[] lines = new String[linesNum];
        for (int j = 0; j < lines.length; j++) {
            if (j != lines.length - 1) {
                lines[j] = str.substring(j * maxWidth, (j + 1) * maxWidth);
            } else {
                lines[j] = str.substring(j * maxWidth);
            }
        }

        str = "";
        for (int j = 0; j < lines.length; j++) {
            // The cap applies only when maxLine is above 1. Once maxLine lines are written, "..."
            // is appended after the trailing newline of the last kept line. With maxLine 0 or 1
            // every line is kept.
            if (maxLine > 1 && j >= maxLine) {
                str += "...";
                break;
            } else if (j != lines.length - 1) {
                str += lines[j] + substitute;
            } else {
                str += lines[j];
            }
        }
        return str;
    }

    /**
     * Decoded bitmaps are cached under baseDir + splitter + bgRes. On low-memory devices (level 1
     * or below) they are decoded at half size. A failed decode is not cached, so it is retried on
     * the next call.
     */
    public ReusableDrawable loadWatermarkImage(String track, String bgRes, String baseDir, String splitter) {
        ReusableDrawable d = null;
        if (!TextUtils.isEmpty(bgRes)) {
            d = (ReusableDrawable) ImageLoaderProvider.getInstance().getCache()
                    .get(baseDir + splitter + bgRes);
            if (d == null) {
                BitmapFactory.Options options = null;
                options = new BitmapFactory.Options();
                if (DisplayConfig.getInstance().getMemoryLevel() <= 1) {
                    options.inSampleSize = 2;
                } else {
                    options.inSampleSize = 1;
                }
                Bitmap bitmap = BitmapUtils.decodeWmSampleBmpByOption(
                        activity.getResources(), baseDir,
                        bgRes, options);
                if (bitmap != null) {
                    d = new ReusableDrawable(
                            activity.getResources(),
                            bitmap);
                    ImageLoaderProvider.getInstance().getCache()
                            .put(baseDir + splitter + bgRes, d);
                }
            }
        }
        return d;
    }

    /**
     * The cache key is track + track_prefix + splitter, so the bitmap argument is used only on the
     * first call for a key. Later calls return the cached circle even for a different bitmap.
     */
    public static ReusableDrawable loadCircleImage(String track, String track_prefix, String splitter, Bitmap bitmap) {
        ReusableDrawable d = (ReusableDrawable) ImageLoaderProvider.getInstance().getCache()
                .get(track + track_prefix + splitter);
        if (d == null) {
            d = new ReusableDrawable(activity.getResources(), BitmapUtils.getCircleBitmap(bitmap));

            ImageLoaderProvider.getInstance().getCache()
                    .put(track + track_prefix + splitter, d);
        }
        return d;
    }

    public String unescapeNewlines(String in) {
        if (in == null) {
            return null;
        }
        // Turns the two-character sequence backslash-n into a real newline.
        return in.replaceAll("\\\\n", "\n");
    }

    /**
     * Both real newlines and literal backslash-n sequences become lineSeparator, a newline
     * followed by an ideographic space.
     */
    public String escapeNewlines(String in) {
        if (!TextUtils.isEmpty(in) && in.contains("\n")) {
            in = Pattern.compile("\n").matcher(in).replaceAll(lineSeparator);
        }
        if (in == null) {
            return null;
        }
        return in.replaceAll("\\\\n", lineSeparator);
    }

    public static Bitmap captureView(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // length() is called before the null check, so a null text would already have thrown.
            // An empty text is replaced by a space so measuring gives a non-zero size.
            int len = text.length();
            if (text == null || len < 1) {
                ((TextView) view).setText(" ");
            }
        } else if (view instanceof StampTextView) {
            CharSequence text = ((StampTextView) view).getText();
            int len = text.length();
            if (text == null || len < 1) {
                ((StampTextView) view).setText(" ");
            }
        }
        // Measures with UNSPECIFIED so the view takes its natural size, then lays it out at the
        // origin before rebuilding the drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.destroyDrawingCache();
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

}
