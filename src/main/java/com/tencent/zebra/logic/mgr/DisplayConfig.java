/*
 * Singleton that works out the app's display and memory sizing once and serves it through getters.
 * `init(Context)` must run before the getters mean anything: until then most fields are 0 or null.
 * `init` stores the app version and device id from `DeviceUtils`. `initScreenMetrics` then derives
 * the screen sides, a layout type and the content-area geometry. `initMemoryLevel` buckets the
 * per-app memory class into a level from 0 to 3, and `initImageLimits` and `initThumbLimits` read
 * that level, so they must run after it.
 */
package com.tencent.zebra.logic.mgr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.MathUtil;
import com.tencent.zebra.util.Util;

public class DisplayConfig {
    // <editor-fold defaultstate="collapsed" desc="property">
    private static final DisplayConfig INSTANCE = new DisplayConfig();
    // 成员变量
    private float ratio = 0.75f;
    private final static String TAG = DisplayConfig.class.getSimpleName();
    // <editor-fold defaultstate="collapsed" desc="property">
    // 全局Context
    private Context context;
    // 版本信息，含版本名称与版本号
    private String versionCode;
    private String versionName;
    // 设备的imei号
    private String imei;
    // 屏幕像素密度比
    private float density;
    // 屏幕像素密度dpi
    private int densityDpi;
    // 内存的粗略的级别，0-3，越大说明可使用的分配空间越大
    private int memoryLevel;
    // 根据内存级别计算出的原图限宽
    private int maxImageWidth;
    // 根据内存级别计算出的原图限高
    private int maxImageHeight;
    // 屏幕的短边长度
    private int shortSide;
    // 上面的对边
    private int longSide;
    // 内容区按4:3比例，根据布局类型计算宽高
    private int contentWidth;
    private int contentHeight;
    private int contentOffsetX;
    // 根据内存级别计算出的缩略图限宽限高
    private int thumbWidth;
    private int thumbHeight;
    // 顶部栏高度与底部预览区高度
    private int topBarHeight2 = 0;
    private int previewHeight2 = 0;
    // </editor-fold>
    // 布局类型，含3种：短长边比例大于0.667为0，小于0.600为1，其余为2
    private int layoutType = 2;

    public static DisplayConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 私有的构造函数
     */
    private DisplayConfig() {

    }

    /**
     * 初始化显示配置
     */
    public void init(Context context) {
        // Kept so that the private `init*` helpers, which take no parameters, can reach resources
        // and system services.
        this.context = context;
        // 以备取用
        versionCode = String.valueOf(DeviceUtils.getAppVersionCode(this.context));
        versionName = DeviceUtils.getAppVersionName(this.context);
        imei = DeviceUtils.getDeviceImei(this.context);

        // 计算屏幕尺寸数据
        initScreenMetrics();
        // 计算内存情况
        initMemoryLevel();
        // 计算图片限宽限高
        initImageLimits();
        // 计算缩略图尺寸
        initThumbLimits();
        ratio = 0.75f;
    }

    /**
     * 屏幕尺寸，像素密度等
     */
    private void initScreenMetrics() {
        density = DeviceUtils.getDeviceDensity(context);
        densityDpi = DeviceUtils.getDeviceDensityDpi(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width, height;
        height = dm.heightPixels;
        width = dm.widthPixels;
        // Taking the smaller and larger of width and height makes every later value independent of
        // the current orientation.
        this.shortSide = (width >= height ? height : width);
        this.longSide = (width >= height ? width : height);

        // `computeLayoutType` reads `shortSide` and `longSide`, so it can only run after the two
        // lines above.
        this.layoutType = this.computeLayoutType();
        // The default content area spans the full short side with a 4:3 height, e.g. a 1080-pixel
        // short side gives 1080 x 1440.
        this.contentHeight = this.shortSide * 4 / 3;
        this.contentWidth = this.shortSide;
        // The long-side space left below the 4:3 area, e.g. 1920 - 1440 = 480. For type 0 it can
        // be zero or negative, which is why that branch recomputes the area instead of using it.
        int notch = longSide - contentHeight;
        // On this one device model the type is forced to 2 whatever the ratio, so the leftover
        // space becomes the preview height.
        if ("MI 3".equals(Build.MODEL)) {
            layoutType = 2;
        }
        // Tall screens: a 44dp top bar, converted to pixels, is taken out of the leftover space,
        // and the rest is the preview area; the content area stays full-width.
        if (layoutType == 1) {
            topBarHeight2 = MathUtil.dip2px(context, 44f);
            previewHeight2 = notch - topBarHeight2;
        } else if (layoutType == 2) {
            previewHeight2 = notch;
            topBarHeight2 = 0;
        } else {
            topBarHeight2 = 0;
            previewHeight2 = 108;
            contentHeight = longSide - previewHeight2;
            contentWidth = contentHeight * 3 / 4;
            contentOffsetX = (shortSide - contentWidth) / 2;
        }
    }

    /**
     * 根据宽、高的比值判定布局类型
     *
     * @return 布局类型
     */
    private int computeLayoutType() {
        int type;
        // Float division; this local shadows the `ratio` field. E.g. 1080/1920 = 0.5625, which
        // falls below 0.6 and gives type 1.
        float ratio = (float) this.shortSide / (float) this.longSide;
        // Both boundaries are exclusive, so a ratio of exactly 0.667 or exactly 0.6 falls through
        // to type 2.
        if (ratio > 0.667f) {
            type = 0;
        } else if (ratio < 0.6f) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    /**
     * 检测内存级别，尽可能多的获取系统对普通应用程序内存的限制值
     */
    private void initMemoryLevel() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes and is bucketed as below 32 → 0, 32–63 → 1, 64–127 → 2,
        // 128 and up → 3; e.g. 48 gives level 1.
        int memoryClass = am.getMemoryClass();
        if (memoryClass < 32) {
            memoryLevel = 0;
        } else if (memoryClass >= 32 && memoryClass < 64) {
            memoryLevel = 1;
        } else if (memoryClass >= 64 && memoryClass < 128) {
            memoryLevel = 2;
        } else {
            memoryLevel = 3;
        }
        int largeMemoryClass = memoryClass;
        if (Util.hasHoneycomb()) {
            largeMemoryClass = am.getLargeMemoryClass();
        }
        // 系统实时内存信息
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mem);
        long availMem = mem.availMem;
        long threshold = mem.threshold;
        long totalMem = availMem;
        if (Util.hasJellyBean()) {
            totalMem = mem.totalMem;
        }
    }

    /**
     * 根据内存级别计算单张图片的限宽与限高
     */
    private void initImageLimits() {
        // The two branches cover every int, so the limits are always assigned: levels 2 and 3 get
        // 1200x1600, levels 0 and 1 get 600x800.
        if (memoryLevel >= 2) {
            maxImageWidth = 1200;
            maxImageHeight = 1600;
        } else if (memoryLevel <= 1) {
            maxImageWidth = 600;
            maxImageHeight = 800;
        }
    }

    /**
     * 根据内存级别计算缩略图的限宽与限高
     */
    private void initThumbLimits() {
        // Uses the same level split and the same sizes as the full-image limits.
        if (memoryLevel >= 2) {
            thumbWidth = 1200;
            thumbHeight = 1600;
        } else if (memoryLevel <= 1) {
            thumbWidth = 600;
            thumbHeight = 800;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="property">
    /**
     * @return 应用的versionCode
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * @return 应用的versionName
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * @return 设备的IMEI
     */
    public String getImei() {
        return imei;
    }

    /**
     * @return 屏幕密度
     */
    public float getDensity() {
        return density;
    }

    /**
     * @return 内存级别，0-3
     */
    public int getMemoryLevel() {
        return memoryLevel;
    }

    /**
     * @return 单张图片的限宽
     */
    public int getMaxImageWidth() {
        return maxImageWidth;
    }

    /**
     * @return 单张图片的限高
     */
    public int getMaxImageHeight() {
        return maxImageHeight;
    }

    /**
     * 显示屏的短边长度
     *
     * @return 短边长度
     */
    public int getShortSide() {
        return this.shortSide;
    }

    /**
     * 显示屏的长边长度
     *
     * @return 长边长度
     */
    public int getLongSide() {
        return this.longSide;
    }

    /**
     * Faces are found and drawn on the content area, so its width is their base size.
     */
    public int getFaceBaseSize() {
        return this.contentWidth;
    }

    /**
     * 内容区宽度
     *
     * @return 内容区宽度
     */
    public int getContentWidth() {
        return this.contentWidth;
    }

    /**
     * 内容区高度
     *
     * @return 内容区高度
     */
    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * 内容区左上角坐标X轴偏移
     *
     * @return X轴偏移
     */
    public int getContentOffsetX() {
        return this.contentOffsetX;
    }

    /**
     * 顶部栏的高度，该参数仅对layoutType ==
     * 1有效，其余情况均返回0;也就是说，当且仅当layoutType为1时，该高度才不为0
     *
     * @return 顶部栏的高度
     */
    public int getTopBarHeight() {
        return topBarHeight2;
    }

    /**
     * 底部栏的高度
     *
     * @return 底部栏的高度
     */
    public int getPreviewHeight() {
        // For types 1 and 2 this is the long-side space left below the content area (minus the top
        // bar for type 1); for type 0 it is the fixed 108 pixels.
        return previewHeight2;
    }

    /**
     * @return 最大缩略图限宽
     */
    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * @return 最大缩略图限高
     */
    public int getThumbHeight() {
        return thumbHeight;
    }

    /**
     * 取得内容区宽高比例
     *
     * @return 宽高比例
     */
    public float getRatio() {
        // Fixed at 0.75, the 3:4 width-to-height proportion the content area is built on; it is
        // not re-derived from the computed sizes, which integer rounding can shift slightly.
        return ratio;
    }
    // </editor-fold>

    // </editor-fold>
}
