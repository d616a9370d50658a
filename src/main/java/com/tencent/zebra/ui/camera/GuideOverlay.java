/*
 * Fills a caller-supplied RelativeLayout with ImageViews and starts frame and tween animations on
 * them to draw camera-screen guides; clearGuide undoes any of them. The scan guide loops its scan
 * line through ScanLoopListener. The move guide chains three listeners: the end of the dot's scale
 * starts the watermark's translation (TranslateLoopListener), the start of that translation shows
 * or hides the watermark depending on guidesHidden (GuideStartListener), and each repeat of the
 * hand's translation restarts the dot's scale (HandRepeatListener). Static flags record which
 * guides have been shown.
 */
package com.tencent.zebra.ui.camera;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.DisplayConfig;

/**
 * 盖在相机界面上的向导。
 */
public class GuideOverlay
{
    /**
     * Set to true by showClickGuide and never reset in this class, clearGuide included.
     */
    public static boolean clickGuideShown = false;
    /**
     * Set to true by showMoveGuide; clearGuide leaves it as it is.
     */
    public static boolean moveGuideShown = false;
    /**
     * Read by GuideStartListener when the watermark translation starts: if true, the watermark
     * animation is cancelled and the view is set to GONE instead of being shown.
     */
    public static boolean guidesHidden = false;
    
    public static void clearGuide(RelativeLayout layout)
    {
        // Only direct children have their animations cleared; animations on views nested inside
        // the child RelativeLayouts are not reached by this loop.
        for (int i = 0; i < layout.getChildCount(); ++ i)
        {
            layout.getChildAt(i).clearAnimation();
        }
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }
    
    public static void showScanGuide(RelativeLayout layout, Context context)
    {       
        // Layers stacked in insertion order: the full-size grid at the bottom, then rl (which
        // moves and holds the scan line), then rl2 (which holds the static scanning text).
        layout.setVisibility(View.VISIBLE);
       
        ImageView grid = new ImageView(context);
        grid.setImageResource(R.drawable.grid);
        grid.setScaleType(ScaleType.FIT_XY);
        grid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(grid);
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout rl2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(rl, rlParams);
        layout.addView(rl2, rlParams);
        
        // scan_line
        ImageView v = new ImageView(context);
        LayoutParams s = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The scan line's width is forced to the content width from DisplayConfig, so MATCH_PARENT
        // is overridden here.
        s.width = DisplayConfig.getInstance().getContentWidth();
        v.setImageResource(R.drawable.scan);
        v.setScaleType(ScaleType.FIT_XY);
        v.setLayoutParams(s);
        rl.addView(v);
        
        // scanning_text
        v = new ImageView(context);
        s = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        s.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Puts the scanning text 1/20 of the content height below the top; for example, a content
        // height of 1600 gives a 80 px margin.
        s.topMargin = DisplayConfig.getInstance().getContentHeight() * 1 / 20;
        v.setImageResource(R.drawable.scanning_text);
        v.setLayoutParams(s);
        rl2.addView(v);
        
        AnimationSet as = new AnimationSet(false);
        as.setRepeatMode(Animation.INFINITE);
        // The scanning_text resource must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) v.getDrawable();
        // Moves rl vertically from minus the text drawable's intrinsic height down to the grid
        // drawable's intrinsic height, over 2 seconds at constant speed.
        TranslateAnimation a = new TranslateAnimation(0, 0, -(v.getDrawable().getIntrinsicHeight()), grid.getDrawable().getIntrinsicHeight());
        a.setDuration(2000);
        a.setInterpolator(new LinearInterpolator());
        as.addAnimation(a);
        // ScanLoopListener shows the scan line (rl's first child) at each start and hides it at
        // each end, then restarts the same set on rl, which makes the sweep loop.
        as.setAnimationListener(new ScanLoopListener((ImageView)rl.getChildAt(0), rl, as) );
        rl.startAnimation(as);
        // Stopping before starting makes the frame animation restart from its first frame.
        animationDrawable.stop();
        animationDrawable.start();
    }
    
    public static void showClickGuide(RelativeLayout guideFrameLayout, Context context, int width, int height, float density)
    {
        clickGuideShown = true;
        guideFrameLayout.setVisibility(View.VISIBLE);
        ImageView v = new ImageView(context);
        v.setImageResource(R.drawable.click_guide);
        LayoutParams s = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(s);
        // width and height are pixel offsets. The hint is placed width px from the left and 60 dp
        // above height; for example, density 2 and height 400 give a top margin of 280.
        s.setMargins(width, (int)(height - 60 * density), 0, 0);
        guideFrameLayout.addView(v);
        
        v = new ImageView(context);
        v.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The hand is offset by padding rather than margins, so its image is drawn at (width,
        // height) inside a view that has grown to fit.
        v.setPadding(width, height, 0, 0);
        guideFrameLayout.addView(v);
        // Alternates the hover and pressed frames every 500 ms and loops forever.
        AnimationDrawable ad = new AnimationDrawable();
        BitmapDrawable first = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hand_hover);
        BitmapDrawable second = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hand_pressed);
        ad.addFrame(first, 500);
        ad.addFrame(second, 500);
        ad.setOneShot(false);
        v.setImageDrawable(ad);
        ad.start();
    }
    
    public static void showHandHint(RelativeLayout guideFrameLayout, Context context)
    {
        guideFrameLayout.setVisibility(View.VISIBLE);
        ImageView v = new ImageView(context);
        
        LayoutParams s = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
              
        v.setImageResource(R.drawable.hand_hover);
        v.setLayoutParams(s);
        
        // The horizontal offset is three quarters of the short side. The division happens first,
        // so a short side of 720 gives 180 * 3 = 540.
        int firstMarginH = DisplayConfig.getInstance().getShortSide() / 4 * 3;
        // The vertical offset is the long side minus the preview height, which is the area outside
        // the preview, plus half of the hand drawable's intrinsic width.
        int firstMarginV = DisplayConfig.getInstance().getLongSide() - DisplayConfig.getInstance().getPreviewHeight() + v.getDrawable().getIntrinsicWidth() / 2;
        v.setPadding(firstMarginH, firstMarginV, 0, 0);
        
        guideFrameLayout.addView(v);
        AnimationDrawable ad = new AnimationDrawable();
        BitmapDrawable first = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hand_hover);
        BitmapDrawable second = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hand_pressed);
        ad.addFrame(first, 500);
        ad.addFrame(second, 500);
        ad.setOneShot(false);
        v.setImageDrawable(ad);
        ad.start();

    }
    
    public static void showMoveGuide(RelativeLayout guideFrameLayout, Context context, int width, int height, float density)
    {
        moveGuideShown =true;
        guideFrameLayout.setVisibility(View.VISIBLE);
        
        ImageView v = new ImageView(context);
        v.setImageResource(R.drawable.move_guide);
        LayoutParams s = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(s);
        s.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        s.setMargins(0, (int)(height - 35*density), 0, 0);
        guideFrameLayout.addView(v);
        
        ImageView watermarkImage = new ImageView(context);
        watermarkImage.setImageResource(R.drawable.move_guide_watermark);
        // Size and position of the watermark are fixed in dp: 245x120 at (38, 284). The watermark
        // starts INVISIBLE until GuideStartListener shows it.
        RelativeLayout.LayoutParams rs = new LayoutParams((int)(245 * density), (int)(120 * density));
        int watermarkMarginH = (int)(38 * density);
        int watermarkMarginV = (int)(284 * density);
        rs.setMargins(watermarkMarginH, watermarkMarginV, 0, 0);
        watermarkImage.setLayoutParams(rs);
        watermarkImage.setVisibility(View.INVISIBLE);
        guideFrameLayout.addView(watermarkImage);
        
        ImageView dotImage = new ImageView(context);
        dotImage.setImageResource(R.drawable.hand_press_dot);
        // The dot is a 1x1 px view placed 3 dp right of and 12 dp below the hand offset; the later
        // 0-to-50x scale is what makes it visible.
        RelativeLayout.LayoutParams params = new LayoutParams(1,1);
        params.setMargins((int)(3*density)+width, (int)(12*density)+height, 0, 0);
        dotImage.setLayoutParams(params);
        guideFrameLayout.addView(dotImage);
        
        v = new ImageView(context);       
        s = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        v.setImageResource(R.drawable.hand_pressed);
        v.setLayoutParams(s);        
        v.setPadding(width, height, 0, 0);        
        guideFrameLayout.addView(v);
        
        AnimationDrawable ad = new AnimationDrawable();
        BitmapDrawable first = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hand_hover);
        BitmapDrawable second = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hand_pressed);
        // The hand hovers for 1000 ms and then stays pressed for 3700 ms in each frame cycle.
        ad.addFrame(first, 1000);
        ad.addFrame(second, 3700);
        ad.setOneShot(false);
        v.setImageDrawable(ad);
        ad.start();

        // The watermark moves 40 dp right and 200 dp up in 2 seconds. It uses the same deltas and
        // duration as the hand's translation below, so both travel together.
        TranslateAnimation tran = new TranslateAnimation(0, 40*density, 0, -200*density);
        tran.setStartOffset(0);
        tran.setDuration(2000);
        tran.setAnimationListener(new GuideStartListener(watermarkImage));
        
        // Grows the dot from 0 to 50 times about its center, starting 1200 ms after it begins and
        // lasting 1500 ms, so it ends at 2700 ms, which matches the hand's start offset.
        ScaleAnimation scale = new ScaleAnimation(0, 50, 0, 50, 0.5f, 0.5f);
        scale.setStartOffset(1200);
        scale.setDuration(1500);
        // When the scale ends, TranslateLoopListener hides the watermark and starts tran on it.
        scale.setAnimationListener(new TranslateLoopListener(watermarkImage, tran));

        dotImage.startAnimation(scale);
        
        TranslateAnimation translateAnima = new TranslateAnimation(0, 40 * density, 0, -200 * density);        
        translateAnima.setStartOffset(2700);
        translateAnima.setDuration(2000);
        translateAnima.setRepeatCount(Animation.INFINITE);
        translateAnima.setRepeatMode(Animation.RESTART);
        // The hand repeats every 2 seconds without end. Each repeat hides the watermark and
        // restarts the dot's scale, which in turn starts the watermark's translation again.
        translateAnima.setAnimationListener(new HandRepeatListener(watermarkImage, dotImage, scale));
        v.startAnimation(translateAnima);
    }
}
