/*
 * Turns a watermark template file into a tree of drawable elements and fills the scene record
 * (WaterMarkDomData) that the rest of the app renders. requestParse posts the record to handler,
 * keyed by its position. handleParse takes such a message, loads the scene on first use through
 * loadScene, refreshes the tree and notifies uiHandler. loadScene reads the file through
 * Tea.decryptUsingTea and walks its JSON sections, and the section parsers also push side data
 * into shared singletons such as WatermarkManager, ConfigCache, FaceManager and FontManager. Sizes
 * are multiplied by the screen scale computed in init, so init must run before any parse.
 */
package com.tencent.zebra.watermark.parse;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.download.FontManager;
import com.tencent.zebra.logic.impression.ImpressionManager;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.DownloadState;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.TimeCostLogger;
import com.tencent.zebra.opensource.ParamMap;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.Tea;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.WatermarkXMLUtils;
import com.tencent.zebra.watermark.WatermarkBaseLayout;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.ElementProps;
import com.tencent.zebra.watermark.ElementStyle;
import com.tencent.zebra.watermark.ImageElement;
import com.tencent.zebra.watermark.LayoutElement;
import com.tencent.zebra.watermark.RandomTextPool;
import com.tencent.zebra.watermark.TextElement;
import com.tencent.zebra.watermark.TextElement2;
import com.tencent.zebra.watermark.WatermarkBundle;
import com.tencent.zebra.watermark.WatermarkConfig;
import com.tencent.zebra.watermark.WatermarkElement;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkOverlay;
import com.tencent.zebra.watermark.WatermarkSlotMap;
import com.tencent.zebra.watermark.WatermarkUtils;
import com.tencent.zebra.watermark.data.DynamicImageParam;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WatermarkParser
{
  /**
   * Created eagerly when the class loads, so getInstance normally hands back this object and the
   * null branch there only matters if the field is cleared.
   */
  private static WatermarkParser sInstance = new WatermarkParser();
  private static final String TAG = WatermarkParser.class.getSimpleName();
  private Context context;
  /**
   * Target of requestParse; it is dereferenced without a check, so it must hold a Handler before
   * the first request.
   */
  Handler handler;
  /**
   * Receives the finished-parse notifications; release sets it to null so that a parse still in
   * flight stops posting results.
   */
  private Handler uiHandler;
  private ParseThread workerThread;
  /**
   * Ratio of screen width to a 320-pixel design width; every template coordinate, inset and font
   * size is multiplied by it. It stays 0 until init runs, which would collapse all scaled sizes to
   * 0.
   */
  private float scale;

  private WatermarkParser()
  {
  }

  /**
   * Lazily recreates the instance under the class lock if the field was cleared, then returns it.
   */
  public static WatermarkParser getInstance()
  {
    synchronized (WatermarkParser.class)
    {
      if (sInstance == null)
        sInstance = new WatermarkParser();
      WatermarkParser localWatermarkParser = sInstance;
      return localWatermarkParser;
    }
  }

  /**
   * 初始化水印Parser  开启解析线程
   * @param context App上下文
   * @param uiHandler 渲染Handler
   */
  public void init(Context context, Handler uiHandler)
  {
    this.context = context;
    this.uiHandler = uiHandler;
    DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
    int screenWidth = dm.widthPixels;
    // Example: a 1080-pixel-wide screen gives 1080 / 320 = 3.375, so a template size of 100
    // becomes 337.5 before rounding.
    this.scale = (screenWidth / 320.0F);
    // The worker thread is given this parser; it is started here and stopped in release.
    this.workerThread = new ParseThread(this);
    this.workerThread.start();
  }


  /**
   * Quits the worker thread and drops the UI handler; the context and scale are kept.
   */
  public void release()
  {
    if (this.workerThread != null)
      this.workerThread.quit();
    this.uiHandler = null;
  }

  /**
   * 发起水印解析
   * @param watermark 水印配置
   */
  public void requestParse(WaterMarkDomData watermark)
  {
    // The message's what field is the scene position, so messages for different positions can be
    // told apart in the queue.
    Message msg = this.handler.obtainMessage(watermark.mPos);
    msg.obj = watermark;
    msg.sendToTarget();
  }

  /**
   * 水印解析执行
   * @param msg
   */
  void handleParse(Message msg)
  {
    // Parses on first use only: when rootElement is already filled, the load step is skipped and
    // the existing tree is just refreshed and re-sent.
    WaterMarkDomData watermark = (WaterMarkDomData)msg.obj;
    String sceneId = watermark.mSid;
    int pos = watermark.mPos;
    long start = System.currentTimeMillis();

    TimeCostLogger.getInstance().startTiming("parse_mark_time", sceneId);
    WaterMarkDomData parsedInfo = watermark;
    // Recorded before loading, because loadScene sets rootElement and the later notification must
    // still know that this call built the tree.
    boolean isNewScene = parsedInfo.rootElement == null;
    String mnotflag = null;
    if (parsedInfo.rootElement == null)
    {
      String themeDir = WatermarkManager.getInstance().getItemTitle(pos);
      // Without a title or id for the position, or when loadScene cannot read the file, the method
      // returns without notifying the UI.
      if (TextUtils.isEmpty(themeDir)) {
        return;
      }
      String fileName = WatermarkManager.getInstance().getItemId(pos);
      if (TextUtils.isEmpty(fileName)) {
        return;
      }

      loadScene(themeDir, fileName, parsedInfo);
      if (parsedInfo.rootElement == null)
      {
        return;
      }
      // FaceManager is asked about the entry that parseFaceConfig registered for this sid during
      // loadScene; face scenes whose entry is not finished are flagged with hasFaceLogo.
      boolean isFacereuqestD = !FaceManager.getInstance().isEntryFinished(sceneId);
      if ((sceneId.startsWith("face")) && (isFacereuqestD)) {
        parsedInfo.hasFaceLogo = true;
      }

      long time1 = System.currentTimeMillis();

      // If the image loader is currently waiting on this same scene, its load condition is opened
      // now that the tree exists.
      mnotflag = ImageLoaderProvider.getInstance().currentSid;
      if (!TextUtils.isEmpty(mnotflag)) {
        boolean eq = mnotflag.equals(sceneId);
        if (eq) {
          ImageLoaderProvider.getInstance().getLoadCondition().open();
        }
      }
    }

    // Dynamic parameters are refreshed before refresh() so that the refresh works on current
    // values.
    parsedInfo.rootElement.refreshDynamicParams();
    long time2 = System.currentTimeMillis();
    parsedInfo.rootElement.refresh();
    TimeCostLogger.getInstance().endTiming("parse_mark_time", sceneId);
    // After release the handler is null and the result is dropped silently.
    if (this.uiHandler != null)
    {
      if (isNewScene)
      {
        // The new-scene message is de-duplicated: any pending copy is removed before a single one
        // is sent.
        this.uiHandler.removeMessages(800029);
        this.uiHandler.sendEmptyMessage(800029);
      }
      // The watermark record itself travels as the message object, so the receiver reads the
      // parsed tree from it.
      Message newMsg = this.uiHandler.obtainMessage(80016, watermark);
      this.uiHandler.sendMessage(newMsg);
    }
  }

  /**
   * 加载场景 解析模板json
   * @param themeDirName 模板所在文件夹 assets路径 或者 已经下载好的模板的绝对路径
   * @param fileName json文件名
   * @param parsedDataParam 待填充数据的WatermarkJSON
   * @return WatermarkOverlay 模板解析好的总数据
   */
  public WatermarkOverlay loadScene(String themeDirName, String fileName, WaterMarkDomData parsedDataParam)
  {
    long start = System.currentTimeMillis();
    String fullPath;
    WatermarkOverlay overlay = null;

    fullPath = themeDirName + File.separator + fileName;

    // Templates outside the app directory, such as bundled assets, can be overridden by a
    // downloaded .wmc file stored under app directory / sid. Example: fileName "scene.json" with
    // sid "s1" is looked for as ZEBRA_APP_DIR/s1/scene.wmc.
    if (!themeDirName.startsWith(StorageUtil.ZEBRA_APP_DIR)) {
       // fileName is expected to contain a dot; with none, lastIndexOf returns -1 and substring
       // throws.
       String kk = fileName.substring(0, fileName.lastIndexOf(".")) + ".wmc";

      File encryptedWTFile = new File(StorageUtil.ZEBRA_APP_DIR + File.separator + parsedDataParam.mSid + File.separator + kk);
      if ((encryptedWTFile.exists()) && (encryptedWTFile.isFile()))
        fullPath = encryptedWTFile.getAbsolutePath();
    }

    // Returns null for a missing, undecryptable or malformed file; in that case rootElement is
    // left unchanged and null is returned.
    JSONObject obj = readJsonFile(fullPath);
    if (obj == null)
    {
      return overlay;
    }

    int CPUNum = obj.length();

    overlay = new WatermarkOverlay();
    overlay.imageDir = themeDirName;

    // The overlay is attached before any section is parsed, because the element parsers call
    // result.rootElement.setValueIndex and parseCase reads those indexes back.
    parsedDataParam.rootElement = overlay;
    // The sid doubles as the scene id passed to every section parser as imageDir or sid.
    String imageDir = new String(parsedDataParam.mSid);
    try
    {
      String Title;
      overlay.dataKey = parsedDataParam.mSid;
      Title = obj.optString("title");
      if (!TextUtils.isEmpty(Title)) {
         parsedDataParam.sceneKeyName = Title;
         overlay.themeId = Title;
      }

      // Missing version fields are stored as -1; a missing shareTopic is stored as "NA".
      int version = obj.optInt("a_watermarkIDVersion", -1);
      parsedDataParam.setVersion(version);
      int coreversion = obj.optInt("a_watermarkCoreVersion", -1);
      parsedDataParam.setMiniSupportCoreVersion(coreversion);
      String shareTopic = obj.optString("shareTopic", "NA");
      parsedDataParam.setShareTopicBySid(shareTopic);
      boolean snapPosition = obj.optBoolean("snapPosition");
      parsedDataParam.setNeedSnapPosition(snapPosition);
      String label = obj.optString("updateType");

      // The label is stored per sid in WatermarkManager, which parseDynamicFace reads back further
      // down, so this must run before the imageArray section.
      if (!TextUtils.isEmpty(label)) {
          overlay.dynamicType = label;
          WatermarkManager.getInstance().putLabel(imageDir, label);
      }

      // These four helpers only record side data (share texts, face config, fonts, default
      // settings) and add no elements to the overlay.
      parseShareTexts(obj, parsedDataParam);
      parseFaceConfig(obj, parsedDataParam);
      parseFonts(obj, parsedDataParam);
      parseDefaultSetting(obj, parsedDataParam);

      //layoutType及相关属性
      Object layoutType = obj.opt("moveType");
      // moveType sets the root layout's touch mode and insets; anything that is not a JSON object
      // is ignored.
      if ((layoutType != null) && ((layoutType instanceof JSONObject)))
        parseLayoutInsets(parsedDataParam.rootLayout, (JSONObject)layoutType);
      Object frameObj = obj.opt("frame");
      Object elementImage;
      if ((frameObj != null) && ((frameObj instanceof JSONObject))) {
        // The frame is parsed into the overlay's extras, and both rects are copied out in the
        // order origin x, origin y, width, height.
        parsePosition(overlay.extras, (JSONObject)frameObj);
        parsedDataParam.rootLayout.portraitRect = new int[] { ElementProps.getInt(overlay.extras, 7), ElementProps.getInt(overlay.extras, 8), ElementProps.getInt(overlay.extras, 9), ElementProps.getInt(overlay.extras, 10) };

        parsedDataParam.rootLayout.baseRect = new int[] { ElementProps.getInt(overlay.extras, 3), ElementProps.getInt(overlay.extras, 4), ElementProps.getInt(overlay.extras, 5), ElementProps.getInt(overlay.extras, 6) };

        // Once copied, the origin keys 7, 8, 3 and 4 in the overlay's own extras are reset to 0,
        // while the size keys 9, 10, 5 and 6 keep their values.
        overlay.extras.put(7, Integer.valueOf(0));
        overlay.extras.put(8, Integer.valueOf(0));
        overlay.extras.put(3, Integer.valueOf(0));
        overlay.extras.put(4, Integer.valueOf(0));
      }
      //总的背景图片地址
      elementImage = obj.opt("background");
      // The background section sets the overlay's own image names and color rather than adding a
      // child.
      if ((elementImage != null) && ((elementImage instanceof JSONObject))) {
        parseElementImage(overlay, (JSONObject)elementImage);
      }
      // 图片类型的Element
      elementImage = obj.opt("image");
      // Each element section accepts either one object or an array of objects; every entry becomes
      // a new child appended in document order.
      if (elementImage != null) {
        if ((elementImage instanceof JSONObject)) {
          ImageElement imgElement = new ImageElement();
          parseImageElement(imgElement, imgElement.extras, (JSONObject)elementImage, imageDir, parsedDataParam, null);

          //添加到overlay中去
          attachChild(overlay, imgElement);
        }
        else if ((elementImage instanceof JSONArray)) {
          JSONArray array = (JSONArray)elementImage;
          for (int i = 0; i < array.length(); i++) {
            ImageElement imgElement = new ImageElement();
            parseImageElement(imgElement, imgElement.extras, array.getJSONObject(i), imageDir, parsedDataParam, null);

            attachChild(overlay, imgElement);
          }
        }
      }
      //普通文字标签
      elementImage = obj.opt("text");
      // Plain text and propertyText go through the same parser and produce the same element type.
      if (elementImage != null) {
        if ((elementImage instanceof JSONObject)) {
          TextElement2 textElement = new TextElement2();
          parseTextElement(textElement, textElement.extras, textElement.styles, (JSONObject)elementImage, imageDir, parsedDataParam, null);

          attachChild(overlay, textElement);
        }
        else if ((elementImage instanceof JSONArray)) {
          JSONArray array = (JSONArray)elementImage;
          for (int i = 0; i < array.length(); i++) {
            TextElement2 textElement = new TextElement2();
            parseTextElement(textElement, textElement.extras, textElement.styles, array.getJSONObject(i), imageDir, parsedDataParam, null);

            attachChild(overlay, textElement);
          }
        }

      }
      //属性文字标签
      elementImage = obj.opt("propertyText");
      if (elementImage != null) {
        if ((elementImage instanceof JSONObject)) {
          TextElement2 textElement = new TextElement2();
          parseTextElement(textElement, textElement.extras, textElement.styles, (JSONObject)elementImage, imageDir, parsedDataParam, null);

          attachChild(overlay, textElement);
        }
        else if ((elementImage instanceof JSONArray)) {
          JSONArray array = (JSONArray)elementImage;
          for (int i = 0; i < array.length(); i++) {
            TextElement2 textElement = new TextElement2();
            parseTextElement(textElement, textElement.extras, textElement.styles, array.getJSONObject(i), imageDir, parsedDataParam, null);

            attachChild(overlay, textElement);
          }
        }

      }



      // Layout groups are parsed by parseLayout, which builds its own children and anchors before
      // the group is attached here.
      elementImage = obj.opt("layout");
      if (elementImage != null) {
        if ((elementImage instanceof JSONObject)) {
          LayoutElement layoutObj = new LayoutElement();
          parseLayout(layoutObj, (JSONObject)elementImage, parsedDataParam);

          attachChild(overlay, layoutObj);
        }
        else if ((elementImage instanceof JSONArray)) {
          JSONArray array = (JSONArray)elementImage;
          for (int i = 0; i < array.length(); i++) {
            LayoutElement layoutObj = new LayoutElement();
            parseLayout(layoutObj, array.getJSONObject(i), parsedDataParam);
            attachChild(overlay, layoutObj);
          }
        }

      }

      // Logic is parsed after all element sections, because parseCase only handles keys whose
      // value index was registered by the text and image parsers; keys seen only in later sections
      // would be skipped.
      elementImage = obj.opt("logic");
      if (elementImage != null) {
        if ((elementImage instanceof JSONObject)) {
          parseLogic((JSONObject)elementImage, parsedDataParam);
        }
        else if ((elementImage instanceof JSONArray)) {
          JSONArray array = (JSONArray)elementImage;
          for (int i = 0; i < array.length(); i++) {
            parseLogic(array.getJSONObject(i), parsedDataParam);
          }
        }

      }


      // Only a single object is accepted here, and parseDynamicFace does nothing unless the
      // updateType label stored above matches.
      elementImage = obj.opt("imageArray");
      if ((elementImage != null) &&
        ((elementImage instanceof JSONObject))) {
        parseDynamicFace((JSONObject)elementImage, imageDir, parsedDataParam);
      }



      // Face elements are collected into a fresh slot map that replaces any earlier
      // faceArrayElement once all entries are parsed.
      elementImage = obj.opt("faceArray");
      if (elementImage != null) {
        WatermarkSlotMap elements = new WatermarkSlotMap();

        if ((elementImage instanceof JSONObject))
          parseFaceElement(elements, (JSONObject)elementImage, imageDir, parsedDataParam);
        else if ((elementImage instanceof JSONArray)) {
          JSONArray array = (JSONArray)elementImage;
          for (int i = 0; i < array.length(); i++) {
            parseFaceElement(elements, array.getJSONObject(i), imageDir, parsedDataParam);
          }
        }

        parsedDataParam.faceArrayElement = elements;
      }


      // Random text pools are registered globally in ImpressionManager and are not attached to
      // this scene record.
      elementImage = obj.opt("randomTextID");
      if (elementImage != null) {
           if ((elementImage instanceof JSONObject)) {
               parseRandomText((JSONObject)elementImage);
             }
             else if ((elementImage instanceof JSONArray)) {
               JSONArray watermarkIDList = (JSONArray)elementImage;
               int count = watermarkIDList.length();
               for (int i = 0; i < count; i++) {
                 parseRandomText(watermarkIDList.getJSONObject(i));
               }
             }
       }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    return overlay;
  }

  private InputStream decryptStream(InputStream prev) throws IOException
  {
    // Reads the whole stream into memory, decrypts it in one pass and wraps the result in a new
    // stream; the stream passed in is not closed here.
    byte[] bytes = FileUtil.inputStreamToBytes(prev);
    bytes = Tea.decryptUsingTea(bytes, bytes.length, Tea.key.getBytes());
    prev = FileUtil.bytesToInputStream(bytes);
    return prev;
  }

  private void parseDefaultSetting(JSONObject obj, WaterMarkDomData result) {
    // Only a memorialDay object that has both a name and a date is stored.
    Object defaultSetting = obj.opt("defaultSetting");
    if ((defaultSetting != null) && ((defaultSetting instanceof JSONObject))) {
      Object memorialDay = ((JSONObject)defaultSetting).opt("memorialDay");
      if ((memorialDay != null) && ((memorialDay instanceof JSONObject)))
      {
        String niName = ((JSONObject)memorialDay).optString("name");
        String month = ((JSONObject)memorialDay).optString("date");
        if ((!TextUtils.isEmpty(niName)) && (!TextUtils.isEmpty(month)))
        {
          // Stored as name and date joined by a comma, for example name "A" with date "B" becomes
          // "A,B".
          WatermarkManager.getInstance().putTitle(result.mSid, niName.concat(",").concat(month));
        }
      }
    }
    // Runs for every template, with or without a defaultSetting block.
    AppServices.getInstance().setDate((Date) null);
  }



  private void parseShareTexts(JSONObject obj, WaterMarkDomData result)
  {
    // Each text is stored under the sid only when it is non-empty, so a template without them
    // leaves any earlier value in place.
    String themeId = result.mSid;

    String shareHint = obj.optString("shareHint");
    if (!TextUtils.isEmpty(shareHint)) {
      WatermarkManager.getInstance().putExtra(themeId, shareHint);
    }

    String shareWarning = obj.optString("shareWarning");

    if (!TextUtils.isEmpty(shareWarning)) {
      WatermarkManager.getInstance().putFontName(themeId, shareWarning);
    }
  }

  private void parseFonts(JSONObject obj, WaterMarkDomData result) {
    // Each of the three font groups may be an array or a single string, and every entry is
    // registered with FontManager under its group name and this sid.
    Object object = obj.opt("documentfont");
    String font = null;
    if ((object != null) &&
      ((object instanceof JSONArray))) {
      JSONArray fonts = (JSONArray)object;
      for (int i = 0; i < fonts.length(); i++) {
        font = fonts.optString(i);
        if (font != null)
          FontManager.registerFont(font, "documentfont", result.mSid);
      }
    }
    else if (((object instanceof String)) &&
      ((String)object != null)) {
      FontManager.registerFont((String)object, "documentfont", result.mSid);
    }

    object = obj.opt("bundlefont");
    if ((object != null) &&
      ((object instanceof JSONArray))) {
      JSONArray fonts = (JSONArray)object;
      for (int i = 0; i < fonts.length(); i++) {
        font = fonts.optString(i);
        if (font != null)
          FontManager.registerFont(font, "bundlefont", result.mSid);
      }
    }
    else if (((object instanceof String)) &&
      ((String)object != null)) {
      FontManager.registerFont((String)object, "bundlefont", result.mSid);
    }

    object = obj.opt("specialfont");
    if ((object != null) &&
      ((object instanceof JSONArray))) {
      JSONArray fonts = (JSONArray)object;
      for (int i = 0; i < fonts.length(); i++) {
        font = fonts.optString(i);
        if (font != null)
          FontManager.registerFont(font, "specialfont", result.mSid);
      }
    }
    else if (((object instanceof String)) &&
      ((String)object != null)) {
      FontManager.registerFont((String)object, "specialfont", result.mSid);
    }
  }

  private void parseFaceConfig(JSONObject obj, WaterMarkDomData result)
  {
    // The four template flags are packed into the fields of one DownloadState and registered for
    // the sid; missing values read as false or 0.
    DownloadState downstate = new DownloadState();
    boolean donotShowFaceIcon = obj.optBoolean("donotShowFaceIcon");
    downstate.isFinished = donotShowFaceIcon;
    boolean detectOneFace = obj.optBoolean("detectOneFace");
    downstate.isLoading = detectOneFace;
    int maxFaceNum = obj.optInt("maxFaceNum");
    downstate.errorCode = maxFaceNum;
    boolean needRealtimeHappy = obj.optBoolean("needRealtimeHappy");
    downstate.isReady = Boolean.valueOf(needRealtimeHappy);
    FaceManager.getInstance().putEntry(result.mSid, downstate);
  }

  /**
   * 读取水印模板文件并 解析出json对象
   * @param path 模板文件的路径
   * @return JSONObject json对象
   */
  private JSONObject readJsonFile(String path)
  {
    // A path that exists as a file is read from disk; any other path is opened as an asset, so the
    // same call serves downloaded and bundled templates.
    if (TextUtils.isEmpty(path)) {
      return null;
    }

    FileInputStream fileInputStream = null;
    InputStream inputStream = null;
    InputStreamReader streamReader = null;
    BufferedReader reader = null;

    JSONObject jsonObject = null;
    try
    {
      File file = new File(path);
      boolean exists = file.exists();
      boolean isFile = file.isFile();
      if ((exists) && (isFile)) {
        fileInputStream = new FileInputStream(file);
        inputStream = decryptStream(fileInputStream);
      } else {
        inputStream = context.getAssets().open(path);
        // Both sources go through decryption, so plain-text JSON is not read as such.
        inputStream = decryptStream(inputStream);
      }

      if( inputStream != null) {
        streamReader = new InputStreamReader(inputStream);
        reader = new BufferedReader(streamReader, 1024);
        String line = null;

        StringBuffer sb = new StringBuffer();
        // readLine drops line breaks, so the JSON text is joined into one line before tokenizing.
        while((line = reader.readLine()) != null) {
          sb.append(line);
        }

        line = sb.toString();
        // 解析json
        JSONTokener jsonTokener = new JSONTokener(line);
        Object object;
        object = jsonTokener.nextValue();
        // The top-level value must be an object with a "watermark" object; anything else throws
        // and the method returns null.
        JSONObject jsonObjectWaterMark = (JSONObject) object;
        jsonObject = jsonObjectWaterMark.getJSONObject("watermark");
      }

      return jsonObject;
    } catch (Exception e) {

    } finally {
      // Readers are closed from the outermost wrapper inward, and close failures are ignored.
      try {
        if(reader != null)
          reader.close();

        if(streamReader != null)
          streamReader.close();

        if(inputStream != null)
          inputStream.close();

        if(fileInputStream != null)
          fileInputStream.close();
      } catch (IOException io)
      {

      }
    }

    return null;
  }

  private void parseLayoutInsets(WatermarkBaseLayout layoutObj, JSONObject layoutTypeJson)
  {
    // A missing type leaves touchMode untouched; type "0" sets it but skips the insets.
    String layoutType = layoutTypeJson.optString("type");
    if (TextUtils.isEmpty(layoutType)) {
      return;
    }
    // A non-numeric type throws NumberFormatException, which the JSONException handler in
    // loadScene does not catch.
    int mode = Integer.parseInt(layoutType);
    layoutObj.touchMode = mode;
    if (layoutObj.touchMode == 0) {
      return;
    }

    float[] visibleInset = null;
    float[] visibleInsetLand = null;
    Object localObject = layoutTypeJson.opt("visibleInset");
    if ((localObject != null) && ((localObject instanceof JSONObject)))
    {
      // Insets are scaled here, so the stored paddings and margins are already in screen pixels.
      visibleInset = parseInsets((JSONObject)localObject, this.scale);
    }
    localObject = layoutTypeJson.opt("visibleInsetLand");
    if ((localObject != null) && ((localObject instanceof JSONObject)))
    {
      visibleInsetLand = parseInsets((JSONObject)localObject, this.scale);
    }

    if (visibleInset != null) {
        layoutObj.paddings = visibleInset;
      }
      else {
        // Without visibleInset the paddings become zeros.
        layoutObj.paddings = new float[] { 0.0F, 0.0F, 0.0F, 0.0F };
      }
      if (visibleInsetLand != null) {
        layoutObj.margins = visibleInsetLand;
      } else
        layoutObj.margins = layoutObj.paddings.clone();

  }

  private void parsePosition(ParamMap<Object> params, JSONObject frameJson)
  {
    // Writes the frame as eight integers: keys 7 to 10 get origin and size, keys 3 to 6 get
    // originLand and sizeLand, each run through WatermarkXMLUtils.ScalePosInfo with the screen
    // scale.
    float[] origin = null;
    float[] size = null;
    float[] originLand = null;
    float[] sizeLand = null;

    Object object = frameJson.opt("origin");
    if ((object != null) && ((object instanceof JSONObject))) {
      origin = parsePoint((JSONObject)object);
    }

    object = frameJson.opt("size");
    if ((object != null) && ((object instanceof JSONObject))) {
      size = parseSize((JSONObject)object);
    }

    object = frameJson.opt("originLand");
    if ((object != null) && ((object instanceof JSONObject))) {
      originLand = parsePoint((JSONObject)object);
    }

    object = frameJson.opt("sizeLand");
    if ((object != null) && ((object instanceof JSONObject))) {
      sizeLand = parseSize((JSONObject)object);
    }

    // A missing origin or size reads as 0,0.
    if (origin == null) {
      origin = new float[2];
    }

    if (size == null) {
      size = new float[2];
    }

    float[] posW = new float[] { origin[0], origin[1], size[0], size[1] };

    // Missing landscape values reuse the portrait arrays. Example: origin {x:10,y:20} and size
    // {width:100,height:50} with no land entries give {10,20,100,50} for both key groups before
    // scaling.
    if (originLand == null) {
        originLand = origin;
    }
    if (sizeLand == null) {
        sizeLand = size;
    }

    float[] posL = new float[] { originLand[0], originLand[1], sizeLand[0], sizeLand[1] };

    // intW comes from the landscape array and intL from the portrait array, which is how keys 7 to
    // 10 end up with the origin/size values and keys 3 to 6 with the originLand/sizeLand values.
    int[] intW = WatermarkXMLUtils.ScalePosInfo(posL, this.scale);
    int[] intL = WatermarkXMLUtils.ScalePosInfo(posW, this.scale);

    params.put(7, Integer.valueOf(intL[0]));
    params.put(8, Integer.valueOf(intL[1]));
    params.put(9, Integer.valueOf(intL[2]));
    params.put(10, Integer.valueOf(intL[3]));
    params.put(3, Integer.valueOf(intW[0]));
    params.put(4, Integer.valueOf(intW[1]));
    params.put(5, Integer.valueOf(intW[2]));
    params.put(6, Integer.valueOf(intW[3]));
  }

  private float[] parsePoint(JSONObject point)
  {
    if (point == null) {
      return null;
    }

    // "a_x" and "a_y" take precedence over "x" and "y" when present and non-empty.
    String sx = point.optString("a_x");
    String sy = null;
    if (TextUtils.isEmpty(sx)) {
      sx = point.optString("x");
    }
    sy = point.optString("a_y");
    if (TextUtils.isEmpty(sy)) {
      sy = point.optString("y");
    }

    float origin[] = new float[] { 0.0F, 0.0F };
    // One try covers both parses, so a bad x leaves y at 0 as well; for example x "abc" yields {0,
    // 0} even if y is valid.
    try {
      if(!TextUtils.isEmpty(sx)) {
        origin[0] = Float.parseFloat(sx);
      }

      if(!TextUtils.isEmpty(sy)) {
        origin[1] = Float.parseFloat(sy);
      }

    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    return origin;
  }

  private float[] parseSize(JSONObject size)
  {
    if (size == null) {
      return null;
    }

    // Same rules as parsePoint: "a_width" and "a_height" win over "width" and "height", unparsable
    // text leaves zeros, and the values are not scaled here.
    String sw = size.optString("a_width");
    String sh = null;
    if (TextUtils.isEmpty(sw)) {
      sw = size.optString("width");
    }
    sh = size.optString("a_height");
    if (TextUtils.isEmpty(sh)) {
      sh = size.optString("height");
    }

    float origin[] = new float[] { 0.0F, 0.0F };
    try {
      if(!TextUtils.isEmpty(sw)) {
        origin[0] = Float.parseFloat(sw);
      }

      if(!TextUtils.isEmpty(sh)) {
        origin[1] = Float.parseFloat(sh);
      }

    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    return origin;
  }

  private float[] parseInsets(JSONObject insets, float scale)
  {
    // Returns zeros for a null object; otherwise each side that is present is multiplied by scale,
    // for example left "10" at scale 3.375 gives 33.75.
    float[] ret = null;
    if (insets == null) {
      ret = new float[] { 0.0F, 0.0F, 0.0F, 0.0F };
    } else {
      String left = insets.optString("left");
      String top = insets.optString("top");
      String right = insets.optString("right");
      String bottom = insets.optString("bottom");
      try {
        ret = new float[4];
        if (!TextUtils.isEmpty(left)) {
          ret[0] = (Float.parseFloat(left) * scale);
        }
        if (!TextUtils.isEmpty(top)) {
          ret[1] = (Float.parseFloat(top) * scale);
        }
        if (!TextUtils.isEmpty(right)) {
          ret[2] = (Float.parseFloat(right) * scale);
        }
        if (!TextUtils.isEmpty(bottom)) {
          ret[3] = (Float.parseFloat(bottom) * scale);
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return ret;
  }

  private void parseImageAttrs(ParamMap<Object> params, JSONObject element)
  {
    // Filenames are written to keys 336 and 337 even when absent, as null, so an earlier value
    // from another source is overwritten.
    String filename = element.optString("filename");
    if (!TextUtils.isEmpty(filename))
      params.put(336, filename);
    else {
      params.put(336, null);
    }
    String filenameLand = element.optString("filenameLand");
    if (!TextUtils.isEmpty(filenameLand))
      params.put(337, filenameLand);
    else {
      params.put(337, null);
    }
    JSONObject color = element.optJSONObject("color");
    if (color != null) {
      String red = color.optString("red");
      String green = color.optString("green");
      String blue = color.optString("blue");
      String alpha = color.optString("alpha");
      // The color is stored under 338 only when a color object exists.
      int result = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
      params.put(338, Integer.valueOf(result));
    }
  }

  private void parseElementImage(WatermarkOverlay parent, JSONObject element)
  {
    // Sets the overlay's own background names and color; missing filenames are set to null, but a
    // missing color leaves backgroundColor unchanged.
    String filename = element.optString("filename");
    if (!TextUtils.isEmpty(filename))
      parent.imageName = filename;
    else {
      parent.imageName = null;
    }

    String filenameLand = element.optString("filenameLand");
    if (!TextUtils.isEmpty(filenameLand))
      parent.rotatedImageName = filenameLand;
    else {
      parent.rotatedImageName = null;
    }

    JSONObject color = element.optJSONObject("color");
    if (color != null)
    {
      String red = color.optString("red");
      String green = color.optString("green");
      String blue = color.optString("blue");
      String alpha = color.optString("alpha");
      int result = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
      parent.backgroundColor = result;
    }
  }

  private void parseImageElement(ImageElement element, ParamMap<Object> extras, JSONObject object, String imageDir, WaterMarkDomData result, String parentKey)
  {
    // 解析对象 object  keyname filename title type element
    String keyname = object.optString("keyname");
    // element is null when called from parseCase, so everything that touches the element is
    // guarded and only extras are filled.
    if (!TextUtils.isEmpty(keyname))
    {
      element.keyName = keyname;
      // 设置image的valueIndex = 2
      result.rootElement.setValueIndex(keyname, 2);
    }

    // The sunrise icon's center and radius are scaled and also copied into LocationInfoManager,
    // then AppServices is asked to refresh the icon.
    if ("sunrise_Icon".equals(keyname)) {
      String param = null;
      String param1 = null;
      param = object.optString("centerPoint");
      param1 = object.optString("circleRadius");
      if (!TextUtils.isEmpty(param)) {
        String[] temp = param.split(",");
        if (2 == temp.length) {
          // Example: centerPoint "160,240" at scale 3.375 gives 540 and 810. A non-integer part
          // throws NumberFormatException, which is not caught here.
          int locationX = (int)(Integer.valueOf(temp[0]).intValue() * this.scale);
          int locationY = (int)(Integer.valueOf(temp[1]).intValue() * this.scale);
          extras.put(102, Integer.valueOf(locationX));
          extras.put(103, Integer.valueOf(locationY));
          LocationInfoManager.getInstance().mode = locationX;
          LocationInfoManager.getInstance().count = locationY;
        }
      }
      // A missing or non-numeric radius is skipped silently, but the location-changed flag and
      // refresh below still run.
      try {
        int radius = (int)(Integer.valueOf(param1).intValue() * this.scale);
        extras.put(104, Integer.valueOf(radius));
        LocationInfoManager.getInstance().type = radius;
      } catch (NumberFormatException e) {
      }
      LocationInfoManager.getInstance().locationChanged = true;
      AppServices.getInstance().refreshSunriseIcon();
    }

    // Portrait and landscape filenames are stored only when present, unlike parseImageAttrs, so an
    // existing value survives.
    String fileName = object.optString("filename");
    String fileNameLand = object.optString("filenameLand");
    if (!TextUtils.isEmpty(fileName))
      extras.put(100, fileName);
    if (!TextUtils.isEmpty(fileNameLand))
      extras.put(101, fileNameLand);

    String bundlePath = object.optString("bundlePath");
    if (!TextUtils.isEmpty(bundlePath))
      extras.put(105, bundlePath);
    String title = object.optString("title");
    String keyName;
    // optString does not return null, so a title is stored for each image; an empty title stores a
    // fixed default label under the keyname.
    if (title != null) {
      keyName = keyname;
      if (title.equals(""))
        ConfigCache.getInstance().putValue(imageDir, keyName, "场景选择");
      else {
        ConfigCache.getInstance().putValue(imageDir, keyName, title);
      }

    }

    // A non-empty type registers the key as an image resource (0) and stores the type and its
    // click type in the extras.
    String type = object.optString("type");
    if (!TextUtils.isEmpty(type)) {
      WatermarkManager.getInstance().addResource(imageDir, keyname, 0);
      WatermarkManager.getInstance().putKeyValue(imageDir, keyname, type);
      extras.put(1, type);
      if ("timeEnumpicker".equals(type)) {
        AppServices.getInstance().onTimeEnumPicker(keyname);
      }
      if (!TextUtils.isEmpty(type)) {
        int clickType = WatermarkUtils.getElementType(type);
        extras.put(2, Integer.valueOf(clickType));
        // Only click types other than -1 give the element a WatermarkBundle tag.
        if (clickType != -1) {
          WatermarkBundle data = new WatermarkBundle();
          data.keyName = keyname;
          data.clickType = clickType;
          if (element != null)
            element.tag = data;
        }
      }
    }
    String visibility = object.optString("visibility");
    if (!TextUtils.isEmpty(visibility)) {
      extras.put(19, visibility);
    }
    String defaultId = object.optString("defaultid");

    //将场景图片的默认defaultId信息放入缓存
    String configFlag = keyname;
    // The default id is cached under the first part returned by Util.matchLogicKeyName; the first
    // stored value is kept, and later parses do not overwrite it.
    String[] logicTrueFlag = Util.matchLogicKeyName(configFlag);

    if ((!TextUtils.isEmpty(defaultId)) && (null == ConfigCache.getInstance().getAttr(logicTrueFlag[0])))
      ConfigCache.getInstance().putAttr(logicTrueFlag[0], defaultId);

    // Each datasource entry becomes one ExtraConfig tagged with this scene, and the whole list is
    // merged in one call after the loop.
    JSONArray datasource = object.optJSONArray("datasource");
    if (datasource != null) {
      ArrayList<ExtraConfig> list = new ArrayList<>();
      for (int j = 0; j < datasource.length(); j++) {
        JSONObject exconfig = datasource.optJSONObject(j);
        String id = exconfig.optString("id");
        String image = exconfig.optString("image");
        String text = exconfig.optString("text");
        String timeStartHour = exconfig.optString("rangeHour");
        String timeStartWeek = exconfig.optString("rangeWeek");
        String timeStartMonth = exconfig.optString("rangeMonth");
        String shareTopic = exconfig.optString("shareTopic", null);
        String onlineURL = exconfig.optString("onlineURL", null);
        // Only the entry whose id equals defaultid sets the scene's share topic.
        if ((!TextUtils.isEmpty(shareTopic)) && 
          (!TextUtils.isEmpty(id)) && 
          (id.equals(defaultId))) {
           result.setShareTopicByScene(shareTopic);
        }

        ExtraConfig config = new ExtraConfig();
        config.setWatermarkId(imageDir);
        config.setId(id);
        config.setText(text);
        config.setImagePath(image);
        config.setShareTopic(shareTopic);
        config.setOnlineUrl(onlineURL);

        // Range strings are split on commas, for example rangeHour "6,18" becomes {"6","18"};
        // empty ranges are not set.
        if (!TextUtils.isEmpty(timeStartHour)) {
           config.setHourValues(timeStartHour.split(","));
        }
        if (!TextUtils.isEmpty(timeStartWeek)) {
           config.setWeekValues(timeStartWeek.split(","));
        }
        if (!TextUtils.isEmpty(timeStartMonth)) {
           config.setMonthValues(timeStartMonth.split(","));
        }
        list.add(config);
      }
      // The entries are merged into the manager's cache, where choosers read them by sid.
      WatermarkManager.getInstance().mergeCachedEntries(list);
    }

    JSONObject frame = object.optJSONObject("frame");
    if (frame != null)
    {
      parsePosition(extras, frame);
    }

    // Button outsets map left, right, top and bottom to keys 13, 14, 11 and 12, scaled and
    // truncated: 4 at scale 3.375 gives 13. Non-integer values are skipped one side at a time.
    JSONObject padding = object.optJSONObject("buttonoutset");
    int padL;
    if (padding != null) {
      String top = padding.optString("top");
      String bottom = padding.optString("bottom");
      String left = padding.optString("left");
      String right = padding.optString("right");
      if (!TextUtils.isEmpty(left)) {
        try {
          padL = Integer.parseInt(left);
          extras.put(13, Integer.valueOf((int)(padL * this.scale))); } catch (NumberFormatException e) {
        }
      }
      if (!TextUtils.isEmpty(right)) {
        try {
          padL = Integer.parseInt(right);
          extras.put(14, Integer.valueOf((int)(padL * this.scale))); } catch (NumberFormatException e) {
        }
      }
      if (!TextUtils.isEmpty(top)) {
        try {
          padL = Integer.parseInt(top);
          extras.put(11, Integer.valueOf((int)(padL * this.scale))); } catch (NumberFormatException e) {
        }
      }
      if (!TextUtils.isEmpty(bottom)) {
        try {
          padL = Integer.parseInt(bottom);
          extras.put(12, Integer.valueOf((int)(padL * this.scale))); } catch (NumberFormatException e) {
        }
      }
    }

    // Online URL and request parameters are read last and stored in the same extras.
    parseOnline(object, extras);
  }

  private void parseRandomText(JSONObject json)
  {
    // One pool is shared by every id listed in the entry. An empty id registers nothing.
    if (json != null) {
      RandomTextPool pool = new RandomTextPool();
      String id = null;
      String[] ids = { id };
      id = json.optString("id");
      if (!TextUtils.isEmpty(id)) {
        // "a,b" registers "a" and "b"; "f12" registers "12"; "f1,f2" contains a comma and is split
        // without stripping, giving "f1" and "f2".
        if (id.contains(",")) {
          ids = id.split(",");
        } else if (id.startsWith("f")) {
          ids = new String[1];
          ids[0] = id.substring(1);
        } else {
          ids = new String[1];
          ids[0] = id;
        }

        // datasource may be a single object or an array; each item adds one tags/text pair to the
        // pool.
        Object dataSource = json.opt("datasource");
        if ((dataSource instanceof JSONObject)) {
          pool.add(((JSONObject)dataSource).optString("randomPeopleTags"), ((JSONObject)dataSource).optString("randomText"));
        }
        else if ((dataSource instanceof JSONArray)) {
          JSONArray array = (JSONArray)dataSource;
          int len = array.length();
          for (int i = 0; i < len; i++) {
            JSONObject item = array.optJSONObject(i);
            pool.add(item.optString("randomPeopleTags"), item.optString("randomText"));
          }
        }


        int idsLen = ids.length;
        for (int j = 0; j < idsLen; j++) {
          String tmp = ids[j];
          // Putting the same id again replaces the earlier pool for that id.
          ImpressionManager.getInstance().impressions.put(tmp, pool);
        }
      }
    }
  }

  private void parseOnline(JSONObject watermark, ParamMap<Object> bubble)
  {
    // The URL goes to key 15; the parameter names go to key 16 as an Object array, built from
    // either a single string or an array of strings.
    String onlineURL = null;
    onlineURL = watermark.optString("onlineURL");
    if (!TextUtils.isEmpty(onlineURL)) {
      bubble.put(15, onlineURL);
    }
    JSONObject onlineRequest = watermark.optJSONObject("onlineRequest");
    if (onlineRequest != null) {
      Object parameter = onlineRequest.opt("parameter");
      if (parameter != null) {
        List argNames = new ArrayList();
        if ((parameter instanceof String)) {
          argNames.add((String)parameter);
        } else if ((parameter instanceof JSONArray)) {
          JSONArray array = (JSONArray)parameter;
          for (int i = 0; i < array.length(); i++) {
            argNames.add(array.optString(i));
          }
        }

        bubble.put(16, argNames.toArray());
      }
    }
  }

  private void attachChild(WatermarkOverlay parent, WatermarkElement child)
  {
    // Adds the child and sets its parent back-reference; a null child is ignored.
    if (child == null) {
      return;
    }

    parent.addChild(child);

    child.parent = parent; }

  private void parseTextElement(TextElement2 element, ParamMap<Object> extras, SparseArray<ElementStyle> styles, JSONObject object, String sid, WaterMarkDomData result, String parentKey)
  {
      // Stays -1 unless a type is given, and only then does the element get a TextElement summary
      // at the end.
      int clickType = -1;
      String keyname = object.optString("keyname");
      if (!TextUtils.isEmpty(keyname)) {
          // A "real" prefix registers the sid for live place or time once and is stripped with the
          // next letter lowercased: "realPlace" becomes "place".
          if (keyname.startsWith("real")) {
              if (!SosoMapLocation.getInstance().hasAddedSid(sid)) {
                  SosoMapLocation.getInstance().addRealPlaceOrTime(sid);
              }
              String newName = keyname.substring("real".length());
              String firstChar = String.valueOf(Character.toLowerCase(newName.charAt(0)));
              String realKeyName = firstChar + (newName.length() > 1 ? newName.substring(1) : "");
              keyname = realKeyName;
          }
          element.keyName = keyname;
          // Value index 1 marks the key as text for parseCase; 2 is used for images.
          result.rootElement.setValueIndex(keyname, 1);
          if (keyname.endsWith("ClearAfterSceneChange"))
              WatermarkManager.getInstance().addMultiValue(sid, keyname);
      }
      String enterBackgroundSave = object.optString("enterBackgroundSave");
      if (!TextUtils.isEmpty(enterBackgroundSave)) {
          extras.put(316, enterBackgroundSave);
      }
      // The checks run in order and the last match wins, so a keyname containing both "db" and
      // "gps." sets "gps.".
      if (null != keyname) {
          if (keyname.indexOf("db") != -1){
              result.mWatermarkType = "db";
          }

          if (keyname.indexOf("speedString") != -1){
              result.mWatermarkType = "speedString";
          }
          if (keyname.indexOf("gps.") != -1){
              result.mWatermarkType = "gps.";
          }
      }
      String type = object.optString("type");
      if (!TextUtils.isEmpty(type)) {
          WatermarkManager.getInstance().putKeyValue(sid, keyname, type);
          extras.put(1, type);
          if ("timeEnumpicker".equals(type)) {
              AppServices.getInstance().onTimeEnumPicker(keyname);
          }
          clickType = WatermarkUtils.getElementType(type);
          // Click type 5 registers the key as a text resource (1) with WatermarkManager.
          if (clickType == 5) {
              WatermarkManager.getInstance().addResource(sid, keyname, 1);
          }
          extras.put(2, Integer.valueOf(clickType));
      }
      String visibility = object.optString("visibility");
      if (!TextUtils.isEmpty(visibility)) {
          extras.put(19, visibility);
      }
      // An unparsable per-line count is still stored, as -1.
      String numberofcharperline = object.optString("numberofcharperline");
      int maxLen = -1;
      if (!TextUtils.isEmpty(numberofcharperline)) {
          try {
              maxLen = Integer.parseInt(numberofcharperline);
          } catch (NumberFormatException e) {
          }
          extras.put(323, Integer.valueOf(maxLen));
      }
      String excludeSymbols = object.optString("replaceSymbol");
      if (!TextUtils.isEmpty(excludeSymbols)) {
          extras.put(317, excludeSymbols);
      }

      // Minimum font size is scaled like other sizes; an unparsable value is stored as -1.
      int scaleMinFontSize = -1;
      String minFontSize = object.optString("minimumfontsize");
      if (!TextUtils.isEmpty(minFontSize)) {
          try {
              float size = Integer.parseInt(minFontSize);
              scaleMinFontSize = (int)(size * this.scale);
          } catch (NumberFormatException e) {
          }
          extras.put(306, Integer.valueOf(scaleMinFontSize));
      }
      ArrayList<String> marks = new ArrayList<>();
      // textvalue falls back to defaulttext when empty.
      String textvalue = object.optString("textvalue");
      if (TextUtils.isEmpty(textvalue)) {
          textvalue = object.optString("defaulttext");
      }
      boolean isPM2P5Exists = true;
      // For the PM2.5 keys, a cached attribute of "-1" blanks the text and skips the newline
      // handling, so 331 is not set.
      if (("PM2P5".equals(keyname)) || ("PM2P5Value".equals(keyname)) || ("pm2.5".equals(keyname))) {
          String value = ConfigCache.getInstance().getAttr(keyname);
          if ("-1".equals(value)) {
              isPM2P5Exists = false;
          }
      }
      if (!isPM2P5Exists)
          textvalue = "";
      else {
          // Literal backslash-n sequences in the template become real line breaks, and 331 records
          // whether any were present.
          boolean hasReplaceSymbol = (!TextUtils.isEmpty(textvalue)) && (textvalue.contains("\\n"));
          extras.put(331, Boolean.valueOf(hasReplaceSymbol));
          if (hasReplaceSymbol) {
              textvalue = unescapeNewlines(textvalue);
          }
      }
      // The main text is the first entry of the suggestion list and also fills keys 300 and 301.
      if (!TextUtils.isEmpty(textvalue)) {
          marks.add(textvalue);
          extras.put(300, textvalue);
          extras.put(301, textvalue);
      }
      // Recommended texts follow the main text, from either an array or a single non-empty string.
      Object recommandtext = object.opt("recommandtext");
      if (recommandtext != null)
          if ((recommandtext instanceof JSONArray)) {
              JSONArray array = (JSONArray)recommandtext;
              for (int i = 0; i < array.length(); i++) {
                  marks.add(array.optString(i));
              }
          } else if ((recommandtext instanceof String)) {
              String tmp = (String)recommandtext;
              if (!TextUtils.isEmpty(tmp)) {
                  marks.add(tmp);
              }
          }
      // The list is cached per sid and keyname and also kept in the extras under 339.
      if (marks.size() != 0) {
          ConfigCache.getInstance().putList(sid, keyname, marks);
          extras.put(339, marks);
      }
      if (keyname != null) {
          // For solar-term keys, the first lunar entry derived from the marks replaces the text in
          // 300 and 301.
          int index = keyname.indexOf("jieqiText");
          if (index != -1) {
              List Entrys = WatermarkManager.getInstance().getLunarEntries(marks);
              String targetText = null;
              if ((Entrys != null) && (Entrys.size() > 0)) {
                  targetText = (String)Entrys.get(0);
              }
              if (targetText != null) {
                  extras.put(301, targetText);
                  extras.put(300, targetText);
              }
          }
      }
      String align = object.optString("align");
      if (!TextUtils.isEmpty(align)) {
          extras.put(302, align);
      }
      String yorigin = object.optString("yorigin");
      if (!TextUtils.isEmpty(yorigin)) {
          extras.put(303, yorigin);
      }
      // maxLen is reused as a scratch variable for the integer fields below.
      String numberoflines = object.optString("numberoflines");
      if (!TextUtils.isEmpty(numberoflines)) {
          try {
              maxLen = Integer.parseInt(numberoflines);
              extras.put(322, Integer.valueOf(maxLen));
          } catch (NumberFormatException e) {
          }
      }
      String maxlen = object.optString("maxlen");
      if (!TextUtils.isEmpty(maxlen)) {
          try {
              maxLen = Integer.parseInt(maxlen);
              extras.put(320, Integer.valueOf(maxLen));
          } catch (NumberFormatException e) {
          }
      }
      String languageMaxlen = object.optString("languageMaxlen");
      if (!TextUtils.isEmpty(languageMaxlen)) {
          try {
              maxLen = Integer.parseInt(languageMaxlen);
              extras.put(321, Integer.valueOf(maxLen));
          } catch (NumberFormatException e) {
          }
      }
      JSONObject frame = object.optJSONObject("frame");
      if (frame != null) {
          parsePosition(extras, frame);
      }
      // Font size prefers "a_size" and is scaled: 14 at 3.375 gives 47.
      JSONObject font = object.optJSONObject("font");
      if (font != null) {
          String specialfont = font.optString("specialfont");
          if (!TextUtils.isEmpty(specialfont)) {
              extras.put(313, specialfont);
          }
          String fontname = font.optString("fontname");
          if (!TextUtils.isEmpty(fontname)) {
              extras.put(314, fontname);
          }
          String changefontenable = font.optString("changefontenable");
          if (!TextUtils.isEmpty(changefontenable)) {
              extras.put(415, changefontenable);
          }
          String size = font.optString("a_size");
          if (TextUtils.isEmpty(size)) {
              size = font.optString("size");
          }
          if (!TextUtils.isEmpty(size)) {
              try {
                  int sizeInt = Integer.parseInt(size);
                  extras.put(305, Integer.valueOf((int)(sizeInt * this.scale)));
              } catch (NumberFormatException e) {
                  e.printStackTrace();
              }
          }
      }
      JSONObject color = object.optJSONObject("textcolor");
      if (color != null) {
          String red = color.optString("red");
          String green = color.optString("green");
          String blue = color.optString("blue");
          String alpha = color.optString("alpha");
          int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
          // For that one placeholder text the template alpha is replaced by "0.5".
          if ("点击添加地点".equals(textvalue)) {
              colorValue = WatermarkXMLUtils.rgbaString2Int("0.5", red, green, blue);
          }
          extras.put(304, Integer.valueOf(colorValue));
      }
      String marginX = null;
      String marginY = null;
      // A shadowBlurEnable block takes precedence; shadowcolor and shadowoffset are read only when
      // it is absent, and the offset is read only along with a color.
      JSONObject shadowBlurEnable = object.optJSONObject("shadowBlurEnable");
      if (shadowBlurEnable != null) {
          String shadowBlurRadius = shadowBlurEnable.optString("shadowBlurRadius");
          if (!TextUtils.isEmpty(shadowBlurRadius)) {
              int shadowBlurRadiusInt = 0;
              try {
                  shadowBlurRadiusInt = Integer.parseInt(shadowBlurRadius);
              } catch (NumberFormatException e) {
              }
              extras.put(310, Integer.valueOf(shadowBlurRadiusInt));
          }
          JSONObject shadowBlurColor = shadowBlurEnable.optJSONObject("shadowBlurColor");
          if (shadowBlurColor != null) {
              String red = shadowBlurColor.optString("red");
              String green = shadowBlurColor.optString("green");
              String blue = shadowBlurColor.optString("blue");
              String alpha = shadowBlurColor.optString("alpha");
              int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
              extras.put(307, Integer.valueOf(colorValue));
          }
          JSONObject shadowBlurOffset = shadowBlurEnable.optJSONObject("shadowBlurOffset");
          if (shadowBlurOffset != null) {
              marginX = shadowBlurOffset.optString("x");
              marginY = shadowBlurOffset.optString("y");
          }
      } else {
          JSONObject shadowcolor = object.optJSONObject("shadowcolor");
          if (shadowcolor != null) {
              String red = shadowcolor.optString("red");
              String green = shadowcolor.optString("green");
              String blue = shadowcolor.optString("blue");
              String alpha = shadowcolor.optString("alpha");
              int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
              extras.put(307, Integer.valueOf(colorValue));

              JSONObject shadowoffset = object.optJSONObject("shadowoffset");
              if (shadowoffset != null) {
                  marginX = shadowoffset.optString("x");
                  marginY = shadowoffset.optString("y");
              }
          }
      }
      // Shadow offsets go to 308 and 309 unscaled, unlike the outsets and font sizes.
      if (!TextUtils.isEmpty(marginX)) {
          try {
              maxLen = Integer.parseInt(marginX);
              extras.put(308, Integer.valueOf(maxLen));
          } catch (NumberFormatException e) {
          }
      }
      if (!TextUtils.isEmpty(marginY)) {
          try {
              maxLen = Integer.parseInt(marginY);
              extras.put(309, Integer.valueOf(maxLen));
          } catch (NumberFormatException e) {
          }
      }
      // Stroke width is stored unscaled as a float under 311; the stroke color goes under 312.
      JSONObject lineStrokeEnable = object.optJSONObject("lineStrokeEnable");
      if (lineStrokeEnable != null) {
          String lineStrokeOffset = lineStrokeEnable.optString("lineStrokeOffset");
          if (!TextUtils.isEmpty(lineStrokeOffset)) {
              try {
                  float offset = Float.parseFloat(lineStrokeOffset);
                  extras.put(311, Float.valueOf(offset));
              } catch (NumberFormatException e) {
              }
          }
          JSONObject lineStrokeColor = lineStrokeEnable.optJSONObject("lineStrokeColor");
          if (lineStrokeColor != null) {
              String red = lineStrokeColor.optString("red");
              String green = lineStrokeColor.optString("green");
              String blue = lineStrokeColor.optString("blue");
              String alpha = lineStrokeColor.optString("alpha");
              int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
              extras.put(312, Integer.valueOf(colorValue));
          }
      }
      // Each textAttr entry becomes one ElementStyle appended to styles.
      JSONObject attrList = object.optJSONObject("attributeList");
      if (attrList != null) {
          Object textAttr = attrList.opt("textAttr");
          if ((textAttr instanceof JSONObject)) {
              parseTextAttr(styles, (JSONObject)textAttr, this.scale, sid);
          } else if ((textAttr instanceof JSONArray)) {
              JSONArray array = (JSONArray)textAttr;
              for (int i = 0; i < array.length(); i++) {
                  parseTextAttr(styles, array.optJSONObject(i), this.scale, sid);
              }
          }
      }
      // Same outset mapping as for images: left 13, right 14, top 11, bottom 12, scaled.
      JSONObject padding = object.optJSONObject("buttonoutset");
      if (padding != null) {
          String top = padding.optString("top");
          String bottom = padding.optString("bottom");
          String left = padding.optString("left");
          String right = padding.optString("right");
          if (!TextUtils.isEmpty(left)) {
              try {
                  maxLen = Integer.parseInt(left);
                  extras.put(13, Integer.valueOf((int)(maxLen * this.scale)));
              } catch (NumberFormatException e) {
              }
          }
          if (!TextUtils.isEmpty(right)) {
              try {
                  maxLen = Integer.parseInt(right);
                  extras.put(14, Integer.valueOf((int)(maxLen * this.scale)));
              } catch (NumberFormatException e) {
              }
          }
          if (!TextUtils.isEmpty(top)) {
              try {
                  maxLen = Integer.parseInt(top);
                  extras.put(11, Integer.valueOf((int)(maxLen * this.scale)));
              } catch (NumberFormatException e) {
              }
          }
          if (!TextUtils.isEmpty(bottom)) {
              try {
                  maxLen = Integer.parseInt(bottom);
                  extras.put(12, Integer.valueOf((int)(maxLen * this.scale)));
              } catch (NumberFormatException e) {
              }
          }
      }
      // The placeholder image is stored as the raw JSON value, without type checks.
      Object placeholderimage = object.opt("placeholderimage");
      if (placeholderimage != null)
          extras.put(324, placeholderimage);
      // Integer and Double angles are stored as Float under 325 and 326; values of other types,
      // including strings, are ignored.
      Object angle = object.opt("angle");
      if (angle != null)
          if ((angle instanceof Integer))
              extras.put(325, Float.valueOf(((Integer)angle).intValue()));
          else if ((angle instanceof Double)) {
              extras.put(325, Float.valueOf(((Double)angle).floatValue()));
          }
      Object angleLand = object.opt("angleLand");
      if (angleLand != null)
          if ((angleLand instanceof Integer))
              extras.put(326, Float.valueOf(((Integer)angleLand).intValue()));
          else if ((angleLand instanceof Double)) {
              extras.put(326, Float.valueOf(((Double)angleLand).floatValue()));
          }
      String headSymbol = object.optString("headSymbol");
      if (!TextUtils.isEmpty(headSymbol)) {
          extras.put(328, headSymbol);
      }
      String endSymbol = object.optString("endSymbol");
      if (!TextUtils.isEmpty(endSymbol)) {
          extras.put(329, endSymbol);
      }
      // Line spacing is scaled and kept as a float, for example 2 at 3.375 gives 6.75.
      String lineSpace = object.optString("lineSpace");
      if (!TextUtils.isEmpty(lineSpace)) {
          try {
              int space = Integer.parseInt(lineSpace);
              extras.put(327, Float.valueOf(space * this.scale));
          } catch (NumberFormatException e) {
          }
      }
      String locationType = object.optString("locationType");
      if (!TextUtils.isEmpty(locationType)) {
          extras.put(330, locationType);
      }
      // A background object fills keys 336 to 338 through parseImageAttrs.
      Object background = object.opt("background");
      if ((background != null) && ((background instanceof JSONObject)))
          parseImageAttrs(extras, (JSONObject)background);
      // Clickable text gets a TextElement summary built from the extras set above. saveCustom is
      // false only when enterBackgroundSave is exactly "NO".
      if (clickType != -1) {
          TextElement tmp = new TextElement();
          tmp.keyName = keyname;
          tmp.text = ElementProps.getString(extras, 300);
          tmp.maxLength = ElementProps.getIntOrDefault(extras, 320, -1);
          tmp.titleMaxLength = ElementProps.getIntOrDefault(extras, 321, -1);
          tmp.name = ElementProps.getString(extras, 313);
          tmp.clickType = clickType;
          tmp.url = locationType;
          String show = ElementProps.getString(extras, 316);
          tmp.saveCustom = (!"NO".equals(show));

          if (element != null)
              element.data = tmp;
      }
      // Runs whether or not the text is clickable.
      parseOnline(object, extras);
  }

  private void parseLogic(JSONObject object, WaterMarkDomData result) {
    // key may be a single name or an array, and each name gets the full case and default handling.
    if (object == null) {
      return;
    }
    Object key = object.opt("key");
    if ((key instanceof String)) {
      parseLogicKey((String)key, object, result);
    }
    else if ((key instanceof JSONArray)) {
      JSONArray keys = (JSONArray)key;
      for (int i = 0; i < keys.length(); i++)
        parseLogicKey(keys.optString(i), object, result);
    }
  }

  private void parseLogicKey(String logicKey, JSONObject object, WaterMarkDomData result)
  {
    JSONObject default1 = null;
    // Each case is stored under its own "value" string; a case item in an array that is not an
    // object causes a NullPointerException.
    Object case1 = object.opt("case");
    if (case1 != null) {
      if ((case1 instanceof JSONObject)) {
        JSONObject tmp = (JSONObject)case1;
        parseCase(tmp, logicKey, result, tmp.optString("value"));
      } else if ((case1 instanceof JSONArray)) {
        JSONArray array = (JSONArray)case1;
        for (int i = 0; i < array.length(); i++) {
          JSONObject tmp = array.optJSONObject(i);
          parseCase(tmp, logicKey, result, tmp.optString("value"));
        }
      }

    }

    // The default branch is stored under the match value "DEFAULT".
    default1 = object.optJSONObject("default");
    if (default1 != null) {
      HashMap defaultDependencies = new HashMap();
      parseCase(default1, logicKey, result, "DEFAULT");
    }
  }

  private void parseCase(JSONObject object, String logicKey, WaterMarkDomData result, String valueMatch)
  {
    // Each key of a case object names a target element whose overriding properties are parsed into
    // a ParamMap stored under logic key, match value and target.
    if (object.length() == 0) {
      return;
    }

    Iterator<String> keys = object.keys();
    while (keys.hasNext()) {
      String tmpKey = keys.next();
      JSONObject value = object.optJSONObject(tmpKey);
      ParamMap<Object> params;
      // "keyname" inside a case refers to the logic key itself.
      if ("keyname".equals(tmpKey)) {
        tmpKey = logicKey;
      }
      // Targets are dispatched by the value index set earlier by the element parsers: 1 is text, 2
      // is image, and any other key is skipped.
      switch (result.rootElement.getValueIndex(tmpKey)) {
      case 1:
        params = result.rootElement.getParams(logicKey, valueMatch, tmpKey);
        if (params == null) {
          params = new ParamMap<>();
        }
        // Existing params for the same triple are reused, so repeated cases add to one map; the
        // element and styles are null, so only extras are filled.
        parseTextElement(null, params, null, value, result.mSid, result, logicKey);

        result.rootElement.putParams(logicKey, valueMatch, tmpKey, params);
        break;
      case 2:
        params = result.rootElement.getParams(logicKey, valueMatch, tmpKey);
        if (params == null) {
          params = new ParamMap<>();
        }
        parseImageElement(null, params, value, result.mSid, result, logicKey);

        result.rootElement.putParams(logicKey, valueMatch, tmpKey, params);
      }
    }
  }

  private void parseTextAttr(SparseArray<ElementStyle> styles, JSONObject object, float scale, String sid)
  {
    // Fields that are absent read as empty, 0, or an angle of 0.
    ElementStyle style = new ElementStyle();
    style.align = object.optString("align");
    style.location = object.optInt("location");
    style.length = object.optInt("length");
    style.angle = ((float)object.optDouble("angle", 0.0D));

    JSONObject frame = object.optJSONObject("frame");
    if (frame != null) {
      // A throwaway overlay holds the parsed frame; only its origin/size keys 7 to 10 are copied
      // into the style.
      WatermarkOverlay holder = new WatermarkOverlay();
      parsePosition(holder.extras, frame);
      style.frame = new int[] { ElementProps.getInt(holder.extras, 7), ElementProps.getInt(holder.extras, 8), ElementProps.getInt(holder.extras, 9), ElementProps.getInt(holder.extras, 10) };
    }

    JSONObject textcolor = object.optJSONObject("textcolor");
    if (textcolor != null) {
      style.textColor = parseColor(textcolor);
    }

    JSONObject textInset = object.optJSONObject("textInset");
    if (textInset != null) {
      style.textInset = parseRect(textInset, scale);
    }

    JSONObject background = object.optJSONObject("backgroundImage");
    if (background != null) {
      // The background path is made relative to the scene directory, for example sid "s1" and path
      // "bg.png" give "s1/bg.png" on a "/" separator.
      style.backgroundImage = (sid + File.separator + background.optString("path"));
    }
    JSONObject font = object.optJSONObject("font");
    if (font != null) {
      style.fontName = font.optString("fontname");
      String size = font.optString("a_size");
      if (TextUtils.isEmpty(size)) {
        size = font.optString("size");
      }
      if (!TextUtils.isEmpty(size)) {
        try {
          float sizeFloat = Integer.parseInt(size);
          style.fontSize = (sizeFloat * scale);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    }
    // Styles get sequential indexes 0, 1, 2… in the order they are parsed.
    styles.put(styles.size(), style);
  }

  private int parseColor(JSONObject color) {
    // A null color gives -1.
    if (color == null) {
      return -1;
    }
    String red = color.optString("red");
    String green = color.optString("green");
    String blue = color.optString("blue");
    String alpha = color.optString("alpha");
    return WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
  }

  private int[] parseRect(JSONObject rect, float scale)
  {
    // Missing sides default to 0; the values are scaled and truncated, for example left 2 at 3.375
    // gives 6.
    if (rect == null) {
      return null;
    }
    return new int[] { (int)(rect.optInt("left", 0) * scale), (int)(rect.optInt("top", 0) * scale), (int)(rect.optInt("right", 0) * scale), (int)(rect.optInt("bottom", 0) * scale) };
  }

  private void parseDynamicFace(JSONObject object, String sceneId, WaterMarkDomData result)
  {
    // Only scenes whose stored label is "dynamicFaceExpression" are handled; loadScene stores that
    // label from updateType before this runs.
    String label = WatermarkManager.getInstance().getLabel(sceneId);
    if (!"dynamicFaceExpression".equals(label))
      return;
    String keyname = object.optString("keyname");
    DynamicImageParam param = new DynamicImageParam();
    if (!TextUtils.isEmpty(keyname)) {
      param.setKey(keyname);
    }
    String defaultid = object.optString("defaultid");
    if (!TextUtils.isEmpty(defaultid)) {
      param.setValue(defaultid);
    }
    // The parameter is stored per scene even when keyname or defaultid is missing.
    result.dynamicImageParms.put(sceneId, param);
    JSONArray datasource = object.optJSONArray("datasource");
    if ((datasource != null) && (datasource.length() > 0)) {
      ArrayList<ExtraConfig> exList = new ArrayList<>();
      for (int i = 0; i < datasource.length(); i++) {
        JSONObject imagedata = datasource.optJSONObject(i);
        ExtraConfig exconfig = new ExtraConfig();
        exconfig.setWatermarkId(sceneId);
        exconfig.setId(imagedata.optString("id"));
        exconfig.setText(imagedata.optString("text"));
        exconfig.setImagePath(imagedata.optString("image"));
        String x = imagedata.optString("x");
        String y = imagedata.optString("y");
        String width = imagedata.optString("width");
        String height = imagedata.optString("height");
        Double scale = imagedata.optDouble("scale");
        // Placement is set only when x, y, width and height are all present and integer; a missing
        // scale (NaN) becomes 1.0. If parsing fails, the entry is kept without placement.
        if ((!TextUtils.isEmpty(x)) && (!TextUtils.isEmpty(y)) && (!TextUtils.isEmpty(width)) && (!TextUtils.isEmpty(height))) {
          int iX = 0;
          int iY = 0;
          int iWidth = 0;
          int iHeight = 0;
          try {
            iX = Integer.parseInt(x);
            iY = Integer.parseInt(y);
            iWidth = Integer.parseInt(width);
            iHeight = Integer.parseInt(height);
            if (scale.isNaN()) {
              scale = Double.valueOf(1.0D);
            }
            exconfig.setParams(iX, iY, iWidth, iHeight, scale.doubleValue());
          } catch (Exception e) {
          }
        }
        exconfig.setOnlineUrl(imagedata.optString("onlineURL"));
        exList.add(exconfig);
      }
      // Merged into the manager's cache, like the image datasource above.
      WatermarkManager.getInstance().mergeCachedEntries(exList);
    }
  }

  private void parseLayout(LayoutElement layoutObj, JSONObject object, WaterMarkDomData parsedData)
  {
    // Children are keyed by their section name; "align" is read directly and excluded from the
    // child keys.
    String imageDir = parsedData.mSid;
    layoutObj.align = object.optString("align");
    HashMap children = new HashMap();
    List<String> keys = new ArrayList<>();
    Iterator it = object.keys();
    while (it.hasNext()) {
      String key = (String)it.next();
      if (!"align".equals(key))
        keys.add(key);
    }
    // Keys are handled in sorted order, so a relative anchor can only point to a section whose
    // name sorts earlier; a later or unknown item gives a null anchor.
    Collections.sort(keys);
    for (String key : keys) {
      // The continue applies whether or not frame parses, so a "frame" key never becomes a child.
      if ("frame".equals(key)) {
        JSONObject frame = object.optJSONObject(key);
        if (frame != null)
          parsePosition(layoutObj.extras, frame); continue;
      }

      JSONObject sub = object.optJSONObject(key);
      JSONObject pos = null;
      if (sub != null) {
        Iterator keys2 = sub.keys();
        WatermarkElement other = null;
        String key2 = null;
        // If a section holds several text or image entries, the last one parsed wins; the earlier
        // ones are parsed for their side effects but not attached.
        while (keys2.hasNext()) {
          key2 = (String)keys2.next();
          JSONObject sub2 = sub.optJSONObject(key2);
          if (("text".equals(key2)) || ("propertyText".equals(key2))) {
            other = new TextElement2();
            parseTextElement((TextElement2)other, other.extras, ((TextElement2)other).styles, sub2, imageDir, parsedData, null);
          } else if ("image".equals(key2)) {
            other = new ImageElement();
            parseImageElement((ImageElement)other, other.extras, sub2, imageDir, parsedData, null);
          } else if ("relative".equals(key2)) {
            pos = sub2;
          }
        }
        if (other != null) {
          other.parent = layoutObj;
          layoutObj.addChild(other);
          children.put(key, other);
          if (pos != null) {
            String item = pos.optString("item");
            String type = pos.optString("type");
            // The anchor is looked up among children already added, and type is stored as the
            // relative position.
            other.anchor = ((WatermarkElement)children.get(item));
            other.position = type;
          }
        }
      }
    }

    // The map is needed only during this parse to resolve anchors.
    children.clear();
  }

  private String unescapeNewlines(String input) {
    // The regex matches a backslash followed by n, so "a\\nb" in the template text becomes two
    // lines.
    return input == null ? null : input.replaceAll("\\\\n", "\n");
  }

  private void parseFaceElement(WatermarkSlotMap data, JSONObject object, String sceneId, WaterMarkDomData result)
  {
    // Only "text" and "image" objects are accepted; anything else is dropped.
    String objectType = object.optString("objectType");
    if ((TextUtils.isEmpty(objectType)) || ((!objectType.equals("text")) && (!objectType.equals("image")))) {
      return;
    }

    WatermarkConfig config = new WatermarkConfig(objectType);
    // A missing priority reads as 0 and so drops the element.
    int priority = object.optInt("renderPriority");
    // Priorities outside 1..MAX_SLOTS, including a missing value (0), drop the element.
    if ((priority >= 1) && (priority <= WatermarkSlotMap.MAX_SLOTS))
    {
      String keyname = object.optString("keyname");

      int offset_x = object.optInt("offset_x");
      int offset_y = object.optInt("offset_y");
      config.originX = offset_x;
      config.originY = offset_y;
      int basePosition = object.optInt("basePosition");
      config.rotation = basePosition;

      String background = object.optString("background");
      config.imagePath = background;

      String tagId = object.optString("randomPeopleTags");
      config.templateId = tagId;

      String font = null;
      // Text entries fill font, color, shadow and stroke fields; image entries fill filename, URL
      // and target size.
      if ("text".equals(objectType)) {
        Paint paint = new Paint();
        JSONObject fontObj = object.optJSONObject("font");
        if (fontObj != null) {
          font = fontObj.optString("specialfont");
          if (!TextUtils.isEmpty(font)) {
            config.text = font;
          }
          font = fontObj.optString("a_size");

          if (TextUtils.isEmpty(font)) {
            font = fontObj.optString("size");
          }

          if (!TextUtils.isEmpty(font)) {
            // The size string is read with Float.valueOf, and a non-numeric value throws
            // NumberFormatException here.
            config.alpha = Float.valueOf(font);
          }

          // Missing min and max sizes default to 1 and 1000.
          double min_size = fontObj.optDouble("min_size", 1.0D);
          config.scale = ((float)min_size);
          double max_size = fontObj.optDouble("max_size", 1000.0D);
          config.spacing = ((float)max_size);
        }
        JSONObject color = object.optJSONObject("textcolor");
        if (color != null) {
          String red = color.optString("red");
          String green = color.optString("green");
          String blue = color.optString("blue");
          String alpha = color.optString("alpha");

          int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
          config.alignment = colorValue;
        }

        String marginX = null;
        String marginY = null;
        // Same precedence as for text elements: shadowBlurEnable wins over shadowcolor, and
        // offsets are left unscaled.
        JSONObject shadowBlurEnable = object.optJSONObject("shadowBlurEnable");
        if (shadowBlurEnable != null) {
          String shadowBlurRadius = shadowBlurEnable.optString("shadowBlurRadius");
          if (!TextUtils.isEmpty(shadowBlurRadius)) {
            int shadowBlurRadiusInt = 0;
            try {
              shadowBlurRadiusInt = Integer.parseInt(shadowBlurRadius);
            }
            catch (NumberFormatException localNumberFormatException1) {
            }
            config.shadowRadius = shadowBlurRadiusInt;
          }
          JSONObject shadowBlurColor = shadowBlurEnable.optJSONObject("shadowBlurColor");
          if (shadowBlurColor != null) {
            String red = shadowBlurColor.optString("red");
            String green = shadowBlurColor.optString("green");
            String blue = shadowBlurColor.optString("blue");
            String alpha = shadowBlurColor.optString("alpha");
            int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
            config.layer = colorValue;
          }
          JSONObject shadowBlurOffset = shadowBlurEnable.optJSONObject("shadowBlurOffset");
          if (shadowBlurOffset != null) {
            marginX = shadowBlurOffset.optString("x");
            marginY = shadowBlurOffset.optString("y");
          }
        } else {
          JSONObject shadowcolor = object.optJSONObject("shadowcolor");
          if (shadowcolor != null) {
            String red = shadowcolor.optString("red");
            String green = shadowcolor.optString("green");
            String blue = shadowcolor.optString("blue");
            String alpha = shadowcolor.optString("alpha");

            int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
            config.layer = colorValue;

            JSONObject shadowoffset = object.optJSONObject("shadowoffset");
            if (shadowoffset != null) {
              marginX = shadowoffset.optString("x");
              marginY = shadowoffset.optString("y");
            }
          }
        }
        if (!TextUtils.isEmpty(marginX)) {
          try {
            config.shadowX = Integer.parseInt(marginX);
          } catch (NumberFormatException localNumberFormatException2) {
          }
        }
        if (!TextUtils.isEmpty(marginY)) {
          try {
            config.shadowY = Integer.parseInt(marginY);
          } catch (NumberFormatException localNumberFormatException3) {
          }
        }

        JSONObject lineStrokeEnable = object.optJSONObject("lineStrokeEnable");
        if (lineStrokeEnable != null) {
          String lineStrokeOffset = lineStrokeEnable.optString("lineStrokeOffset");
          if (!TextUtils.isEmpty(lineStrokeOffset)) {
            try {
              float offset = Float.parseFloat(lineStrokeOffset);
              config.strokeWidth = offset;
            } catch (NumberFormatException localNumberFormatException4) {
            }
          }
          JSONObject lineStrokeColor = lineStrokeEnable.optJSONObject("lineStrokeColor");
          if (lineStrokeColor != null) {
            String red = lineStrokeColor.optString("red");
            String green = lineStrokeColor.optString("green");
            String blue = lineStrokeColor.optString("blue");
            String alpha = lineStrokeColor.optString("alpha");
            int colorValue = WatermarkXMLUtils.rgbaString2Int(alpha, red, green, blue);
            config.strokeColor = colorValue;
          }
        }
      } else if ("image".equals(objectType)) {
        font = object.optString("filename");
        config.fontName = font;
        font = object.optString("onlineURL");
        config.fontPath = font;

        int imageWidth = object.optInt("dstWidth");
        // Missing target width and height read as 0.
        config.fontSize = imageWidth;
        int imageHeight = object.optInt("dstHeight");
        config.fontColor = imageHeight;
      }

      // The config is stored under its keyname and render priority in the shared slot map.
      data.putElement(keyname, priority, config);
    }
  }
}
