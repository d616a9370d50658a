/*
 * Resolves, loads and positions one watermark image. refresh() takes a fresh copy of the element's
 * extras and lets the root overlay apply parameters to it. It then restores the previously
 * resolved path, may start a download, and overrides the path from user config or a fetched
 * resource. Finally it stores the path and marks the element for update. layout() reads that copy,
 * loads the drawable, and decides whether to hide it. It places the main view and, for some types,
 * a padded clickable shadow view. It then adds the root offset, orientation, scaling and
 * visibility. refresh() is meant to run before layout(), since props stays null until the first
 * refresh and every getter then returns its default. layout() sets the context that refresh()
 * later uses for its asset check.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.foundation.widget.PlainImageView;
import com.tencent.zebra.foundation.widget.PowerImageView;
import com.tencent.zebra.logic.mgr.ResourceManager;
import com.tencent.zebra.opensource.loadimage.ReusableDrawable;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 水印图片组件
 */
public class ImageElement extends WatermarkElement {

  public String keyName;
  public WatermarkBundle tag;

  /**
   * Working copy built by refresh() and read by layout(); it is a different map from extras.
   */
  private com.tencent.zebra.opensource.ParamMap<Object> props;
  /**
   * Captured on each layout call; refresh() passes it to the asset check, so it is null before the
   * first layout.
   */
  private Context context;

  public void setProps(com.tencent.zebra.opensource.ParamMap<Object> props) {
    // Writes to extras, not to props; props is only replaced on the next refresh(), which copies
    // extras.
    this.extras = props;
  }

  @Override
  public void layout(ViewGroup container, int degree, boolean isPort, int orientDegree, Context context) {

    this.context = context;

    // 检查转向是否改变
    checkChanged(degree, isPort);

    // 未改变
    if (!needsUpdate) {
      // Returns early unless checkChanged or an earlier updateState(true) from refresh() left
      // needsUpdate set.
      return;
    }

    this.enabled = isPort;
    // Portrait uses degree, otherwise orientDegree. A value of 0 selects the x-prefixed keys,
    // anything else the plain ones. For example, isPort false with orientDegree 90 reads _left,
    // _top, _width and _height.
    final int curDegree = (isPort) ? degree : orientDegree;

    // 共有属性
    ElementProps.getString(props, ElementProps._id);
    // Key 2 holds the element type, which decides below whether a shadow view is built.
    final int type = ElementProps.getInt(props, 2);
    final int left = ElementProps.getInt(props, (curDegree == 0) ? ElementProps._xleft : ElementProps._left);
    final int top = ElementProps.getInt(props, (curDegree == 0) ? ElementProps._xtop : ElementProps._top);
    final int width = ElementProps.getInt(props, (curDegree == 0) ? ElementProps._xwidth : ElementProps._width);
    final int height = ElementProps.getInt(props, (curDegree == 0) ? ElementProps._xheight : ElementProps._height);
    // The root element's position is added later, but only when this element is not inside a
    // LayoutElement.
    final int lscape_left = ElementProps.getInt(getRoot().extras, (curDegree == 0) ? ElementProps._xleft : ElementProps._left);
    final int lscape_top = ElementProps.getInt(getRoot().extras, (curDegree == 0) ? ElementProps._xtop : ElementProps._top);
    // Paddings enlarge the shadow view around the main image. Left and right are zeroed when the
    // image is missing; top and bottom are not.
    final int pad_top = ElementProps.getInt(props, ElementProps._ptop);
    final int pad_bottom = ElementProps.getInt(props, ElementProps._pbottom);
    final int pad_left = ElementProps.getInt(props, ElementProps._pleft);
    final int pad_right = ElementProps.getInt(props, ElementProps._pright);

    String portrait_url = ElementProps.getString(props, ElementProps._stext);
    String landscape_url = null;
    // A _stext value wins and disables the landscape url; otherwise _purl is the portrait url and
    // _lurl the landscape one.
    if (portrait_url != null) {
      landscape_url = null;
    } else {
      portrait_url = ElementProps.getString(props, ElementProps._purl);
      landscape_url = ElementProps.getString(props, ElementProps._lurl);
    }

    if (portrait_url == null) {
      portrait_url = "";
    }

    // /////////////// 主图片初始化 //////////////////

    ReusableDrawable imgBlur = null;
    String dataKey = (((WatermarkOverlay)getRoot())).dataKey;

    // An empty url or "nil" means no image. imgBlur then stays null, and the element collapses to
    // zero width.
    if (!TextUtils.isEmpty(portrait_url) && !"nil".equals(portrait_url)) {
      WatermarkOverlay rootn = (WatermarkOverlay) getRoot();
      imgBlur = WatermarkRenderer.getInstance().loadWatermarkImage(rootn.imageDir, portrait_url, rootn.dataKey, keyName);
    }

    // Only at a current degree of 90 does the landscape url replace the portrait drawable. If that
    // load returns null, imgBlur becomes null even when the portrait image loaded.
    if (curDegree == 90) {
      if (!TextUtils.isEmpty(landscape_url) && !"nil".equals(landscape_url)) {
        WatermarkOverlay rootn = (WatermarkOverlay) getRoot();
        imgBlur = WatermarkRenderer.getInstance().loadWatermarkImage(rootn.imageDir, landscape_url, rootn.dataKey, keyName);

      }


    }

    // 纪念日图标特殊处理
    boolean bHideIcon = false;
    // A missing drawable zeroes the width and left margin of the main view, and the horizontal
    // padding of the shadow.
    boolean hideIconByClose = (imgBlur == null);

    if (null != ConfigCache.getInstance().getAttr(keyName)) {
      // Memorial-day keys are checked only when a config value exists for the key and the data key
      // is not babymemorialDay. Both counter attributes are parsed as integers.
      if (keyName.contains("memorialDay") && !"babymemorialDay".equals(dataKey)) {
        int imType = Integer.valueOf(String.valueOf(ConfigCache.getInstance().getAttr("anniversary_day_digits")));
        int count = Integer.valueOf(String.valueOf(ConfigCache.getInstance().getAttr("anniversary_day_count")));

        // With a count of 0, only memorialDayToday stays visible. With a nonzero count,
        // memorialDayToday is hidden and the numbered keys are checked.
        if (count == 0 && !keyName.equals("memorialDayToday")) {
          bHideIcon = true;
        }
        else if (count != 0 && keyName.equals("memorialDayToday")) {
          bHideIcon = true;
        } else {
          // 查数字
          Pattern p = Pattern.compile("\\d+");
          Matcher m = p.matcher(keyName);

          // 日期超出则隐藏
          if (m.find() && (Integer.valueOf(m.group()) + 1 > imType)) {
            bHideIcon = true;
          }
        }
      }
    }

    // Records the raw degree, not curDegree.
    this.state = degree;

    final int[] nowLocal = new int[4];
    int iScaledWidth = 0;
    int iScaledLeft = left;
    int iScaledTop = top;


    if ("sunrise_Icon".equals(keyName)) {
      Object oleft = ConfigCache.getInstance().getAttrObject("sunrizeset_moved_x");
      Object otop = ConfigCache.getInstance().getAttrObject("sunrizeset_moved_y");

      // The sunrise icon takes its moved position from config only when both coordinates are
      // present; otherwise it keeps the template position.
      if ((oleft != null) && (otop != null)) {
        iScaledLeft = Integer.valueOf(String.valueOf(oleft));
        iScaledTop = Integer.valueOf(String.valueOf(otop));
      }
    }

    //头像处理
    if ("profileAvatarCircle".equals(keyName)  && imgBlur != null) {
      // The circular copy is keyed by the portrait url plus "_circle", replacing the loaded
      // drawable.
      imgBlur = WatermarkRenderer.loadCircleImage(dataKey, keyName, portrait_url + "_circle", imgBlur.getBitmap());
    }

    /**
     * 设置图片的宽度，需要隐藏时为0
     */
    iScaledWidth = (bHideIcon || hideIconByClose) ? 0 : width;

    // Views are created once and reused on later layouts. Dynamic elements get an auxiliary
    // PlainImageView, and all others get a PowerImageView.
    if (mainImage == null) {

      if (this instanceof DynamicImageElement) {
        mainImage = new PlainImageView(context);
        mainImage.isAuxiliary = true;

        String lable = WatermarkManager.getInstance().getLabel(dataKey);
        // 动态表情框设置缩放倍数
        if ("dynamicFaceExpression".equals(lable)) {
          ((PlainImageView) mainImage).setExpressionScale(((DynamicImageElement) this).expressionScale);
        }
      } else {
        mainImage = new PowerImageView(context);
      }
      container.addView(mainImage);
    }

    RelativeLayout.LayoutParams localParams = new RelativeLayout.LayoutParams(iScaledWidth, height);

    if (null != imgBlur) {
      mainImage.setImageDrawable(imgBlur);
    }

    localParams.topMargin = iScaledTop;
    // A missing drawable pins the view to left 0 instead of its template position.
    localParams.leftMargin = hideIconByClose ? 0 : iScaledLeft;

    mainImage.setLayoutParams(localParams);
    mainImage.elementKey = keyName;

    // Records the params before placeAtAnchor may move them. LayoutBounds below takes the margins
    // as placeAtAnchor left them, but the width and height recorded here.
    nowLocal[0] = localParams.leftMargin;
    nowLocal[1] = localParams.topMargin;
    nowLocal[2] = localParams.width;
    nowLocal[3] = localParams.height;
    // The anchor receives the unhidden width, not iScaledWidth.
    placeAtAnchor(localParams,mainImage,
        new int[]{iScaledLeft, iScaledTop, width, height});



    mainImage.layoutBounds = new LayoutBounds(
        mainImage, localParams.leftMargin, localParams.topMargin, nowLocal[2],
        nowLocal[3]);
    int iShadowLeft = hideIconByClose ? 0 : pad_left;
    int iShadowRight = hideIconByClose ? 0 : pad_right;

    // Only these type values get a shadow view; other types keep any shadow created earlier
    // without resizing it.
    if ((type == 2) || (type == 8) || (type == 9) || (type == 14) || (type == 18) || (type == 10) || (type == 23)) {
      if (null == shadowImage) {
        if (this instanceof DynamicImageElement) {
          shadowImage = new PlainImageView(context);

          String lable = WatermarkManager.getInstance().getLabel(dataKey);
          // 动态表情框设置缩放倍数
          if ("dynamicFaceExpression".equals(lable)) {
            ((PlainImageView) shadowImage).setExpressionScale(((DynamicImageElement) this).expressionScale);
          }

        } else {
          shadowImage = new PowerImageView(context);
        }
        container.addView(shadowImage);
      }
      shadowImage.isAuxiliary = true;

      int midWidth = (((RelativeLayout.LayoutParams) mainImage.getLayoutParams())).width;
      int midHeight = (((RelativeLayout.LayoutParams) mainImage.getLayoutParams())).height;
      int midLeft = (((RelativeLayout.LayoutParams) mainImage.getLayoutParams())).leftMargin;
      int midTop = (((RelativeLayout.LayoutParams) mainImage.getLayoutParams())).topMargin;


      // The shadow surrounds the main view by its paddings. For example, a main view of 100x40 at
      // (20,30) with left/right 5 and top 4/bottom 6 gives a shadow of 110x50 at (15,26).
      RelativeLayout.LayoutParams scanParams = new RelativeLayout.LayoutParams(
          iShadowRight + (midWidth + iShadowLeft),
          midHeight + pad_top + pad_bottom);

      // 垂直对称，上下 补齐
      scanParams.topMargin = midTop - pad_top;
      scanParams.leftMargin = hideIconByClose ? 0 : (midLeft - iShadowLeft);
      shadowImage.setLayoutParams(scanParams);
      // The shadow carries the tag bundle and takes clicks, with the renderer singleton as
      // listener.
      shadowImage.setTag(tag);
      shadowImage.setOnClickListener(WatermarkRenderer.getInstance());

      if (Util.WM_BTN_DEBUG_MODE) {
        shadowImage.setBackgroundColor(this.context.getResources().getColor(R.color.wm_image_btn_bg));
      }
    }

    // 全局偏移
    if (!(parent instanceof LayoutElement)) {

      RelativeLayout.LayoutParams mainOInfo = ((RelativeLayout.LayoutParams) mainImage.getLayoutParams());

      mainOInfo.topMargin += lscape_top;
      mainOInfo.leftMargin += lscape_left;

      if (null != shadowImage) {
        RelativeLayout.LayoutParams shadowOrient = (RelativeLayout.LayoutParams) shadowImage.getLayoutParams();
        shadowOrient.topMargin += lscape_top;
        shadowOrient.leftMargin += lscape_left;
      }
    }

    // 横屏数据适配
    if (degree == 90) {
      if (!(parent instanceof LayoutElement)) {
        applyOrientation(degree);
      }
    }

    // 缩放比例适配
    if (!(parent instanceof LayoutElement)) {
      scaleIfChanged(mainImage, degree, isPort,orientDegree);
      scaleIfChanged(shadowImage, degree, isPort,orientDegree);
    }

    /**
     * 是否隐藏
     */
    if ("invisible".equals(ElementProps.getString(props, ElementProps._vi))) {
      if (null != mainImage) {
        mainImage.setVisibility(View.INVISIBLE);
      }
      if (null != shadowImage) {
        shadowImage.setVisibility(View.INVISIBLE);
      }
    } else {
      if (null != mainImage) {
        if (mainImage.getVisibility() != View.VISIBLE) {
          mainImage.setVisibility(View.VISIBLE);
        }
      }
      if (null != shadowImage) {
        if (shadowImage.getVisibility() != View.VISIBLE) {
          shadowImage.setVisibility(View.VISIBLE);
        }
      }
    }

    // The base layout runs after this element's own views are placed.
    super.layout(container, degree, isPort, orientDegree, context);

    // Cleared so later calls return early until the orientation changes or refresh() marks an
    // update.
    needsUpdate = false;
  }

  @Override
  public void refresh() {

    final String dataKey = (((WatermarkOverlay) getRoot())).dataKey;

    // The key is chosen from extras, not from props, so a _stext entry in extras routes the path
    // through _stext instead of _purl.
    final int key = ElementProps.getString(extras, ElementProps._stext) != null ?
        ElementProps._stext : ElementProps._purl;
    String local_key = null;
    String network_key = null;
    String imagePath = "";
    // These are read from the previous refresh's copy before it is replaced. On the first refresh
    // props is null, both stay null, and an update is always marked.
    if (props != null) {
      local_key = (key == ElementProps._stext) ? ElementProps.getString(props, ElementProps._stext) :
          ElementProps.getString(props, ElementProps._purl);
      network_key = ElementProps.getString(props, ElementProps._lurl);
    }

    // /////////// 组件属性 /////////////
    com.tencent.zebra.opensource.ParamMap<Object> children = this.extras.clone();
    boolean[] updates = ((WatermarkOverlay) getRoot()).applyParams(keyName, children);
    boolean isChanged = updates[0];
    boolean isCustomized = updates[1];
    // props now refers to children, so later puts on either map are the same change.
    this.props = children;

    // /////////// 重置素材数据 /////////////
    if (!TextUtils.isEmpty(local_key) && !isCustomized) {
      children.put(key, local_key);
    }

    if (!TextUtils.isEmpty(network_key) && !isCustomized) {
      children.put(ElementProps._lurl, network_key);
    }
    imagePath = ElementProps.getString(props, key);

    final String dwn_url = ElementProps.getString(props, ElementProps._url);
    final Object[] anim_urls = ElementProps.getArray(props, ElementProps._images);
    // A download starts only when both the path and url are set and the path is not found in the
    // assets for this data key.
    if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(dwn_url)
        && !WatermarkUtils.existsInAssets(context, dataKey, imagePath)) {
      ResourceManager.getInstance().downloadResource(dataKey, keyName, imagePath,
          dwn_url);
    }

    if (null == imagePath) {
      imagePath = "";
    }

    // 用户配置的图片
    final String config_path = ConfigCache.getInstance().getAttr(keyName);

    // For dynamic elements the configured value is an id matched against the cached entries. The
    // first match supplies the path, and no match keeps the current one.
    if (this instanceof DynamicImageElement) {
      List<ExtraConfig> configs = (WatermarkManager.getInstance()
          .getCachedEntries(dataKey));
      for (ExtraConfig config : configs) {
        if (config.getId().equals(config_path)) {
          imagePath = config.getImagePath();
          break;
        }
      }
    } else {
      // 若有配置值，则覆盖默认路径
      if (!TextUtils.isEmpty(config_path)) {
        // For other elements the configured value is a file path, used only when
        // FileUtil.isSdcardFileLegal accepts it.
        if (FileUtil.isSdcardFileLegal(config_path)) {
          imagePath = config_path;
        }
      }
    }

    // 网络资源优先
    if (null != anim_urls) {

      int state = ResourceManager.getInstance().getState(dataKey, keyName);
      // State 0 requests the picture urls. State 2 switches to the fetched resource path when it
      // is non-empty. Any other state leaves the path unchanged.
      switch (state) {
        case 0: {
          ResourceManager.getInstance().fetchPicUrls(dataKey, keyName, anim_urls, 2);
          break;
        }
        case 2: {
          String resPath = ResourceManager.getInstance().getResourcePath(dataKey, keyName, 2);

          if (!TextUtils.isEmpty(resPath) && !resPath.equals(imagePath)) {
            imagePath = resPath;
          }
          break;
        }
        default:
          break;
      }
    }

    /**
     * 更新
     */
    if ((local_key == null) || !local_key.equals(imagePath) || isChanged) {

      // 标记需要更新
      super.updateState(true);
      props.put(key, imagePath);
    }
  }

  @Override
  public String toString() {
    return "ImageElement {" +
        "keyname='" + keyName + '\'' +
        " }";
  }
}
