/*
 * Screen for picking a city from a bundled list. It has two states: a grouped, fully expanded list
 * with a letter sidebar, and a search mode that shows filtered matches. Small listener classes in
 * this package call back into its package-private fields and methods: touching the search box
 * enters search mode, and the cancel button returns to the grouped list. A city tap calls
 * selectChild, which stores the city's name and coordinates as hometown or lover city and notifies
 * AppServices; finishWithResult then closes the screen. A floating letter hint is attached to the
 * window on resume and detached on pause.
 */
package com.tencent.zebra.ui.hometown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.action.AppServices;

/**
 * The state field starts null, so the layout XML decides the first visibility until a listener
 * calls setState.
 */
public class HometownActivity extends Activity {
    /**
     * Package-private so the clear, touch and editor listeners can read and empty the search text.
     */
    EditText searchEditText;
    /**
     * 清除内容按钮
     */
    ImageButton clearButton;

    /**
     * 取消按钮
     */
    private Button cancelButton;

    /**
     * State Machine
     */
    private State state;
    /**
     * Assigned late in onCreate, after the adapter check. The keyboard helpers use it directly, so
     * they rely on onCreate having reached that point.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 返回按钮标题栏
     */
    private TitleBarView titleBar;

    /**
     * 显示查找结果
     */
    ListView listView;

    /**
     * 显示分组城市列表
     */
    private ExpandableListView expandableList;

    /**
     * Backs the grouped, always-expanded city list.
     */
    private HometownListAdapter groupAdapter;
    /**
     * Package-private so the clear and editor listeners can set the search keyword.
     */
    HometownFilterAdapter filterAdapter;
    private SideBar sideBar;
    /**
     * Floating letter hint, not part of the layout; the window manager adds and removes it.
     */
    private TextView positionView;
    private WindowManager windowManager;
    /**
     * Built in onCreate and used on each onResume to place positionView as a non-touchable,
     * non-focusable overlay.
     */
    private WindowManager.LayoutParams overlayParams;

    /**
     * Looks up views from the hometown layout, so it must run after setContentView. positionView
     * is inflated without a parent because it goes into the window manager, not the view tree.
     */
    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.hometown_title_bar);
        searchEditText = (EditText) findViewById(R.id.hometown_search_edit_text);
        clearButton = (ImageButton) findViewById(R.id.hometown_clear_btn);
        cancelButton = (Button) findViewById(R.id.hometown_cancel_btn);
        expandableList = (ExpandableListView) findViewById(R.id.hometown_expandable_list);
        listView = (ListView) findViewById(R.id.hometown_list);
        sideBar = (SideBar) findViewById(R.id.hometown_sideBar);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.hometown_list_position, null);
    }

    /**
     * Decides where a selection is stored: "longDistance" writes the hometown, and any other value
     * writes the lover city.
     */
    private String sid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        Intent testIntent=getIntent();
        if(null!=testIntent){
            Bundle extras=testIntent.getExtras();
            // The value is turned into a string, so a missing "sid" extra becomes the text "null",
            // and without any extras sid stays "". Neither is "longDistance", so selections are
            // then stored as the lover city.
            if(null!=extras){
                sid=String.valueOf(extras.get("sid"));
            }
        }
        setContentView(R.layout.hometown);
        initViews();

        // 悬浮显示组的名称
        overlayParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // The sidebar needs the context to reach HometownData and the hint view to show the
        // touched letter; both must be set before any touch.
        sideBar.setContext(this);
        sideBar.setHintView(positionView);

        // Both adapters call HometownData.getInstance. That parses the city asset on first use and
        // rebuilds the derived lists on every call.
        groupAdapter = new HometownListAdapter(this);
        filterAdapter = new HometownFilterAdapter(this);
        // If any list or adapter is missing, setup stops here, leaving the listeners, the keyboard
        // manager and group expansion unset.
        if(expandableList==null||groupAdapter==null||listView==null||filterAdapter==null) return;

        expandableList.setAdapter(groupAdapter);
        // The sidebar scrolls this list when a letter is touched.
        sideBar.setListView(expandableList);
        // The hint stays hidden until the sidebar is pressed.
        positionView.setVisibility(View.INVISIBLE);
        // Removes the expand/collapse arrow, since groups are never collapsed.
        expandableList.setGroupIndicator(null);
        listView.setAdapter(filterAdapter);

        // 分组全部展开
        for(int i=0; i<groupAdapter.getGroupCount(); i++) {
            // Groups stay open afterwards because GroupClickListener consumes every header click.
            expandableList.expandGroup(i);
        }

        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        setSoftInputVisible(false);

        // The title bar's right button acts as back and closes the screen without a selection.
        titleBar.setRightClickListener(new BackClickListener(this));
        searchEditText.setOnEditorActionListener(new EditorActionListener(this));

        searchEditText.setOnTouchListener(new SearchTouchListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        cancelButton.setOnClickListener(new NormalStateClickListener(this));
        expandableList.setOnGroupClickListener(new GroupClickListener(this));
        expandableList.setOnChildClickListener(new ChildClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Gets the tapped record from the filter adapter when filtered (groupPos is then ignored) or
     * from the group adapter. It then saves the record's name, latitude and longitude and notifies
     * AppServices. Example: with sid "longDistance", a grouped tap at (1, 3) stores child 3 of
     * group 1 as the hometown.
     */
    final void selectChild(boolean filtered, int groupPos, int childPos) {
        boolean isHometown=sid.equals("longDistance");
        HometownRecord hometown = null;
        if(filtered) {
            // getItem gives null when childPos is outside the filtered list, and the record is
            // dereferenced just below.
            hometown = (HometownRecord) filterAdapter.getItem(childPos);
        } else {
            hometown = (HometownRecord) groupAdapter.getChild(groupPos, childPos);
        }

        hometown.getValue("province");
        // Values are the strings read from the city's key/value pairs in the XML asset.
        String city = hometown.getValue("name");
        String latitude = hometown.getValue("latitude");
        String longitude = hometown.getValue("longitude");
        if(isHometown){
            DataPrefs.setStoredHometown(city,latitude,longitude);
            AppServices.getInstance().notifyHometownChanged();
        }else{
            DataPrefs.setStoredLovercity(city, latitude, longitude);
            AppServices.getInstance().notifyLoverCityChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so each resume adds the hint once after the previous
        // pause has removed it.
        windowManager.addView(positionView, overlayParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (positionView != null) {
            windowManager.removeView(positionView);
        }
    }

    /**
     * Sets the result, closes the screen and replaces the exit animation. Callers pass 0 for a
     * cancel and -1 after storing a city.
     */
    void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
        // Called after finish so that this exit animation is used instead of the default one.
        this.overridePendingTransition(R.anim.up_in, R.anim.bottom_out);
    }

    /**
     * Only a real change runs updateState. Repeated touches on the search box therefore do not
     * clear the keyword each time.
     */
    void setState(State state) {
        if (this.state != state) {
            this.state = state;
            updateState();
        }
    }

    /**
     * Normal mode restores the title bar, grouped list and sidebar, clears the text and jumps to
     * the first group. Search mode shows the cancel button and the result list, and empties the
     * keyword so no stale results show.
     */
    private void updateState() {
        switch (state) {
            case STATE_NORMAL_HOMETOWN: {
                // 显示标题栏
                titleBar.setVisibility(View.VISIBLE);
                // 隐藏取消按钮
                cancelButton.setVisibility(View.GONE);
                // 隐藏清除按钮
                clearButton.setVisibility(View.GONE);
                // 显示分组listView
                expandableList.setVisibility(View.VISIBLE);
                // 隐藏查询结果listView
                listView.setVisibility(View.GONE);
                // 显示字母索引条
                sideBar.setVisibility(View.VISIBLE);
                // 刷新软键盘显示
                refreshSoftInput();
                // 清除输入内容
                if (!TextUtils.isEmpty(searchEditText.getText().toString()))
                    searchEditText.getText().clear();
                // 跳转到城市头部
                expandableList.setSelectedGroup(0);
                break;
            }
            case STATE_SEARCH_HOMETOWN: {
                // 隐藏标题栏
                titleBar.setVisibility(View.GONE);
                // 显示取消按钮
                cancelButton.setVisibility(View.VISIBLE);
                // 隐藏分组listView
                expandableList.setVisibility(View.GONE);
                // 显示查询结果listView
                listView.setVisibility(View.VISIBLE);
                // 隐藏字母索引条
                sideBar.setVisibility(View.INVISIBLE);
                // 刷新软键盘
                refreshSoftInput();
                // 清空关键字，清除查询结果
                filterAdapter.setKeyword("");
                break;
            }
            default:
        }
    }

    /**
     * Shows the keyboard only in search mode and hides it otherwise. SearchTouchListener calls it
     * after setState because setState does nothing when the state is unchanged.
     */
    final void refreshSoftInput() {
        if (state == State.STATE_SEARCH_HOMETOWN) {
            inputMethodManager.showSoftInput(searchEditText, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Ignores the current state. EditorActionListener uses it to hide the keyboard after a search
     * even while still in search mode.
     */
    void setSoftInputVisible(boolean visible) {
        if (visible) {
            inputMethodManager.showSoftInput(searchEditText, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }
}
