/*
 * Builds a title bar in code: a left and a right text button pinned to the parent's edges, and a
 * centred group of a loading spinner and title text. The constructor reads button types, texts and
 * side margin from styled attributes and creates the children. updateButtons then sets each
 * button's visibility and background from its type. setTitles replaces the texts and optionally
 * the types, then reruns updateButtons. showLoading and hideLoading toggle the spinner beside the
 * title, and getters and listener setters expose the three text views.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.StyleableIds;

public class TitleBarView extends RelativeLayout {

    private Context     context;
    private TextView    leftTextView;
    private TextView    rightTextView;
    private TextView	centerTextView;
    private ProgressBar loadingBar;
    private int         sideMargin;
    private ColorType   leftButtonType;
    private ColorType   rightButtonType;
    private String      leftText;
    private String      rightText;
    private String      centerText;

    /**
     * Colour for the side buttons; the centre title uses the colour state list below.
     */
    private int titleTextColor;
    private ColorStateList buttonTextColor;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        titleTextColor = this.context.getResources().getColor(R.color.setting_title_text_color);
        buttonTextColor = this.context.getResources().getColorStateList(R.drawable.title_bar_btn_text_color);
        
        int defaultButtonSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.title_bar_button_horizontal_spacing);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                                                        StyleableIds.TitleBarView,
                                                        defStyle, 0);
        // Indices are positions in StyleableIds.TitleBarView; an absent button type falls back to
        // ColorType's default.
        this.leftButtonType     = ColorType.fromValue(arr.getInteger(0, ColorType.defaultValue().getValue()));
        this.rightButtonType    = ColorType.fromValue(arr.getInteger(1, ColorType.defaultValue().getValue()));
        this.centerText         = arr.getString(2);
        this.leftText           = arr.getString(3);
        this.rightText          = arr.getString(4);
        // Side margin in pixels, defaulting to the shared button spacing dimension.
        this.sideMargin         = arr.getDimensionPixelSize(5, defaultButtonSpacing);
        arr.recycle();

        this.leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        leftTextView.setTextColor(titleTextColor);
        leftTextView.setGravity(Gravity.CENTER);
        leftTextView.setText(this.leftText);
        
        this.rightTextView = new TextView(this.context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rightTextView.setTextColor(titleTextColor);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setText(this.rightText);
        
        rightTextView.setBackgroundColor(Color.TRANSPARENT);
        
        // Needs both side views to exist, so it runs only after they are created.
        updateButtons();

        this.centerTextView = new TextView(this.context);
        centerTextView.setTextColor(buttonTextColor);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        centerTextView.setText(centerText);

        // Indeterminate spinner with its own drawable, hidden until showLoading.
        loadingBar  = new ProgressBar(this.context, null, android.R.style.Widget_ProgressBar_Small);
        loadingBar.setIndeterminate(true);
        loadingBar.setIndeterminateDrawable(this.context.getResources().getDrawable(R.drawable.ic_list_view_loading));

        // Spinner and title share one horizontal row so the pair centres as a unit; the spinner's
        // right margin separates it from the title.
        LinearLayout centerLayout = new LinearLayout(this.context);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lllp  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lllp.gravity    = Gravity.CENTER_VERTICAL;
        lllp.rightMargin = defaultButtonSpacing;
        centerLayout.addView(loadingBar, lllp);
        centerLayout.addView(centerTextView);
        // Starts hidden, so at first only the title is centred.
        loadingBar.setVisibility(View.GONE);
        
        // Each child gets its own params. Left and right are vertically centred and pinned to
        // their side with sideMargin; the centre row is centred both ways.
        LayoutParams lp	= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = sideMargin;
        this.addView(leftTextView, lp);

        lp	= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin	= sideMargin;
        this.addView(rightTextView, lp);

        lp	= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(centerLayout, lp);

        this.setBackgroundResource(R.drawable.title_bar_bg);
        // The height is at least the title bar dimension even when the children are shorter.
        this.setMinimumHeight(this.context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
    }
    
    /**
     * NONE hides a button with GONE, and any other type shows it. On the left, BACK gets the
     * btn_back drawable, while BLACK and BLUE get resource 0, which clears the background. The
     * right button's background is set to 0 for every visible type.
     */
    private void updateButtons() {
        if (leftButtonType.matches(ColorType.NONE)) {
            leftTextView.setVisibility(View.GONE);
        } else {
            leftTextView.setVisibility(View.VISIBLE);
            int leftBtnImg = 0;
            
            if (leftButtonType.matches(ColorType.BACK)) 
            {
            	leftBtnImg = R.drawable.btn_back;
            } 
            else if (leftButtonType.matches(ColorType.BLACK)) 
            {
            	leftBtnImg = 0;
            } 
            else if (leftButtonType.matches(ColorType.BLUE)) 
            {
            	leftBtnImg = 0;
            }
            
            leftTextView.setBackgroundResource(leftBtnImg);
        }

        if (rightButtonType.matches(ColorType.NONE)) 
        {
            rightTextView.setVisibility(View.GONE);
        } 
        else 
        {
            rightTextView.setVisibility(View.VISIBLE);
            int rightBtnImg = 0;
            if (rightButtonType.matches(ColorType.BACK) || rightButtonType.matches(ColorType.BLACK)
                    || !rightButtonType.matches(ColorType.BLUE)) 
            {
            	rightBtnImg = 0;
            }
            
            rightTextView.setBackgroundResource(rightBtnImg);
        }
    }
    
    public void setLeftClickListener(View.OnClickListener listener) 
    {
        leftTextView.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) 
    {
        rightTextView.setOnClickListener(listener);
    }

    public TextView getLeftTextView() 
    {
        return leftTextView;
    }

    public TextView getRightTextView() 
    {
        return rightTextView;
    }

    public TextView getCenterTextView() 
    {
        return centerTextView;
    }

    /**
     * Texts are always replaced, including with null. A null button type keeps the current one,
     * and updateButtons then reapplies visibility and backgrounds.
     */
    public void setTitles(String centerText, String leftText, String rightText, ColorType leftBtnType, ColorType rightBtnType) 
    {
        centerTextView.setText(centerText);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
        
        if (null != leftBtnType) 
        {
            leftButtonType = leftBtnType;
        }
        
        if (null != rightBtnType) 
        {
            rightButtonType = rightBtnType;
        }

        updateButtons();
    }

    public void showLoading() 
    {
        // Visibility changes only when it differs, so repeated calls leave the view untouched.
        if (View.VISIBLE != loadingBar.getVisibility()) 
        {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() 
    {
        // Same guard as showLoading; GONE lets the title recentre on its own.
        if (View.GONE != loadingBar.getVisibility()) 
        {
            loadingBar.setVisibility(View.GONE);
        }
    }
}
