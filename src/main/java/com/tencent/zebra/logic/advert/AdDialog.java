/*
 * Shows the ad popup described by locally stored operation data. showAd fills the fields from
 * OpDataUtils.queryOpMap, then loadAd runs the checks. When the image is not yet cached, loadAd
 * only starts a download, so the ad can appear on a later showAd call. When all checks pass, a
 * message to the main-looper handler calls showDialog, which builds the dialog once, binds
 * content, records the show time and hands it to the AdDialogShower. The listener classes read the
 * package-private fields.
 */
package com.tencent.zebra.logic.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.provider.OpDataUtils;
import com.tencent.zebra.ui.dialog.DownloadTtpicDialog;
import com.tencent.zebra.util.http.DownloadCallback;

import java.util.HashMap;

public class AdDialog {
    public static final String TAG = AdDialog.class.getSimpleName();

    /**
     * Bound to the main looper, so showDialog runs on the UI thread wherever loadAd was called.
     */
    private Handler handler = new AdDialogHandler(this, Looper.getMainLooper());
    private DownloadCallback downloadListener = new AdDownloadListener(this);
    private View.OnClickListener clickListener = new AdDialogClickListener(this);

    // 对话框提示信息
    private String text;
    // 背景图片地址
    String picUrl;
    // 对应的app是否已安装的检查名称
    private String packageName;
    // 如果没有安装 下载的网址
    String buttonUrl;
    // 选择的图片地址
    private String selCoverUrl;
    // 按钮文本提示信息
    private String buttonText;
    // 用于增加显示后的间隔 0不用再显示1一天一次大约24小时2两天一次大约48小时
    private int period;
    // 广告失效
    private String timeEnd;
    // 最小的版本如果比这个版本大 那么提示安装 失败则不提示
    private int miniVersion;
    // mode 0下载对应的包1浏览器打开
    int mode;

    // 正在进行包的下载时的标题
    String downloadingTitle;


    // mode为0时是否允许显示
    private boolean forceShow;

    /**
     * Decoded from the cached image by loadAd; recycled before each reload and when the dialog is
     * cancelled.
     */
    private Bitmap bitmap;

    private DownloadTtpicDialog dialog;
    private AdDialogShower dialogShower;

    /**
     * 操作按钮
     */
    private Button actionButton;

    /**
     * 提示信息
     */
    private TextView contentText;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 背景图
     */
    private ImageView bgImage;

    Context context;

    public AdDialog(Context context, AdDialogShower dialogShower) {
        this.context = context;
        this.dialogShower = dialogShower;
    }

    /**
     * 显示广告
     *
     * @param forceShow 是否强制显示
     */
    public void showAd(boolean forceShow) {
        this.forceShow = forceShow;
        parseData(OpDataUtils.queryOpMap(context));
        loadAd();
    }

    private DownloadTtpicDialog createDialog() {
        // The dialog and its views are built once and reused; later calls only dismiss a visible
        // instance before content is rebound.
        if (dialog == null) {
            dialog = new DownloadTtpicDialog(context);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.op_advertise_dialog_layout, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new AdDialogCancelListener(this));
            bindViews(view);
        }
        dismissDialog();
        return dialog;
    }

    private void bindViews(View view) {
        if (view != null) {

            bgImage = (ImageView) view.findViewById(R.id.op_ad_bg);
            actionButton = (Button) view.findViewById(R.id.op_ad_btn);
            contentText = (TextView) view.findViewById(R.id.op_ad_text);
            closeButton = (ImageView) view.findViewById(R.id.close_btn);
            actionButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
        }
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 回收图片
     */
    final void recycleBitmap() {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定显示内容
     */
    private boolean bindContent() {
        if (TextUtils.isEmpty(picUrl) || picUrl.startsWith("local://")
                || picUrl.equalsIgnoreCase("NULL")
                || picUrl.equalsIgnoreCase("NONE")) {
            bgImage.setBackgroundResource(R.drawable.advertise_popup_bg);
        } else {
            // A missing or recycled bitmap deletes the cached file, so the next loadAd downloads
            // it again, and returns false, so showDialog shows nothing.
            if (bitmap == null || bitmap.isRecycled()) {
                AdCache.deleteImage(picUrl);
                return false;
            } else {
                bgImage.setImageBitmap(bitmap);
            }
        }

        normalizeText();

        // An empty, "NONE" or "NULL" value hides the button or the text.
        if (TextUtils.isEmpty(buttonText) || buttonText.equalsIgnoreCase("NONE")
                || buttonText.equalsIgnoreCase("NULL")) {
            actionButton.setVisibility(View.INVISIBLE);
        } else {
            actionButton.setText(buttonText);
        }

        if (TextUtils.isEmpty(text) || text.equalsIgnoreCase("NONE")
                || text.equalsIgnoreCase("NULL")) {
            contentText.setVisibility(View.INVISIBLE);
        } else {
            contentText.setText(text);
        }
        return true;
    }

    private void normalizeText() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Trimmed first, so surrounding whitespace does not defeat the placeholder checks in
        // bindContent.
        text = text.trim();
        if (text.equalsIgnoreCase("NONE") || text.equalsIgnoreCase("NULL")) {
            return;
        }
        // 将文本中的转义换行符替换为真正的换行
        if (text.contains("\\\n")) {
            // A backslash before a real line break, or else a backslash followed by the letter n,
            // becomes a line break; only one form is replaced per call, so Hi\nThere written with
            // a literal backslash shows as two lines.
            text = text.replace("\\\n", "\n");
        } else if (text.contains("\\n")) {
            text = text.replace("\\n", "\n");
        }
    }

    /**
     * 显示Dialog
     */
    final void showDialog() {
        dialog = createDialog();
        // When bindContent rejects the content, nothing is shown and no show time is recorded.
        if (!bindContent() || dialog == null) {
            return;
        }
        dismissDialog();
        // Recording here starts the interval that AdCache.shouldShow checks on the next loadAd.
        AdCache.recordShowTime(context);

        dialogShower.showDialog(dialog);
    }

    /**
     * 解析从数据库里取出的数据
     */
    private void parseData(HashMap<String, String> opMap) {
        // A null or empty map leaves every field at its earlier value.
        if (opMap == null || opMap.size() == 0) {
            return;
        }

        text = opMap.get("text");
        picUrl = opMap.get("picUrl");
        packageName = opMap.get("packageName");
        buttonUrl = opMap.get("buttonUrl");
        selCoverUrl = opMap.get("selCoverUrl");
        buttonText = opMap.get("buttonText");
        timeEnd = opMap.get("timeEnd");
        downloadingTitle = opMap.get("downloadingTitle");
        try {
            // All three are parsed in one try, so a missing or non-numeric miniVersion leaves
            // period and mode at earlier values (0 on a new instance).
            miniVersion = Integer.valueOf(opMap.get("miniVersion"));
            period = Integer.valueOf(opMap.get("period"));
            mode = Integer.valueOf(opMap.get("mode"));
        } catch (Exception e) {
        }
    }

    /**
     * 加载广告，首先检查网络，其次是图片，然后就是有效性，最后是判断显示的时间间隔
     */
    private void loadAd() {

        // Nothing is shown offline, even when the image is cached.
        if (!AdCache.isNetworkAvailable()) {
            return;
        }
        if (!AdCache.isImageCached(picUrl)) {
            // AdDownloadListener.onComplete does nothing, so this path never shows the ad.
            AdCache.downloadImage(picUrl, downloadListener);
        } else {
            recycleBitmap();
            try {
                bitmap = AdCache.loadBitmap(picUrl);
            } catch (Exception e) {
                AdCache.deleteImage(picUrl);
                return;
            }

            // 检查是否生效
            if (!AdCache.isBeforeServerDate(null, timeEnd)) {
                return;
            }

            // 检查是否能显示
            if (!AdCache.shouldShow(period)) {
                return;
            }

            // Mode 1 shows whenever the checks pass. Mode 0 shows only when forceShow is set and
            // the named package is missing or below miniVersion. Any other mode shows nothing.
            switch (mode) {
                case 1:
                    handler.sendEmptyMessage(0);
                    return;
                case 0:
                    if (!TextUtils.isEmpty(this.packageName)
                            && !AdCache.isPackageVersionAtLeast(context,
                            this.packageName, miniVersion) && forceShow) {
                        handler.sendEmptyMessage(0);
                    }
                    return;
            }

        }
    }
}
