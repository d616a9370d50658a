/*
 * Vertical index strip beside the grouped city list. It divides its height into equal slots, one
 * per entry in letters: slot 0 is drawn as a search icon, and the rest are drawn as characters.
 * Pressing or dragging maps the touch height to a slot, shows that character in the floating hint
 * view and scrolls the list, using HometownData.cityIndex for letters. setContext, setHintView and
 * setListView must all be called before the first touch.
 */
package com.tencent.zebra.ui.hometown;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.DisplayConfig;

/*组分侧栏*/
public class SideBar extends View {
    /**
     * Slot 0 is the icon and only sets the background. Slot 1 jumps to the first group. Every
     * other slot is looked up by its letter as a group name in cityIndex.
     */
    private String[] letters;

    /*每个字母的画笔*/
    private Paint paint;

    private TextView hintView;

    private ExpandableListView listView;

    private Context context;

    private Bitmap searchIcon;


    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Used only to fetch HometownData when a letter is touched.
     */
    public void setContext(Context c) {
        this.context = c;
    }

    private void init() {
        letters = new String[]{"#", "主", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        Resources res = this.getResources();
        searchIcon = BitmapFactory.decodeResource(res, R.drawable.search_icon);
        paint = new Paint();
    }

    public void setListView(ExpandableListView lv) {
        listView = lv;
    }

    public void setHintView(TextView tv) {
        hintView = tv;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final float y = event.getY();
        // Slot height is the measured height divided by 28 with integer division, and the cast
        // applies to y alone. Example: a height of 560 gives 20 per slot, so y = 65 maps to slot
        // 3, "B". A height under 28 gives a zero divisor.
        final int index = (int) y / (getMeasuredHeight() / letters.length);
        int len = letters.length;
        /*表示当前按压的值*/
        int pressedPosition;
        // Clamps drags above or below the bar to the first or last slot.
        if (index >= len) {
            pressedPosition = len - 1;
        } else if (index < 0) {
            pressedPosition = 0;
        } else {
            pressedPosition = index;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // The pressed background shows while the finger is down or moving.
                this.setBackgroundResource(R.drawable.scrollbar_bg);
                if (pressedPosition == 0) {
                    // 点击第一个图标（显示查询按钮）
                    return true;
                } else {
                    // 显示字母
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setTextSize(34);
                    hintView.setText(String.valueOf(letters[pressedPosition]));

                    // The second slot always jumps to group 0.
                    if(pressedPosition == 1) {
                        listView.setSelectedGroup(0);
                        break;
                    }

                    // getInstance also runs reload, so every move event over a letter rebuilds the
                    // city lists. A letter with no matching group yields null and leaves the list
                    // where it is.
                    Integer pos = HometownData.getInstance(context).cityIndex.getValue(letters[pressedPosition]);
                    if(pos!=null) {
                        // The offset is a position in HometownData.allCities and is applied as a
                        // child index within group 1 of the list.
                        listView.setSelectedChild(1, pos, true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Releasing hides the hint and clears the pressed background.
                hintView.setVisibility(View.INVISIBLE);
                this.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
            default:
                // Other actions, for example a cancel, hide the hint but leave the background as
                // it was.
                hintView.setVisibility(View.INVISIBLE);
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint != null) {
            paint.setColor(0xFF858C94);
            int screen = DisplayConfig.getInstance().getLongSide();
            int textWidth = 20;
            // A long screen side of 480 or less uses 14 px text; 0 means the size is unknown and
            // keeps 20 px.
            if (screen != 0 && screen <= 480) {
                textWidth = 14;
            }
            paint.setTextSize(textWidth);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);

            // getMeasuredWidth()/2 is integer division, so an odd width loses half a pixel.
            float widthCenter = getMeasuredWidth()/2;
            if(letters.length>0) {
                /*每个子项大小*/
                float perItemHeight = getMeasuredHeight() / letters.length;

                for (int i = 0; i < letters.length; i++) {
                    if(i == 0) {
                        // The icon's top edge sits a quarter of a slot down: (0+1)·h − 3h/4 = h/4.
                        // For example, h = 20 gives y = 5.
                        canvas.drawBitmap(searchIcon, widthCenter-7, (i+1)*perItemHeight-3*perItemHeight/4, paint);
                    } else {
                        // Each character's baseline is at the bottom edge of its slot, (i + 1) ·
                        // slot height.
                        canvas.drawText(String.valueOf(letters[i]), widthCenter, (i + 1) * perItemHeight, paint);// 文字坐标
                    }
                }
            }
        }
        // Requests another draw from inside onDraw, so the bar keeps redrawing continuously.
        invalidate();
        super.onDraw(canvas);
    }
}
