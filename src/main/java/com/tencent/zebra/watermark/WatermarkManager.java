/*
 * Keeps, as one process-wide instance, the watermark items of the open album, the selected index
 * and track, and many keyed side tables (paddings, sizes, rects, labels, captions, fonts, titles,
 * hints, resources) that other code fills and reads. Every track change goes through switchTrack,
 * which stores the previous track as the current segment and tells AppServices unless a restore is
 * running. loadCategory fetches an album from the manager in com.tencent.zebra.logic.mgr, replaces
 * the items, selects one and refreshes the renderer. reset clears the tables and drops the
 * instance.
 */
package com.tencent.zebra.watermark;

import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.data.database.QueryResult;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.util.LunarCalendarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WatermarkManager {

    /**
     * Items of the current album in page order; page positions index directly into this list.
     */
    private ArrayList<WatermarkItem> items;

    private String currentAlbum = null;
    private String currentTrack = null;

    private String currentKeyword;
    private String currentSegment;
    /**
     * Index of the selected item. It may hold an out-of-range value after selectIndex, which keeps
     * whatever it is given.
     */
    private int currentIndex = 0;

    private int offset = 0;

    private HashMap<String, String> labels;
    private HashMap<String, String> extras;
    private HashMap<String, Boolean> flags;
    private HashMap<String, Rect> rects;
    private HashMap<String, String> captions;
    private HashMap<String, ArrayList<String>> resourceLists;
    private HashMap<String, String> keyValues;
    private HashMap<String, int[]> paddings;
    private HashMap<String, int[]> sizes;
    private HashMap<String, ArrayList<String>> multiValues;

    private AppServices callback;

    /**
     * While true, switchTrack updates the track without calling the services; beginRestore sets it
     * and endRestore clears it.
     */
    private boolean restoring;

    private HashMap<String, String> fontNames;

    /**
     * Rules read by buildItemList and getRuleValues, matched on their type field.
     */
    private ArrayList<QueryResult> ruleList;

    /**
     * ExtraConfig entries, newest first, shared by getCachedEntries, mergeCachedEntries and
     * removeCachedEntries.
     */
    private ArrayList<ExtraConfig> cachedEntries;

    private int selectedPosition = -1;
    private HashMap<String, String> titles;
    private HashMap<String, String> hints;
    private HashMap<String, String> fontSizeScale;

    /**
     * Static lock taken by mergeCachedEntries in addition to the instance monitor.
     */
    private static final Object listLock = new Object();

    /**
     * Type codes for addResource and getResource; they pick the img$ or txt$ prefix.
     */
    public static final Integer TYPE_IMAGE = 0;
    public static final Integer TYPE_TEXT = 1;
    private static WatermarkManager instance;
    private static final String TAG = WatermarkManager.class.getSimpleName();

    /**
     * Returns the map's live key set, so later puts and clears show through it.
     */
    public Set<String> getLabelKeys() {
        return labels.keySet();
    }

    public static WatermarkManager getInstance() {
        if (instance == null) {
            synchronized (WatermarkManager.class) {
                if (instance == null) {
                    synchronized (WatermarkManager.class) {
                        instance = new WatermarkManager();
                    }
                }
            }
        }
        return instance;
    }

    private WatermarkManager() {
        ruleList = new ArrayList<>();
        keyValues = new HashMap<>();
        items = new ArrayList<>();

        paddings = new HashMap<>();
        sizes = new HashMap<>();
        rects = new HashMap<>();

        resourceLists = new HashMap<>();
        labels = new HashMap<>();
        extras = new HashMap<>();
        captions = new HashMap<>();
        flags = new HashMap<>();

        multiValues = new HashMap<>();

        fontNames = new HashMap<>();

        titles = new HashMap<>();

        hints = new HashMap<>();

        fontSizeScale = new HashMap<>();

        callback = AppServices.getInstance();

        cachedEntries = new ArrayList<>();
    }

    /**
     * Clears the items, which also notifies a null track, and the text tables, then drops the
     * singleton. Code holding the old reference keeps using that object, while getInstance builds
     * a new one.
     */
    public void reset() {
        clearItems();
        labels.clear();
        extras.clear();
        captions.clear();
        multiValues.clear();
        fontNames.clear();
        resourceLists.clear();
        keyValues.clear();
        titles.clear();
        hints.clear();
        fontSizeScale.clear();

        instance = null;
    }

    /**
     * Order matters: items are replaced, then the album changes, then a track is selected, so
     * the services hear of the new track once the album is already set.
     */
    public void loadCategory(String albumDir, String selectedItemPath) {
        System.currentTimeMillis();
        ArrayList<WatermarkItem> albumItems = null;
        WatermarkItem firstAlbumItem = null;

        // An empty album name skips loading, so the previous items stay, but the album is still
        // set below.
        if (!TextUtils.isEmpty(albumDir)) {

            // The recent album is matched case-insensitively and built from the stored recent ids,
            // each resolved by the logic-layer manager. Empty ids and ids it cannot resolve are
            // skipped.
            if (albumDir.equalsIgnoreCase("recent")) {
                RecentSearchCache.getInstance().loadRecent();
                ArrayList<String> recent = RecentSearchCache.getInstance().getRecentList();
                albumItems = new ArrayList<>();
                for (String id : recent) {
                    if (!TextUtils.isEmpty(id)) {
                        WatermarkItem wm = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().findWatermarkById(id);
                        if (wm != null) {
                            albumItems.add(wm);
                        }
                    }
                }
            } else {
                albumItems = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getLocalWatermarksOf(albumDir);
            }

            // Only a non-empty result replaces the items. An empty or null album leaves the old
            // list in place, and firstAlbumItem stays null.
            if (albumItems != null && !albumItems.isEmpty()) {
                firstAlbumItem = albumItems.get(0);
                setItems(albumItems);
            }
        }
        setCurrentAlbum(albumDir);

        // With a path, the item whose sid matches is selected. Otherwise the pager goes to page 0
        // and the first loaded item is selected, so the selection matches the page shown.
        if (!TextUtils.isEmpty(selectedItemPath)) {
            selectItemById(selectedItemPath);
        } else {
            WatermarkRenderer.getInstance().scrollToPage(0);
            if (firstAlbumItem != null) {
                selectItemById(firstAlbumItem.getSid());
            }
        }
        // Redraws after the selection so the renderer shows the new track.
        WatermarkRenderer.getInstance().refresh();
    }

    /**
     * Also switches the track to null, so the services are told of a null track on every clear,
     * including the one inside setItems.
     */
    public void clearItems() {
        if (items != null)
            items.clear();

        // Resets the index so it cannot point past the emptied list.
        currentIndex = 0;

        switchTrack(null);
    }

    /**
     * Clears the list, then copies the given items into it in order, keeping the same list object;
     * a null list leaves it empty.
     */
    public void setItems(List<WatermarkItem> list) {
        clearItems();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                WatermarkItem item = list.get(i);
                items.add(i, item);
            }
        }
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the item's resource path, or null when the list is empty or the position is at or
     * past its end.
     */
    public String getItemTitle(int position) {
        String title = null;

        int listSize = items.size();
        if (listSize != 0 && position < listSize) {

            WatermarkItem item = items.get(position);
            title = item.getResPath();
        }

        return title;
    }

    /**
     * Returns the item's main file. Only an empty list is guarded, so the position must be in
     * range.
     */
    public String getItemId(int position) {
        return (items.size() == 0) ? null : items.get(position).getMainFile();
    }

    /**
     * Reports true whenever the list is non-empty, even when selectIndex rejects the position as
     * out of range.
     */
    public boolean trySelectItem(int position) {
        boolean selected = false;
        if (items != null && items.size() != 0) {
            selectIndex(position);
            selected = true;
        }
        return selected;
    }

    /**
     * With an empty list this compares against -1, so it is false unless the index is -1.
     */
    public synchronized boolean isLastItem() {
        return currentIndex == items.size() - 1;
    }

    public synchronized String getCurrentKeyword() {
        return currentKeyword;
    }

    public synchronized void setCurrentKeyword(String keyword) {
        currentKeyword = keyword;
    }

    public synchronized String getCurrentSegment() {
        return currentSegment;
    }

    public synchronized void setCurrentSegment(String segment) {
        currentSegment = segment;
    }

    public synchronized int getSelectedPosition() {
        return selectedPosition;
    }

    public synchronized void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * In range, the track becomes the item's sid and the services are told through switchTrack.
     */
    public synchronized int selectIndex(int index) {
        currentIndex = index;
        if (currentIndex >= 0 && currentIndex < items.size()) {
            WatermarkItem item = items.get(currentIndex);
            switchTrack(item.getSid());
            return currentIndex;
        }
        // out of range: the index is kept, only the result reports -1
        return -1;
    }

    /**
     * The parameter is the new track id (a sid), not a position. The old track is saved first as
     * the current segment, so getCurrentSegment answers with the track selected before the latest
     * switch; e.g. going from track A to B leaves segment A.
     */
    private synchronized void switchTrack(String position) {
        String oldTrack = currentTrack;

        setCurrentSegment(oldTrack);

        currentTrack = position;
        if (callback != null && !restoring) {
            callback.onWatermarkSelected(currentTrack);
        }
    }

    public synchronized void setCurrentAlbum(String position) {
        currentAlbum = position;
    }

    /**
     * Between beginRestore and endRestore the album and track in use stay (closing the thumb bar
     * keeps the watermark shown); only when none is set are the ones saved at the last exit put
     * back, without notifying the services.
     */
    public synchronized void beginRestore() {
        restoring = true;
    }

    /**
     * Only fills an empty album, using the album id saved at the last exit; an album already set
     * is kept.
     */
    public synchronized void restoreAlbum() {
        if (TextUtils.isEmpty(currentAlbum)) {
            setCurrentAlbum(GlobalConfigPrefs.getLastTid());
        }
    }

    /**
     * Goes through switchTrack like any other change, so the previous, empty track becomes the
     * segment.
     */
    public synchronized void restoreTrack() {
        if (TextUtils.isEmpty(currentTrack)) {
            switchTrack(GlobalConfigPrefs.getLastSid());
        }
    }

    public synchronized void endRestore() {
        restoring = false;
    }

    public synchronized String getCurrentAlbum() {
        return currentAlbum;
    }

    public synchronized String getCurrentTrack() {
        return currentTrack;
    }

    public void setOffset(int idx) {
        offset = idx;
    }

    /**
     * Returns the sid of the item at the position, or null for an empty list or any position
     * outside it.
     */
    public String getItemPath(int position) {
        String itemPath = null;
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            WatermarkItem item = items.get(position);
            itemPath = item.getSid();
        }
        return itemPath;
    }

    /**
     * Selects by sid. If the sid is already the current track, it returns at once with no
     * notification, and an empty list is ignored. An empty id selects the first item. Otherwise
     * the first item with that sid is selected; an unknown sid leaves index and track unchanged.
     */
    public void selectItemById(String itemUrl) {
        if (!TextUtils.isEmpty(currentTrack) && currentTrack.equals(itemUrl)) {
            return;
        }
        if (items == null || items.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(itemUrl)) {
            currentIndex = 0;
            itemUrl = items.get(currentIndex).getSid();
            switchTrack(itemUrl);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            WatermarkItem item = items.get(i);
            String itemId = item.getSid();
            // Items without a sid can never match and are skipped.
            if (TextUtils.isEmpty(itemId)) {
                continue;
            }
            if (itemId.equals(itemUrl)) {
                currentIndex = i;
                switchTrack(itemUrl);
                return;
            }
        }
    }

    /**
     * A missing key first gets a stored array of four zeros, so the result is never null. The
     * array returned is the stored one, so writing into it changes what later callers see.
     */
    public int[] getPaddings(String key) {
        if (paddings.get(key) == null) {
            setPadding(key, new int[] {
                    0, 0, 0, 0
            });
        }
        return paddings.get(key);
    }

    /**
     * Zeros the stored array in place; a key never set stays unset.
     */
    public void resetPadding(String key) {
        int[] pad = paddings.get(key);
        if (pad != null) {
            Arrays.fill(pad, 0);
            setPadding(key, pad);
        }
    }

    /**
     * Same effect as setPadding.
     */
    public void putPadding(String key, int[] pads) {
        paddings.put(key, pads);
    }

    public void setPadding(String key, int[] pads) {
        paddings.put(key, pads);
    }

    /**
     * Like getPaddings, with a stored array of two zeros for a missing key.
     */
    public int[] getSizes(String key) {
        if (sizes.get(key) == null) {
            setSizes(key, new int[] {
                    0, 0
            });
        }
        return sizes.get(key);
    }

    public void setSizes(String key, int[] wh) {
        sizes.put(key, wh);
    }

    public Rect getRect(String key) {
        return rects.get(key);
    }

    public void putRect(String key, Rect rect) {
        rects.put(key, rect);
    }

    /**
     * Appends the path under the key, prefixed img$ or txt$ by type; an empty key or path is
     * ignored. Any other type is stored with no prefix, which getResource never returns. Example:
     * ("logo", "a.png", TYPE_IMAGE) stores "img$a.png".
     */
    public void addResource(String key, String imagePath, int type) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        ArrayList<String> paths = null;
        if (resourceLists != null) {
            if (resourceLists.containsKey(key)) {
                paths = resourceLists.get(key);
            } else {
                paths = new ArrayList<>();
                resourceLists.put(key, paths);
            }
        }
        String tag = "";
        if (paths != null) {
            if (type == TYPE_IMAGE) {
                tag = "img$";
            } else if (type == TYPE_TEXT) {
                tag = "txt$";
            }
            String item = tag + imagePath;
            paths.add(item);
        }
    }

    /**
     * Returns the first entry of the requested type with its prefix cut off, e.g. "img$a.png"
     * gives "a.png". Returns null when the key has no entries or none of that type. The type test
     * is contains, not a prefix check.
     */
    public String getResource(String key, int type) {
        List<String> paths = resourceLists.get(key);
        if (paths != null && paths.size() > 0) {
            // entries carry a four-character type prefix
            for (String item : paths) {
                if (type == TYPE_IMAGE && item.contains("img$")) {
                    return item.substring(4);
                } else if (type == TYPE_TEXT && item.contains("txt$")) {
                    return item.substring(4);
                }
            }
        }
        return null;
    }

    /**
     * Keys are composed as category$key, e.g. ("food", "name") reads "food$name". An empty part
     * returns null without a lookup.
     */
    public String getKeyValue(String category, String key) {
        String value = null;
        if (TextUtils.isEmpty(category)) {
            return value;
        }
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        String realKey = category + "$" + key;
        value = keyValues.get(realKey);
        return value;
    }

    /**
     * Stores under the same category$key form, without checking for empty parts.
     */
    public void putKeyValue(String category, String key, String value) {
        String realKey = category + "$" + key;
        keyValues.put(realKey, value);
    }

    /**
     * Text values come from ConfigCache, not from this class's keyValues table.
     */
    public String getCachedText(String key, String subKey) {
        return ConfigCache.getInstance().getValue(key, subKey);
    }

    public void putFlag(String key, Boolean flag) {
        flags.put(key, flag);
    }

    public Boolean getFlag(String key) {
        return flags.get(key);
    }

    public void putLabel(String key, String resPath) {
        labels.put(key, resPath);
    }

    /**
     * Never returns null: a missing or empty label gives an empty string.
     */
    public String getLabel(String key) {
        String res = labels.get(key);
        if (TextUtils.isEmpty(res)) {
            res = "";
        }
        return res;
    }

    public void putExtra(String key, String extra) {
        extras.put(key, extra);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void putCaption(String key, String caption) {
        captions.put(key, caption);
    }

    public String getCaption(String key) {
        return captions.get(key);
    }

    /**
     * A null key is ignored; a null font is stored.
     */
    public void putFontName(String key, String font) {
        if (key == null) {
            return;
        }
        fontNames.put(key, font);
    }

    /**
     * Looks the font up by the current track, so it follows the selection. Returns null when no
     * track is set or no font was stored for it.
     */
    public String getCurrentFontName() {
        String key = currentTrack;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (fontNames.containsKey(key)) {
            String res = fontNames.get(key);
            return res;
        }
        return null;
    }

    public void putHint(String key, String text) {
        if (key == null) {
            return;
        }
        hints.put(key, text);
    }

    public String getHint(String key) {
        return hints.get(key);
    }

    public void clearHints() {
        hints.clear();
    }

    public void putTitle(String key, String text) {
        if (key == null) {
            return;
        }
        titles.put(key, text);
    }

    public Set<String> getTitleKeys() {
        return titles.keySet();
    }

    /**
     * Null for an empty key or a key never set.
     */
    public String getTitle(String key) {
        String res = null;
        if (TextUtils.isEmpty(key)) {
            return res;
        }
        if (titles.containsKey(key)) {
            titles.keySet();
            res = titles.get(key);
        }
        return res;
    }

    public ArrayList<String> getMultiValues(String key) {
        return multiValues.get(key);
    }

    /**
     * Appends to the key's list, creating it on first use, so values keep insertion order and
     * duplicates stay.
     */
    public void addMultiValue(String key, String value) {
        ArrayList<String> list = multiValues.get(key);
        if (list == null) {
            list = new ArrayList<>();
            list.add(value);
            multiValues.put(key, list);
        } else {
            list.add(value);
        }
    }

    /**
     * The first rule whose type equals textTag wins, and the last "*" rule seen is kept as
     * fallback. A matching rule applies when its label equals the caption or is "000"; the
     * fallback applies only when its label is "000". A matched rule whose label fails does not
     * fall back to "*". The chosen rule's group for the category supplies the list.
     */
    public ArrayList<String> buildItemList(String textTag, String caption, String category, TextElement textElement) {
        ArrayList<String> results = new ArrayList<>();
        int catIdx = -1;
        int suitable = -1;
        for (int i = 0; i < ruleList.size(); i++) {
            if (ruleList.get(i).type.equals("*")) {
                suitable = i;
                continue;
            }
            if (ruleList.get(i).type.equals(textTag)) {
                catIdx = i;
                break;
            }
        }
        List<String> list = null;
        if (catIdx != -1) {
            QueryResult result = ruleList.get(catIdx);
            if (result.label.equals(caption) || result.label.equals("000")) {
                list = result.groups.get(category);
            }
        } else if (suitable != -1) {
            QueryResult result = ruleList.get(suitable);
            if (result.label.equals("000")) {
                list = result.groups.get(category);
            }
        }
        // With no rule list, lyric and dialect tags, and the dialect keys of any watermark, read
        // the cached list for (tag, category); other tags use the element's own items.
        if (list == null || list.size() == 0) {
            if (!TextUtils.isEmpty(textTag) && (textTag.startsWith("lyric") || textTag.startsWith("fangyan") || category.startsWith("fangyan"))) {
                if (ConfigCache.getInstance().getList(textTag, category) != null) {
                    results.addAll(ConfigCache.getInstance().getList(textTag, category));
                }
            } else {
                if (textElement != null && textElement.items != null) {
                    results.addAll(textElement.items);
                }
            }
        } else {
            // A rule hit also moves the tag's caption from "0" to "2"; other captions are left as
            // they are.
            results.addAll(list);
            if ("0".equals(WatermarkManager.getInstance().getCaption(textTag))) {
                WatermarkManager.getInstance().putCaption(textTag, "2");
            }
        }
        return results;
    }

    /**
     * Groups the entries by bracket tag. It returns the group named by the cached lunarCalendar
     * attribute minus its first two characters, when that remainder is one of
     * LunarCalendarUtil.lunarTerm; any other remainder selects the fixed fallback group. Null
     * input gives null, and any exception, such as a missing attribute, is caught and gives null.
     */
    public List<String> getLunarEntries(List<String> entries) {
        if (entries == null) {
            return null;
        }
        try {
            Map<String, List<String>> grouped = groupByBracket(entries);
            Object value = ConfigCache.getInstance().getAttrObject("lunarCalendar");
            String lunar = ((String) value).substring(2, ((String) value).length());
            boolean matched = false;
            for (String item : LunarCalendarUtil.lunarTerm) {
                if (item.equals(lunar)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                lunar = "古语";
            }
            List<String> results = grouped.get(lunar);
            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits each entry at "]": the text after the first character up to the first "]" is the key,
     * and the text up to the next "]" is the value. Example: "[A]hello" splits into "[A" and
     * "hello", index is 1, key "A". Entries such as "[]x", ones with no "]", or ones with nothing
     * after it ("[A]", since split drops trailing empties) are skipped. Values keep input order
     * within a key.
     */
    public Map<String, List<String>> groupByBracket(List<String> entries) {
        if (entries == null) {
            return null;
        }
        Map<String, List<String>> grouped = new HashMap<>();

        int size = entries.size();
        for (int i = 0; i < size; i++) {
            String item = entries.get(i);
            String[] parts = item.split("]");
            if (2 <= parts.length) {
                List<String> list = null;
                int index = parts[0].length() - 1;
                if (index > 0) {
                    String key = parts[0].substring(1, index + 1);
                    list = grouped.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(parts[1]);
                    grouped.put(key, list);
                }
            }
        }
        return grouped;
    }

    /**
     * For every rule of that type, in list order, appends its extra, its extraName and then its
     * items; no match gives an empty list.
     */
    public ArrayList<String> getRuleValues(String textType) {
        ArrayList<String> list = new ArrayList<>();
        for (QueryResult data : ruleList) {
            if (data.type.equals(textType)) {
                list.add(data.extra);
                list.add(data.extraName);
                Iterator iterator = data.items.iterator();

                while (iterator.hasNext()) {
                    list.add((String) iterator.next());
                }
            }
        }
        return list;
    }

    /**
     * Filters a copy of the cache, so the result is a new list of the entries whose watermark id
     * equals the category.
     */
    public synchronized ArrayList<ExtraConfig> getCachedEntries(String category) {
        ArrayList<ExtraConfig> lists = new ArrayList();
        ArrayList<ExtraConfig> tempCacheList = new ArrayList<>(this.cachedEntries);
        Iterator iterator = tempCacheList.iterator();

        while (iterator.hasNext()) {
            ExtraConfig data = (ExtraConfig) iterator.next();
            if (data.getWatermarkId().equals(category)) {
                lists.add(data);
            }
        }
        return lists;
    }

    /**
     * Adds new entries to the front of the cache unless one equal on watermark id, text key, id
     * and text already exists. Walking the new list backwards while inserting at index 0 keeps its
     * order: cache [A] merged with [B, C] becomes [B, C, A]. Duplicates are checked against a
     * snapshot taken before merging, so repeats inside the new list are all added.
     */
    public synchronized void mergeCachedEntries(ArrayList<ExtraConfig> tempCacheList) {
        synchronized (listLock) {
            ArrayList<ExtraConfig> cacheList = new ArrayList<>(cachedEntries);
            for (int i = tempCacheList.size() - 1; i >= 0; i--) {
                ExtraConfig newData = tempCacheList.get(i);
                if (cachedEntries != null && cachedEntries.size() != 0) {
                    Iterator iterator = cacheList.iterator();

                    boolean find = false;
                    while (iterator.hasNext()) {
                        ExtraConfig cacheData = (ExtraConfig) iterator.next();
                        if (cacheData != null && newData != null
                                && cacheData.getWatermarkId().equals(newData.getWatermarkId())
                                && cacheData.getTextKey().equals(newData.getTextKey())
                                && cacheData.getId().equals(newData.getId())
                                && cacheData.getText().equals(newData.getText())) {
                            find = true;
                            break;
                        }
                    }

                    if (!find) {
                        this.cachedEntries.add(0, newData);
                    }
                } else {
                    // An empty cache is replaced by a copy of the whole new list and the loop
                    // stops, with no duplicate check.
                    this.cachedEntries = new ArrayList<>(tempCacheList);
                    break;
                }
            }
        }
    }

    /**
     * Removes every cached entry for the item's sid; an item with an empty sid removes nothing.
     * Removing through the iterator is what allows deleting while walking the list.
     */
    public synchronized void removeCachedEntries(WatermarkItem watermarkItem) {
        Iterator iterator = cachedEntries.iterator();
        while (iterator.hasNext()) {
            ExtraConfig data = (ExtraConfig) iterator.next();
            if (!TextUtils.isEmpty(watermarkItem.getSid())
                    && watermarkItem.getSid().equals(data.getWatermarkId())) {
                iterator.remove();
            }
        }
    }
}
