/*
 * Builds the app's watermark, profile and settings dialogs as static factories that return a
 * configured TitleDialog; the ad, share and login prompts are shown directly instead. Each factory
 * reads its element, message or bundle, looks up the current track, cached titles and stored
 * values in WatermarkManager, ConfigCache and GlobalConfigPrefs, and inflates a layout. It then
 * hands the dialog, its views and a mutable LengthConfig to listener and adapter objects that
 * react to clicks and typing. The text editor and the long, lunar and dialect choosers share one
 * rule: a maxLength above 1000 means the count tip is shown, and the real limit is 1000 lower.
 * Package-private helpers below recount, recolour, split and store text for code in the same
 * package.
 */
package com.tencent.zebra.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.ColorType;
import com.tencent.zebra.foundation.widget.HorizontalListView;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.download.FontManager;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.share2.ShareGridAdapter;
import com.tencent.zebra.logic.share2.ShareManager;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.ui.settings.SettingFontActivity;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.KeyedElement;
import com.tencent.zebra.watermark.TextElement;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkRenderer;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DialogUtils
{
  private static final String TAG = "DialogUtils";
  private static final int TEXT_SELECTOR_DEFAULT_LENGTH = 12;
  static boolean beClosed = false;

  /**
   * Builds the two-button prompt for watermark font paramInt. When paramBoolean is true, the
   * message offers the download and quotes the font's size from FontManager. On a mobile network
   * it adds a data-usage warning and a plain download label; otherwise the label offers a free
   * download. When paramBoolean is false, the message asks whether to go and view a font pack
   * whose download has not finished. The left button carries the chosen label and a
   * FontSettingClickListener for the same font id; the right button only dismisses.
   */
  public static Dialog createDownloadFontDialog(Context paramContext, int paramInt, boolean paramBoolean)
  {
    String str2;
    String str1;
    if (paramBoolean)
    {
      if (NetworkUtils.isMobileNetwork(paramContext))
      {
        str1 = "您正在使用2G/3G网络，该水印需要下载的字体会消耗" + FontManager.getFontSizeMb(paramInt) + "M流量，确定下载吗？";
        str2 = "下载";
      }
      else
      {
        str1 = "该水印需要下载支持字体，约" + FontManager.getFontSizeMb(paramInt) + "M";
        str2 = "免费下载";
      }
    }
    else
    {
      str2 = "确认";
      str1 = "字体包尚未下载完成，前去查看？";
    }
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 258);
    localTitleDialog.setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.dialog_center_two_btn, null);
    // The layout is inflated with no parent, so its root takes its size from the MATCH_PARENT
    // width and WRAP_CONTENT height given here.
    localTitleDialog.setContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    TextView localTextView1 = (TextView)localView.findViewById(R.id.dialog_title_text);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.dialog_message_text);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.btn_left);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.btn_right);
    // The title row is hidden, so only the message text and the two buttons are shown.
    localTextView1.setVisibility(View.GONE);
    localTextView2.setText(str1);
    // Only the left button's text is replaced; the right button keeps the label from the layout.
    localTextView3.setText(str2);
    localTextView3.setOnClickListener(new FontSettingClickListener(localTitleDialog, paramContext, paramInt));
    localTextView4.setOnClickListener(new DialogDismissListener(localTitleDialog));
    return localTitleDialog;
  }

  /**
   * Builds the bottom text-editing sheet for a watermark text element. The element's clickType
   * picks the keyboard, its maxLength (with the +1000 flag) sets the limit and the tip, and its
   * saveCustom flag is passed on to both finishing listeners. The starting text is the hint stored
   * for track plus key name, falling back to the element's own text, with line breaks removed.
   * Input that is not a TextElement leaves clickType at -1, the key name empty and saveCustom
   * true.
   */
  public static Dialog createTextEditorDialog(Context paramContext, Object paramObject)
  {
    // This one LengthConfig is handed to TextLengthWatcher below, so the limit left here after the
    // flag is removed is the one the watcher counts against.
    LengthConfig localLengthConfig = new LengthConfig();
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 530);
    localTitleDialog.setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_text_editor, null);
    EditText localEditText = (EditText)localView.findViewById(R.id.edit_text);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tooltip);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.btn_clear);
    ImageButton localImageButton1 = (ImageButton)localView.findViewById(R.id.cancel);
    ImageButton localImageButton2 = (ImageButton)localView.findViewById(R.id.confirm);
    localImageView.setOnClickListener(new ClearTextOnClick(localEditText));
    // Starts true so that non-element input behaves as if saveCustom were set.
    boolean bool1 = true;
    TextElement localTextElement;
    int i;
    if ((paramObject != null) && ((paramObject instanceof TextElement)))
    {
      localTextElement = (TextElement)paramObject;
      i = localTextElement.clickType;
      localLengthConfig.maxLength = localTextElement.maxLength;
      bool1 = localTextElement.saveCustom;
    }
    else
    {
      localTextElement = null;
      i = -1;
    }
    // a limit above 1000 marks that the length tip is shown
    boolean bool2;
    if (localLengthConfig.maxLength > 1000)
      bool2 = true;
    else
      bool2 = false;
    // The stored limit carries a +1000 flag: 1012 means a 12-character limit with the tip shown.
    if (bool2)
      localLengthConfig.maxLength -= 1000;
    // Without the flag the tip keeps its space in the layout but is not drawn, because it is made
    // INVISIBLE rather than GONE.
    if (!bool2)
      localTextView1.setVisibility(View.INVISIBLE);
    String str2 = WatermarkManager.getInstance().getCurrentTrack();
    String str3;
    if (localTextElement != null)
      str3 = localTextElement.keyName;
    else
      str3 = "";
    // The hint key is the track and the key name joined with no separator; for example, track "t1"
    // and key "city" are looked up as "t1city".
    String str4 = WatermarkManager.getInstance().getHint(str2 + str3);
    if ((TextUtils.isEmpty(str4)) && (localTextElement != null))
      str4 = localTextElement.text;
    // Line breaks are removed so the count below matches the single run of text placed in the
    // field; with text "ab\ncd" the count becomes 4.
    if (!TextUtils.isEmpty(str4))
      str4 = str4.replaceAll("\n", "");
    int j = str4.length();
    if (j < 0)
      j = 0;
    // A count over the limit is wrapped in red font markup. With limit 12, 15 characters show
    // "15/12" with the 15 in red, while 9 characters show a plain "9/12".
    String str1 = j > localLengthConfig.maxLength ? "<font color=\"#E74C3C\">" + j + "</font>" : "" + j;
    if (bool2)
      localTextView1.setText(Html.fromHtml(str1 + "/" + localLengthConfig.maxLength));
    // These are Android InputType values. clickType 1 gives the text class with the multi-line
    // flag, and 3 gives the number class with the multi-line flag. Any other value, including the
    // -1 used for non-element input, sets only the multi-line flag.
    switch (i)
    {
    case 1:
      localEditText.setInputType(131073);
      break;
    case 3:
      localEditText.setInputType(131074);
      break;
    default:
      localEditText.setInputType(131072);
      break;
    }
    // The text is set before the watcher is added, so this first fill does not reach
    // TextLengthWatcher.
    localEditText.setText(str4);
    localEditText.setMaxLines(3);
    localEditText.setCursorVisible(true);
    localEditText.setFocusable(true);
    localEditText.requestFocus();
    // The keyboard action listener receives the starting text, the key name, the saveCustom flag
    // and the dialog. The confirm button below receives the same values plus the clickType and the
    // track.
    localEditText.setOnEditorActionListener(new LoginTextEditorActionListener(str4, localEditText, str3, bool1, localTitleDialog));
    // The watcher gets the flag, the shared limit, the field, the tip and the clear button, so it
    // can refresh all of them as the user types.
    localEditText.addTextChangedListener(new TextLengthWatcher(bool2, localLengthConfig, paramContext, localEditText, localTextView1, localImageView));
    localImageButton1.setOnClickListener(new DialogDismissListener(localTitleDialog));
    localImageButton2.setOnClickListener(new TextEditConfirmListener(i, str3, localEditText, str2, str4, bool1, localTitleDialog));
    localTitleDialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    // The dialog slides in and out from the bottom, like the other sheets built here.
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Builds the chooser for long watermark text. A row shows the current text and opens an editor,
   * and a list offers candidate strings from WatermarkManager.buildItemList for the current track
   * and key. The title is the cached text for that track and key, or the default long-text title
   * when none is cached. Picking a row goes to CustomTextItemClickListener with the current text
   * and key. The title bar's right button, labelled cancel, closes the sheet through
   * LongTextChooserDismissClickListener.
   */
  public static Dialog createLongTextChooserDialog(Context paramContext, Object paramObject)
  {
    LengthConfig localLengthConfig = new LengthConfig();
    TextElement localTextElement;
    if ((paramObject != null) && ((paramObject instanceof TextElement)))
    {
      localTextElement = (TextElement)paramObject;
      localLengthConfig.maxLength = localTextElement.maxLength;
      int k = localTextElement.width;
    }
    else
    {
      localTextElement = null;
    }
    // The same +1000 flag as in the text editor applies here.
    boolean bool = localLengthConfig.maxLength > 1000;
    if (bool)
      localLengthConfig.maxLength -= 1000;
    String str2;
    if (localTextElement == null)
      str2 = "";
    else
      str2 = localTextElement.keyName;
    String str1 = "";
    if (localTextElement != null)
      str1 = localTextElement.text;
    if (!TextUtils.isEmpty(str1))
      str1 = str1.replaceAll("\n", "");
    // This is the length after line breaks were removed; it is passed to the editor listener as
    // the starting count.
    int j = str1.length() < 0 ? 0 : str1.length();
    String str3 = WatermarkManager.getInstance().getCurrentTrack();
    // The element itself is passed to buildItemList, so for non-TextElement input it receives null
    // along with an empty key name.
    ArrayList<String> localArrayList = WatermarkManager.getInstance().buildItemList(str3, "", str2, localTextElement);
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 289);
    String str4;
    if (TextUtils.isEmpty(WatermarkManager.getInstance().getCachedText(str3, str2)))
      str4 = paramContext.getString(R.string.wm_chooser_long_text_title);
    else
      str4 = WatermarkManager.getInstance().getCachedText(str3, str2);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(str4, null, paramContext.getString(R.string.com_cancel), ColorType.NONE, ColorType.BLACK);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_long_text, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.text_item);
    View localView2 = localView.findViewById(R.id.editor);
    ListView localListView = (ListView)localView.findViewById(android.R.id.list);
    FrameLayout localFrameLayout = (FrameLayout)localView.findViewById(R.id.container);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.btn_text_edit);
    localListView.setOnScrollListener(new LongTextShadowScrollListener(localFrameLayout, paramContext));
    localTextView1.setText(str1);
    // The editor listener receives the limit with the flag removed, the flag itself, the title,
    // the starting text and its count, and the track and key, so it can open an editor under the
    // same limit rules.
    localView2.setOnClickListener(new LongTextEditDialogClickListener(localLengthConfig, paramContext, str4, localTitleDialog, str1, j, bool, str3, str2));
    localListView.setAdapter(new ChooserLongTextAdapter(paramContext, localArrayList));
    // The item listener gets the same list the adapter shows, so list positions map directly to
    // strings.
    localListView.setOnItemClickListener(new CustomTextItemClickListener(str3, localArrayList, str1, str2, localTitleDialog));
    localTitleDialog.addContentView(localView, new LinearLayout.LayoutParams(-1, -2));
    localTitleDialog.setRightButtonListener(new LongTextChooserDismissClickListener(localTitleDialog));
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Keeps a count of pending loads in the shared CounterHolder and shows the title-bar loading
   * indicator while the count is above zero. Each call with true adds one and each call with false
   * takes one away, so calls must come in pairs. For example, two starts and one finish leave the
   * count at 1 and the indicator showing. The update is made under a lock on the CounterHolder
   * class, while the read that picks show or hide happens after the lock is released.
   */
  static void checkTitlebarProgress(TitleBarView paramTitleBarView, CounterHolder paramCounterHolder, boolean paramBoolean)
  {
    synchronized (CounterHolder.class)
    {
      if (paramBoolean)
        paramCounterHolder.value += 1;
      else
        paramCounterHolder.value -= 1;
    }
    if (paramCounterHolder.value > 0)
      paramTitleBarView.showLoading();
    else
      paramTitleBarView.hideLoading();
  }

  /**
   * Builds a three-column grid of the cached watermark entries for the current track, with the
   * entry matching the stored value marked. It returns null when the track has no cached entries.
   * The element comes from the message's obj, and clickType 14 turns on the hour, week or month
   * value matching. The adapter and the item listener share the image loader, the dialog and a
   * fresh CounterHolder starting at zero, which is the counter that checkTitlebarProgress works
   * on.
   */
  public static Dialog createFullScreenGridChooserDialog(Context paramContext, Message paramMessage)
  {
    CounterHolder localCounterHolder = new CounterHolder();
    localCounterHolder.value = 0;
    String str1;
    KeyedElement localKeyedElement;
    int i;
    if ((paramMessage.obj != null) && ((paramMessage.obj instanceof KeyedElement)))
    {
      localKeyedElement = (KeyedElement)paramMessage.obj;
      i = localKeyedElement.clickType;
      str1 = localKeyedElement.keyName;
    }
    else
    {
      str1 = null;
      i = -1;
      localKeyedElement = null;
    }
    String str2;
    if (localKeyedElement != null)
      str2 = localKeyedElement.keyName;
    else
      str2 = "";
    boolean bool;
    if (i == 14)
      bool = true;
    else
      bool = false;
    // The thumbnail size in pixels from the grid item dimension is used as the loader's target
    // size and is also handed to the item listener below.
    int j = paramContext.getResources().getDimensionPixelSize(R.dimen.wm_chooser_grid_item_image_size);
    ImageLoader localImageLoader = ImageLoaderProvider.getInstance().getImageLoader();
    localImageLoader.setTargetSize(j);
    localImageLoader.setCacheEnabled(true);
    localImageLoader.setPlaceholder(R.drawable.ic_empty_thumb);
    String str4 = WatermarkManager.getInstance().getCurrentTrack();
    String str5 = WatermarkManager.getInstance().getCachedText(str4, String.valueOf(str2));
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 33);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(str5, null, paramContext.getString(R.string.com_cancel), ColorType.NONE, ColorType.BLACK);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams.rightMargin = localLayoutParams.leftMargin = paramContext.getResources().getDimensionPixelSize(R.dimen.wm_chooser_grid_margin);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_grid, null);
    // Only the first name in this array is used to read the stored selection id; the whole array
    // goes to the item listener.
    String[] arrayOfString = Util.matchLogicKeyName(String.valueOf(str2));
    ArrayList<ExtraConfig> localArrayList = WatermarkManager.getInstance().getCachedEntries(str4);
    // A null or empty entry list means no dialog is built and null is returned, so callers must
    // check the result before showing it.
    if ((localArrayList != null) && (localArrayList.size() != 0))
    {
      // String.valueOf turns a missing attribute into the four-letter string "null", so the id
      // comparisons below then look for an id spelled that way.
      String str3 = String.valueOf(ConfigCache.getInstance().getAttr(arrayOfString[0]));
      int k = 0;
      // This loop keeps the last index whose id matches the stored value, not the first. The
      // index stays 0 when nothing matches.
      for (int m = 0; m < localArrayList.size(); m++)
      {
        ExtraConfig localExtraConfig1 = localArrayList.get(m);
        k = (localExtraConfig1 != null) && (!TextUtils.isEmpty(localExtraConfig1.getId())) && (localExtraConfig1.getId().equals(str3)) ? m : k;
      }
      // Each entry is checked for hour values first, then week values, then month values. The first list that
      // exists decides which attribute (hour, week or month) is compared against it. The first
      // entry with a matching value overrides the selected id.
      if (bool)
      {
        // The label lets the first match leave both the value loop and the entry loop at once.
        search:
        for (ExtraConfig localExtraConfig2 : localArrayList)
        {
          String[] arrayOfString1 = localExtraConfig2.getHourValues();
          // The attribute is read under a prefix plus the key name. For key "weather" it is read
          // as mutableHour_weather, or as mutableWeek_weather or mutableMonth_weather when the
          // entry has no earlier list.
          String str6 = ConfigCache.getInstance().getAttr("mutableHour_" + str2);
          if (arrayOfString1 == null)
          {
            arrayOfString1 = localExtraConfig2.getWeekValues();
            str6 = ConfigCache.getInstance().getAttr("mutableWeek_" + str2);
          }
          if (arrayOfString1 == null)
          {
            arrayOfString1 = localExtraConfig2.getMonthValues();
            str6 = ConfigCache.getInstance().getAttr("mutableMonth_" + str2);
          }
          if (arrayOfString1 != null)
          {
            int n = arrayOfString1.length;
            for (int i1 = 0; i1 < n; i1++)
            {
              // Each list value is compared with the stored attribute; a null stored attribute
              // matches no value, because equals on a String returns false for null.
              if (arrayOfString1[i1].equals(str6))
              {
                str3 = localExtraConfig2.getId();
                break search;
              }
            }
          }
        }
      }
      GridView localGridView = (GridView)localView.findViewById(R.id.grid);
      // The three columns set here match the column count of 3 passed to the adapter.
      localGridView.setNumColumns(3);
      // The adapter receives the selected id, which may have been replaced by the time-value
      // search, together with the loader, the dialog and the shared counter.
      GridChooserAdapter localGridChooserAdapter = new GridChooserAdapter(paramContext, localArrayList, 3, str3, paramContext, localImageLoader, localTitleDialog, localCounterHolder);
      if (k < localArrayList.size())
        localGridView.setSelection(k);
      localGridView.setAdapter(localGridChooserAdapter);
      // The item listener receives the entries, the key name, the dialog, the thumbnail size, the
      // clickType-14 flag and the key-name array, so a pick can be applied with the same inputs
      // used to build the grid.
      localGridView.setOnItemClickListener(new WatermarkItemClickListener(localArrayList, str1, localTitleDialog, paramContext, j, bool, arrayOfString, str2));
      localTitleDialog.setRightButtonListener(new DialogDismissListener(localTitleDialog));
      localTitleDialog.addContentView(localView, localLayoutParams);
      localTitleDialog.setOnDismissListener(new PlayerOnDismissListener());
      localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    }
    else
    {
      localTitleDialog = null;
    }
    return localTitleDialog;
  }

  /**
   * List form of the watermark chooser, with one row per cached entry of the current track. The
   * marked id is the stored one, or for clickType 14 the id of the first entry whose hour, week or
   * month value matches the stored value. The method also records which row positions have images
   * that are neither bundled nor empty online links. It returns null when the track has no cached
   * entries. Unlike the grid form, it reads the stored id before the emptiness check and keeps no
   * last-match index or selection.
   */
  public static Dialog createFullScreenListChooserDialog(Context paramContext, Message paramMessage)
  {
    KeyedElement localKeyedElement;
    int i;
    if ((paramMessage.obj != null) && ((paramMessage.obj instanceof KeyedElement)))
    {
      localKeyedElement = (KeyedElement)paramMessage.obj;
      i = localKeyedElement.clickType;
    }
    else
    {
      localKeyedElement = null;
      i = -1;
    }
    String str1;
    if (localKeyedElement != null)
      str1 = localKeyedElement.keyName;
    else
      str1 = "";
    boolean bool;
    if (i == 14)
      bool = true;
    else
      bool = false;
    ImageLoader localImageLoader = ImageLoaderProvider.getInstance().getImageLoader();
    String str2 = WatermarkManager.getInstance().getCurrentTrack();
    WatermarkManager.getInstance().getKeyValue(str2, str1);
    String[] arrayOfString = Util.matchLogicKeyName(str1);
    ArrayList<ExtraConfig> localArrayList = WatermarkManager.getInstance().getCachedEntries(str2);
    // As in the grid chooser, a missing attribute becomes the string "null" here.
    String str3 = String.valueOf(ConfigCache.getInstance().getAttr(arrayOfString[0]));
    Set localHashSet = new HashSet<>();
    TitleDialog localTitleDialog;
    if ((localArrayList != null) && (localArrayList.size() != 0))
    {
      if ((bool) && (bool))
      {
        // This is the same hour, then week, then month search as in the grid chooser: the first
        // value equal to the stored one replaces the selected id and ends both loops.
        search:
        for (ExtraConfig localExtraConfig1 : localArrayList)
        {
          String[] arrayOfString1 = localExtraConfig1.getHourValues();
          String str4 = ConfigCache.getInstance().getAttr("mutableHour_" + str1);
          if (arrayOfString1 == null)
          {
            arrayOfString1 = localExtraConfig1.getWeekValues();
            str4 = ConfigCache.getInstance().getAttr("mutableWeek_" + str1);
          }
          if (arrayOfString1 == null)
          {
            arrayOfString1 = localExtraConfig1.getMonthValues();
            str4 = ConfigCache.getInstance().getAttr("mutableMonth_" + str1);
          }
          if (arrayOfString1 != null)
          {
            int k = arrayOfString1.length;
            for (int m = 0; m < k; m++)
            {
              if (arrayOfString1[m].equals(str4))
              {
                str3 = localExtraConfig1.getId();
                break search;
              }
            }
          }
        }
      }
      // remember the entries whose resources are still missing
      for (int j = 0; j < localArrayList.size(); j++)
      {
        ExtraConfig localExtraConfig2 = localArrayList.get(j);
        // An entry goes into the set only when it has an online URL and its asset is not bundled.
        // The set holds list positions, not entries.
        if ((!TextUtils.isEmpty(localExtraConfig2.getOnlineUrl())) && (!WatermarkUtils.existsInAssets(paramContext, localExtraConfig2.getWatermarkId(), localExtraConfig2.getImagePath())))
          localHashSet.add(j);
      }
      // The dialog is only created once entries are known to exist, so the null return needs no
      // cleanup.
      localTitleDialog = new TitleDialog(paramContext, 33);
      String str5 = WatermarkManager.getInstance().getCachedText(str2, str1);
      localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
      localTitleDialog.getTitleBar().setTitles(str5, null, paramContext.getString(R.string.com_cancel), ColorType.NONE, ColorType.BLACK);
      localTitleDialog.setRightButtonListener(new CancelClickListener(localTitleDialog));
      View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_list, null);
      ListView localListView = (ListView)localView.findViewById(android.R.id.list);
      // The adapter receives the selected id and the set of positions built above, together with
      // the image loader.
      localListView.setAdapter(new ItemAdapter(paramContext, localArrayList, str3, localHashSet, paramContext, localImageLoader));
      // Row clicks go to SceneItemClickListener with the entries, the clickType-14 flag, the
      // key-name array, the key name and the dialog.
      localListView.setOnItemClickListener(new SceneItemClickListener(localArrayList, bool, arrayOfString, str1, localTitleDialog));
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
      localLayoutParams.rightMargin = localLayoutParams.leftMargin = paramContext.getResources().getDimensionPixelSize(R.dimen.wm_chooser_grid_margin);
      localTitleDialog.addContentView(localView, localLayoutParams);
      localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    }
    else
    {
      localTitleDialog = null;
    }
    return localTitleDialog;
  }

  /**
   * Uses the same layout and flow as the long-text chooser, but the candidates come from
   * WatermarkManager.getLunarEntries applied to the element's items, and the rows use
   * ChooserAdapter. paramObject must be a TextElement, because its items field is read with no
   * null check.
   */
  public static Dialog createLunarWordsTextChooserDialog(Context paramContext, Object paramObject)
  {
    LengthConfig localLengthConfig = new LengthConfig();
    TextElement localTextElement;
    if ((paramObject != null) && ((paramObject instanceof TextElement)))
    {
      localTextElement = (TextElement)paramObject;
      localLengthConfig.maxLength = localTextElement.maxLength;
    }
    else
    {
      localTextElement = null;
    }
    boolean bool;
    if (localLengthConfig.maxLength > 1000)
      bool = true;
    else
      bool = false;
    // The +1000 flag is subtracted only when it is present, so a plain limit stays positive.
    if (bool)
      localLengthConfig.maxLength -= 1000;
    String str1;
    if (localTextElement != null)
      str1 = localTextElement.keyName;
    else
      str1 = "";
    String str2 = "";
    if (localTextElement != null)
      str2 = localTextElement.text;
    if (!TextUtils.isEmpty(str2))
      str2 = str2.replaceAll("\n", "");
    int j = str2.length() < 0 ? 0 : str2.length();
    String str3 = WatermarkManager.getInstance().getCurrentTrack();
    // This is the one text chooser whose candidate list does not come from buildItemList; it reads
    // the element's items directly.
    List<String> localList = WatermarkManager.getInstance().getLunarEntries(localTextElement.items);
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 289);
    String str4;
    if (TextUtils.isEmpty(WatermarkManager.getInstance().getCachedText(str3, str1)))
      str4 = paramContext.getString(R.string.wm_chooser_long_text_title);
    else
      str4 = WatermarkManager.getInstance().getCachedText(str3, str1);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(str4, null, paramContext.getString(R.string.com_cancel), ColorType.NONE, ColorType.BLACK);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_long_text, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.text_item);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.btn_text_edit);
    View localView2 = localView.findViewById(R.id.editor);
    ListView localListView = (ListView)localView.findViewById(android.R.id.list);
    FrameLayout localFrameLayout = (FrameLayout)localView.findViewById(R.id.container);
    localListView.setOnScrollListener(new ListShadowScrollListener(localFrameLayout, paramContext));
    localTextView1.setText(str2);
    // The editor listener gets the same inputs as in the long-text chooser: title, dialog,
    // starting text and count, the shared limit, the flag, the track and the key.
    localView2.setOnClickListener(new LongTextEditClickListener(paramContext, str4, localTitleDialog, str2, j, localLengthConfig, bool, str3, str1));
    localListView.setAdapter(new ChooserAdapter(paramContext, localList));
    // The item listener gets the list that the adapter shows, so positions line up.
    localListView.setOnItemClickListener(new LoginTextItemClickListener(str3, localList, str2, str1, localTitleDialog));
    localTitleDialog.addContentView(localView, new LinearLayout.LayoutParams(-1, -2));
    localTitleDialog.setRightButtonListener(new HideClickListener(localTitleDialog));
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Saves or clears the custom words stored under key paramString2 in GlobalConfigPrefs. Null or
   * empty text is saved as null; any other text is saved as it is. The argument order differs: the
   * text comes first here, but the key comes first in the prefs call.
   */
  public static void saveCustomizedWords(String paramString1, String paramString2)
  {
    if (TextUtils.isEmpty(paramString1))
      GlobalConfigPrefs.setCustomWatermarkWords(paramString2, null);
    else
      GlobalConfigPrefs.setCustomWatermarkWords(paramString2, paramString1);
  }

  /**
   * Chooser for dialect text, where each value pairs a language with a line of text. Two limits
   * are read, maxLength for the text and titleMaxLength for the language, and each has its own
   * +1000 flag. The candidates are the key's texts and the texts under fangyanStrLanguage, paired
   * by index into "【language】text" strings. The current language comes from getLanguageValue, and
   * the top row shows the current text prefixed by it.
   */
  public static Dialog createDialectTextChooserDialog(Context paramContext, Object paramObject)
  {
    LengthConfig localLengthConfig1 = new LengthConfig();
    LengthConfig localLengthConfig2 = new LengthConfig();
    TextElement localTextElement;
    if ((paramObject != null) && ((paramObject instanceof TextElement)))
    {
      localTextElement = (TextElement)paramObject;
      localLengthConfig1.maxLength = localTextElement.maxLength;
      localLengthConfig2.maxLength = localTextElement.titleMaxLength;
    }
    else
    {
      localTextElement = null;
    }
    boolean bool1;
    if (localLengthConfig1.maxLength > 1000)
      bool1 = true;
    else
      bool1 = false;
    if (bool1)
      localLengthConfig1.maxLength -= 1000;
    boolean bool2;
    if (localLengthConfig2.maxLength > 1000)
      bool2 = true;
    else
      bool2 = false;
    if (bool2)
      localLengthConfig2.maxLength -= 1000;
    String str1;
    if (localTextElement != null)
      str1 = localTextElement.keyName;
    else
      str1 = "";
    String str2;
    if (localTextElement != null)
      str2 = localTextElement.text;
    else
      str2 = "";
    if (!TextUtils.isEmpty(str2))
      str2 = str2.replaceAll("\n", "");
    int k = str2.length() < 0 ? 0 : str2.length();
    String str3 = WatermarkManager.getInstance().getCurrentTrack();
    ArrayList<String> localArrayList1 = WatermarkManager.getInstance().buildItemList(str3, "", str1, localTextElement);
    // The language candidates are built under the fixed key fangyanStrLanguage, which is also the
    // attribute getLanguageValue reads.
    ArrayList<String> localArrayList2 = WatermarkManager.getInstance().buildItemList(str3, "", "fangyanStrLanguage", localTextElement);
    // Only as many pairs are made as the shorter list has: 5 texts and 3 languages give 3 rows.
    List<String> localList = composeRecommends(localArrayList1, localArrayList2);
    // The stored language is trimmed to the title limit left after that limit's own flag was
    // removed.
    String str4 = getLanguageValue("fangyanStrLanguage", localLengthConfig2.maxLength, localArrayList2);
    int m = str4.length() < 0 ? 0 : str4.length();
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 289);
    String str5 = TextUtils.isEmpty(WatermarkManager.getInstance().getCachedText(str3, str1))
        ? paramContext.getString(R.string.wm_chooser_dialect_text_title) : WatermarkManager.getInstance().getCachedText(str3, str1);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(str5, null, paramContext.getString(R.string.com_cancel), ColorType.NONE, ColorType.BLACK);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_dialect_text, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.text_item);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.btn_text_edit);
    View localView2 = localView.findViewById(R.id.editor);
    ListView localListView = (ListView)localView.findViewById(android.R.id.list);
    FrameLayout localFrameLayout = (FrameLayout)localView.findViewById(R.id.container);
    localListView.setOnScrollListener(new TextShadowScrollListener(localFrameLayout, paramContext));
    localTextView1.setText(composeRecommend(str2, str4));
    // The editor listener receives both texts, both counts, both limits with their flags, the
    // track and the key, so text and language can each be edited under their own limit.
    localView2.setOnClickListener(new DialectTextEditClickListener(paramContext, localTitleDialog, str2, k, str4, m, localLengthConfig1, bool1, str3, localLengthConfig2, bool2, str1));
    localListView.setAdapter(new LongTextChooserAdapter(paramContext, localList));
    // The item listener gets the composed strings plus the current text and language, so a chosen
    // row can be compared with what is shown now.
    localListView.setOnItemClickListener(new DialectTextItemClickListener(str3, localList, str2, str1, str4, localTitleDialog));
    localTitleDialog.addContentView(localView, new LinearLayout.LayoutParams(-1, -2));
    localTitleDialog.setRightButtonListener(new BackClickListener(localTitleDialog));
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Wraps the business-card layout in a titled sheet with a fixed Chinese title and cancel and
   * complete buttons. BusinessCardEditor owns the inflated views, and the complete button hands
   * that editor and the dialog to BusinessCardConfirmClickListener.
   */
  public static Dialog createBusinessCardEditDialog(Context paramContext)
  {
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 33);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles("个性签名", paramContext.getString(R.string.com_cancel), paramContext.getString(R.string.com_complete), ColorType.BLACK, ColorType.BLUE);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.business_card, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    BusinessCardEditor localBusinessCardEditor = new BusinessCardEditor(localView, paramContext);
    localTitleDialog.setLeftButtonListener(new ExitClickListener(localTitleDialog));
    localTitleDialog.setRightButtonListener(new BusinessCardConfirmClickListener(localBusinessCardEditor, localTitleDialog));
    localTitleDialog.addContentView(localView, localLayoutParams);
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Returns the language stored under paramString in ConfigCache, cut to paramInt characters; a
   * stored 6-character name with limit 4 keeps its first 4 characters. When nothing is stored, it
   * falls back to the first candidate. When the list is null or empty, or its first item is null,
   * it falls back to a fixed default dialect name. Only a stored value is trimmed; fallback values
   * are returned at whatever length they have.
   */
  private static String getLanguageValue(String paramString, int paramInt, List<String> paramList)
  {
    String str = ConfigCache.getInstance().getAttr(paramString);
    if (str == null)
    {
      if ((paramList != null) && (paramList.size() > 0))
        str = paramList.get(0);
      if (str == null)
        str = "上海话";
    }
    else if (str.length() > paramInt)
    {
      str = str.substring(0, paramInt);
    }
    return str;
  }

  /**
   * Builds the display form with the language in full-width brackets before the text; language "A"
   * and text "hi" give "【A】hi". splitDialect takes this form apart again.
   */
  private static String composeRecommend(String paramString1, String paramString2)
  {
    return "【" + paramString2 + "】" + paramString1;
  }

  /**
   * Pairs texts and languages by index into a new list. Extra items in the longer list are
   * dropped, and an empty list on either side gives an empty result.
   */
  private static List<String> composeRecommends(List<String> paramList1, List<String> paramList2)
  {
    int i = Math.min(paramList1.size(), paramList2.size());
    List<String> localArrayList = new ArrayList<>();
    for (int j = 0; j < i; j++)
      localArrayList.add(j, composeRecommend(paramList1.get(j), paramList2.get(j)));
    return localArrayList;
  }

  // splits "【language】text" into the language and the text
  static String[] splitDialect(String paramString)
  {
    // Splitting "【A】hi" on the closing bracket gives "【A" and "hi", and dropping the first
    // character of the first part removes the opening bracket. When the text part is empty, split
    // drops the trailing empty string, so the array holds only the language. A text that itself
    // contains the closing bracket yields more than two parts.
    String[] arrayOfString = paramString.split("】");
    arrayOfString[0] = arrayOfString[0].substring(1);
    return arrayOfString;
  }

  /**
   * Redraws the count/limit tip from the field's current length and clears the modified flag, so
   * changeTextColor may recolour again on the next change. A count over the limit is wrapped in
   * font markup using the colour string passed in; for example, 14 characters with limit 12 and
   * colour "#E74C3C" show 14 in that colour before "/12".
   */
  static void updateLengthTip(LengthConfig paramLengthConfig, EditText paramEditText, TextView paramTextView, String paramString)
  {
    paramLengthConfig.modified = false;
    int i = paramEditText.getText().length();
    if (i >= 0)
    {
      String str1 = Integer.toString(i);
      paramTextView.setText(Html.fromHtml((i > paramLengthConfig.maxLength ? "<font color=\"" + paramString + "\">" + str1 + "</font>" : str1) + "/"
          + paramLengthConfig.maxLength));
    }
  }

  /**
   * Builds the anniversary editor for the memorial-day key paramString, or returns null when the
   * key is null. The key picks a type: 1 for babymemorialDay; 2 for other keys starting with
   * memorialDay, except memorialDay itself and memorialDayCute; and 0 for everything else,
   * including those two. The type and the key fetch the stored item, which prefills the event name
   * and the date. The history row is shown only when at least one memorial day is stored.
   */
  public static Dialog createAnniversaryDialog(Context paramContext, String paramString)
  {
    TitleDialog localTitleDialog = null;
    String str2 = null;
    if (paramString != null)
    {
      int i;
      if (paramString.equals("babymemorialDay"))
        i = 1;
      else if ((paramString.startsWith("memorialDay")) && (!paramString.equals("memorialDay")) && (!paramString.equals("memorialDayCute")))
        i = 2;
      else
        i = 0;
      // This WatermarkManager is the one in logic.mgr, written out in full because the imported
      // name refers to the watermark package's class.
      MemorialDayHistoryItem localMemorialDayHistoryItem = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getMemorialDay(i, paramString);
      localTitleDialog = new TitleDialog(paramContext, 33);
      localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
      localTitleDialog.setLeftButtonListener(new DialogDismissListener(localTitleDialog));
      localTitleDialog.getTitleBar().setTitles(paramContext.getString(R.string.anniversary_title_text), paramContext.getString(R.string.com_cancel), paramContext.getString(R.string.com_complete), ColorType.BLACK, ColorType.BLUE);
      View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_anniversary, null);
      EditText localEditText = (EditText)localView.findViewById(R.id.event_edit_text);
      TextView localTextView1 = (TextView)localView.findViewById(R.id.date_text_view);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.event_record);
      // The save listener receives the name field, the date view, the type and the key, so it
      // stores the entry under the same type and key used to load it.
      localTitleDialog.setRightButtonListener(new EntrySaveClickListener(localEditText, localTextView1, i, paramString, localTitleDialog));
      if (com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getMemorialDays().size() > 0)
        localTextView2.setVisibility(View.VISIBLE);
      else
        localTextView2.setVisibility(View.GONE);
      String str1;
      if ((localMemorialDayHistoryItem != null) && (!TextUtils.isEmpty(localMemorialDayHistoryItem.name)))
        str1 = localMemorialDayHistoryItem.name;
      else
        str1 = null;
      if (!TextUtils.isEmpty(str1))
      {
        localEditText.setText(str1);
        // The cursor is placed after the prefilled name so typing continues at its end.
        localEditText.setSelection(str1.length());
      }
      if ((localMemorialDayHistoryItem != null) && (!TextUtils.isEmpty(localMemorialDayHistoryItem.date)))
        str2 = localMemorialDayHistoryItem.date;
      if (!TextUtils.isEmpty(str2))
        localTextView1.setText(str2);
      // The date picker receives the stored date string, which is null when none was stored,
      // rather than the date view's current text.
      localTextView1.setOnClickListener(new DatePickerClickListener(str2, paramContext, localTextView1));
      // The history row gets the type and both fields, so a picked entry can fill the name and
      // date in place.
      localTextView2.setOnClickListener(new AnniversaryPickerClickListener(paramContext, i, localEditText, localTextView1));
      localTitleDialog.addContentView(localView, new LinearLayout.LayoutParams(-1, -2));
      localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    }
    return localTitleDialog;
  }

  /**
   * Stores a new value for key paramString3 in ConfigCache, with its character count under the key
   * plus "Length", and returns whether anything was written. For example, old "abc" and new "abcd"
   * store "abcd" and "4" and return true. Empty new text stores "" and "0" and returns true even
   * when the old text was also empty. New text equal to the old text stores nothing and returns
   * false. When paramBoolean is true, the same change goes to the saved custom words, as null when
   * cleared. paramString1 must be non-null whenever the new text is non-empty.
   */
  static boolean updateCostomizeTextLoginData(String paramString1, String paramString2, String paramString3, boolean paramBoolean)
  {
    boolean bool = true;
    if (TextUtils.isEmpty(paramString2))
    {
      ConfigCache.getInstance().putAttr(paramString3, "");
      ConfigCache.getInstance().putAttr(paramString3 + "Length", "0");
      if (paramBoolean)
        saveCustomizedWords(null, paramString3);
    }
    else if (!paramString1.equals(paramString2))
    {
      ConfigCache.getInstance().putAttr(paramString3, paramString2);
      ConfigCache.getInstance().putAttr(paramString3 + "Length", String.valueOf(paramString2.length()));
      if (paramBoolean)
        saveCustomizedWords(paramString2, paramString3);
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  /**
   * Colours the characters from index paramInt to the end in the too-long colour, once per
   * LengthConfig cycle. The modified flag is set first because setText below makes the field's
   * text watchers run again, and updateLengthTip clears the flag afterwards. The cursor end is
   * saved before setText and restored after it, since replacing the text moves the cursor. With
   * limit 12 and 15 characters, paramInt 12 colours the last 3; an index at or past the end
   * colours nothing.
   */
  static void changeTextColor(Context paramContext, CharSequence paramCharSequence, int paramInt, EditText paramEditText, LengthConfig paramLengthConfig)
  {
    if (!paramLengthConfig.modified)
    {
      paramLengthConfig.modified = true;
      SpannableString localSpannableString = new SpannableString(paramCharSequence.toString());
      int i = paramEditText.getSelectionEnd();
      ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(paramContext.getResources().getColor(R.color.text_too_long_color));
      if (paramInt < paramCharSequence.toString().length())
        localSpannableString.setSpan(localForegroundColorSpan, paramInt, paramCharSequence.toString().length(), 33);
      paramEditText.setText(localSpannableString);
      paramEditText.setSelection(i);
    }
  }

  /**
   * Builds a profile field editor from a bundle holding keyName, refKeyName, hint, defaultTxtValue
   * and maxLen. The starting text is the ConfigCache value for keyName, falling back to the bundle
   * default with line breaks removed. It is blanked when it equals the default nickname string, so
   * that placeholder is never shown as editable text. A maxLen above 20 picks the long layout,
   * otherwise the mid layout, and a maxLen of 0 hides the counter. With no bundle, every string is
   * empty and the limit stays at LengthConfig's default.
   */
  public static Dialog createProfileEditDialog(Context paramContext, String paramString, Bundle paramBundle)
  {
    LengthConfig localLengthConfig = new LengthConfig();
    String str1;
    if (paramBundle == null)
      str1 = "";
    else
      str1 = paramBundle.getString("keyName");
    String str2 = paramBundle == null ? "" : paramBundle.getString("refKeyName");
    String str3;
    if (paramBundle == null)
      str3 = "";
    else
      str3 = paramBundle.getString("hint");
    String str4 = ConfigCache.getInstance().getAttr(str1);
    if (TextUtils.isEmpty(str4))
    {
      if (paramBundle == null)
        str4 = "";
      else if (TextUtils.isEmpty(paramBundle.getString("defaultTxtValue")))
        str4 = "";
      else
        str4 = paramBundle.getString("defaultTxtValue").replaceAll("\n", "");
    }
    if (paramContext.getString(R.string.nickname_default_text).equals(str4))
      str4 = "";
    if (paramBundle != null)
    {
      localLengthConfig.maxLength = paramBundle.getInt("maxLen");
      paramBundle.getInt("keyBoardType");
    }
    int i;
    if (str4.length() < 0)
      i = 0;
    else
      i = str4.length();
    WatermarkManager.getInstance().getCurrentTrack();
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 545);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(paramString, paramContext.getString(R.string.nav_bar_cancel), paramContext.getString(R.string.com_complete), ColorType.BACK, ColorType.BLUE);
    View localView;
    if (20 < localLengthConfig.maxLength)
      localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_long_text_edit, null);
    else
      localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_mid_text_edit, null);
    EditText localEditText = (EditText)localView.findViewById(R.id.edit_text);
    if (!TextUtils.isEmpty(str3))
      localEditText.setHint(str3);
    localEditText.setText(str4);
    // The cursor starts after the prefilled text.
    localEditText.setSelection(i);
    TextView localTextView = (TextView)localView.findViewById(R.id.label);
    if (localLengthConfig.maxLength == 0)
      localTextView.setVisibility(View.GONE);
    else
      localTextView.setText(Html.fromHtml((i > localLengthConfig.maxLength ? "<font color=\"#DD4F4F\">" + i + "</font>" : "" + i) + "/"
          + localLengthConfig.maxLength));
    ImageView localImageView = (ImageView)localView.findViewById(R.id.btn_clear);
    localImageView.setOnClickListener(new ClearTextOnClick(localEditText));
    // The clear button appears only when there is starting text; the watcher below receives it, so
    // the button can follow later edits.
    localImageView.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
    // CountTextWatcher shares this LengthConfig with the save listener, so both use the same limit
    // and modified flag.
    localEditText.addTextChangedListener(new CountTextWatcher(localLengthConfig, paramContext, localEditText, localTextView, localImageView));
    localTitleDialog.setLeftButtonListener(new DismissOnClick(localTitleDialog));
    // The save listener receives the field, the starting text, the limit, the reference key and
    // the key, so it can compare the new text with the starting text and write it under the right
    // key.
    localTitleDialog.setRightButtonListener(new NicknameSaveClickListener(localEditText, str4, localLengthConfig, str2, str1, paramContext, localTitleDialog));
    localTitleDialog.addContentView(localView, new LinearLayout.LayoutParams(-1, -2));
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Uses the same sheet pattern as the business-card editor, for the host-page layout.
   * PageCardEditor owns the views, the complete button passes it with the context to
   * ApplyClickListener, and cancel closes the sheet through CloseDialogOnClick.
   */
  public static Dialog createHostPageEditDialog(Context paramContext, String paramString)
  {
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 33);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(paramString, paramContext.getString(R.string.nav_bar_cancel), paramContext.getString(R.string.com_complete), ColorType.BACK, ColorType.BLUE);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.setting_profile_hostpage, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    PageCardEditor localPageCardEditor = new PageCardEditor(localView, paramContext);
    localTitleDialog.setLeftButtonListener(new CloseDialogOnClick(localTitleDialog));
    localTitleDialog.setRightButtonListener(new ApplyClickListener(localPageCardEditor, paramContext, localTitleDialog));
    localTitleDialog.addContentView(localView, localLayoutParams);
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Lyrics variant of the dialect chooser that reuses its layout. Candidates pair the key's texts
   * with titles built under lyricTitle, and the current title comes from getFrontValue, which
   * looks at saved custom words first. Neither limit has the +1000 flag removed here, and the
   * current text keeps its line breaks. The list shows each pair with its line breaks escaped by
   * WatermarkRenderer, while the item listener receives the unescaped pairs; both lists have the
   * same order, so positions line up.
   */
  public static Dialog createLyricsChooserDialog(Context paramContext, Object paramObject)
  {
    LengthConfig localLengthConfig1 = new LengthConfig();
    LengthConfig localLengthConfig2 = new LengthConfig();
    TextElement localTextElement;
    if ((paramObject != null) && ((paramObject instanceof TextElement)))
    {
      localTextElement = (TextElement)paramObject;
      localLengthConfig1.maxLength = localTextElement.maxLength;
      localLengthConfig2.maxLength = localTextElement.titleMaxLength;
    }
    else
    {
      localTextElement = null;
    }
    String str1;
    if (localTextElement != null)
      str1 = localTextElement.keyName;
    else
      str1 = "";
    String str2;
    if (localTextElement != null)
      str2 = localTextElement.text;
    else
      str2 = "";
    // This count includes any line breaks, since the text is not stripped in this chooser.
    int i = str2.length() < 0 ? 0 : str2.length();
    String str3 = WatermarkManager.getInstance().getCurrentTrack();
    ArrayList<String> localArrayList1 = WatermarkManager.getInstance().buildItemList(str3, "", str1, localTextElement);
    ArrayList<String> localArrayList2 = WatermarkManager.getInstance().buildItemList(str3, "", "lyricTitle", localTextElement);
    List<String> localList = composeRecommends(localArrayList1, localArrayList2);
    // The title is trimmed to titleMaxLength as read from the element, without any flag
    // adjustment.
    String str4 = getFrontValue("lyricTitle", localLengthConfig2.maxLength, localArrayList2);
    int j = str4.length() < 0 ? 0 : str4.length();
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 289);
    String str5 = TextUtils.isEmpty(WatermarkManager.getInstance().getCachedText(str3, str1))
        ? paramContext.getString(R.string.wm_chooser_lyrics_text_title) : WatermarkManager.getInstance().getCachedText(str3, str1);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(str5, null, paramContext.getString(R.string.com_cancel), ColorType.NONE, ColorType.BLACK);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.wm_chooser_dialect_text, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.text_item);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.btn_text_edit);
    View localView2 = localView.findViewById(R.id.editor);
    ListView localListView = (ListView)localView.findViewById(android.R.id.list);
    FrameLayout localFrameLayout = (FrameLayout)localView.findViewById(R.id.container);
    localListView.setOnScrollListener(new ShadowScrollListener(localFrameLayout, paramContext));
    localTextView1.setText(composeRecommend(str2, str4));
    // The editor listener receives text and title, both counts, both LengthConfigs, the track and
    // the key.
    localView2.setOnClickListener(new LyricsEditClickListener(paramContext, localTitleDialog, str2, str4, j, i, localLengthConfig1, localLengthConfig2, str3, str1));
    List<String> localList2 = parse2WrapedStrings(localList);
    localListView.setAdapter(new LyricsChooserAdapter(paramContext, localList2));
    localListView.setOnItemClickListener(new DialectItemClickListener(str3, localList, str2, str1, str4, localTitleDialog));
    localTitleDialog.addContentView(localView, new LinearLayout.LayoutParams(-1, -2));
    localTitleDialog.setRightButtonListener(new DialogConfirmListener(localTitleDialog));
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Returns a new list of the same size and order, with each string passed through
   * WatermarkRenderer.escapeNewlines; the input list itself is not changed.
   */
  private static List<String> parse2WrapedStrings(List<String> paramList)
  {
    List<String> localArrayList = new ArrayList<>();
    for (String str : paramList)
      localArrayList.add(WatermarkRenderer.getInstance().escapeNewlines(str));
    return localArrayList;
  }

  /**
   * Drops only the first line break, so "\nab\ncd" becomes "ab\ncd"; null or empty input gives an
   * empty string. The argument to replaceFirst is a regex, and "\n" in it matches a line-break
   * character.
   */
  static String replaceStringFirstWrapSign(String paramString)
  {
    return TextUtils.isEmpty(paramString) ? "" : paramString.replaceFirst("\n", "");
  }

  /**
   * Puts one line break in front, so "ab" becomes "\nab". Null or empty input stays empty with no
   * break. replaceStringFirstWrapSign undoes this for any non-empty text.
   */
  static String addStringFirstWrapSign(String paramString)
  {
    return TextUtils.isEmpty(paramString) ? "" : "\n" + paramString;
  }

  /**
   * Returns the current value for key paramString. It uses saved custom words from
   * GlobalConfigPrefs first and the ConfigCache attribute second, trimmed to paramInt characters;
   * a saved "Summer Song" with limit 6 gives "Summer". When neither is present, it returns the
   * first candidate, or an empty string when the list is null or empty. Unlike getLanguageValue, a
   * fallback candidate is returned untrimmed and may itself be null.
   */
  private static String getFrontValue(String paramString, int paramInt, List<String> paramList)
  {
    String str1 = GlobalConfigPrefs.getCustomWatermarkWords(paramString);
    if (str1 == null)
      str1 = ConfigCache.getInstance().getAttr(paramString);
    String str2;
    if (str1 == null)
    {
      if ((paramList != null) && (paramList.size() > 0))
        str2 = paramList.get(0);
      else
        str2 = "";
    }
    else if (str1 instanceof String)
    {
      str2 = str1;
      if (str2.length() > paramInt)
        str2 = str2.substring(0, paramInt);
    }
    else
    {
      str2 = "";
    }
    return str2;
  }

  /**
   * Two-button centre prompt that keeps the layout's own texts. The left button goes to
   * CameraExitDialogListener with the context, the right button only dismisses, and a touch
   * outside cancels the dialog.
   */
  public static Dialog createCustomExitDialog(Context paramContext)
  {
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 258);
    localTitleDialog.setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.dialog_center_two_btn, null);
    localTitleDialog.setContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    TextView localTextView1 = (TextView)localView.findViewById(R.id.btn_left);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.btn_right);
    localTextView1.setOnClickListener(new CameraExitDialogListener(paramContext, localTitleDialog));
    localTextView2.setOnClickListener(new DialogDismissListener(localTitleDialog));
    return localTitleDialog;
  }

  /**
   * Builds the font-settings prompt for a state code; 21 and 25 need a fontId in the bundle, 24
   * needs a fontUrl, and 20, 22 and 23 need no bundle. The codes select these contents: 21 shows
   * the mobile-data message with FontSelectListener; 20 the no-network title, message and a
   * wireless-settings button; 22 the network-error message with that settings button; 23 the
   * no-space message with a display-settings button. 25 shows the cancel-download question with
   * FontSelectDelayListener, and 24 the zip-error message with FontSelectArgsListener. Any other
   * code, or a required bundle that is null, leaves the layout's texts and no button listeners.
   */
  public static Dialog createFontDialog(SettingFontActivity paramSettingFontActivity, int paramInt, Bundle paramBundle)
  {
    TitleDialog localTitleDialog = new TitleDialog(paramSettingFontActivity, 258);
    localTitleDialog.setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(paramSettingFontActivity).inflate(R.layout.dialog_center_two_btn, null);
    localTitleDialog.setContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    TextView localTextView1 = (TextView)localView.findViewById(R.id.dialog_title_text);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.dialog_message_text);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.btn_left);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.btn_right);
    // Code 21 replaces only the message, so both buttons keep their layout labels.
    if (paramInt == 21)
    {
      if (paramBundle != null)
      {
        int k = paramBundle.getInt("fontId");
        localTextView1.setVisibility(View.GONE);
        localTextView2.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_mobile_dialog));
        localTextView3.setOnClickListener(new FontSelectListener(localTitleDialog, paramSettingFontActivity, k));
        localTextView4.setOnClickListener(new DialogCancelListener(localTitleDialog));
      }
    }
    else if (paramInt == 20)
    {
      // Code 20 is the only case that shows the title row.
      localTextView1.setVisibility(View.VISIBLE);
      localTextView1.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_network_title));
      localTextView2.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_network_msg));
      localTextView3.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_network_positive_btn));
      localTextView3.setOnClickListener(new WirelessSettingsClickListener(localTitleDialog, paramSettingFontActivity));
      localTextView4.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_network_negative_btn));
      localTextView4.setOnClickListener(new DialogDismissOnClick(localTitleDialog));
    }
    else if (paramInt == 22)
    {
      localTextView1.setVisibility(View.GONE);
      localTextView2.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_error_network_msg));
      localTextView3.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_network_positive_btn));
      localTextView3.setOnClickListener(new WirelessSettingsOnClick(localTitleDialog, paramSettingFontActivity));
      localTextView4.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_network_negative_btn));
      localTextView4.setOnClickListener(new CancelOnClick(localTitleDialog));
    }
    else if (paramInt == 23)
    {
      localTextView1.setVisibility(View.GONE);
      localTextView2.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_space_msg));
      localTextView3.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_no_space_positive_btn));
      localTextView3.setOnClickListener(new DisplaySettingsClickListener(localTitleDialog, paramSettingFontActivity));
      localTextView4.setText(paramSettingFontActivity.getResources().getString(R.string.com_cancel));
      localTextView4.setOnClickListener(new DialogCloseListener(localTitleDialog));
    }
    else if (paramInt == 25)
    {
      if (paramBundle != null)
      {
        int j = paramBundle.getInt("fontId");
        localTextView1.setVisibility(View.GONE);
        localTextView2.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_cancel_downing_msg));
        localTextView3.setText(paramSettingFontActivity.getResources().getString(R.string.com_confirm));
        localTextView3.setOnClickListener(new FontSelectDelayListener(localTitleDialog, paramSettingFontActivity, j));
        localTextView4.setText(paramSettingFontActivity.getResources().getString(R.string.com_cancel));
        localTextView4.setOnClickListener(new DialogPositiveListener(localTitleDialog));
      }
    }
    else if ((paramInt == 24) && (paramBundle != null))
    {
      // The font is found by its URL rather than by an id, and its index is what the left button
      // passes on.
      int i = FontManager.getFontIndexByUrl(paramBundle.getString("fontUrl"));
      localTextView1.setVisibility(View.GONE);
      localTextView2.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_zip_error_msg));
      localTextView3.setText(paramSettingFontActivity.getResources().getString(R.string.setting_font_dialog_zip_error_positive_btn));
      localTextView3.setOnClickListener(new FontSelectArgsListener(localTitleDialog, paramSettingFontActivity, i));
      localTextView4.setText(paramSettingFontActivity.getResources().getString(R.string.com_cancel));
      localTextView4.setOnClickListener(new DialogDismissClickListener(localTitleDialog));
    }
    return localTitleDialog;
  }

  /**
   * Account sheet built with the same pattern as the other card editors. AccountCardEditor owns
   * the views of the account layout, and AccountSaveListener receives it with the context when
   * complete is pressed.
   */
  public static Dialog createAccountEditDialog(Context paramContext)
  {
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 33);
    localTitleDialog.setBackgroundColor(paramContext.getResources().getColor(R.color.watermark_chooser_bg));
    localTitleDialog.getTitleBar().setTitles(paramContext.getString(R.string.setting_profile_account), paramContext.getString(R.string.com_cancel), paramContext.getString(R.string.com_complete), ColorType.BLACK, ColorType.BLUE);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.setting_account_layout, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    AccountCardEditor localAccountCardEditor = new AccountCardEditor(localView, paramContext);
    localTitleDialog.setLeftButtonListener(new DialogNegativeListener(localTitleDialog));
    localTitleDialog.setRightButtonListener(new AccountSaveListener(localAccountCardEditor, paramContext, localTitleDialog));
    localTitleDialog.addContentView(localView, localLayoutParams);
    localTitleDialog.getWindow().setWindowAnimations(R.style.animBottomInAndOut);
    return localTitleDialog;
  }

  /**
   * Shows a full-screen web page for URL paramString with device details appended as query
   * parameters, or a network-error toast when no network is available. The app version, device
   * model, OS version and screen resolution are each URL-encoded as UTF-8 and added as appver,
   * device, system and resolution. The WebView fills the dialog, and a 32 dp close button sits
   * over its top-right corner. Any exception while building or showing is printed and swallowed,
   * so the caller gets neither a dialog nor an error.
   */
  public static void showAdDialog(Context paramContext, String paramString, Handler paramHandler)
  {
    try
    {
      if (!NetworkUtils.isNetworkAvailable(paramContext))
      {
        Toast.makeText(paramContext, paramContext.getResources().getString(R.string.setting_font_dialog_error_network_msg), Toast.LENGTH_SHORT).show();
      }
      else
      {
        // A URL that already ends in "&" is used as it is, so the parameters never start with a
        // doubled "&&"; for example, "...?a=1" becomes "...?a=1&appver=...".
        String str1 = !paramString.endsWith("&") ? paramString + "&" : paramString;
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(str1).append("appver=")
            .append(URLEncoder.encode("" + DeviceUtils.getAppVersionCode(paramContext), "UTF-8"))
            .append("&device=").append(URLEncoder.encode(DeviceUtils.getDeviceModel(), "UTF-8"))
            .append("&system=Android_").append(URLEncoder.encode(DeviceUtils.getDeviceOSVersion(), "UTF-8"))
            .append("&resolution=")
            .append(URLEncoder.encode(DeviceUtils.getDeviceDisplayResolution(paramContext), "UTF-8"));
        String str2 = localStringBuilder.toString();
        TitleDialog localTitleDialog = new TitleDialog(paramContext, 9);
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(-1, -1);
        WebView localWebView = new WebView(paramContext);
        localWebView.setBackgroundColor(paramContext.getResources().getColor(R.color.transparent));
        localTitleDialog.addContentView(localWebView, localLayoutParams1);
        // removeJavascriptInterface exists only from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11)
          localWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // The close button is 32 dp square; at density 2.0 that is 64 pixels.
        int i = (int)(DisplayConfig.getInstance().getDensity() * 32.0F);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(i, i);
        // 53 is Gravity.TOP (48) combined with Gravity.RIGHT (5).
        localLayoutParams2.gravity = 53;
        // These margins are raw pixels, not density-scaled like the button size.
        localLayoutParams2.setMargins(0, 5, 5, 0);
        Button localButton = new Button(paramContext);
        // setBackground(Drawable) only exists from Jelly Bean on, so older systems use
        // setBackgroundResource with the same drawable.
        if (Util.hasJellyBean())
          localButton.setBackground(paramContext.getResources().getDrawable(R.drawable.today_recommend_dlg_close_btn));
        else
          localButton.setBackgroundResource(R.drawable.today_recommend_dlg_close_btn);
        localTitleDialog.addContentView(localButton, localLayoutParams2);
        localWebView.getSettings().setJavaScriptEnabled(true);
        localWebView.setSaveEnabled(true);
        localWebView.setVisibility(View.VISIBLE);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        localWebView.setScrollBarStyle(0);
        // The client receives the WebView, the dialog, the handler and the context, so page events
        // can reach the handler and close the dialog.
        localWebView.setWebViewClient(new WatermarkWebViewClient(localWebView, localTitleDialog, paramHandler, paramContext));
        localButton.setOnClickListener(new WebViewDismissListener(localWebView, localTitleDialog));
        // The dialog is shown before loading starts, so the close button is already usable while
        // the page loads.
        localTitleDialog.show();
        localWebView.loadUrl(str2);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Shows a full-screen share sheet for image path paramString1 and wording paramString2. The path
   * and wording go to ShareManager first, the share targets come from ShareGridAdapter in a
   * horizontal list, and the wording is shown above them. The image is loaded by ExifBitmapLoader,
   * posted to the image view so it runs later on the UI thread rather than inside this call. An
   * exception from posting is swallowed, which leaves the image empty.
   */
  public static void showCompelShareDialog(Context paramContext, String paramString1, String paramString2)
  {
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 9);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.compel_share_layout, null);
    localTitleDialog.addContentView(localView, new FrameLayout.LayoutParams(-1, -1));
    ShareManager.getInstance().prepareImage(paramString1);
    ShareManager.getInstance().setNickname(paramString2);
    HorizontalListView localHorizontalListView = (HorizontalListView)localView.findViewById(R.id.h_scroll_list_view);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.image_to_show_iv);
    Button localButton = (Button)localView.findViewById(R.id.close);
    ShareGridAdapter localShareGridAdapter = new ShareGridAdapter(paramContext);
    ((TextView)localView.findViewById(R.id.compel_share_wording_tv)).setText(paramString2);
    // The item listener only receives the dialog; the chosen target is resolved from the adapter
    // set on the next line.
    localHorizontalListView.setOnItemClickListener(new ChooserItemClickListener(localTitleDialog));
    localHorizontalListView.setAdapter(localShareGridAdapter);
    try
    {
      localImageView.post(new ExifBitmapLoader(paramString1, localImageView));
    }
    catch (Exception localException)
    {
    }
    // The close button dismisses the sheet, after which RefreshOnDismissListener runs.
    localButton.setOnClickListener(new CloseButtonListener(localTitleDialog));
    localTitleDialog.setOnDismissListener(new RefreshOnDismissListener());
    localTitleDialog.setOnShowListener(new EmptyOnShowListener());
    localTitleDialog.show();
  }

  /**
   * Shows a two-button prompt whose title and button labels are string resource ids, passed to
   * setText(int). Outside touches do not cancel it, so the user must pick a button. Both buttons
   * receive the handler and the dialog: the left through ResultMessageDismissClickListener and the
   * right through ShareMessageDismissClickListener.
   */
  public static void showLoginQQDialog(Context paramContext, int paramInt1, int paramInt2, int paramInt3, Handler paramHandler)
  {
    TitleDialog localTitleDialog = new TitleDialog(paramContext, 258);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.prompt_dialog_two_btn, null);
    localTitleDialog.setContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    localTitleDialog.setCanceledOnTouchOutside(false);
    ((TextView)localView.findViewById(R.id.dialog_title_text)).setText(paramInt1);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.btn_left);
    localTextView1.setText(paramInt2);
    localTextView1.setOnClickListener(new ResultMessageDismissClickListener(paramHandler, localTitleDialog));
    TextView localTextView2 = (TextView)localView.findViewById(R.id.btn_right);
    localTextView2.setText(paramInt3);
    localTextView2.setOnClickListener(new ShareMessageDismissClickListener(paramHandler, localTitleDialog));
    localTitleDialog.show();
  }
}
