/*
 * Turns one watermark text element into positioned image views: refresh works out the element's
 * current text and settings, and layout renders them. refresh merges the shared extras with the
 * root overlay's parameters and with user, cache, download and hint overrides into the properties
 * map. layout reads that map and configures an offscreen text widget chosen by the element type
 * string. It captures that widget as a bitmap and shows it through mainImage. For some types it
 * adds a clickable shadowImage around the bitmap, then applies root offsets, orientation, scaling
 * and visibility. The two methods share properties, view and the inherited needsUpdate flag, so
 * refresh must run before layout can show new text.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.LunarCalendarView;
import com.tencent.zebra.foundation.widget.PowerImageView;
import com.tencent.zebra.foundation.widget.PropertyTextView;
import com.tencent.zebra.foundation.widget.SpeedPlateView;
import com.tencent.zebra.foundation.widget.StampTextView;
import com.tencent.zebra.foundation.widget.StrokeTextView;
import com.tencent.zebra.foundation.widget.TraditionalStampView;
import com.tencent.zebra.foundation.widget.VerticalTextView;
import com.tencent.zebra.logic.download.FontManager;
import com.tencent.zebra.logic.mgr.ResourceManager;
import com.tencent.zebra.opensource.ParamMap;
import com.tencent.zebra.opensource.loadimage.ReusableDrawable;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.WatermarkXMLUtils;

import java.util.ArrayList;

/**
 * Text watermark element whose text widget is never added to the parent; the widget only serves as
 * a bitmap source for mainImage and shadowImage.
 */
public class TextElement2
  extends WatermarkElement
{
  /**
   * Model object that refresh updates with the final text and item list; layout also sets it as
   * the shadowImage tag.
   */
  public TextElement data;
  /**
   * Key used to look up overrides in preferences, ConfigCache, ResourceManager and hints;
   * "lyricString" also changes newline handling in layout.
   */
  public String keyName;
  /**
   * Per-refresh copy of extras after the root's parameters are applied; layout reads every setting
   * from here, so it is null until refresh has run.
   */
  private ParamMap<Object> properties;
  /**
   * A non-empty array selects the PropertyTextView branch in layout for element types that no
   * earlier branch matches.
   */
  public SparseArray<ElementStyle> styles = new SparseArray();
  /**
   * Replaced on every layout call; loadFontName depends on it, so it must not be called before the
   * first layout.
   */
  private Context context;
  /**
   * Created on the first layout and reused afterwards; each branch casts it to its own widget
   * class.
   */
  private View view;
  
  @Override
  public void layout(ViewGroup parentView, int orientation, boolean portrait, int platform, Context context)
  {
    // Stored before anything else because the font lookups below go through loadFontName, which
    // uses this field.
    this.context = context;
    checkChanged(orientation, portrait);
    String baseURL = ((WatermarkOverlay)getRoot()).dataKey;
    // The whole body runs only while needsUpdate is set; it is cleared at the end, so repeated
    // calls do nothing until the flag is set again.
    if (needsUpdate)
    {
      enabled = portrait;
      // Portrait layouts pick keys by orientation, others by platform; mode 0 reads x, y, width
      // and height from keys 7, 8, 9 and 10, and any other mode reads them from 3, 4, 5 and 6.
      int mode = portrait ? orientation : platform;
      state = orientation;
      
      int x = ElementProps.getInt(properties, mode == 0 ? 7 : 3);
      int y = ElementProps.getInt(properties, mode == 0 ? 8 : 4);
      int tempWidth = ElementProps.getInt(properties, 9);
      int tempHeight = ElementProps.getInt(properties, 5);
      // Width comes from key 9 or key 5; both raw values are kept because the line-limit scaling
      // below needs their ratio.
      int width = mode == 0 ? tempWidth : tempHeight;
      int height = ElementProps.getInt(properties, mode == 0 ? 10 : 6);
      
      String text = ElementProps.getString(properties, 300);
      if (text == null) {
        text = "";
      }
      String split = ElementProps.getString(properties, 317);
      String elementType = ElementProps.getString(properties, 1);
      int type = ElementProps.getInt(properties, 2);
      // -1 means no limit; isSet and truncateText treat -1 and non-positive values as off.
      int maxLineCount = ElementProps.getIntOrDefault(properties, 320, -1);
      // values above 1000 mean the text is cut without an ellipsis
      boolean replaceLinebreak = maxLineCount > 1000;
      if (replaceLinebreak) {
        maxLineCount -= 1000;
      }
      if (mode != 0) {
        // Scales the limit by the height-to-width ratio in the alternate mode; with tempWidth 200,
        // tempHeight 100 and a limit of 12, the limit becomes 6.
        maxLineCount = (int)((float)tempHeight / tempWidth * maxLineCount);
      }
      int lineSpasing = ElementProps.getIntOrDefault(properties, 321, -1);
      
      int textColor = ElementProps.getInt(properties, 304);
      int textSize = ElementProps.getIntOrDefault(properties, 305, -1);
      int startSize = ElementProps.getIntOrDefault(properties, 306, -1);
      String fontName = ElementProps.getString(properties, 313);
      String imagePath = ElementProps.getString(properties, 324);
      
      float strokeWidth = ElementProps.getFloat(properties, 311);
      int strokeColor = ElementProps.getInt(properties, 312);
      
      int shadowX = ElementProps.getInt(properties, 308);
      int shadowY = ElementProps.getInt(properties, 309);
      int shadowColor = ElementProps.getInt(properties, 307);
      int shadowRadius = ElementProps.getInt(properties, 310);
      
      float angel1 = ElementProps.getFloat(properties, 325);
      float angel2 = ElementProps.getFloat(properties, 326);
      float angel = angel1;
      // The second angle only replaces the first in the alternate mode and only when it is
      // positive.
      if ((mode != 0) && (angel2 > 0.0F)) {
        angel = angel2;
      }
      String customFont = ElementProps.getString(properties, 415);
      int lineIntent = ElementProps.getIntOrDefault(properties, 322, 1);
      int maxLineNum = ElementProps.getIntOrDefault(properties, 323, -1);
      float spasing = ElementProps.getFloat(properties, 327);
      String prefix = ElementProps.getString(properties, 328);
      String suffix = ElementProps.getString(properties, 329);
      
      boolean hideWithNull = ElementProps.getBoolean(properties, 318);
      boolean dateChecked = ElementProps.getBoolean(properties, 319);
      
      String alignV = ElementProps.getString(properties, 303);
      String alignH = ElementProps.getString(properties, 302);
      
      int offsetTop = ElementProps.getInt(properties, 11);
      int offsetBottom = ElementProps.getInt(properties, 12);
      int offsetLeft = ElementProps.getInt(properties, 13);
      int offsetRight = ElementProps.getInt(properties, 14);
      String aspect = ElementProps.getString(properties, 15);
      
      boolean animation = ElementProps.getBoolean(properties, 331);
      String date = ElementProps.getString(properties, 336);
      String movie = ElementProps.getString(properties, 337);
      int index = ElementProps.getInt(properties, 338);
      // The same params object is later mutated by alignment and resized to the captured bitmap,
      // so several branches share it with the view.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
      params.topMargin = y;
      params.leftMargin = x;
      
      if (!TextUtils.isEmpty(text))
      {
    	String StringReplaceSymbol = WatermarkXMLUtils.StringReplaceSymbol(text, split);
    	// Newlines survive only for the lyric element; for any other key they are stripped after
    	// the split-symbol replacement.
    	if (!"lyricString".equals(keyName)) {
          StringReplaceSymbol = StringReplaceSymbol.replaceAll("\n", "");
        }
        text = StringReplaceSymbol;
      }
      // The limit is applied as a character count, widened by the number of remaining newlines;
      // with the default -1 and no newlines the text is left untouched.
      text = truncateText(text, maxLineCount + countOccurrences(text, "\n"), replaceLinebreak);
      // Each branch below creates its widget only on the first pass and reconfigures it on later
      // ones.
      if ("circleLabel".equals(elementType))
      {
        if (view == null) {
          view = new StampTextView(this.context);
        }
        ((StampTextView)view).setLayoutParams(params);
        ((StampTextView)view).setTextColor(textColor);
        ((StampTextView)view).setText(text);
        ((StampTextView)view).setStampSize(width);
        ((StampTextView)view).setTextSize(textSize);
        // Any font loading failure is swallowed, so the stamp keeps whatever typeface it already
        // had.
        try
        {
          if (!TextUtils.isEmpty(fontName))
          {
            Typeface typeFace = FontManager.loadTypeface(fontName);
            ((StampTextView)view).setTypeface(typeFace);
          }
          else
          {
            // Falls back to the font chosen in shared preferences when the element names no font.
            String font = loadFontName("tag_font_name");
            if (font != null)
            {
              Typeface typeFace = Typeface.createFromFile(FontManager.getFontFilePath(FontManager.getFontIndex(font)));
              ((StampTextView)view).setTypeface(typeFace);
            }
          }
        }
        catch (Exception ignored) {}
      }
      else if ("verticalText".equals(elementType))
      {
        if (view == null) {
          view = new VerticalTextView(context);
        }
        ((VerticalTextView)view).setLayoutParams(params);
        // A null typeface is passed when no font is named or loading fails, so the widget falls
        // back to its own default.
        Typeface typeFace = null;
        if (!TextUtils.isEmpty(fontName)) {
          try
          {
            typeFace = FontManager.loadTypeface(fontName);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        ((VerticalTextView)view).setTypeface(typeFace);
        ((VerticalTextView)view).setWatermarkImage(baseURL, imagePath);
        ((VerticalTextView)view).setViewSize(width, height);
        ((VerticalTextView)view).setTextColor(textColor);
        ((VerticalTextView)view).setTextSize(textSize);
        // Stroke settings are applied only for a positive stroke width; the shadow is set in both
        // cases.
        if (strokeWidth > 0.0F)
        {
          ((VerticalTextView)view).setHorizontalPadding(strokeWidth);
          ((VerticalTextView)view).setSpacingMode(strokeColor);
          ((VerticalTextView)view).setShadow(shadowRadius, shadowX, shadowY, shadowColor);
        }
        else
        {
          ((VerticalTextView)view).setShadow(shadowRadius, shadowX, 
            shadowY, shadowColor);
        }
        ((VerticalTextView)view).setText(text);
      }
      else if ("lunarCalendarText".equals(elementType))
      {
        if (view == null) {
          view = new LunarCalendarView(context);
        }
        LunarCalendarView lunarView = (LunarCalendarView)view;
        try
        {
          // Fonts index 1 and 0 of the lunar view are both loaded from bundled assets; a failure
          // leaves the view's previous typefaces.
          Typeface chineseFont = Typeface.createFromAsset(
            context.getAssets(), "fonts/" + "ygymini.ttf");
          Typeface enFont = Typeface.createFromAsset(
            context.getAssets(), "fonts/" + "fzlbmini.ttf");
          lunarView.setTypeface(chineseFont, 1);
          lunarView.setTypeface(enFont, 0);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        lunarView.setLayoutParams(params);
        lunarView.setViewSize(width, height);
        lunarView.setTextColor(textColor, 1);
        // The index 0 text uses the fixed color constant -16777216 rather than the element's
        // textColor.
        lunarView.setTextColor(-16777216, 0);
        if (strokeWidth > 0.0F)
        {
          lunarView.setStrokeWidth(strokeWidth);
          lunarView.setStrokeColor(strokeColor);
          lunarView.setShadow(shadowRadius, shadowX, shadowY, shadowColor);
        }
        else
        {
          lunarView.setShadow(shadowRadius, shadowX, 
            shadowY, shadowColor);
        }
        lunarView.setText(text);
      }
      else if ("stamptext".equals(elementType))
      {
        if (view == null) {
          view = new TraditionalStampView(context);
        }
        ((TraditionalStampView)view).setImageDir(baseURL);
        ((TraditionalStampView)view).setLayoutParams(params);
        ((TraditionalStampView)view).setImageName(imagePath);
        ((TraditionalStampView)view).setSize(width, height);
        ((TraditionalStampView)view).setText(text);
        Typeface chineseFont = null;
        if (!TextUtils.isEmpty(fontName)) {
          try
          {
            chineseFont = FontManager.loadTypeface(fontName);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        ((TraditionalStampView)view).setTypeface(chineseFont);
        ((TraditionalStampView)view).setTextColor(textColor);
        ((TraditionalStampView)view).setTextSize(textSize);
      }
      else if ("speedPlateLabel".equals(elementType))
      {
        if (view == null) {
          view = new SpeedPlateView(context);
        }
        ((SpeedPlateView)view).setLayoutParams(params);
        ((SpeedPlateView)view).setSize(width);
        ((SpeedPlateView)view).setAngle(text);
      }
      else if ((styles != null) && (styles.size() > 0))
      {
        if (view == null) {
          view = new PropertyTextView(this.context, styles, new int[] { width, 
            height }, text, textColor, textSize);
        }
        ((PropertyTextView)view).setLayoutInfo(x, x + width, alignH, 
          maxLineCount);
        
        ((PropertyTextView)view).setLayoutParams(params);
        ((PropertyTextView)view).setOutline(strokeColor, strokeWidth);
        ((PropertyTextView)view).setShadow(shadowRadius, shadowX, shadowY, 
          shadowColor);
        ((PropertyTextView)view).setTypeface((Typeface)null);
        // A background resource is set only when an image path is configured.
        if (imagePath != null) {
          ((PropertyTextView)view).setResource(baseURL, imagePath);
        }
        ((PropertyTextView)view).setText(text);
      }
      else
      {
        if (view == null) {
          view = new StrokeTextView(this.context);
        }
        ((StrokeTextView)view).setLayoutParams(params);
        // A non-zero angle needs an explicit size so the rotated drawing has a fixed box.
        if (0.0F != angel) {
          ((StrokeTextView)view).setSize(width, height);
        }
        try
        {
          // The preference font is used only when the element opts in with "YES"; "default" clears
          // the typeface.
          if ((!TextUtils.isEmpty(customFont)) && 
            ("YES".equals(customFont)))
          {
            String font = loadFontName("tag_font_name");
            if (font != null)
            {
              if ("default".equals(font)) {
                ((StrokeTextView)view).setTypeface(null);
              } else {
                ((StrokeTextView)view).setTypeface(Typeface.createFromFile(FontManager.getFontFilePath(FontManager.getFontIndex(font))));
              }
            }
          }
        }
        catch (Exception ignored) {}
        // A textSize of 0 skips all sizing and wrapping, leaving the widget's current size.
        if (textSize != 0)
        {
          float maxSize = 0.0F;
          // For lineIntent 1 the size is capped at the largest one whose single line fits in 1.3
          // times the box height.
          if (lineIntent == 1)
          {
            maxSize = measureFontSize((TextView)view, height, text);
            if (textSize > maxSize) {
              textSize = (int)maxSize;
            }
          }
          if (lineIntent == 1)
          {
            // Text that already has line breaks stays multi-line; single-line text is shortened to
            // fit the width.
            if (text.indexOf("\n") != -1)
            {
              ((StrokeTextView)view).setSingleLine(false);
            }
            else
            {
              text = ellipsizeText((StrokeTextView)view, width, text, textSize, elementType);
              ((StrokeTextView)view).setSingleLine(true);
            }
          }
          else if (lineIntent == 0)
          {
            ((StrokeTextView)view).setSingleLine(false);
            if (maxLineNum == -1) {
              // Default characters per line: width 300 at size 40 gives 7.5 - 0.3 = 7.2, cast to
              // 7.
              maxLineNum = (int)((float)width / textSize - 0.3D);
            }
            // Forces at least one character per line, which also keeps the division inside
            // wrapLines from hitting zero.
            if (maxLineNum == 0) {
              maxLineNum = 1;
            }
            // Animated text and text sized by startSize are not wrapped here; wrapTextToHeight
            // breaks the latter instead.
            if ((!animation) && (!isSet(startSize))) {
              text = WatermarkRenderer.wrapText(text, maxLineNum, maxLineCount);
            }
          }
          else
          {
            ((StrokeTextView)view).setSingleLine(false);
            if (maxLineNum == -1) {
              maxLineNum = (int)((float)width / textSize - 0.3D);
            }
            if (maxLineNum == 0) {
              maxLineNum = 1;
            }
            if ((!animation) && (!isSet(startSize))) {
              text = WatermarkRenderer.wrapText(text, maxLineNum, maxLineCount);
            }
            if ("lyricString".equals(keyName)) {
              // For lyrics, the result is further limited to lineIntent lines of at most
              // maxLineNum characters each.
              text = wrapLines(text, lineIntent, maxLineNum);
            }
          }
          ((StrokeTextView)view).setTextSize(0, textSize);        
          // When startSize is set, the text size is reduced step by step from textSize until the
          // text fits the box height, and the text is read back with explicit line breaks.
          if (isSet(startSize))
          {
            int w = params.width;
            int h = params.height;
            wrapTextToHeight((TextView)view, text, w, h, startSize, textSize);
            text = ((StrokeTextView)view).getText().toString();
          }
          // The spacing is added to each line as extra pixels; the multiplier stays at 1.
          if (0.0F != spasing) {    	  
            ((StrokeTextView)view).setLineSpacing(spasing, 1.0F);
          }
        }
        
        ((StrokeTextView)view).setTextColor(textColor);
        if (strokeWidth > 0.0F)
        {
          ((StrokeTextView)view).setStrokeWidth(strokeWidth);
          ((StrokeTextView)view).setStrokeColor(strokeColor);
        }
        ((StrokeTextView)view).setShadowLayer(shadowRadius, shadowX,shadowY, shadowColor);
        // Prefix and suffix are added after truncation and wrapping, so they are not counted by
        // either.
        if (!TextUtils.isEmpty(prefix)) {
          text = prefix + text;
        }
        if (!TextUtils.isEmpty(suffix)) {
          text = text + suffix;
        }
        ((StrokeTextView)view).setText(text);
        if (0.0F != angel)
        {
          ((StrokeTextView)view).setGravity(16);
          ((StrokeTextView)view).setAngle(angel);
        }
      }
      // Renders the configured widget to a bitmap; only this bitmap is shown on screen, through
      // mainImage.
      Bitmap viewBitmap = WatermarkRenderer.captureView(view);
      ReusableDrawable drawable = new ReusableDrawable(this.context.getResources(), viewBitmap);
      // Alignment applies only to TextView-based widgets that have a horizontal alignment set.
      if (((view instanceof TextView)) && (alignH != null))
      {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        
        // A requested width or height of 0 stays 0; otherwise the box shrinks or grows to the
        // bitmap's size.
        params.width = (width == 0 ? 0 : drawable.getIntrinsicWidth());
        params.height = (height == 0 ? 0 : drawable.getIntrinsicHeight());
        if ("left".equals(alignH)) {
          // With no vertical alignment, gravity 19 (LEFT | CENTER_VERTICAL) is used; "top" uses 51
          // (LEFT | TOP).
          if (TextUtils.isEmpty(alignV)) {
            ((TextView)view).setGravity(19);
          } else if ("center".equals(alignV)) {
            if (drawable != null)
            {
              // "center" treats y as the vertical midline: a bitmap 40 high placed at y 100 starts
              // at 80.
              params.topMargin -= h / 2;
              ((TextView)view).setLayoutParams(params);
            }
          } else if ("top".equals(alignV)) {
            ((TextView)view).setGravity(51);
          } else if ((("bottom".equals(alignV)) && 
            (drawable != null)))
          {
            // "bottom" keeps the bottom edge at y + height: a box 60 high with a bitmap 40 high
            // moves down by 20.
            params.topMargin += height - h;
            ((TextView)view).setLayoutParams(params);
          }
        } else if ("right".equals(alignH)) {
          if (drawable != null)
          {
            // Right alignment keeps the right edge fixed: a box 200 wide with a bitmap 120 wide
            // moves right by 80.
            params.leftMargin += width - w;
            if ("center".equals(alignV))
            {
              params.topMargin -= h / 2;
            }
            else if ("bottom".equals(alignV))
            {
              params.topMargin += height - h;
            }
            
            ((TextView)view).setLayoutParams(params);
          }
        } else if (("center".equals(alignH)) && 
          (drawable != null))
        {
          // With the same sizes, center alignment moves the bitmap right by (200 - 120) / 2 = 40.
          params.leftMargin += (width - w) / 2;
          if ("center".equals(alignV))
          {
            params.topMargin -= h / 2;
          }
          else if ("bottom".equals(alignV))
          {
            params.topMargin += height - h;
          }
          ((TextView)view).setLayoutParams(params);
        }
      }
      // For the branches that set params, this is the same object, so the alignment margins above
      // carry over.
      RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
      
      tempParams.width = (width == 0 ? 0 : drawable.getIntrinsicWidth());
      tempParams.height = (height == 0 ? 0 : drawable.getIntrinsicHeight());
      
      view.setLayoutParams(tempParams);
      int imageX = tempParams.leftMargin;
      int imageY = tempParams.topMargin;
      int imageWidth = tempParams.width;
      int imageHeight = tempParams.height;
      // The image view is created once and added to the parent only then; later layouts just
      // update it.
      if (mainImage == null)
      {
        mainImage = new PowerImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag lets other code find images that belong to dynamic text elements.
        if ((this instanceof DynamicTextElement)) {
          mainImage.setTag("Dynamic");
        }
        parentView.addView(mainImage);
      }
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
      if (drawable != null) {
        mainImage.setImageDrawable(drawable);
      }
      imageParams.topMargin = imageY;
      imageParams.leftMargin = imageX;
      mainImage.setLayoutParams(imageParams);
      mainImage.keyName = keyName;
      
      int imageLeft = ((RelativeLayout.LayoutParams)mainImage.getLayoutParams()).leftMargin;
      int imageTop = ((RelativeLayout.LayoutParams)mainImage.getLayoutParams()).topMargin;
      // placeAtAnchor receives the box from the properties, before alignment and bitmap sizing.
      placeAtAnchor(imageParams, mainImage, new int[] {x, y, width, height });
      // The recorded bounds use the margins after placement and the bitmap-based size.
      mainImage.layoutBounds = new LayoutBounds(mainImage, imageParams.leftMargin, imageParams.topMargin, imageWidth, imageHeight);
      
      // Only these element types get a clickable hit area; the rest are shown without one.
      if ((type == 1) || (type == 13) || (type == 3) || (type == 2) || (type == 4) || (type == 5) || (type == 17) || (type == 16) || (type == 11) || (type == 12) || (type == 15) || (type == 6) || (type == 7) || (type == 20) || (type == 21) || (type == 22) || (type == 19) || (type == 24))
      {
        if (shadowImage == null)
        {
          shadowImage = new PowerImageView(context);
          parentView.addView(shadowImage);
        }
        shadowImage.clickable = true;
        
        int _width = ((RelativeLayout.LayoutParams)mainImage.getLayoutParams()).width;
        int _height = ((RelativeLayout.LayoutParams)mainImage.getLayoutParams()).height;
        imageLeft = ((RelativeLayout.LayoutParams)mainImage.getLayoutParams()).leftMargin;
        imageTop = ((RelativeLayout.LayoutParams)mainImage.getLayoutParams()).topMargin;
        
        // The hit area grows the image by the four offsets: a 100 by 40 image at (50, 20) with 5
        // top and bottom and 10 left and right becomes 120 by 50 at (40, 15).
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(_width + offsetLeft + offsetRight, _height + offsetTop + offsetBottom);
        shadowParams.topMargin = (imageTop - offsetTop);
        shadowParams.leftMargin = (imageLeft - offsetLeft);
        shadowImage.setLayoutParams(shadowParams);
        shadowImage.setTag(data);
        // In debug mode the hit area is filled with a color so its bounds can be seen.
        if (Util.WM_BTN_DEBUG_MODE) {
          shadowImage.setBackgroundColor(this.context.getResources().getColor(R.color.wm_text_btn_bg));
        }
        // Clicks go to the shared renderer, which can read the element's data from the tag.
        shadowImage.setOnClickListener(WatermarkRenderer.getInstance());
      }
      // Top-level elements are shifted by the root's own position; children of a LayoutElement are
      // left to their parent.
      if (!(parent instanceof LayoutElement))
      {
        tempParams = (RelativeLayout.LayoutParams)mainImage.getLayoutParams();
        int value = tempParams.topMargin;
        
        // The root offset uses the same mode-dependent keys as the element's own x and y.
        int refer = ElementProps.getInt(getRoot().extras, 
          mode == 0 ? 8 : 4);
        tempParams.topMargin = (value + refer);
        
        value = tempParams.leftMargin;
        
        refer = ElementProps.getInt(getRoot().extras, 
          mode == 0 ? 7 : 3);
        tempParams.leftMargin = (value + refer);
        // The hit area is shifted by the same amounts, so it stays aligned with the image.
        if (shadowImage != null)
        {
          tempParams = (RelativeLayout.LayoutParams)shadowImage.getLayoutParams();
          value = tempParams.topMargin;
          refer = ElementProps.getInt(getRoot().extras, 
            mode == 0 ? 8 : 4);
          tempParams.topMargin = (value + refer);
          
          value = tempParams.leftMargin;
          refer = ElementProps.getInt(getRoot().extras, 
            mode == 0 ? 7 : 3);
          tempParams.leftMargin = (value + refer);
        }
      }
      // Rotation and scaling are applied here only for top-level elements; a LayoutElement parent
      // handles its own children.
      if ((orientation == 90) && 
        (!(parent instanceof LayoutElement))) {
        applyOrientation(orientation);
      }
      if (!(parent instanceof LayoutElement))
      {
        scaleIfChanged(mainImage, orientation, portrait, platform);
        scaleIfChanged(shadowImage, orientation, portrait, platform);
      }
      // Type 17 passes its font name to the shared renderer for other code to use.
      if (type == 17) {
        if (!TextUtils.isEmpty(fontName)) {
          WatermarkRenderer.getInstance().fontName = fontName;
        }
      }
      // Visibility is re-evaluated on every update, so an element hidden earlier is shown again
      // once the property changes.
      String visibility = ElementProps.getString(properties, 19);
      if ("invisible".equals(visibility))
      {
        if (mainImage != null) {
          mainImage.setVisibility(View.INVISIBLE);
        }
        if (shadowImage != null) {
          shadowImage.setVisibility(View.INVISIBLE);
        }
      }
      else
      {
        if ((mainImage != null) && (mainImage.getVisibility() != View.VISIBLE)) {
          mainImage.setVisibility(View.VISIBLE);
        }
        if ((shadowImage != null) && (shadowImage.getVisibility() != View.VISIBLE)) {
          shadowImage.setVisibility(View.VISIBLE);
        }
      }
      super.layout(parentView, orientation, portrait, platform, context);
      
      // Cleared last, so a failure part way through leaves the element marked for another attempt.
      needsUpdate = false;
    }
  }
  
  /**
   * With "abcdef" and number 4, a hard cut gives "abcd" and a soft cut gives "abc…"; a number of 0
   * or less, or one not below the length, leaves the text unchanged.
   */
  private String truncateText(String str, int number, boolean needReplace)
  {
    if ((str != null) && (number > 0) && (number < str.length())) {
      if (needReplace) {
        str = str.substring(0, number);
      } else {
        str = str.substring(0, number - 1) + "…";
      }
    }
    return str;
  }
  
  /**
   * Estimates how many characters fit from the width ratio, then steps one character at a time to
   * refine it; text that already fits, or a width of 0 or less, is returned as is.
   */
  private String ellipsizeText(TextView tv, int width, String text, float fontSize, String baseURL)
  {
    if (width > 0)
    {
      // Works on a copy of the widget's paint, so the trial text sizes do not change the widget.
      Paint p = new Paint();
      p.set(tv.getPaint());
      int availableWidth = width - tv.getPaddingLeft() - tv.getPaddingRight();
      p.setTextSize(fontSize);
      if (p.measureText(text) > width)
      {
        // The estimate uses the width minus padding: 20 characters measuring 400 px with 200 px
        // available gives 10.
        int approxCharNumber = (int)(text.length() * availableWidth / p.measureText(text));
        if (p.measureText(text.substring(0, approxCharNumber)) < width)
        {
          // Grows the prefix until it overflows or one character remains, then drops two, which
          // leaves one character fewer than the last prefix that fit.
          while (text.length() - approxCharNumber > 1)
          {
            approxCharNumber++;
            if (p.measureText(text.substring(0, approxCharNumber)) > width) {
              break;
            }
          }
          approxCharNumber -= 2;
        }
        else
        {
          // Shrinks the prefix until it fits, then drops one more as spare room.
          while (approxCharNumber > 1)
          {
            approxCharNumber--;
            if (p.measureText(text.substring(0, approxCharNumber)) < width) {
              break;
            }
          }
          approxCharNumber--;
        }
        if (approxCharNumber > 0) {
          text = text.substring(0, approxCharNumber);
        } else {
          // At least one character is always kept.
          text = text.substring(0, 1);
        }
        // The fifth argument is the element type passed by layout; only "location" text gets an
        // ellipsis.
        if ("location".equals(baseURL)) {
          text = text + "…";
        }
      }
    }
    return text;
  }
  
  /**
   * Binary search between 2 and 300 for the largest size whose line height is below 1.3 times the
   * height minus vertical padding; stops when the range is 0.5 or less and returns the lower
   * bound, or -1 for a height of 0 or less.
   */
  private float measureFontSize(TextView tv, int height, String text)
  {
    if (height <= 0) {
      return -1.0F;
    }
    Paint p = new Paint();
    p.set(tv.getPaint());
    
    int availableHeight = (int)(height * 1.3F) - tv.getPaddingTop() - tv.getPaddingBottom();
    
    float minValue = 2.0F;
    float maxValue = 300.0F;
    while (maxValue - minValue > 0.5F)
    {
      float curValue = (maxValue + minValue) / 2.0F;
      p.setTextSize(curValue);
      Paint.FontMetrics fontMetrics = p.getFontMetrics();
      
      // Line height is descent minus ascent, rounded up, since ascent is negative in font metrics.
      double lineHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
      if (lineHeight < availableHeight) {
        minValue = curValue;
      } else {
        maxValue = curValue;
      }
    }
    return minValue;
  }
  
  /**
   * Rebuilds properties and chooses the text from several sources in order of priority: the stored
   * custom words, then the config cache, then a downloaded resource path, then a hint, which wins
   * last.
   */
  @Override
  public void refresh()
  {
    long time = System.currentTimeMillis();
    
    // The text from the previous refresh, used both to keep it and to skip the update when nothing
    // changed.
    String lastStr = null;
    if (properties != null)
    {
      lastStr = ElementProps.getString(properties, 300);
    }
    String baseURL = ((WatermarkOverlay)getRoot()).dataKey;
    ParamMap<Object> properties = extras.clone();
    
    // Element 0 reports whether configuration changed and element 1 whether the text changed.
    boolean[] isChanged = ((WatermarkOverlay)getRoot()).applyParams(keyName, properties);
    boolean configChanged = isChanged[0];
    boolean textChanged = isChanged[1];
    this.properties = properties;
    
    String value1 = ElementProps.getString(extras, 300);
    String value2 = ElementProps.getString(this.properties, 300);
    // Keeps the previous text when the text did not change, and either the applied value equals
    // the element's default or the previous text differs from the applied value.
    if ((!TextUtils.isEmpty(lastStr)) && 
      (!textChanged) && (
      ((!TextUtils.isEmpty(value1)) && (value1.equals(value2))) || 
      (!lastStr.equals(value2)))) {
      properties.put(300, lastStr);
    }
    // A non-empty list from key 339 replaces the data object's items.
    ArrayList<String> datas = ElementProps.getStringList(this.properties, 339);
    if ((datas != null) && (datas.size() > 0) && (data != null))
    {
      data.items = datas;
    }
    String str = ElementProps.getString(this.properties, 300);
    if (str == null) {
      str = "";
    }
    String newStr = GlobalConfigPrefs.getCustomWatermarkWords(keyName);
    if ((!TextUtils.isEmpty(newStr)) && (!newStr.equals(str))) {
      str = newStr;
    }
    newStr = ConfigCache.getInstance().getAttr(keyName);
    // "null" falls back to the element's default text
    if ("null".equals(newStr))
    {
      newStr = ElementProps.getString(extras, 300);
      if (!TextUtils.isEmpty(newStr)) {
        str = newStr;
      }
    }
    if ((!TextUtils.isEmpty(newStr)) && (!str.equals(newStr))) {
      str = newStr;
    }
    Object[] picUrls = ElementProps.getArray(this.properties, 16);
    if (picUrls != null)
    {
      int state = ResourceManager.getInstance().getState(baseURL, keyName);
      // State 0 starts a download of the picture URLs; state 2 uses the downloaded path as the
      // text; other states keep the current text.
      switch (state)
      {
      case 0: 
        ResourceManager.getInstance().fetchPicUrls(baseURL, keyName, picUrls, 1);
        
        break;
      case 2: 
        String resultPath = ResourceManager.getInstance().getResourcePath(baseURL, keyName, 1);
        if ((!TextUtils.isEmpty(resultPath)) && (!resultPath.equals(str))) {
          str = resultPath;
        }
        break;
      }
    }
    // A hint keyed by the overlay's data key plus keyName overrides every earlier source.
    if (WatermarkManager.getInstance().getHint(baseURL + keyName) != null) {
      str = WatermarkManager.getInstance().getHint(baseURL + keyName);
    }
    // properties has already been replaced at this point, so an early return still leaves the new
    // settings in place for layout.
    if ((lastStr != null) && (lastStr.equals(str)) && (!configChanged)) {
      return;
    }
    // Marks the element for update before storing the text that layout will read.
    super.updateState(true);
    properties.put(300, str);
    if (data != null) {
      data.text = str;
    }
  }
  
  /**
   * Starts at minSize and lowers the size one pixel at a time while the wrapped text plus padding
   * is taller than h, stopping once the next size would drop below maxHeight.
   */
  private void wrapTextToHeight(TextView currentTextView, String str, int w, int h, int maxHeight, int minSize)
  {
    if (TextUtils.isEmpty(str)) {
      return;
    }
    // This is the widget's own paint, so the trial sizes are applied to the widget directly.
    TextPaint p = currentTextView.getPaint();
    p.setTextSize(minSize);
    StaticLayout layout = new StaticLayout(str, p, w - 
      currentTextView.getPaddingLeft() - 
      currentTextView.getPaddingRight(), 
      Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    while (layout.getHeight() + currentTextView
      .getPaddingTop() + currentTextView
      .getPaddingBottom() > h)
    {
      minSize--;
      if (minSize < maxHeight) {
        break;
      }
      p.setTextSize(minSize);
      layout = new StaticLayout(str, p, w - 
        currentTextView.getPaddingLeft() - 
        currentTextView.getPaddingRight(), 
        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }
    currentTextView.setTextSize(0, minSize);

    // Joins the layout's lines with explicit breaks, so the view breaks at the same points: "hello
    // world" wrapped as "hello " and "world" becomes "hello \nworld".
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < layout.getLineCount(); i++)
    {
      String _str = str.substring(layout.getLineStart(i), 
        layout.getLineEnd(i));
      buffer.append(_str);
      if (!_str.endsWith("\n")) {
        buffer.append("\n");
      }
    }
    // Removes the break added after the last line; the text is known to be non-empty here, so the
    // buffer is too.
    buffer.deleteCharAt(buffer.length() - 1);
    currentTextView.setText(buffer.toString());
  }
  
  /**
   * Keeps at most lineIntent source lines, chops each line longer than maxLineNum into chunks of
   * that size, caps the result at lineIntent lines again and ends it with a newline; maxLineNum
   * must be at least 1.
   */
  private String wrapLines(String str, int lineIntent, int maxLineNum)
  {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    // Leading blank lines are removed so they do not count against the line limit.
    while (str.startsWith("\n")) {
      str = str.replaceFirst("\n", "");
    }
    String[] lines = str.split("\n");
    if (lines != null)
    {
      String newStr = "";
      int maxLine = lineIntent;
      if (lines.length < lineIntent) {
        maxLine = lines.length;
      }
      for (int i = 0; i < maxLine; i++) {
        if ("" != lines[i]) {
          if (lines[i].length() > maxLineNum)
          {
            StringBuffer buf = new StringBuffer(lines[i]);
            int step = lines[i].length() / maxLineNum;
            for (int j = 1; j <= step; j++) {
              // The position adds j - 1 for the breaks already inserted: with maxLineNum 4,
              // "abcdefghij" becomes "abcd\nefghij" and then "abcd\nefgh\nij".
              buf.insert(maxLineNum * j + j - 1, "\n");
            }
            newStr = newStr + "\n" + buf.toString();
          }
          else
          {
            newStr = newStr + "\n" + lines[i];
          }
        }
      }
      while (newStr.startsWith("\n")) {
        newStr = newStr.replaceFirst("\n", "");
      }
      lines = newStr.split("\n");
      // Chopping can create more lines than allowed, so the limit is applied a second time.
      if (lines.length > lineIntent)
      {
        newStr = "";
        for (int i = 0; i < lineIntent; i++) {
          newStr = newStr + "\n" + lines[i];
        }
      }
      str = newStr + "\n";
    }
    return str;
  }
  /**
   * Counts non-overlapping matches, so "aaaa" contains "aa" twice; empty input, or any error,
   * gives 0.
   */
  private int countOccurrences(String src, String find)
  {
    int count = 0;
    try
    {
      if ((TextUtils.isEmpty(src)) || (TextUtils.isEmpty(find))) {
        return 0;
      }
      int fromIndex = 0;
      int findStrIndex = 0;
      while ((src.indexOf(find, fromIndex) >= 0) && 
        (fromIndex < src.length()))
      {
        findStrIndex = src.indexOf(find, fromIndex);
        
        fromIndex = findStrIndex + find.length();
        

        count++;
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      count = 0;
    }
    return count;
  }
  /**
   * -1 is the default that getIntOrDefault returns for the optional size and line settings read in
   * layout.
   */
  private boolean isSet(int value)
  {
    return value != -1;
  }
  
  /**
   * Reads the font chosen in the app's default shared preferences, or "default" if none is stored;
   * this uses the context set by layout.
   */
  private String loadFontName(String key)
  {
    return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
      .getString("tag_font_name", "default");
  }
  
  @Override
  public String toString()
  {
    return "TextElement { keyname='" + keyName + "' }";
  }
}
