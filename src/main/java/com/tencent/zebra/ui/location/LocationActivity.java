/*
 * Location picker screen: it lists nearby places for the requested location type in a
 * pull-to-refresh list, with a search field in the list header. setState moves it between the
 * full-list and search modes of LocationState, updating the title bar, header buttons, rows and
 * keyboard. Place requests go to the LocationInfoManager singleton, whose handler is this screen's
 * LocationHandler from onCreate until onDestroy. Picking a place reports a trace in the background
 * and finishes the activity.
 */
package com.tencent.zebra.ui.location;

import QualaLio.stReqHeader;

import LBSClientInterfaceV2.GPSTYPE;
import LBSClientInterfaceV2.stAddPoiTraceReq;
import LBSClientInterfaceV2.stGPS;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.data.database.LocationInfo;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.opensource.pullrefresh.PullToRefreshListView;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;

import java.util.List;

public class LocationActivity extends Activity {
    private static final String TAG = LocationActivity.class.getSimpleName();
    LocationAdapter adapter;
    private Button cancelButton;
    EditText searchInput;
    private InputMethodManager inputMethodManager;
    /**
     * Current mode; after onCreate only setState changes it, which keeps applyState in step with
     * it.
     */
    LocationState state;
    PullToRefreshListView listView;
    String locationType;
    private TitleBarView titleBar;
    ImageButton clearButton;
    private TextView tipsView;
    private Handler handler;
    /**
     * Set just before applyState clears a non-empty search field; the next filterLocations call
     * consumes it.
     */
    private boolean textCleared = false;
    /**
     * Rows of locationData; null until data exists, which the adapter counts as zero rows.
     */
    List<LocNameAndType> locations = null;
    LocationInfo locationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // Set directly rather than through setState, so applyState does not run before the views
        // exist.
        this.state = LocationState.STATE_ALL_LOCATION;
        // The handler is created and registered before the requestPoiSearch call at the end of
        // onCreate.
        createHandler();
        LocationInfoManager.getInstance().setHandler(this.handler);
        this.titleBar = (TitleBarView) findViewById(R.id.title_bar);
        this.listView = (PullToRefreshListView) findViewById(R.id.loc_list);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.location_list_header, null);
        if (inflate != null) {
            this.listView.getRefreshableView().addHeaderView(inflate);
            this.tipsView = (TextView) inflate.findViewById(R.id.loc_list_header_tips);
            this.tipsView.setOnClickListener(new HeaderClickListener(this));
            this.cancelButton = (Button) inflate.findViewById(R.id.btn_loc_cancel);
            this.clearButton = (ImageButton) inflate.findViewById(R.id.btn_clear_loc);
            this.searchInput = (EditText) inflate.findViewById(R.id.search_loc);
            this.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        }
        this.listView.setOnRefreshListener(new RefreshListener(this));
        this.locationType = getIntent().getStringExtra("location_type");
        // Starts from whatever nearby locations the manager already has for this type; the request
        // below may update them.
        this.locationData = LocationInfoManager.getInstance().getNearbyLocationsByName(this.locationType);
        loadLocations();
        this.adapter = new LocationAdapter(this, this, this.locations);
        this.listView.setAdapter(this.adapter);
        this.listView.setScrollingWhileRefreshingEnabled(false);
        this.listView.setShowViewWhileRefreshing(false);
        this.titleBar.setRightClickListener(new CloseClickListener(this));
        this.clearButton.setOnClickListener(new ClearTextClickListener(this));
        this.cancelButton.setOnClickListener(new AllLocationClickListener(this));
        this.searchInput.setOnTouchListener(new SearchTouchListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.listView.setOnItemClickListener(new LocationItemClickListener(this));
        // A null keyword requests nearby places, the same request a full-list pull-down makes.
        LocationInfoManager.getInstance().requestPoiSearch(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the manager's handler so it no longer points at this finished activity.
        LocationInfoManager.getInstance().setHandler(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // Key code 4 is KeyEvent.KEYCODE_BACK: back closes with result 0 (RESULT_CANCELED), and
        // returning true stops the default handling.
        if (keyCode == 4) {
            finishWithResult(0);
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    /**
     * overridePendingTransition must follow finish() for this exit animation to apply; callers
     * pass 0 to cancel and -1 (RESULT_OK) after a pick.
     */
    void finishWithResult(int result) {
        setResult(result);
        finish();
        overridePendingTransition(R.anim.up_in, R.anim.bottom_out);
    }

    /**
     * Reports the picked poiId without blocking the UI: the UniPacket with header and request is
     * encoded here and sent by HttpRequestTask on a new thread. Any exception while building it is
     * printed and swallowed, so the pick goes ahead regardless.
     */
    void reportPoiTrace(String poiId) {
        System.currentTimeMillis();
        try {
            stReqHeader header = RequestHeaders.build("LBS", "AddPoiTrace", DisplayConfig.getInstance().getVersionCode(), DisplayConfig.getInstance().getImei());
            stGPS gps = new stGPS();
            gps.fLon = SosoMapLocation.getInstance().getLongitude();
            gps.fLat = SosoMapLocation.getInstance().getLatitude();
            gps.iAlt = (int) SosoMapLocation.getInstance().getAltitude();
            gps.eType = GPSTYPE.GPS_MARS.value();
            stAddPoiTraceReq poiTraceReq = new stAddPoiTraceReq();
            poiTraceReq.setStrPoiId(poiId);
            UniPacket pkt = new UniPacket();
            pkt.setServantName("LBS");
            pkt.setFuncName("AddPoiTrace");
            pkt.setEncodeName("UTF-8");
            pkt.put("stReqHeader", header);
            pkt.put("stAddPoiTraceReq", poiTraceReq);
            byte[] data = pkt.encode();
            RequestCallback responseCallback = new RequestCallback(this);
            new Thread(new HttpRequestTask(RequestHeaders.buildUrl("LBS", "AddPoiTrace"), responseCallback, data)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the previous list when locationData is null.
     */
    final void loadLocations() {
        if (this.locationData != null) {
            this.locations = this.locationData.getLocationList();
        }
    }

    public void createHandler() {
        this.handler = new LocationHandler(this);
    }

    /**
     * A request for the current mode does nothing, so repeated touches cost no work.
     */
    void setState(LocationState state) {
        if (this.state != state) {
            this.state = state;
            applyState();
        }
    }

    private void applyState() {
        switch (this.state) {
            case STATE_ALL_LOCATION:
                this.titleBar.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.clearButton.setVisibility(View.GONE);
                Editable text = this.searchInput.getText();
                // An empty field needs no clearing, so the full list goes straight to the adapter.
                if (text == null || TextUtils.isEmpty(text.toString())) {
                    this.adapter.showItems(this.locations);
                } else {
                    // The text watcher restores the full list once the text is cleared
                    this.textCleared = true;
                    text.clear();
                }
                toggleSoftInput();
                break;
            case STATE_SEARCH_LOCATION:
                this.titleBar.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
                // Search mode starts with no rows until a filter or search result fills them.
                this.adapter.clearItems();
                toggleSoftInput();
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard follows the mode: shown in search mode, hidden otherwise; setSoftInputVisible
     * does the same from an explicit flag.
     */
    final void toggleSoftInput() {
        if (this.state == LocationState.STATE_SEARCH_LOCATION) {
            this.inputMethodManager.showSoftInput(this.searchInput, 0);
        } else {
            this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        }
    }

    void setSoftInputVisible(boolean visible) {
        if (visible) {
            this.inputMethodManager.showSoftInput(this.searchInput, 0);
        } else {
            this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        }
    }

    /**
     * A resource id of 0 clears the text, and clickable decides whether taps reach
     * HeaderClickListener. For example, the timeout message passes (true, true, id) so a tap can
     * restart refreshing, while a successful load passes (false, false, 0).
     */
    final void updateTips(boolean visible, boolean clickable, int strRedId) {
        this.tipsView.setClickable(clickable);
        if (strRedId == 0) {
            this.tipsView.setText(null);
        } else {
            this.tipsView.setText(strRedId);
        }
        this.tipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * After a programmatic clear, one call shows the full list and resets textCleared instead of
     * filtering by the empty keyword; other calls go to the adapter's Filter, which filters
     * asynchronously.
     */
    final void filterLocations(String keyword) {
        if (this.textCleared) {
            this.adapter.showItems(this.locations);
            this.textCleared = false;
            return;
        }
        this.adapter.getFilter().filter(keyword);
    }
}
