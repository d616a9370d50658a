/*
 * Builds the built-in catalogue of watermark categories and templates once from fixed id tables
 * and hands out copies of it. Each category index j pairs categoryIds[j] and categoryNames[j] with
 * row j of watermarkIds. initCatalog walks those indices in order, creating a WatermarkTypeItem
 * per category and a WatermarkItem per template id. It files each template both in one flat map
 * and in a per-category map. Every item points at local resources derived from its own id.
 */
package com.tencent.zebra.data.weather;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.database.WatermarkTypeItem;

import java.io.File;
import java.util.HashMap;

public class DefaultItemTable {
    /**
     * Display names aligned by index with categoryIds; only the first categoryIds.length entries
     * are read, so the eighth name is never used.
     */
    private static final String[] categoryNames = new String[]{"特色","心情","人像","地点","时间","天气","美食","热点"};
    /**
     * Row j of watermarkIds belongs to categoryIds[j]. Only as many rows as there are keys get
     * registered, so with seven keys the eighth row is never read.
     */
    public static final String[] categoryIds = new String[]{"special","mood","face","location","time","weather","food"};

    public static final String[][] watermarkIds = new String[][]{
            {"lyricBird", "exifInfo", "decibelIcon", "speedDirection", "longDistanceLove", "longDistance"}
            ,{"literaryLife", "freshMood", "rabbitMood", "weekDay", "likeHate", "moodLove", "longTextMood", "simpleLife", "poem"}
            ,{"faceTag", "faceLevel", "faceTwin"}
            ,{"cityImpression", "magazinePlaceBlack", "simplePlace", "latitudeAndLongitude", "altitudeRuler", "freeGo", "IamhereEdit", "travelTime"}
            ,{"oneWeekDay", "baseTime", "jieqi", "timeClock", "memorialDay", "bigCalendar", "autumnWhispers", "cuteCalendar"}
            ,{"weatherRectangle", "weatherLovely", "weatherSentence", "weatherWeek", "thermometer"}
            ,{"foodie", "finefoodTime", "foodMood", "mealPhoto", "foodSticker", "dessert"}
            ,{"avatarBlock", "avatarInfo"}
    };

    private HashMap<String, WatermarkTypeItem> categories = new HashMap<String, WatermarkTypeItem>();
    /**
     * Flat map from template id to item across all categories; if one id appeared in two rows,
     * only the later item would stay here.
     */
    private HashMap<String, WatermarkItem> templates = new HashMap<String, WatermarkItem>();
    /**
     * Category id to its own map of template id to item.
     */
    private HashMap<String, HashMap<String, WatermarkItem>> templatesByCategory = new HashMap<String, HashMap<String, WatermarkItem>>();


    private DefaultItemTable() {
        initCatalog();
    }


    private static DefaultItemTable instance;
    /**
     * Creates the table lazily on first call; the second null check under the class lock keeps two
     * threads from both building it.
     */
    public static DefaultItemTable getInstance(){
        if(instance == null){
            synchronized (DefaultItemTable.class) {
                if(instance == null){
                    synchronized (DefaultItemTable.class) {
                        instance = new DefaultItemTable();
                    }
                }
            }
        }
        return instance;
    }


    private void initCatalog() {
        System.currentTimeMillis();
        // The loop bound comes from categoryIds, so any watermarkIds row without a matching id is
        // skipped.
        for (int i = categoryIds.length, j = 0; j < i; j++) {
            registerCategory(j);
            HashMap<String, WatermarkItem> budi = new HashMap<String, WatermarkItem>();
            for (int k = watermarkIds[j].length, l = 0; l < k; l++) {
                registerTemplate(j, l, budi);
            }
            templatesByCategory.put(categoryIds[j], budi);
        }
    }


    /**
     * The bound checks let an index past either table still create an item, but a category is only
     * registered when it has an id.
     */
    private void registerCategory(int index) {
        final WatermarkTypeItem category = new WatermarkTypeItem();
        if (index < categoryNames.length) {
            category.setTName(categoryNames[index]);
        }
        if (index < categoryIds.length) {
            category.setTid(categoryIds[index]);
            category.setLocalIndex(index);
            categories.put(categoryIds[index], category);
        }
    }


    /**
     * Fills a template from its id alone. For foodie the thumbnail is foodie/foodie_thumb.png
     * (using the platform separator), the main file foodie.wmc and the resource path foodie.
     * localIndex is the id's position within its row.
     */
    private void registerTemplate(int index, int index2, HashMap<String, WatermarkItem> map) {
        final WatermarkItem template = new WatermarkItem();
        final String wmid = watermarkIds[index][index2];
        template.setCreateTime(-1L);
        template.setName(wmid);
        template.setNewItem(false);
        template.setSid(wmid);
        template.setThumbUrl("LOCAL");
        template.setThumbPath(wmid + File.separator + wmid + "_thumb.png");
        template.setResPath(template.getSid());
        template.setUrl("LOCAL");
        template.setTid(categoryIds[index]);
        template.setMainFile(wmid + ".wmc");
        template.setLocalIndex(index2);
        template.setOldVer(1);
        template.setAppv(-1);
        template.setCurVer(-1);
        template.setWmMode(1);
        template.setEnableFlag(1);
        if(watermarkIds[index][index2].equals("samsungLogo")) {
        }
        map.put(watermarkIds[index][index2], template);
        if (templates != null) {
            templates.put(watermarkIds[index][index2], template);
        }
    }


    /**
     * Returns a shallow copy, so callers can add or remove entries without changing the table, but
     * the items are shared and edits to them show up here.
     */
    public HashMap<String, WatermarkTypeItem> getDefaultMarkTypes() {
        return (HashMap<String, WatermarkTypeItem>) categories.clone();
    }


    /**
     * Same shallow copy as the category getter: the map is the caller's, the WatermarkItem objects
     * are not.
     */
    public HashMap<String, WatermarkItem> getDefaultWatermarks() {
        return (HashMap<String, WatermarkItem>) templates.clone();
    }
}
