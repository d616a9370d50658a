/*
 * Builds a dialog that fills the window's width and height. One bit-packed style int decides the
 * theme, the window gravity, the fullscreen flag, the soft-keyboard mode and the title layout: the
 * low nibble picks the title type, the next nibble the position and the third nibble the keyboard
 * mode. The constructor splits out those fields, sets the window attributes and creates the title
 * views. Later, addContentView wraps each caller view in a container chosen by the same title
 * type. The listener, title and color setters act on those views, and setBackgroundColor only
 * takes effect if it is called before addContentView.
 */
package com.tencent.zebra.foundation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;

/**
 * 标题浮动框<br>
 * 支持两种标题形式：{@link #TITLE_TEXT}、{@link #TITLE_BUTTON}
 * @see #TITLE_TEXT
 * @see #TITLE_BUTTON
 */
public class TitleDialog extends Dialog {

    /** 标题文本 */
    private final static int TITLE_TEXT = 1;
    /** 标题按钮 */
    private final static int TITLE_BUTTON = 2;
    /** 无标题 */
    public final static int NO_TITLE = 9;
    /** 标题类型掩码 */
    public final static int TITLE_MASK = 0xf;
    /** 居下 */
    public final static int BOTTOM = 0x10;
    /** 居上 */
    public final static int TOP = 0x20;
    /**
     * Bits 4 to 7 pick the vertical placement. BOTTOM and TOP are tested separately, so when both
     * are set, BOTTOM wins in the constructor and TOP wins in addContentView.
     */
    public final static int POSITION_MASK = 0xf0;
    
    public final static int INPUT_AUTO = 0x100;
    /** 强行弹出键盘 */
    public final static int INPUT_FORCE = 0x200;
    /**
     * Bits 8 to 11 pick the soft-keyboard mode. Example: NO_TITLE | BOTTOM | INPUT_FORCE is 0x219,
     * which splits into title type 9, position 0x10 and input mode 0x200.
     */
    public final static int INPUT_MASK = 0xf00;
    private Context context;

    /** 标题类型 */
    private int titleType;
    /** 标题位置 */
    private int gravityFlags;
    /** 软键盘模式 */
    private int inputMode;

    private View leftButton;
    private View rightButton;
    private TextView titleText;
    private TitleBarView titleBar;
    private boolean fullScreen = false;
    /**
     * A value of -1 means no color has been set. Since -1 is also opaque white as an ARGB int,
     * that color is never applied.
     */
    private int backgroundColor = -1;

    public TitleDialog(Context context, int titleStyle) {
        // Theme is picked by testing bits in order, and the first match wins. NO_TITLE (9) is
        // tested before bit 1 so that it gets styleableDialogNoTitleNoBtn.
        super(context, (titleStyle & 9) == 9 ? R.style.styleableDialogNoTitleNoBtn : (titleStyle & 1) == 1 ? R.style.styleableDialogTheme : (titleStyle & 4) == 4 ? R.style.styleableDialogThemeNoDim : (titleStyle & 8) == 8 ? R.style.styleableDialogLeftRightThemeNoDim : R.style.styleableDialogLeftRightTheme);
        this.context = context;
        this.titleType = titleStyle & TITLE_MASK;
        this.gravityFlags = titleStyle & POSITION_MASK;
        this.inputMode = titleStyle & INPUT_MASK;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // titlebar顶下显示相关
        if ((gravityFlags & BOTTOM) == BOTTOM) {
            lp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        } else if ((gravityFlags & TOP) == TOP) {
            // TOP only clears FLAG_FULLSCREEN. The NO_TITLE check below runs later, so a style
            // with both bits ends up fullscreen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 全屏显示，不带状态bar
        if ((titleStyle & NO_TITLE) == NO_TITLE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 占满宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 占满高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // 软键盘相关
        if ((inputMode & INPUT_FORCE) == INPUT_FORCE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else if ((inputMode & INPUT_AUTO) == INPUT_AUTO) {
            // INPUT_AUTO keeps the keyboard always hidden. INPUT_FORCE is checked first, so it
            // wins when both bits are set.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Only TITLE_TEXT and TITLE_BUTTON create leftButton and rightButton. For NO_TITLE or any
        // other type they stay null, so the listener setters need one of those two types.
        switch (titleType) {
        // 文字按钮模式
            case TITLE_TEXT:
                titleBar = new TitleBarView(this.context);

                leftButton = titleBar.getLeftTextView();
                rightButton = titleBar.getRightTextView();
                titleText = titleBar.getCenterTextView();
                break;
            // 纯按钮模式
            case TITLE_BUTTON:
                leftButton = new ImageButton(this.context);
                rightButton = new ImageButton(this.context);
                break;
        }
    }

    public void setLeftButtonListener(View.OnClickListener l) {
        this.leftButton.setOnClickListener(l);
    }

    public void setRightButtonListener(View.OnClickListener l) {
        this.rightButton.setOnClickListener(l);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // The wrapper fills the window. TOP makes it FILL and BOTTOM pins it to the bottom edge,
        // with TOP tested first.
        FrameLayout.LayoutParams lp_main = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if ((gravityFlags & TOP) == TOP) {
            lp_main.gravity = Gravity.FILL;
        } else if ((gravityFlags & BOTTOM) == BOTTOM) {
            lp_main.gravity = Gravity.BOTTOM;
        }
        // A title type other than NO_TITLE, TITLE_TEXT or TITLE_BUTTON adds nothing to the window.
        switch (titleType) {
            case NO_TITLE:
                FrameLayout frame = new FrameLayout(context);
                if (backgroundColor != -1) {
                    frame.setBackgroundColor(backgroundColor);
                }
                frame.addView(view, params);
                super.addContentView(frame, lp_main);

                break;
            case TITLE_TEXT:
                LinearLayout mainLayout = new LinearLayout(context);
                if (backgroundColor != -1) {
                    mainLayout.setBackgroundColor(backgroundColor);
                }
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                // The title bar is added first, so the vertical layout puts it above the caller's
                // view, at full width and its own height.
                mainLayout.addView(titleBar, titleParams);
                mainLayout.addView(view, params);
                super.addContentView(mainLayout, lp_main);
                break;
            case TITLE_BUTTON:
                // The caller's view is added without a wrapper, and its width is fixed to the
                // display width in pixels instead of MATCH_PARENT.
                lp_main.width = context.getResources().getDisplayMetrics().widthPixels;
                super.addContentView(view, lp_main);
                break;
            default:
                break;
        }

    }

    @Override
    public void setTitle(int stringId) {
        // titleText exists only for TITLE_TEXT, so every other type ignores this call.
        if (titleText != null) {
            titleText.setText(stringId);
        }
    }

    /**
     * 仅在{@link #TITLE_TEXT}和{@link #NO_TITLE}时有效
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public TitleBarView getTitleBar() {
        return titleBar;
    }
}
