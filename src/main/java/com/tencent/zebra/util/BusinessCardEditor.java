/*
 * Drives a business-card form made of a nickname field, one account field shared by three
 * account-type buttons, and one page-link field shared by five page-type buttons. Each button
 * group keeps an array of values with one slot per type, and its shared EditText shows the slot of
 * the selected index. onClick copies the field back into that slot before switching, so entries
 * survive switching. The constructor must bind views, then listeners, then load saved data, and
 * only then select buttons. saveData writes everything into the personal JSON in DataPrefs, pushes
 * the chosen entries to ConfigCache and refreshes WatermarkRenderer.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.ui.settings.SettingProfileActivity;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkRenderer;

import org.json.JSONException;
import org.json.JSONObject;

class BusinessCardEditor
  implements View.OnClickListener
{
  public int accountIndex;
  public ImageButton[] accountButtons;
  /**
   * The position of an id here is the index used by accountIndex, accountValues, accountHints and
   * SettingProfileActivity.accountKeys, from 0 to 2.
   */
  public int[] accountButtonIds = { R.id.business_card_account_qq_btn, R.id.business_card_account_wechat_btn, R.id.business_card_account_phone_btn };
  public EditText accountEdit;
  public ImageButton accountClearBtn;
  /**
   * Two drawables per button: element 2*i is the unselected background of button i and 2*i+1 the
   * selected one, so button 1 uses elements 2 and 3.
   */
  public int[] accountBackgrounds = { R.drawable.btn_left_normal, R.drawable.btn_left_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_right_normal, R.drawable.btn_right_check };

  public String[] accountHints = { "QQ帐号", "微信帐号", "电话号码" };
  public SpannableString[] accountValues;
  public int pageIndex;
  public ImageButton[] pageButtons;
  /**
   * The index from 0 to 4 matches pageLinks, pageDomains, pageOffsets and pageValues; slot 0 is
   * tied to account slot 0 through useDefaultLink.
   */
  public int[] pageButtonIds = { R.id.business_card_page_qzone_btn, R.id.business_card_page_tecent_weibo_btn, R.id.business_card_page_sina_weibo_btn, R.id.business_card_page_taobao_btn, R.id.business_card_page_other_btn };
  public EditText pageEdit;
  public ImageButton pageClearBtn;
  private View rootView;
  public SpannableString[] pageValues;
  /**
   * Same pairing as accountBackgrounds, with ten entries for five buttons; the three inner buttons
   * share the middle drawables.
   */
  public int[] pageBackgrounds = { R.drawable.btn_left_normal, R.drawable.btn_left_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_right_normal, R.drawable.btn_right_check };

  public String nickName;
  public EditText nicknameEdit;
  public ImageButton nicknameClearBtn;
  final Context context;
  public String placeholder = "xxxxxx";
  public String qzoneDomain = ".qzone.qq.com";
  public String tencentWeiboUrl = "http://t.qq.com/";
  public String sinaWeiboUrl = "http://weibo.com/";
  public String httpPrefix = "http://";
  public String taobaoDomain = ".taobao.com";
  /**
   * pageLinks holds the default links with the placeholder, pageDomains the same links without it,
   * and pageOffsets the index where the user's text starts in both.
   */
  public String[] pageLinks;
  public String[] pageDomains;
  public int[] pageOffsets;
  /**
   * While true, saveData rebuilds page slot 0 from account slot 0; loadSavedData clears it when
   * the stored link is user-made.
   */
  boolean useDefaultLink;

  public BusinessCardEditor(View paramView, Context paramContext)
  {
    this.context = paramContext;
    this.useDefaultLink = true;
    // Built here rather than at the field declarations because it depends on the string fields
    // above, whose initializers have already run.
    this.pageLinks = new String[] { this.httpPrefix + this.placeholder + this.qzoneDomain, this.tencentWeiboUrl + this.placeholder, this.sinaWeiboUrl + this.placeholder, this.httpPrefix + this.placeholder + this.taobaoDomain, this.httpPrefix + this.placeholder };
    this.pageDomains = new String[] { this.httpPrefix + this.qzoneDomain, this.tencentWeiboUrl, this.sinaWeiboUrl, this.httpPrefix + this.taobaoDomain, this.httpPrefix };

    // For index 0 the offset is the length of httpPrefix, 7, so the six-character placeholder in
    // pageLinks[0] covers characters 7 to 12, and in pageDomains[0] the cursor lands between the
    // prefix and the domain.
    this.pageOffsets = new int[] { this.httpPrefix.length(), this.tencentWeiboUrl.length(), this.sinaWeiboUrl.length(), this.httpPrefix.length(), this.httpPrefix.length() };

    this.rootView = paramView;
    // The views must exist first: bindListeners uses them and loadSavedData sets the account hint.
    bindViews();
    bindListeners();
    loadSavedData();
    this.nicknameEdit.setText(this.nickName);
    // Runs after loading, so the stored or default slot of each group fills its field and the
    // matching button is marked selected.
    selectButton(this.accountButtons, this.accountIndex, this.accountEdit, this.accountValues, this.accountBackgrounds, true);
    selectButton(this.pageButtons, this.pageIndex, this.pageEdit, this.pageValues, this.pageBackgrounds, false);
  }

  private void loadSavedData()
  {
    this.accountValues = new SpannableString[this.accountButtonIds.length];
    // Every slot starts as an empty string so later toString calls never see null.
    for (int i = 0; i < 3; i += 1)
      this.accountValues[i] = new SpannableString("");
    this.accountIndex = 0;
    this.pageValues = new SpannableString[this.pageButtonIds.length];
    for (int i = 0; i < this.pageLinks.length; i += 1)
    {
      this.pageValues[i] = new SpannableString(this.pageLinks[i]);
      // Grey out the placeholder part of the default link
      this.pageValues[i].setSpan(new ForegroundColorSpan(-7829368), this.pageOffsets[i], this.pageOffsets[i] + this.placeholder.length(), 33);
    }
    this.pageIndex = 0;
    try
    {
      String str = DataPrefs.getPersonalJsonInfo();
      // "{}" means nothing was saved, so the defaults stay: index 0, empty accounts and template
      // links.
      if (!str.equals("{}"))
      {
        JSONObject localJSONObject = new JSONObject(str);
        this.nickName = localJSONObject.optString("nickName");
        // optInt gives 0 for a missing key, so an absent index selects the first button.
        this.accountIndex = localJSONObject.optInt("account_index");
        for (int i = 0; i < SettingProfileActivity.accountKeys.length; i += 1)
        {
          String value = localJSONObject.optString(SettingProfileActivity.accountKeys[i]);
          // An empty stored value keeps the default, and a value equal to the current slot is not
          // copied again.
          if ((!TextUtils.isEmpty(value)) && (!value.equals(this.accountValues[i].toString())))
            this.accountValues[i] = new SpannableString(value);
        }
        this.pageIndex = localJSONObject.optInt("page_index");
        for (int i = 0; i < SettingProfileActivity.pageKeys.length; i += 1)
        {
          String value = localJSONObject.optString(SettingProfileActivity.pageKeys[i]);
          if ((!TextUtils.isEmpty(value)) && (!value.equals(this.pageValues[i].toString())))
            this.pageValues[i] = new SpannableString(value);
        }
        // A Qzone link not derived from the QQ account is kept as entered
        if ((!this.pageValues[0].toString().equals(this.pageLinks[0])) && (!this.pageValues[0].toString().equals(this.httpPrefix + this.accountValues[0].toString() + this.qzoneDomain)))
          this.useDefaultLink = false;
      }
    }
    catch (JSONException localJSONException)
    {
      // A parse error is only printed; fields set before the failing call keep their new values.
      localJSONException.printStackTrace();
    }
    this.accountEdit.setHint(this.accountHints[this.accountIndex]);
  }

  private void bindListeners()
  {
    this.nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
    this.nicknameClearBtn.setOnClickListener(this);
    for (int i = 0; i < this.accountButtonIds.length; i += 1)
      this.accountButtons[i].setOnClickListener(this);
    this.accountEdit.addTextChangedListener(new SpannableTextWatcher(this));
    this.accountClearBtn.setOnClickListener(this);
    int i = 0;
    while (i < this.pageButtonIds.length)
    {
      this.pageButtons[i].setOnClickListener(this);
      i += 1;
    }
    this.pageEdit.setOnClickListener(this);
    // FocusCheckListener and PageTextWatcher receive this editor, so they can read and change its
    // page state.
    this.pageEdit.setOnFocusChangeListener(new FocusCheckListener(this));
    this.pageEdit.addTextChangedListener(new PageTextWatcher(this));
    this.pageClearBtn.setOnClickListener(this);
  }

  private void bindViews()
  {
    this.nicknameEdit = ((EditText)this.rootView.findViewById(R.id.business_card_nickname_edit));
    this.nicknameClearBtn = ((ImageButton)this.rootView.findViewById(R.id.business_nickname_clear_btn));
    this.accountButtons = new ImageButton[this.accountButtonIds.length];
    int i = 0;
    while (i < this.accountButtonIds.length)
    {
      this.accountButtons[i] = ((ImageButton)this.rootView.findViewById(this.accountButtonIds[i]));
      i += 1;
    }
    this.accountEdit = ((EditText)this.rootView.findViewById(R.id.business_card_account_edit));
    this.accountClearBtn = ((ImageButton)this.rootView.findViewById(R.id.business_account_clear_btn));
    this.pageButtons = new ImageButton[this.pageButtonIds.length];
    i = 0;
    while (i < this.pageButtonIds.length)
    {
      this.pageButtons[i] = ((ImageButton)this.rootView.findViewById(this.pageButtonIds[i]));
      i += 1;
    }
    this.pageEdit = ((EditText)this.rootView.findViewById(R.id.business_card_page_edit));
    this.pageClearBtn = ((ImageButton)this.rootView.findViewById(R.id.business_page_clear_btn));
  }

  /**
   * Resets every button in the group to its normal drawable, marks the chosen one and loads that
   * slot into the shared field; the flag picks account mode, which also sets the hint from
   * accountHints.
   */
  private void selectButton(ImageButton[] paramArrayOfImageButton, int paramInt, EditText paramEditText, SpannableString[] paramArrayOfSpannableString, int[] paramArrayOfInt, boolean paramBoolean)
  {
    // A null group or a negative index leaves everything unchanged.
    if ((paramArrayOfImageButton == null) || (paramInt < 0) || (paramInt > paramArrayOfImageButton.length))
      return;
    int i = 0;
    while (i < paramArrayOfImageButton.length)
    {
      paramArrayOfImageButton[i].setBackgroundResource(paramArrayOfInt[(i * 2)]);
      i += 1;
    }
    paramArrayOfImageButton[paramInt].setBackgroundResource(paramArrayOfInt[(paramInt * 2 + 1)]);
    if (paramBoolean)
    {
      paramEditText.setHint(this.accountHints[paramInt]);
      paramEditText.setText(paramArrayOfSpannableString[paramInt]);
      return;
    }
    paramEditText.setText(paramArrayOfSpannableString[paramInt]);
  }

  /**
   * Replaces the page field with the link that has no placeholder and puts the cursor at the
   * offset, so typing fills the placeholder's spot; for index 2 the offset equals the whole length
   * of sinaWeiboUrl, so the cursor goes to the end.
   */
  final void showPageUrl()
  {
    this.pageEdit.setText(this.pageDomains[this.pageIndex]);
    this.pageEdit.setSelection(this.pageOffsets[this.pageIndex]);
  }

  @Override
  public void onClick(View paramView)
  {
    // Stays true only for the ids handled below; other clicks, such as on pageEdit itself, keep
    // focus and the keyboard.
    boolean bool = true;
    // The current field text is committed to the slot of the old index before the switch changes
    // the index, otherwise edits would be lost on switching.
    String str = this.accountEdit.getText().toString();
    if (!str.equals(this.accountValues[this.accountIndex].toString()))
      this.accountValues[this.accountIndex] = new SpannableString(str);
    str = this.pageEdit.getText().toString();
    // Text equal to the template or to the bare link is not stored, so that slot keeps its greyed
    // default.
    if ((!str.equals(this.pageLinks[this.pageIndex])) && (!str.equals(this.pageDomains[this.pageIndex])))
      this.pageValues[this.pageIndex] = new SpannableString(str);
    switch (paramView.getId())
    {
    case R.id.business_nickname_clear_btn:
      this.nicknameEdit.setText("");
      break;
    case R.id.business_card_account_qq_btn:
      this.accountIndex = 0;
      selectButton(this.accountButtons, this.accountIndex, this.accountEdit, this.accountValues, this.accountBackgrounds, true);
      break;
    case R.id.business_card_account_wechat_btn:
      this.accountIndex = 1;
      selectButton(this.accountButtons, this.accountIndex, this.accountEdit, this.accountValues, this.accountBackgrounds, true);
      break;
    case R.id.business_card_account_phone_btn:
      this.accountIndex = 2;
      selectButton(this.accountButtons, this.accountIndex, this.accountEdit, this.accountValues, this.accountBackgrounds, true);
      break;
    case R.id.business_account_clear_btn:
      this.accountEdit.setText("");
      break;
    case R.id.business_card_page_qzone_btn:
      this.pageIndex = 0;
      selectButton(this.pageButtons, this.pageIndex, this.pageEdit, this.pageValues, this.pageBackgrounds, false);
      break;
    case R.id.business_card_page_tecent_weibo_btn:
      this.pageIndex = 1;
      selectButton(this.pageButtons, this.pageIndex, this.pageEdit, this.pageValues, this.pageBackgrounds, false);
      break;
    case R.id.business_card_page_sina_weibo_btn:
      this.pageIndex = 2;
      selectButton(this.pageButtons, this.pageIndex, this.pageEdit, this.pageValues, this.pageBackgrounds, false);
      break;
    case R.id.business_card_page_taobao_btn:
      this.pageIndex = 3;
      selectButton(this.pageButtons, this.pageIndex, this.pageEdit, this.pageValues, this.pageBackgrounds, false);
      break;
    case R.id.business_card_page_other_btn:
      this.pageIndex = 4;
      selectButton(this.pageButtons, this.pageIndex, this.pageEdit, this.pageValues, this.pageBackgrounds, false);
      break;
    case R.id.business_page_clear_btn:
      this.pageEdit.setText("");
      break;
    default:
      bool = false;
      break;
    }
    if (bool)
    {
      this.nicknameEdit.clearFocus();
      this.accountEdit.clearFocus();
      this.pageEdit.clearFocus();
      ((InputMethodManager)this.context.getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }
  }

  public void saveData()
  {
    if (this.nicknameEdit != null)
      this.nickName = this.nicknameEdit.getText().toString();
    if (this.accountEdit != null)
      this.accountValues[this.accountIndex] = new SpannableString(this.accountEdit.getText());
    if (this.pageEdit != null)
    {
      String str1 = this.pageEdit.getText().toString();
      String str2 = str1;
      // An untouched template becomes an empty string, so the placeholder is never saved.
      if (str1.equals(this.pageLinks[this.pageIndex]))
        str2 = "";
      this.pageValues[this.pageIndex] = new SpannableString(str2);
    }
    // With account slot 0 set to "12345", page slot 0 becomes httpPrefix + "12345" + qzoneDomain;
    // an empty page slot 0 stays empty.
    if ((this.useDefaultLink) && (!TextUtils.isEmpty(this.pageValues[0].toString())))
      this.pageValues[0] = new SpannableString(this.httpPrefix + this.accountValues[0].toString() + this.qzoneDomain);
    try
    {
      String str1 = DataPrefs.getPersonalJsonInfo();
      JSONObject localJSONObject;
      // Starts from the stored JSON, so keys this method does not write are kept.
      if (str1.equals("{}"))
        localJSONObject = new JSONObject();
      else
        localJSONObject = new JSONObject(str1);
      localJSONObject.put("nickName", this.nickName);
      localJSONObject.put("account_index", this.accountIndex);
      int i = 0;
      while (i < SettingProfileActivity.accountKeys.length)
      {
        localJSONObject.put(SettingProfileActivity.accountKeys[i], this.accountValues[i].toString());
        i += 1;
      }
      localJSONObject.put("page_index", this.pageIndex);
      i = 0;
      while (i < SettingProfileActivity.pageKeys.length)
      {
        localJSONObject.put(SettingProfileActivity.pageKeys[i], this.pageValues[i].toString());
        i += 1;
      }
      DataPrefs.setPersonalJsonInfo(localJSONObject.toString());
    }
    catch (JSONException localJSONException)
    {
      // On a JSON error nothing reaches DataPrefs, but ConfigCache below is still updated.
      localJSONException.printStackTrace();
    }
    ConfigCache.getInstance().putAttr("NickNameString", this.nickName);
    ConfigCache.getInstance().putAttr("AccountTypeIcon", String.valueOf(this.accountIndex));
    ConfigCache.getInstance().putAttr("AccountTypeString", this.accountValues[this.accountIndex].toString());
    ConfigCache.getInstance().putAttr("WeiboTypeIcon", String.valueOf(this.pageIndex));
    // The page text goes to the cache only when the selected slot differs from its template; an
    // empty slot is passed on.
    if (!this.pageValues[this.pageIndex].toString().equals(this.pageLinks[this.pageIndex]))
      ConfigCache.getInstance().putAttr("WeiboTypeString", this.pageValues[this.pageIndex].toString());
    // Runs after the cache writes so the watermark is redrawn with the new values.
    WatermarkRenderer.getInstance().refresh();
  }
}
