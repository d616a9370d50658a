/*
 * Keeps in-memory copies of watermark categories, watermarks, ad items, resource configs, op-data
 * records and memorial days, and keeps them in step with a SQLite helper and with server replies.
 * init must run before initData, which seeds defaults, opens tables, loads every cache, prunes
 * rows or starts the asset copy, recounts categories, reloads and then opens the condition
 * variables. Server data enters through applyServerData, syncResources, updateAdItems,
 * saveOpDataItems and handleSplashScreen. Each of these converts the data, writes it in a
 * transaction and, for watermarks, diffs it against the maps and reloads them. Progress reaches
 * the UI and work threads as Handler messages, and readers use synchronized getters that filter
 * items with WatermarkUtils checks.
 */
package com.tencent.zebra.logic.mgr;

import QualaLio.stReqHeader;

import ObraLor.stAD;
import ObraLor.stCategory;
import ObraLor.stFlashScreen;
import ObraLor.stOpDataItem;
import ObraLor.stVersions;
import ObraLor.stWMDBCombinReq;
import ObraLor.stWMResource;
import ObraLor.stWatermark;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.data.database.SceneRecord;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.data.database.WmAdItem;
import com.tencent.zebra.data.database.WmConfig;
import com.tencent.zebra.data.weather.DefaultItemTable;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.logic.face.ImpressionCallback;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.AddressUtil;
import com.tencent.zebra.util.ComparatorUtil;
import com.tencent.zebra.util.DateUtils;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.StringUtil;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.http.FileDownloadTask;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;

public class WatermarkManager {

    private static final String TAG = WatermarkManager.class.getSimpleName();

    /**
     * Monitor used only by moveWatermarkToTop; it is separate from the instance monitor that the
     * synchronized getters and reloads take.
     */
    private static final Object LOCK = new Object();

    /**
     * Set by init and cleared by release; initData, copyAssetFolders, applyAdSetting and
     * handleSplashScreen all need it non-null.
     */
    private Context context;
    /**
     * Receives UI notifications such as 10001, 10023, 10039 and 10052; every send is skipped while
     * it is null.
     */
    private Handler uiHandler;
    /**
     * Set through setWorkHandler and used only by sendMessageAndReport.
     */
    private Handler workHandler;

    public float referenceSize = 528.0F;
    public HashMap<String, int[]> sizeCache = new HashMap<String, int[]>();
    public String extraInfo;
    /** The picture picked from the gallery for watermarking, and the raw copy of a saved photo. */
    public volatile String pickedImagePath;
    public volatile String originalFilePath;
    /** Closed while a watermarked photo is being composed and saved. */
    private final ConditionVariable saveCondition = new ConditionVariable(true);
    private volatile boolean databaseDirty;

    /**
     * Eager singleton; with the private constructor, getInstance is the only way to reach the
     * shared state.
     */
    private static final WatermarkManager instance = new WatermarkManager();

    private WatermarkManager() {
    }

    public static WatermarkManager getInstance() {
        return instance;
    }

    /**
     * Must be called before initData, which passes this context to the database helper and posts
     * to this handler.
     */
    public void init(final Context context, Handler uiHandler) {
        this.context = context;
        this.uiHandler = uiHandler;
        RecentSearchCache.getInstance().setContext(this.context);
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Runs the whole start-up sequence; the order matters because each step reads what the
     * previous one loaded.
     */
    public void initData() {
        // The built-in categories and watermarks become the server-side maps that saveChanges
        // later merges into memory and the database.
        DefaultItemTable database = DefaultItemTable.getInstance();
        serverMarkTypes = database.getDefaultMarkTypes();
        serverWatermarks = database.getDefaultWatermarks();

        // The helper is created and its tables made before any loader runs, since every loader
        // queries it.
        this.database = DatabaseHelper2.getInstance();
        this.database.init(context);

        this.database.initTables();

        // First load of the maps; updateMarkCounts below reads markTypes from it.
        loadAllData();

        AppVersionManager.getInstance().saveCurrentVersions();

        // If an earlier asset copy succeeded, rows whose files have gone are pruned; otherwise the
        // copy service is started instead, so only one of these two branches runs.
        if (DataPrefs.getCopyAssetSuccess()) {
            removeStaleWatermarks();
        }

        if (!DataPrefs.getCopyAssetSuccess()) {
            startCopyAssetService();
        }

        // updateMarkCounts can delete rows and rewrite counts, so both maps are reloaded
        // afterwards to match the database.
        updateMarkCounts();

        reloadMarkTypes();
        reloadWatermarks();

        LocationInfoManager.getInstance().init(context, uiHandler);

        // Cached so getMemorialDay can fall back to it for source 0.
        currentMemorialDay = getNearestMemorialDay();

        // Opened only after every load above, so threads blocked on these conditions see complete
        // maps; watermarksReady is not opened here.
        initialized.open();
        markTypesReady.open();

        // Tells the UI that start-up data is loaded.
        if (uiHandler != null) {
            uiHandler.obtainMessage(10039).sendToTarget();
        }
    }

    /**
     * Closing and nulling the helper makes hasDatabase return false, and the null checks in
     * loadAdItems, loadWatermark and removeStaleWatermarks return early afterwards.
     */
    public void release() {
        if (database != null) {
            database.closeDatabase();
            database.release();
            database = null;
        }
        clearCaches();
        context = null;
    }

    /**
     * Constructed closed, so block() waits until initData opens them.
     */
    private ConditionVariable initialized = new ConditionVariable();
    private ConditionVariable watermarksReady = new ConditionVariable();
    private ConditionVariable markTypesReady = new ConditionVariable();

    public ConditionVariable getInitialized() {
        return initialized;
    }

    public ConditionVariable getMarkTypesReady() {
        return markTypesReady;
    }

    public ConditionVariable getWatermarksReady() {
        return watermarksReady;
    }

    public ConditionVariable getSaveCondition() {
        return saveCondition;
    }

    public void setDatabaseDirty(boolean dirty) {
        databaseDirty = dirty;
    }

    /**
     * A snapshot of every watermark row held in memory.
     */
    public synchronized ArrayList<WatermarkItem> getDatabaseItems() {
        // Returns a copy, so callers can iterate while reloads clear and refill the map.
        return new ArrayList<WatermarkItem>(watermarks.values());
    }

    /**
     * Reads one watermark row again from the database into the maps, under its category.
     */
    public synchronized void loadWatermark(String sid, String tid) {
        // A blank sid or no database leaves all maps untouched.
        if (database == null || TextUtils.isEmpty(sid)) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = database.getDatabase().rawQuery("select * from TABLE_WATERMARK where SID = ?", new String[] { sid });
            if (cursor != null && cursor.moveToFirst()) {
                WatermarkItem item = new WatermarkItem();
                item.fromCursor(cursor);
                // The row replaces any entry with the same sid in the flat map and in the
                // sid-to-category map, which takes the row's own TID.
                watermarks.put(sid, item);
                watermarkPaths.put(sid, item.getTid());
                // The grouped map is keyed by the tid argument, not the row's TID, and the inner
                // map is created when that category has no entry yet.
                HashMap<String, WatermarkItem> marks = watermarksByCategory.get(tid);
                if (marks == null) {
                    marks = new HashMap<String, WatermarkItem>();
                    watermarksByCategory.put(tid, marks);
                }
                marks.put(sid, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Null before initData and after release; most methods dereference it without a check.
     */
    DatabaseHelper2 database;

    public boolean hasDatabase() {
        return database != null;
    }

    /**
     * Categories must load before watermarks, because reloadWatermarks reads per category and
     * returns early when markTypes is empty.
     */
    private void loadAllData() {
        reloadMarkTypes();
        reloadWatermarks();
        LocationInfoManager.getInstance().loadWeatherInfo();

        LocationInfoManager.getInstance().loadRecentLocations();
        loadMemorialDays();

        loadAdItems();
        loadResourceItems();
        loadOpData();
        initStatistics();
    }

    /**
     * Empties adItems and refills it from TABLE_AD_ITEM in row order; an error mid-read leaves the
     * rows read so far.
     */
    public void loadAdItems() {
        if (database == null) {
            return;
        }
        if (adItems != null) {
            adItems.clear();
        }
        Cursor cursor = null;
        try {
            cursor = database.queryTable("TABLE_AD_ITEM", "");
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                // Walks by position from 0 to count-1, one item per row.
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    WmAdItem item = new WmAdItem();
                    item.fromCursor(cursor);
                    adItems.add(item);
                }
            }
        } catch (Exception e) {
            // ignored
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads every TABLE_OPDATA row, then keeps only those with mask bit 0 set in opDataItems.
     */
    public void loadOpData() {
        Cursor cursor = null;
        try {
            cursor = database.queryTable("TABLE_OPDATA", "");
            ArrayList<SceneRecord> records = new ArrayList<SceneRecord>();
            while (cursor != null && cursor.moveToNext()) {
                SceneRecord item = new SceneRecord();
                item.loadFromCursor(cursor);
                records.add(item);
            }
            // An empty table returns early inside filterOpData, so an earlier opDataItems list is
            // kept.
            filterOpData(records);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void initStatistics() {
        ResourceManager.getInstance().loadOnlineResources();
    }

    /**
     * Adds each TABLE_WM_RES_ITEM row keyed by StringUtil.calStringInt of its wmId; the map is not
     * cleared first, and a later row with the same key replaces an earlier one.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public void loadResourceItems() {
        Cursor cursor = null;
        try {
            cursor = database.queryTable("TABLE_WM_RES_ITEM", "");
            while (cursor != null && cursor.moveToNext()) {
                WmConfig item = new WmConfig();
                item.fromCursor(cursor);
                resourceItems.put(StringUtil.calStringInt(item.getWmId()), item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rebuilds the history newest first by UPDATE_TIME.
     */
    public void loadMemorialDays() {
        memorialDays.clear();
        Cursor cursor = null;
        try {
            SQLiteDatabase sqldb = database.getDatabase();
            String sql = "select * from TABLE_MEMORIALDAY_HIS order by UPDATE_TIME DESC";
            cursor = sqldb.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                // Caps the list at 20, the same limit recordMemorialDay keeps; for example, 35
                // rows load only the first 20.
                if (count > 20) {
                    count = 20;
                }
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    MemorialDayHistoryItem item = new MemorialDayHistoryItem();
                    item.loadFromCursor(cursor);
                    memorialDays.add(item);
                }
            }
        } catch (Exception e) {
            // ignored
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void setWorkHandler(Handler workHandler) {
        this.workHandler = workHandler;
    }

    Handler callbackHandler;

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Volatile so the HTTP thread and callers agree on it; while true, downloadWatermarkDb sends
     * 10022 instead of starting another request.
     */
    volatile boolean downloading;

    /**
     * Writes the pending category inserts and updates in one transaction; an exception skips
     * setTransactionSuccessful, so endTransaction rolls all of them back.
     */
    private void saveMarkTypeChanges() {
        SQLiteDatabase sqldb = database.getDatabase();
        sqldb.beginTransaction();
        try {
            for (WatermarkTypeItem item : addedMarkTypes) {
                database.insertMarkType(item);
            }

            for (WatermarkTypeItem item : updatedMarkTypes) {
                database.updateMarkType(item);
            }
            sqldb.setTransactionSuccessful();
        } catch (Exception e) {
            // ignored
        } finally {
            sqldb.endTransaction();
            // The pending lists are emptied whether or not the write succeeded, so a failed batch
            // is not retried.
            clearMarkTypeChanges();
        }
    }

    /**
     * Applies pending watermark inserts, then updates, then deletes, all in one transaction; on
     * any exception the transaction rolls back and the lists are still cleared.
     */
    private void saveWatermarkChanges() {
        SQLiteDatabase sqldb = database.getDatabase();
        sqldb.beginTransaction();
        try {
            for (WatermarkItem item : addedWatermarks) {
                database.insertWatermark(item);
            }

            for (WatermarkItem item : updatedWatermarks) {
                database.updateWatermark(item);
            }

            for (WatermarkItem item : removedWatermarks) {
                database.deleteWatermarkItem(item);
            }
            sqldb.setTransactionSuccessful();
        } catch (Exception e) {
            // ignored
        } finally {
            sqldb.endTransaction();
            clearWatermarkChanges();
        }
    }

    /**
     * Merges the built-in defaults: keys unknown locally are added to memory and inserted, and
     * known keys take the default local index in memory and in the database. For example, with
     * defaults {A,B} and local {B,C}, A is added and inserted, B's index is overwritten, and C is
     * untouched.
     */
    public void saveChanges() {
        // merge the default items into memory and the local db
        Set<String> marksToAdd = new HashSet<String>();
        Set<String> marksToUpdate = new HashSet<String>();
        for (String key : serverMarkTypes.keySet()) {
            if (!markTypes.containsKey(key)) {
                markTypes.put(key, serverMarkTypes.get(key));
                marksToAdd.add(key);
            } else {
                WatermarkTypeItem serverItem = serverMarkTypes.get(key);
                markTypes.get(key).setLocalIndex(serverItem.getLocalIndex());
                marksToUpdate.add(key);
            }
        }

        Set<String> watermarksToAdd = new HashSet<String>();
        Set<String> watermarksToUpdate = new HashSet<String>();
        for (String key : serverWatermarks.keySet()) {
            if (!watermarks.containsKey(key)) {
                watermarks.put(key, serverWatermarks.get(key));
                watermarksToAdd.add(key);
            } else {
                WatermarkItem serverItem = serverWatermarks.get(key);
                watermarks.get(key).setLocalIndex(serverItem.getLocalIndex());
                watermarksToUpdate.add(key);
            }

        }
        // Memory is merged before this check, so with no SQLite handle the maps hold defaults that
        // were never written.
        SQLiteDatabase sqldb = database.getDatabase();
        if (sqldb == null) {
            return;
        }
        // All inserts and index updates share one transaction; any exception rolls them all back,
        // but memory stays merged.
        sqldb.beginTransaction();
        try {
            for (String key : marksToAdd) {
                database.insertMarkType(serverMarkTypes.get(key));
            }

            for (String key : marksToUpdate) {
                database.updateMarkTypeIndex(key, serverMarkTypes.get(key).getLocalIndex());
            }

            for (String key : watermarksToAdd) {
                database.insertWatermark(serverWatermarks.get(key));
            }

            for (String key : watermarksToUpdate) {
                database.updateWatermarkIndex(key, serverWatermarks.get(key).getLocalIndex());
            }

            sqldb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }
    }

    /**
     * Posts the parameters on a new thread; MessageResultCallback handles the reply.
     */
    public void sendFeedback(final List<NameValuePair> params) {
        final MessageResultCallback callback = new MessageResultCallback(this);
        new Thread(new HttpRequestTask(AddressUtil.FEEDBACK_ADDRESS, params, callback)).start();
    }

    /**
     * Runs the version check on a new thread; VersionCheckCallback gets the reply and the caller's
     * ImpressionCallback.
     */
    public void checkUpdate(final List<NameValuePair> params, final ImpressionCallback callbacks) {
        final VersionCheckCallback callback = new VersionCheckCallback(this, callbacks);
        new Thread(new HttpRequestTask(AddressUtil.UPDATE_ADDRESS, params, callback)).start();
    }

    /**
     * Starts one combined watermark-database request on a new thread; WatermarkResponseCallback
     * handles the reply.
     */
    public void downloadWatermarkDb(boolean forceUpdate) {
        // While a download is in progress, only 10022 is sent and no second request starts.
        if (downloading) {
            sendMessageAndReport(10022, -1);
        } else {
            downloading = true;
            sendMessageAndReport(20007, -1);
            stReqHeader header = RequestHeaders.build("WatermarkDB", "WMDBCombinCompress",
                    DisplayConfig.getInstance().getVersionCode(), DisplayConfig.getInstance().getImei());
            // The local versions come from AppVersionManager; forceUpdate is passed through, and
            // the op version is always sent as -1.
            stVersions versions = AppVersionManager.getInstance().getLocalVersions(forceUpdate);
            versions.setOpVersion(-1);
            stWMDBCombinReq req = new stWMDBCombinReq();
            req.versions = versions;
            // The request's flashId carries the device screen density.
            req.flashId = DeviceUtils.getDeviceScreenDpi(context);
            UniPacket packet = new UniPacket();
            packet.setServantName("WatermarkDB");
            packet.setFuncName("WMDBCombinCompress");
            packet.setEncodeName("UTF-8");
            packet.put("stReqHeader", header);
            packet.put("stWMDBCombinReq", req);
            // Header and request go into one encoded packet that is sent as the HTTP body to the
            // URL built for the same servant and function.
            byte[] data = packet.encode();
            WatermarkResponseCallback callback = new WatermarkResponseCallback(this);
            String url = RequestHeaders.buildUrl("WatermarkDB", "WMDBCombinCompress");
            new Thread(new HttpRequestTask(url, callback, data)).start();
        }
    }

    /**
     * Saving the flag makes the next initData prune stale rows instead of restarting the copy;
     * stale rows are pruned now only when the copy succeeded.
     */
    public void onCopyAssetFinished(boolean success) {
        DataPrefs.setCopyAssetSuccess(success);
        refresh(success);
    }

    /**
     * Reloads categories and watermarks from the database and tells the UI (20001); stale rows
     * are pruned first when asked.
     */
    public void refresh(boolean pruneStale) {
        if (pruneStale) {
            removeStaleWatermarks();
        }
        reloadMarkTypes();
        reloadWatermarks();
        sendMessage(20001);
    }

    /**
     * Pending changes filled by diffWatermarks and emptied after each saveWatermarkChanges.
     */
    private ArrayList<WatermarkItem> addedWatermarks = new ArrayList<WatermarkItem>();
    private ArrayList<WatermarkItem> updatedWatermarks = new ArrayList<WatermarkItem>();
    private ArrayList<WatermarkItem> removedWatermarks = new ArrayList<WatermarkItem>();

    /**
     * Pending category changes filled by diffMarkTypes and emptied after each saveMarkTypeChanges.
     */
    private ArrayList<WatermarkTypeItem> addedMarkTypes = new ArrayList<WatermarkTypeItem>();
    private ArrayList<WatermarkTypeItem> updatedMarkTypes = new ArrayList<WatermarkTypeItem>();

    /**
     * Seeded from DefaultItemTable in initData and merged by saveChanges; keyed by tid and sid.
     */
    private HashMap<String, WatermarkTypeItem> serverMarkTypes = new HashMap<String, WatermarkTypeItem>();
    private HashMap<String, WatermarkItem> serverWatermarks = new HashMap<String, WatermarkItem>();
    private HashMap<String, HashMap<String, WatermarkItem>> nestedWatermarks = new HashMap<String, HashMap<String, WatermarkItem>>();

    /**
     * Per-scene staging maps filled by cacheCategoriesAndWatermarks: sceneType 0 and 1 have their
     * own maps, and every other value goes to the Type2 maps.
     */
    HashMap<String, WatermarkTypeItem> categoriesType1 = new HashMap<String, WatermarkTypeItem>();
    HashMap<String, WatermarkItem> watermarksType1 = new HashMap<String, WatermarkItem>();

    HashMap<String, WatermarkTypeItem> categoriesType0 = new HashMap<String, WatermarkTypeItem>();
    HashMap<String, WatermarkItem> watermarksType0 = new HashMap<String, WatermarkItem>();

    HashMap<String, WatermarkTypeItem> categoriesType2 = new HashMap<String, WatermarkTypeItem>();
    HashMap<String, WatermarkItem> watermarksType2 = new HashMap<String, WatermarkItem>();

    /**
     * Converts server categories and watermarks into items and files them under the sceneType.
     * Watermarks start with no resource path or main file, and their mode equals the scene (0, 1,
     * or 2 for any other value). The enable flag is 1 for scenes 0 and 1 and 0 otherwise. A
     * repeated id replaces the earlier entry, and the scene's new version is saved at the end. For
     * example, sceneType 5 puts a watermark in watermarksType2 with mode 2 and flag 0.
     */
    public void cacheCategoriesAndWatermarks(int sceneType, ArrayList<stCategory> categories,
            ArrayList<stWatermark> marks, int newVersion) {
        for (stCategory category : categories) {
            WatermarkTypeItem typeItem = new WatermarkTypeItem();
            typeItem.setTid(category.id);
            typeItem.setTName(category.name);
            typeItem.setSvrIndex(category.priority);
            typeItem.setIconUrl(category.iconUrl);
            typeItem.setIconSelectedUrl(category.iconSelectedUrl);
            if (sceneType == 0) {
                categoriesType0.put(typeItem.getTid(), typeItem);
                continue;
            }
            if (sceneType == 1) {
                categoriesType1.put(typeItem.getTid(), typeItem);
                continue;
            }
            categoriesType2.put(typeItem.getTid(), typeItem);
        }
        for (stWatermark watermark : marks) {
            WatermarkItem item = new WatermarkItem();
            item.setTid(watermark.categoryId);
            item.setSid(watermark.id);
            item.setName(watermark.name);
            item.setThumbUrl(watermark.thumbUrl);
            item.setUrl(watermark.packageUrl4Android);
            item.setJsnUrl(watermark.packageUrl4iPhone);
            item.setAppv(watermark.miniSupportVersion);
            item.setMask(watermark.mask);
            item.setResPath(null);
            item.setMainFile(null);
            item.setCurVer(watermark.version);
            item.setPriority(watermark.priority);
            if (sceneType == 0) {
                item.setWmMode(0);
                item.setEnableFlag(1);
                watermarksType0.put(item.getSid(), item);
                continue;
            }
            if (sceneType == 1) {
                item.setWmMode(1);
                item.setEnableFlag(1);
                watermarksType1.put(item.getSid(), item);
                continue;
            }
            item.setWmMode(2);
            item.setEnableFlag(0);
            watermarksType2.put(item.getSid(), item);
        }
        AppVersionManager.getInstance().saveSceneVersion(sceneType, newVersion);
    }

    /**
     * Three-way diff of server watermarks against local ones, then saved. For example, local
     * {a,b,c} and server {b,c,d} give added {d}, updated {b,c} and, subject to the checks below,
     * removed {a}. The maps are not reloaded here; applyServerData does that afterwards.
     */
    private void diffWatermarks(ConcurrentHashMap<String, WatermarkItem> items) {
        clearWatermarkChanges();
        // With nothing held locally, every server item is marked new and inserted.
        if (watermarks != null && watermarks.isEmpty()) {
            for (String key : items.keySet()) {
                WatermarkItem item = items.get(key);
                item.setNewItem(true);
                addedWatermarks.add(item);
            }
        } else {
            Set<String> localKeys = watermarks.keySet();
            Set<String> serverKeys = items.keySet();
            Set<String> newKeys = new HashSet<String>(serverKeys);
            Set<String> keptKeys = new HashSet<String>(localKeys);
            Set<String> goneKeys = new HashSet<String>(localKeys);
            goneKeys.removeAll(serverKeys);
            newKeys.removeAll(localKeys);
            keptKeys.retainAll(serverKeys);
            for (String key : newKeys) {
                WatermarkItem item = items.get(key);
                item.setNewItem(true);
                addedWatermarks.add(item);
            }
            for (String key : keptKeys) {
                WatermarkItem serverItem = items.get(key);
                WatermarkItem localItem = watermarks.get(key);
                // keep the files that were already downloaded
                if (!TextUtils.isEmpty(localItem.getResPath())) {
                    serverItem.setResPath(localItem.getResPath());
                }
                if (!TextUtils.isEmpty(localItem.getMainFile())) {
                    serverItem.setMainFile(localItem.getMainFile());
                }
                if (!TextUtils.isEmpty(localItem.getThumbPath())) {
                    serverItem.setThumbPath(localItem.getThumbPath());
                }
                serverItem.setLocalIndex(localItem.getLocalIndex());
                updatedWatermarks.add(serverItem);
            }
            for (String key : goneKeys) {
                WatermarkItem item = watermarks.get(key);
                // A local-only row is deleted only if its mode is not 1, the server list is
                // non-empty and hasPathAndName returns false for it; an empty server list
                // therefore deletes nothing.
                if (item != null && item.getWmMode() != 1 && !serverKeys.isEmpty()
                        && !WatermarkUtils.hasPathAndName(item)) {
                    removedWatermarks.add(item);
                }
            }
        }
        // The flag is only ever set here; it is cleared through setHasNewWatermarks.
        if (addedWatermarks.size() > 0) {
            hasNewWatermarks = true;
        }
        saveWatermarkChanges();
    }

    /**
     * Diffs server categories against local ones and saves the result. Server-only ones are
     * inserted, and shared ones keep the local index and mark count and are updated. Local-only
     * categories are never deleted. If either the local category map or the grouped watermark map
     * is empty, every server category is queued as an insert.
     */
    private void diffMarkTypes(ConcurrentHashMap<String, WatermarkTypeItem> items) {
        clearMarkTypeChanges();
        boolean noLocalTypes = markTypes != null && markTypes.isEmpty();
        boolean noLocalWatermarks = watermarksByCategory != null && watermarksByCategory.isEmpty();
        if (!noLocalTypes && !noLocalWatermarks) {
            if (markTypes == null) {
                return;
            }
            Set<String> localKeys = markTypes.keySet();
            Set<String> serverKeys = items.keySet();
            Set<String> newKeys = new HashSet<String>(serverKeys);
            Set<String> keptKeys = new HashSet<String>(localKeys);
            newKeys.removeAll(localKeys);
            keptKeys.retainAll(serverKeys);
            for (String key : newKeys) {
                addedMarkTypes.add(items.get(key));
            }
            for (String key : keptKeys) {
                WatermarkTypeItem serverItem = items.get(key);
                WatermarkTypeItem localItem = markTypes.get(key);
                if (localItem != null) {
                    serverItem.setLocalIndex(localItem.getLocalIndex());
                    serverItem.setCurMarkNum(localItem.getCurMarkNum());
                }
                updatedMarkTypes.add(serverItem);
            }
        } else {
            for (WatermarkTypeItem item : items.values()) {
                addedMarkTypes.add(item);
            }
        }
        saveMarkTypeChanges();
    }

    /**
     * Categories are diffed and reloaded before watermarks, because reloadWatermarks groups rows
     * by the freshly loaded categories.
     */
    public void applyServerData(ConcurrentHashMap<String, WatermarkTypeItem> markTypeItems, ConcurrentHashMap<String, WatermarkItem> watermarkItems) {

        diffMarkTypes(markTypeItems);
        diffWatermarks(watermarkItems);

        reloadMarkTypes();
        reloadWatermarks();

        // Sends 10001 to the work handler with arg 10017, which also reports result 0, then sends
        // 10001 to the UI and finally the data-changed message.
        sendMessageAndReport(10001, 10017);

        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(10001);
        }

        notifyDataChanged();
    }

    /**
     * Empties every pending list, staging map and main map plus the memorial history; ads and
     * resource configs are left as they are.
     */
    private void clearCaches() {
        clearMarkTypeChanges();
        clearWatermarkChanges();
        clearCategoryCaches();

        serverWatermarks.clear();
        serverMarkTypes.clear();
        nestedWatermarks.clear();

        markTypes.clear();
        watermarks.clear();
        watermarksByCategory.clear();
        watermarkPaths.clear();

        memorialDays.clear();
    }

    private void clearMarkTypeChanges() {
        addedMarkTypes.clear();
        updatedMarkTypes.clear();
    }

    private void clearWatermarkChanges() {
        addedWatermarks.clear();
        updatedWatermarks.clear();
        removedWatermarks.clear();
    }

    final void clearCategoryCaches() {
        categoriesType0.clear();
        categoriesType1.clear();
        categoriesType2.clear();

        watermarksType0.clear();
        watermarksType1.clear();
        watermarksType2.clear();
    }

    /**
     * Reset to false by syncResources before it starts downloads; the resource table is replaced
     * only while it is still false afterwards.
     */
    boolean resourcesChanged = false;

    /**
     * Builds the new resource configs keyed by calStringInt of the wmId and collects those that
     * are new or have a higher version than the stored ones.
     */
    public void syncResources(ArrayList<stWMResource> netRes, final int newVersion) {
        if (netRes == null) {
            return;
        }
        try {
            SparseArray<WmConfig> wmConfigs = new SparseArray<WmConfig>();
            SparseArray<WmConfig> changes = new SparseArray<WmConfig>();
            for (stWMResource aNetRes : netRes) {
                WmConfig item = new WmConfig();
                item.setWmId(aNetRes.wmId);
                item.setEncrypted(aNetRes.isEncrypted);
                item.setVersion(aNetRes.getVersion());
                item.setXmlResUrl(aNetRes.getXmlResUrl());

                int wmId = StringUtil.calStringInt(item.getWmId());
                wmConfigs.put(wmId, item);

                WmConfig oldConfig = resourceItems.get(StringUtil.calStringInt(item.getWmId()));
                // For example, a stored version 3 against a server version 4 counts as changed;
                // equal or lower versions do not.
                if (oldConfig == null || oldConfig.getVersion() < item.getVersion()) {
                    changes.put(wmId, item);
                }
            }

            resourcesChanged = false;

            // A changed resource is downloaded only for a watermark that sits in a known category
            // and already has a resource path and main file; others are skipped.
            for (int i = 0; i < changes.size(); i++) {
                WmConfig config = changes.get(changes.keyAt(i));
                String categoryId = getWatermarkPath(config.getWmId());
                if (TextUtils.isEmpty(categoryId) || !watermarksByCategory.containsKey(categoryId)) {
                    continue;
                }

                WatermarkItem item = watermarksByCategory.get(categoryId).get(config.getWmId());
                if (item == null || TextUtils.isEmpty(item.getResPath()) || TextUtils.isEmpty(item.getMainFile())) {
                    continue;
                }

                String url = config.getXmlResUrl();
                int pos = url.lastIndexOf("/");
                // The archive name is the URL's last path segment, so ".../res/x.zip" gives
                // "x.zip"; a URL without "/" is used whole, because lastIndexOf returns -1.
                String filename = url.substring(pos + 1);
                String wmId = config.getWmId();
                // Downloads go to ZEBRA_APP_DIR/watermark, and UnzipCallback gets the folder
                // ZEBRA_APP_DIR/wmId to extract into.
                final String extractPath = StorageUtil.ZEBRA_APP_DIR + File.separator + wmId;
                UnzipCallback callback = new UnzipCallback(this, extractPath, wmId);
                new Thread(new FileDownloadTask(url, StorageUtil.ZEBRA_APP_DIR + File.separator + "watermark", filename, callback, false)).start();
            }
            // The whole new set, not just the changed entries, replaces the in-memory configs and
            // the table, and the watermark version is saved only on this path.
            if (!resourcesChanged) {
                resourceItems.clear();
                resourceItems = wmConfigs;

                saveResourceItems(resourceItems);
                AppVersionManager.getInstance().saveWatermarkVersion(newVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates splash settings from the server; the ad version is saved on every path.
     */
    public void handleSplashScreen(stFlashScreen screen, int newVersion) {
        // No screen means no splash: the stored location is cleared.
        if (screen == null) {
            AppVersionManager.getInstance().saveAdVersion(newVersion);
            DataPrefs.setSplashLocation("");
            return;
        }

        String url = screen.furl;

        // An empty download URL keeps the previous location and times.
        if (TextUtils.isEmpty(url)) {
            AppVersionManager.getInstance().saveAdVersion(newVersion);
            return;
        }
        String bgtime = screen.bgtime;
        String edtime = screen.edtime;

        Date bgDate, edDate;
        long bgValue = 0l;
        long edValue = 0l;
        // Both times are parsed in order, and a failure leaves the failed value and any later one
        // at 0; for example, a bad begin time leaves both at 0.
        try {
            bgDate = DateUtils.DATE_YY_MM_DD_HHMMSS_FORMAT.parse(bgtime);
            bgValue = bgDate.getTime();
            edDate = DateUtils.DATE_YY_MM_DD_HHMMSS_FORMAT.parse(edtime);
            edValue = edDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataPrefs.setSplashStartTime(bgValue);
        DataPrefs.setSplashEndTime(edValue);

        boolean success = false;
        try {
            // The image is stored under the fixed name "splash_res", which becomes the location
            // only if the download succeeds.
            success = Util.doDownIcon(url, "splash_res", context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (success) {
            DataPrefs.setSplashLocation("splash_res");
        } else {
            DataPrefs.setSplashLocation("");
        }
        // Reports result 0 on success and 5 on failure.
        ReportInfo reportInfo = ReportInfo.create(10, 44);
        int report_result = success ? 0 : 5;
        reportInfo.setRet(report_result);
        DataReport.getInstance().report(reportInfo);
        AppVersionManager.getInstance().saveAdVersion(newVersion);

    }

    /**
     * Replaces the whole ad table; the delete runs inside the transaction, so a failure rolls it
     * back along with the inserts, and the exception is rethrown.
     */
    private void saveAdItems(List<WmAdItem> items) {
        database.getDatabase().beginTransaction();
        database.execSql("DELETE FROM TABLE_AD_ITEM");
        try {
            for (WmAdItem bi : items) {
                database.insertRow("TABLE_AD_ITEM", bi.toContentValues());
            }
            database.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database.getDatabase().endTransaction();
        }
    }

    /**
     * Replaces the whole op-data table in one transaction; errors are printed and the old rows
     * survive through the rollback.
     */
    private void saveOpData(List<SceneRecord> items) {
        database.getDatabase().beginTransaction();
        database.execSql("DELETE FROM TABLE_OPDATA");
        try {
            for (SceneRecord bi : items) {
                database.insertRow("TABLE_OPDATA", bi.toContentValues());
            }
            database.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.getDatabase().endTransaction();
        }
    }

    /**
     * Replaces the whole resource table in one transaction; errors are swallowed and the old rows
     * survive through the rollback.
     */
    private void saveResourceItems(SparseArray<WmConfig> wmConfigs) {
        database.getDatabase().beginTransaction();
        database.execSql("DELETE FROM TABLE_WM_RES_ITEM");
        try {
            for (int i = 0; i < wmConfigs.size(); i++) {
                int key = wmConfigs.keyAt(i);
                WmConfig item = wmConfigs.get(key);

                database.insertRow("TABLE_WM_RES_ITEM", item.toContentValues());
            }
            database.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // ignored
        } finally {
            database.getDatabase().endTransaction();
        }
    }

    /**
     * Returns the stored today-recommend icon name, the same value applyAdSetting compares with
     * and replaces.
     */
    public String getSplashResName() {
        return DataPrefs.getTodayRecommendIconName();
    }

    /**
     * Active means the stored state is 4, which applyAdSetting writes after a cover image is
     * present.
     */
    public boolean isAdActive() {
        return getInstance().getAdState() == 4;
    }

    /**
     * Returns 1 when there are no ad items; otherwise the stored state, with 1 as the default.
     */
    public int getAdState() {
        if (adItems == null || (adItems != null && adItems.size() == 0)) {
            return 1;
        }
        return DataPrefs.getTodayRecommendShow(1);
    }

    /**
     * Prefers the anniversary saved for this source and tag. Otherwise source 0 gives the current
     * nearest day, and source 1 gives a fixed default name and date. Source 2 splits the watermark
     * title on a comma, for example "A,B" into name A and date B. Any other source, or a title
     * without exactly two parts, gives null.
     */
    public MemorialDayHistoryItem getMemorialDay(int source, String tag) {
        MemorialDayHistoryItem item = DataPrefs.getChosenAnniversary(currentMemorialDay, source, tag);
        if (item == null) {
            if (source == 0) {
                item = currentMemorialDay;
            } else if (source == 1) {
                item = new MemorialDayHistoryItem();
                item.name = "\u5b9d\u8d1d\u751f\u65e5";
                item.date = "2013-5-1";
            } else if (source == 2) {
                item = new MemorialDayHistoryItem();
                // the watermark keeps its default day as "name,date"
                String[] parts = com.tencent.zebra.watermark.WatermarkManager.getInstance().getTitle(tag).split(",");
                if (parts != null && parts.length == 2) {
                    item.name = parts[0];
                    item.date = parts[1];
                } else {
                    item = null;
                }
            }
        }
        return item;
    }

    public com.tencent.zebra.data.database.MemorialDayHistoryItem getCurrentMemorialDay() {
        return currentMemorialDay;
    }

    public List<MemorialDayHistoryItem> getMemorialDays() {
        return memorialDays;
    }

    /**
     * Uploads the entry on a new thread through MemorialDayUpdateTask.
     */
    private void uploadMemorialDay(MemorialDayHistoryItem item) {
        Thread thread = new Thread(new MemorialDayUpdateTask(this, item));
        thread.start();
    }

    /**
     * Always saves the choice, but only items with a non-zero updateTime enter the history.
     */
    public void recordMemorialDay(MemorialDayHistoryItem item, int source, String tag) {
        DataPrefs.setChosenAnniversary(item, source, tag);
        if (item.updateTime != 0) {
            boolean found = false;
            // Entries are matched by name; a match is removed and the item gets the current time
            // before being put back at the front.
            for (MemorialDayHistoryItem temp : memorialDays) {
                if (temp.name.equals(item.name)) {
                    found = true;
                    memorialDays.remove(temp);
                    break;
                }
            }
            if (found) {
                item.updateTime = System.currentTimeMillis();
            }
            // A new name in a full history drops index 19, the oldest entry because the list is
            // newest first, so the list stays at 20.
            if (!found && memorialDays.size() >= 20) {
                memorialDays.remove(19);
            }
            memorialDays.add(0, item);
            uploadMemorialDay(item);
            if (!found) {
                // Only a name not yet in the history sets the check-anniversary flag.
                DataPrefs.setCheckAnniversary(true);
            }
        }
    }

    public MemorialDayHistoryItem getNearestMemorialDay() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        // Calendar months start at 0, hence the +1; the helper returns {name, date} or null.
        String[] names = DateUtils.getNearestMemorialDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        MemorialDayHistoryItem item = new MemorialDayHistoryItem();
        // With no nearest day, the item has empty name and date rather than being null.
        if (names == null) {
            item.name = "";
            item.date = "";
        } else {
            item.name = names[0];
            item.date = names[1];
        }
        return item;
    }

    /**
     * Recounts each category from its database rows and writes the count back. A row failing
     * hasLocalFile is deleted if it has a resource path or main file, and skipped if it has
     * neither. Only rows passing hasLocalFile and isPinned count. For example, three rows (one
     * deleted, one unpinned, one pinned) give 1.
     */
    private void updateMarkCounts() {
        for (WatermarkTypeItem typeItem : markTypes.values()) {
            String tid = typeItem.getTid();
            int count = 0;
            Cursor cursor = null;
            try {
                String sql = "select * from TABLE_WATERMARK where TID = ?";
                cursor = database.getDatabase().rawQuery(sql, new String[] { tid });
                while (cursor != null && cursor.moveToNext()) {
                    WatermarkItem item = new WatermarkItem();
                    item.fromCursor(cursor);
                    boolean valid = WatermarkUtils.hasLocalFile(item);
                    if (!valid) {
                        boolean hasNothing = TextUtils.isEmpty(item.getResPath()) && TextUtils.isEmpty(item.getMainFile());
                        if (!hasNothing) {
                            database.deleteWatermarkById(item.getSid());
                        }
                        continue;
                    }
                    boolean pinned = WatermarkUtils.isPinned(item);
                    if (!pinned) {
                        continue;
                    }
                    count++;
                }
                database.updateMarkCount(tid, count);
            } catch (Exception e) {
                // ignored
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Deletes database rows whose files have gone; nothing runs without an SD card. Rows without a
     * resource path or main file stay. Rows whose path lies outside ZEBRA_APP_DIR are always
     * deleted. Rows under it are deleted when resPath/mainFile does not exist. Only the table
     * changes, so callers reload afterwards.
     */
    private void removeStaleWatermarks() {
        if (!StorageUtil.isSdCardAvailable()) {
            return;
        }

        Cursor cursor = null;
        try {
            if (database == null) {
                return;
            }
            cursor = database.queryTable("TABLE_WATERMARK", "");
            while (cursor != null && cursor.moveToNext()) {
                String resPath = cursor.getString(cursor.getColumnIndex("RESPATH"));
                String mainPath = cursor.getString(cursor.getColumnIndex("MAIN_FILE"));
                String sid = cursor.getString(cursor.getColumnIndex("SID"));
                if (TextUtils.isEmpty(resPath) || TextUtils.isEmpty(mainPath)) {
                    continue;
                }
                if (resPath.startsWith(StorageUtil.ZEBRA_APP_DIR)) {
                    File file = new File(resPath + File.separator + mainPath);
                    if (file == null || !file.exists()) {
                        database.deleteWatermarkById(sid);
                    }
                } else {
                    database.deleteWatermarkById(sid);
                }
            }
        } catch (Exception e) {
            // ignored
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true as soon as one item in the category is flagged new and fails hasPathAndName; an
     * unknown or empty category gives false.
     */
    public boolean hasAvailableWatermark(String categoryId) {
        if (watermarksByCategory == null) {
            return false;
        }
        if (watermarksByCategory.get(categoryId) == null) {
            return false;
        }
        Collection<WatermarkItem> items = watermarksByCategory.get(categoryId).values();
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (WatermarkItem item : items) {
            if (!item.isNewItem()) {
                continue;
            }
            boolean valid = WatermarkUtils.hasPathAndName(item);
            if (valid) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Only categories whose mark count is above 0, sorted by the local comparator.
     */
    public synchronized ArrayList<WatermarkTypeItem> getLocalMarkTypes() {
        ArrayList<WatermarkTypeItem> items = new ArrayList<WatermarkTypeItem>();
        if (markTypes != null) {
            for (WatermarkTypeItem item : markTypes.values()) {
                if (item.getCurMarkNum() <= 0) {
                    continue;
                }
                items.add(item);
            }
            Collections.sort(items, ComparatorUtil.getLocalTypeComparator());
        }
        return items;
    }

    /**
     * Every category, sorted by the server comparator.
     */
    public synchronized ArrayList<WatermarkTypeItem> getAllMarkTypes() {
        ArrayList<WatermarkTypeItem> items = new ArrayList<WatermarkTypeItem>();
        if (markTypes != null) {
            for (WatermarkTypeItem item : markTypes.values()) {
                items.add(item);
            }
            Collections.sort(items, ComparatorUtil.getSvrTypeComparator());
        }
        return items;
    }

    /**
     * Items flagged new for which hasPathAndName returns false.
     */
    public synchronized ArrayList<WatermarkItem> getLocalWatermarks() {
        ArrayList<WatermarkItem> list = new ArrayList<WatermarkItem>();
        if (watermarks != null) {
            for (WatermarkItem item : watermarks.values()) {
                boolean valid = WatermarkUtils.hasPathAndName(item);
                if (!valid && item.isNewItem()) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private boolean hasNewWatermarks = false;

    public boolean getHasNewWatermarks() {
        return hasNewWatermarks;
    }

    public void setHasNewWatermarks(boolean hasNewWatermarks) {
        this.hasNewWatermarks = hasNewWatermarks;
    }

    /**
     * False as soon as one item fails hasPathAndName; an empty map gives true.
     */
    public synchronized boolean allWatermarksReady() {
        if (watermarks == null) {
            return true;
        }
        for (WatermarkItem item : watermarks.values()) {
            boolean valid = WatermarkUtils.hasPathAndName(item);
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    /**
     * False as soon as one item passes both hasPathAndName and isPinned; an empty map gives true.
     */
    public synchronized boolean hasUnusedWatermarks() {
        if (watermarks == null) {
            return true;
        }
        for (WatermarkItem item : watermarks.values()) {
            boolean valid = WatermarkUtils.hasPathAndName(item);
            boolean pinned = WatermarkUtils.isPinned(item);
            if (valid && pinned) {
                return false;
            }
        }
        return true;
    }

    /**
     * True unless some category has a mark count above 0.
     */
    public synchronized boolean noMarkTypeInUse() {
        if (markTypes == null) {
            return true;
        }
        for (WatermarkTypeItem item : markTypes.values()) {
            if (item.getCurMarkNum() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts items with a non-empty main file; moveWatermarkToTop builds its top index from this
     * count.
     */
    private int countWatermarksWithTag(Map<String, WatermarkItem> marks) {
        int count = 0;
        for (WatermarkItem item : marks.values()) {
            if (TextUtils.isEmpty(item.getMainFile())) {
                continue;
            }
            count++;
        }
        return count;
    }

    public synchronized boolean hasWatermark(String sid) {
        if (watermarks == null) {
            return false;
        }
        WatermarkItem item = watermarks.get(sid);
        return WatermarkUtils.hasPathAndName(item);
    }

    /**
     * Plain lookup by sid; unlike findWatermarkById it applies no file or pin checks.
     */
    public synchronized WatermarkItem getWatermark(String sid) {
        if (watermarks == null || TextUtils.isEmpty(sid)) {
            return null;
        }
        return watermarks.get(sid);
    }

    public synchronized WatermarkTypeItem getMarkType(String tid) {
        if (markTypes == null || TextUtils.isEmpty(tid)) {
            return null;
        }
        return markTypes.get(tid);
    }

    /**
     * Rebuilt by reloadMarkTypes and reloadWatermarks: categories by tid, and watermarks by sid.
     */
    private ConcurrentHashMap<String, WatermarkTypeItem> markTypes = new ConcurrentHashMap<String, WatermarkTypeItem>();
    private ConcurrentHashMap<String, WatermarkItem> watermarks = new ConcurrentHashMap<String, WatermarkItem>();
    /**
     * Cache of sid to category id, filled by the reloads and by getWatermarkPath's fallback.
     */
    private ConcurrentHashMap<String, String> watermarkPaths = new ConcurrentHashMap<String, String>();
    /**
     * Category id to that category's watermarks by sid; the inner maps are plain HashMaps, guarded
     * only by the synchronized methods that use them.
     */
    private ConcurrentHashMap<String, HashMap<String, WatermarkItem>> watermarksByCategory = new ConcurrentHashMap<String, HashMap<String, WatermarkItem>>();

    /**
     * Looks in the sid-to-category cache first, then scans the groups; the first group holding the
     * sid decides, and its item's TID is cached. Null when the sid is blank or not found.
     */
    public synchronized String getWatermarkPath(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return null;
        }
        String categoryId = null;
        if (watermarkPaths != null && watermarkPaths.containsKey(sid)) {
            categoryId = watermarkPaths.get(sid);
        }
        if (TextUtils.isEmpty(categoryId)) {
            for (HashMap<String, WatermarkItem> category : watermarksByCategory.values()) {
                if (!category.containsKey(sid)) {
                    continue;
                }
                WatermarkItem item = category.get(sid);
                if (item != null) {
                    categoryId = item.getTid();
                    if (watermarkPaths != null) {
                        watermarkPaths.put(sid, categoryId);
                    }
                }
                break;
            }
        }
        return categoryId;
    }

    /**
     * Returns the inner map's live key view, not a copy; a later reload replaces the inner map, so
     * the view stops tracking current data.
     */
    public synchronized Set<String> getWatermarkKeys(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return null;
        }
        HashMap<String, WatermarkItem> category = watermarksByCategory.get(categoryId);
        if (category != null) {
            return category.keySet();
        }
        return null;
    }

    /**
     * Position of the tid, ignoring case, in getLocalMarkTypes order; an unknown tid gives 0, the
     * same as the first position.
     */
    public synchronized int getMarkTypeIndex(String tid) {
        ArrayList<WatermarkTypeItem> typeItems = getLocalMarkTypes();
        if (typeItems != null) {
            for (int i = 0; i < typeItems.size(); i++) {
                WatermarkTypeItem item = typeItems.get(i);
                if (item.getTid().equalsIgnoreCase(tid)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Collects the category's items that fail hasPathAndName and are either pinned or match
     * defaultSid, ignoring case. The match is enabled in memory and in the database. The result is
     * sorted by the server comparator, and an unknown category gives null.
     */
    public synchronized ArrayList<WatermarkItem> getUsableWatermarks(String categoryId, String defaultSid) {
        if (watermarksByCategory == null) {
            return null;
        }
        ArrayList<WatermarkItem> items = new ArrayList<WatermarkItem>();
        if (watermarksByCategory.get(categoryId) == null) {
            return null;
        }
        Collection<WatermarkItem> tempItems = watermarksByCategory.get(categoryId).values();
        if (tempItems == null) {
            return null;
        }
        for (WatermarkItem item : tempItems) {
            boolean valid = WatermarkUtils.hasPathAndName(item);
            if (valid) {
                continue;
            }
            boolean pinned = WatermarkUtils.isPinned(item);
            if (pinned) {
                items.add(item);
                continue;
            }
            if (item.getSid().equalsIgnoreCase(defaultSid)) {
                items.add(item);
                item.setEnableFlag(1);
                database.updateWatermarkState(item);
            }
        }
        Collections.sort(items, ComparatorUtil.getSvrMarkComparator());
        return items;
    }

    /**
     * Items of the category that pass both hasPathAndName and isPinned, sorted by the local
     * comparator. An unknown category gives null, while no grouped map at all gives an empty list.
     */
    public synchronized ArrayList<WatermarkItem> getLocalWatermarksOf(String categoryId) {
        ArrayList<WatermarkItem> items = new ArrayList<WatermarkItem>();
        if (watermarksByCategory == null) {
            return items;
        }

        if (watermarksByCategory.get(categoryId) == null) {
            return null;
        }

        Collection<WatermarkItem> tempItems = watermarksByCategory.get(categoryId).values();
        if (tempItems == null) {
            return null;
        }

        for (WatermarkItem item : tempItems) {
            boolean valid = WatermarkUtils.hasPathAndName(item);
            if (!valid) {
                continue;
            }
            boolean pinned = WatermarkUtils.isPinned(item);
            if (pinned) {
                items.add(item);
            }
        }
        Collections.sort(items, ComparatorUtil.getLocalMarkComparator());
        return items;
    }

    /**
     * Linear scan matching the sid without regard to case; the item is returned only if it also
     * passes hasPathAndName and isPinned, otherwise null.
     */
    public synchronized WatermarkItem findWatermarkById(String wid) {
        if (watermarks != null) {
            for (WatermarkItem item : watermarks.values()) {
                if (item == null) {
                    continue;
                }
                if (TextUtils.isEmpty(wid)) {
                    continue;
                }
                if (!wid.equalsIgnoreCase(item.getSid())) {
                    continue;
                }
                boolean valid = WatermarkUtils.hasPathAndName(item);
                if (!valid) {
                    continue;
                }
                boolean pinned = WatermarkUtils.isPinned(item);
                if (!pinned) {
                    continue;
                }
                return item;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * First category whose tid matches without regard to case and whose mark count is above 0.
     */
    public synchronized WatermarkTypeItem findMarkTypeById(String tid) {
        if (markTypes != null) {
            for (WatermarkTypeItem item : markTypes.values()) {
                if (item.getCurMarkNum() <= 0) {
                    continue;
                }
                if (!item.getTid().equalsIgnoreCase(tid)) {
                    continue;
                }
                return item;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Forwards msgId and arg1 to the work handler. Message 10001 is also reported: arg 10017 gives
     * result 0, 10016 gives 5, and any other arg leaves the result unset.
     */
    public void sendMessageAndReport(int msgId, int arg1) {
        if (workHandler != null) {
            Message msg = workHandler.obtainMessage(msgId);
            msg.arg1 = arg1;
            msg.sendToTarget();
        }

        if (10001 == msgId) {
            ReportInfo reportInfo = ReportInfo.create(10, 91);

            if (10017 == arg1) {
                reportInfo.setRet(0);
            } else if (10016 == arg1) {
                reportInfo.setRet(5);
            }
            DataReport.getInstance().report(reportInfo);

        }

    }

    /**
     * Any queued 10023 is dropped first, so at most one is pending.
     */
    public void notifyDataChanged() {
        if (uiHandler != null) {
            uiHandler.removeMessages(10023);
            uiHandler.sendEmptyMessage(10023);
        }
    }

    public void sendMessage(int msg) {
        if (uiHandler != null) {
            if (uiHandler.hasMessages(msg)) {
                uiHandler.removeMessages(msg);
            } else {
                uiHandler.sendEmptyMessage(msg);
            }
        }
    }

    /**
     * Any bitmap message still queued is replaced, so the UI gets only the newest bitmap.
     */
    public void sendBitmapMessage(Bitmap bitmap) {
        if (uiHandler != null) {
            uiHandler.removeMessages(10052);
            Message msg = uiHandler.obtainMessage(10052);
            msg.obj = bitmap;
            msg.sendToTarget();
        }
    }

    /**
     * Raises the watermark's local index above its category, enables that category and reloads
     * both maps under LOCK.
     */
    public void moveWatermarkToTop(WatermarkItem item) {
        if (item == null) {
            return;
        }
        synchronized (LOCK) {
            String categoryId = item.getTid();
            HashMap<String, WatermarkItem> marks = watermarksByCategory.get(categoryId);
            // The index is 10000 plus the number of items in the category that have a main file;
            // for example, three such items give 10003.
            int topIndex = countWatermarksWithTag(marks) + 10000;
            item.setLocalIndex(topIndex);
            database.setTidEnabled(categoryId, true);
            database.updateWatermarkIndex(item.getSid(), item.getLocalIndex());
            reloadMarkTypes();
            reloadWatermarks();
        }
    }

    /**
     * Deletes the watermark's row and disables its category in one transaction, reloads, and drops
     * its cached entries. It returns true unless an exception occurs.
     */
    public boolean deleteWatermark(final WatermarkItem item) {
        boolean succeed = false;
        if (item == null) {
            return succeed;
        }

        final String path = item.getResPath();
        String categoryId = item.getTid();

        boolean valid = WatermarkUtils.hasPathAndName(item);
        // Its folder is deleted on a background thread, and only when hasPathAndName passes.
        if (valid) {
            Thread thread = new Thread(new DeleteDirectoryTask(this, path));
            thread.start();
        }
        try {
            if (database != null) {
                database.getDatabase().beginTransaction();
                database.deleteWatermarkById(item.getSid());
                database.setTidEnabled(categoryId, false);
            }
            // The reloads run inside the open transaction on the same connection, so they already
            // see the row as deleted.
            reloadMarkTypes();
            reloadWatermarks();
            database.getDatabase().setTransactionSuccessful();

            com.tencent.zebra.watermark.WatermarkManager.getInstance().removeCachedEntries(item);
            ImageLoaderProvider.getInstance().getImageLoader().removeCache(item.getSid());
        } catch (Exception e) {
            return succeed;
        } finally {
            database.getDatabase().endTransaction();
        }
        succeed = true;

        return succeed;
    }

    /**
     * Clears the item's new flag and saves it; an unknown category or sid does nothing.
     */
    public void disableWatermark(String wid, String categoryId) {
        HashMap<String, WatermarkItem> marks = watermarksByCategory.get(categoryId);
        if (marks == null) {
            return;
        }
        WatermarkItem item = marks.get(wid);
        if (item != null) {
            item.setNewItem(false);
            database.saveWatermarkItem(item);
        }
    }

    /**
     * Clears and refills the categories from TABLE_MARK_TYPE; an error mid-read leaves the rows
     * read so far.
     */
    private synchronized void reloadMarkTypes() {
        markTypes.clear();
        Cursor cursor = null;
        try {
            cursor = database.queryTable("TABLE_MARK_TYPE", "");
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    WatermarkTypeItem item = new WatermarkTypeItem();
                    item.fromCursor(cursor);
                    String tid = item.getTid();
                    markTypes.put(tid, item);
                }
            }

        } catch (Exception e) {
            // ignored
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private synchronized void reloadWatermarks() {
        // With no categories, the old watermark maps are kept unchanged.
        if (markTypes.size() <= 0) {
            return;
        }
        watermarks.clear();
        watermarkPaths.clear();
        watermarksByCategory.clear();
        // Rows are loaded per known category, so a row whose TID has no category is never loaded;
        // categories without rows get no group entry.
        for (WatermarkTypeItem markItem : markTypes.values()) {
            String tid = markItem.getTid();
            Cursor cursor = null;
            HashMap<String, WatermarkItem> tagMarks = new HashMap<String, WatermarkItem>();
            try {
                String sql = "select * from TABLE_WATERMARK where TID = ?";
                cursor = database.getDatabase().rawQuery(sql, new String[] { tid });
                while (cursor != null && cursor.moveToNext()) {
                    WatermarkItem item = new WatermarkItem();
                    item.fromCursor(cursor);
                    String sid = item.getSid();
                    tagMarks.put(sid, item);
                    watermarks.put(sid, item);
                    watermarkPaths.put(sid, item.getTid());
                }

                if (tagMarks != null && tagMarks.size() > 0) {
                    watermarksByCategory.put(tid, tagMarks);
                }
            } catch (Exception e) {
                // ignored
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns null when no ad items are held; only items switched on (onOff 1) are considered, and
     * with no type ids all of them are returned.
     */
    public ArrayList<WmAdItem> getAdItems(int... typeIds) {
        ArrayList<WmAdItem> list = null;
        if (adItems == null || (adItems != null && adItems.size() == 0)) {
            return null;
        }
        list = new ArrayList<WmAdItem>();
        for (WmAdItem item : adItems) {
            if (item.getOnOff() == 1) {
                if (typeIds.length == 0) {
                    list.add(item);
                } else {
                    for (int id : typeIds) {
                        if (item.getPositionId() != id) {
                            list.add(item);
                        }
                    }
                }

            }
        }
        return list;
    }

    /**
     * Ad items as stored; refilled by loadAdItems and rebuilt by updateAdItems.
     */
    ArrayList<WmAdItem> adItems = new ArrayList<WmAdItem>();
    /**
     * Keyed by calStringInt of the wmId; replaced wholesale by syncResources.
     */
    private SparseArray<WmConfig> resourceItems = new SparseArray<WmConfig>();
    /**
     * Holds only records with mask bit 0 set, as chosen by filterOpData.
     */
    private ArrayList<SceneRecord> opDataItems = new ArrayList<SceneRecord>();
    private MemorialDayHistoryItem currentMemorialDay;

    /**
     * Newest first and at most 20 entries, kept so by loadMemorialDays and recordMemorialDay.
     */
    private List<MemorialDayHistoryItem> memorialDays = new ArrayList<MemorialDayHistoryItem>(20);

    /**
     * Switches off the first ad matching both position and mode, in memory and in the database,
     * then reloads the list from the table. The reload runs even when nothing matched, as long as
     * the list was not empty.
     */
    public void resetAdCount(int positionId, int mode) {
        if (adItems == null || (adItems != null && adItems.size() == 0)) {
            return;
        }
        for (WmAdItem i : adItems) {
            if (i.getPositionId() != positionId || i.getMode() != mode) {
                continue;
            }
            i.setOnOff(0);
            database.updateAdCount(positionId, mode);
            break;
        }

        loadAdItems();
    }

    /**
     * Needs an SD card with at least 20971520 bytes (20 MiB) free. The last row of
     * DefaultItemTable.watermarkIds is not copied.
     */
    private void startCopyAssetService() {
        if (StorageUtil.isSdCardAvailable() && StorageUtil.isSdCardStorageEnough(20971520L)) {
            ArrayList<String> sids = new ArrayList<String>();
            sids.clear();
            for (int i = 0; i < DefaultItemTable.watermarkIds.length - 1; i++) {
                for (int j = 0; j < DefaultItemTable.watermarkIds[i].length; j++) {
                    sids.add(DefaultItemTable.watermarkIds[i][j]);
                }

            }

            if (context != null) {
                // The service gets the sids to copy under the key "tag_sid_list"; without a
                // context nothing starts.
                Intent intent = new Intent(context, CopyAssetService.class);
                intent.putStringArrayListExtra("tag_sid_list", sids);
                context.startService(intent);
            }

        }
    }

    /**
     * Copies each sid's asset folder into ZEBRA_APP_DIR/sid and registers its main file in the
     * database. For example, sid "abc" uses the folder ZEBRA_APP_DIR/abc and the thumb path
     * ZEBRA_APP_DIR/abc/abc_thumb.png.
     */
    public boolean copyAssetFolders(final ArrayList<String> list) {
        AssetManager mgr = null;
        if (context != null) {
            mgr = context.getAssets();
        }

        String[] names = null;
        boolean success = true;
        for (String tag : list) {
            // copy index, main file and preview bitmap
            String sid = tag;
            String resPath = StorageUtil.ZEBRA_APP_DIR + File.separator + sid;
            File file = new File(resPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            try {
                if (mgr != null) {
                    names = mgr.list(tag);
                }
            } catch (IOException e) {
                // ignored
            }
            // If a folder listing yields nothing, the method returns false at once and later sids
            // are not copied.
            if (names == null) {
                return false;
            }

            String thumbName = resPath + File.separator + tag + "_thumb.png";
            for (String name : names) {
                try {
                    String filename = resPath + File.separator + name;
                    InputStream in = mgr.open(tag + File.separator + name);
                    File fname = new File(filename);

                    OutputStream out = new FileOutputStream(fname);
                    FileUtil.copyFile(in, out);
                    in.close();
                    out.flush();
                    out.close();
                    // A file whose name ends with "wmc" is the main file; a positive result from
                    // addWmcResource also updates the in-memory item's paths.
                    boolean isMain = name.endsWith("wmc");
                    long sql = 0;
                    if (isMain) {
                        sql = database.addWmcResource(tag, resPath, name, thumbName);
                    }
                    if (sql > 0) {
                        WatermarkItem item = getWatermark(tag);
                        if (item != null) {
                            item.setResPath(resPath);
                            item.setMainFile(name);
                            item.setThumbPath(thumbName);
                        }
                    }
                } catch (IOException e) {
                    success = false;
                }
            }
        }

        return success;
    }

    /**
     * A null or empty list clears the ads in memory and empties the table.
     */
    public void updateAdItems(List<stAD> ads) {
        if (ads == null || ads.size() == 0) {
            adItems.clear();
            saveAdItems(adItems);
            return;
        }

        try {
            adItems.clear();
            WmAdItem splashItem = null;
            for (stAD ad : ads) {
                WmAdItem item = new WmAdItem();
                item.setAppId(ad.appid);
                item.setPositionId(ad.positionId);
                item.setMode(ad.mode);
                item.setIsUpdated(ad.isUpdated);
                item.setOnOff(ad.onOff);
                item.setCoverUrl(ad.coverUrl);
                item.setTitle(ad.title);
                item.setContent(ad.content);
                item.setWmId(ad.wmId);
                item.setWmUrl(ad.wmPackageUrl);
                item.setPkgUrl(ad.packageUrl);
                item.setPkgVersion(ad.packageVersion);
                adItems.add(item);
                // The last item with position 4 is remembered and applied after the loop; with
                // none, the stored state becomes 1.
                if (item.getPositionId() == 4) {
                    splashItem = item;
                }
                saveAdItems(adItems);
            }
            if (splashItem != null) {
                applyAdSetting(splashItem);
            } else {
                DataPrefs.setTodayRecommendShow(1);
            }
        } catch (Exception e) {
            // Errors are printed and rethrown to the caller.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Works out the stored recommend state for a position-4 ad: it starts at 2 and is written in
     * finally on every path. Switched off gives 1, and a cover whose name equals the stored icon
     * gives 4 without a download. A successful download gives 4, and an exception while
     * downloading gives 1.
     */
    public void applyAdSetting(WmAdItem item) {
        if (item.getPositionId() != 4) {
            return;
        }
        int state = 2;
        try {
            if (item.getOnOff() == 1) {
                if (TextUtils.isEmpty(item.getCoverUrl()) && item.getCoverUrl() == "null") {
                    return;
                }
                String filename;
                String todayRecommendIconName;
                boolean success;
                try {
                    // The cover's file name is its URL's last path segment; for example,
                    // ".../x/y.png" gives "y.png".
                    int pos = item.getCoverUrl().lastIndexOf("/");
                    filename = item.getCoverUrl().substring(pos + 1);
                    todayRecommendIconName = getSplashResName();
                    if (filename == null || filename.equalsIgnoreCase(todayRecommendIconName)) {
                        // the cover is already stored locally
                        state = 4;
                        return;
                    }
                    success = Util.doDownIcon(item.getCoverUrl(), filename, context);
                } catch (Exception e) {
                    state = 1;
                    return;
                }
                if (success) {
                    state = 4;
                    try {
                        // After a successful download the previous icon file is deleted and the
                        // new name stored, so one icon is kept.
                        if (!TextUtils.isEmpty(todayRecommendIconName)) {
                            context.deleteFile(todayRecommendIconName);
                        }
                        DataPrefs.setTodayRecommendIconName(filename);
                    } catch (Exception e) {
                        // ignored
                    }
                } else {
                    // After a failed download, any file left under that name is deleted and the
                    // state stays 2.
                    FileInputStream is = null;
                    try {
                        is = context.openFileInput(filename);

                        if (is != null) {
                            context.deleteFile(filename);
                        }
                    } catch (Exception e1) {
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e1) {
                                // ignored
                            }
                        }
                    }
                }
            } else {
                state = 1;
            }

        } finally {
            DataPrefs.setTodayRecommendShow(state);
        }
    }

    /**
     * Keeps records whose mask has bit 0 set; for example, mask 3 is kept and mask 2 dropped. An
     * empty or null list returns before clearing, so the previous records stay.
     */
    private void filterOpData(List<SceneRecord> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        opDataItems.clear();
        for (SceneRecord r : list) {
            if (1 == (r.getMask() & 1)) {
                opDataItems.add(r);
            }
        }
    }

    /**
     * Converts server op data into records, keeps the filtered ones in memory and writes every
     * record to the table.
     */
    public void saveOpDataItems(ArrayList<stOpDataItem> receivedItems) {
        if (receivedItems == null) {
            return;
        }
        try {
            ArrayList<SceneRecord> list = new ArrayList<SceneRecord>();
            for (stOpDataItem i : receivedItems) {
                SceneRecord item = new SceneRecord();
                item.setWmId(i.wmId);
                item.setSceneId(i.sceneId);
                item.setMask(i.mask);
                try {
                    // Both times are parsed before either is set, so a failure in either leaves
                    // both unset.
                    Date bgDate = DateUtils.DATE_YY_MM_DD_HHMMSS_FORMAT.parse(i.bgtime);
                    Date edDate = DateUtils.DATE_YY_MM_DD_HHMMSS_FORMAT.parse(i.edtime);
                    if (bgDate != null) {
                        item.setBgTime(bgDate.getTime());
                    }
                    if (edDate != null) {
                        item.setEndTime(edDate.getTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(item);
            }
            // Memory holds only bit-0 records while the table gets all of them; loadOpData filters
            // again on the next load.
            filterOpData(list);
            saveOpData(list);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
