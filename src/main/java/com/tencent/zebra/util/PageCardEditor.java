/*
 * Edits the homepage line of a business-card watermark: five buttons pick a page kind, and one
 * edit field holds that kind's address. Each kind has a template in pageUrls, built from a prefix,
 * the userId text and an optional suffix. It also has a hint in pageHints, which is the same text
 * without userId. spans keeps one text per kind, starting from the template with the userId part
 * styled. The constructor binds views and listeners, restores the index and texts from the
 * personal JSON in DataPrefs, and shows the selected kind. onClick stores the field into the
 * current slot unless it is still the template or the hint. saveState merges everything back,
 * pushes attributes to ConfigCache and notifies WatermarkManager.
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
import com.tencent.zebra.logic.mgr.WatermarkManager;

import org.json.JSONException;
import org.json.JSONObject;

class PageCardEditor implements View.OnClickListener {
    final Context context;
    public int[] backgrounds;
    public int[] buttonIds;
    public ImageButton[] buttons;
    public ImageButton clearButton;
    public EditText edit;
    /**
     * Starts true. Within this class only loadSavedState changes it, and only to false.
     */
    boolean firstVisit;
    public String httpPrefix;
    /**
     * Selected kind, 0 to 4 in buttonIds order. It indexes pageUrls, pageHints, prefixLengths and
     * spans, plus the background pair at 2*index and 2*index+1.
     */
    public int pageIndex;
    public String[] pageHints;
    public String[] pageUrls;
    /**
     * Offset where userId begins in each template. applyPageHint also uses it as the cursor
     * position.
     */
    public int[] prefixLengths;
    public String qzoneSuffix;
    private View rootView;
    public String sinaWeiboPrefix;
    public SpannableString[] spans;
    public String taobaoSuffix;
    public String tencentWeiboPrefix;
    public String userId;

    public PageCardEditor(View view, Context context) {
        this.context = context;
        this.firstVisit = true;
        // This order must match SettingProfileActivity.pageKeys and the template arrays below,
        // because all of them share pageIndex.
        this.buttonIds = new int[]{R.id.business_card_page_qzone_btn, R.id.business_card_page_tecent_weibo_btn, R.id.business_card_page_sina_weibo_btn, R.id.business_card_page_taobao_btn, R.id.business_card_page_other_btn};
        // Ten drawables, two per button (normal, then checked): a left pair, three middle pairs
        // and a right pair.
        this.backgrounds = new int[]{R.drawable.btn_left_normal, R.drawable.btn_left_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_right_normal, R.drawable.btn_right_check};
        this.userId = "xxxxxx";
        this.qzoneSuffix = ".qzone.qq.com";
        this.tencentWeiboPrefix = "http://t.qq.com/";
        this.sinaWeiboPrefix = "http://weibo.com/";
        this.httpPrefix = "http://";
        this.taobaoSuffix = ".taobao.com";
        // Template texts. onClick and saveState treat a field that equals one of them as unedited.
        this.pageUrls = new String[]{this.httpPrefix.concat(this.userId).concat(this.qzoneSuffix), this.tencentWeiboPrefix.concat(this.userId), this.sinaWeiboPrefix.concat(this.userId), this.httpPrefix.concat(this.userId).concat(this.taobaoSuffix), this.httpPrefix.concat(this.userId)};
        // The hint keeps the prefix and suffix but drops userId, so putting the cursor at the
        // prefix length lands it between them.
        this.pageHints = new String[]{this.httpPrefix.concat(this.qzoneSuffix), this.tencentWeiboPrefix, this.sinaWeiboPrefix, this.httpPrefix.concat(this.taobaoSuffix), this.httpPrefix};
        // Each entry is the length of that template's prefix, so every userId span starts right
        // after it; for example, 7 for the http prefix.
        this.prefixLengths = new int[]{this.httpPrefix.length(), this.tencentWeiboPrefix.length(), this.sinaWeiboPrefix.length(), this.httpPrefix.length(), this.httpPrefix.length()};
        this.rootView = view;
        bindViews();
        bindListeners();
        // This must run before updateButtonState, which reads spans.
        loadSavedState();
        updateButtonState(this.buttons, this.pageIndex, this.edit, this.spans, this.backgrounds);
    }

    /**
     * Fills every slot with its styled template, then overlays the stored index and non-empty
     * stored pages.
     */
    private void loadSavedState() {
        int i = 0;
        // The array is sized by buttonIds and filled by pageUrls; both have five entries.
        this.spans = new SpannableString[this.buttonIds.length];
        for (int i2 = 0; i2 < this.pageUrls.length; i2++) {
            this.spans[i2] = new SpannableString(this.pageUrls[i2]);
            // Styles only the userId characters, from prefixLengths[i] to that plus userId's
            // length of 6; for entry 0 that is 7 to 13.
            this.spans[i2].setSpan(new ForegroundColorSpan(-7829368), this.prefixLengths[i2], this.prefixLengths[i2] + this.userId.length(), 33);
        }
        this.pageIndex = 0;
        try {
            String personalJsonInfo = DataPrefs.getPersonalJsonInfo();
            // "{}" means nothing is saved, so index 0 and the five templates stay.
            if (!personalJsonInfo.equals("{}")) {
                JSONObject jSONObject = new JSONObject(personalJsonInfo);
                // A missing page_index gives 0, the first kind.
                this.pageIndex = jSONObject.optInt("page_index");
                for (int i3 = 0; i3 < SettingProfileActivity.pageKeys.length; i3++) {
                    String optString = jSONObject.optString(SettingProfileActivity.pageKeys[i3]);
                    // Empty or template-equal stored values are skipped, so the styled template
                    // stays in that slot.
                    if (!(TextUtils.isEmpty(optString) || optString.equals(this.spans[i3].toString()))) {
                        this.spans[i3] = new SpannableString(optString);
                    }
                }
                // a saved Qzone page that is neither the template nor built from the QQ account clears the flag
                String qq = jSONObject.optString("account_qq");
                if (!(TextUtils.isEmpty(qq) || this.spans[0].toString().equals(this.pageUrls[0]))) {
                    // Matches the page that AccountCardEditor.saveState derives from the first
                    // account. A match sets i to 1, which leaves the flag unchanged.
                    if (this.spans[0].toString().equals(this.httpPrefix.concat(qq.toString()).concat(this.qzoneSuffix))) {
                        i = 1;
                    }
                    if (i == 0) {
                        this.firstVisit = false;
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the trace is printed, and the index and slots read so far are
            // kept.
            e.printStackTrace();
        }
    }

    /**
     * Copies the field into the current slot, writes the index and every slot into the stored
     * JSON, updates the page attributes and redraws the watermark.
     */
    public void saveState(Context context) {
        if (this.edit != null) {
            String text = this.edit.getText().toString();
            // An untouched template in the field is stored as empty text, so it is not saved as a
            // real address.
            if (text.equals(this.pageUrls[this.pageIndex])) {
                text = "";
            }
            this.spans[this.pageIndex] = new SpannableString(text);
        }
        try {
            JSONObject jSONObject;
            String str = DataPrefs.getPersonalJsonInfo();
            // "{}" starts a new object; otherwise keys already stored, such as the account
            // entries, are kept.
            if (str.equals("{}")) {
                jSONObject = new JSONObject();
            } else {
                jSONObject = new JSONObject(str);
            }
            try {
                jSONObject.put("page_index", this.pageIndex);
                for (int i = 0; i < SettingProfileActivity.pageKeys.length; i++) {
                    jSONObject.put(SettingProfileActivity.pageKeys[i], this.spans[i].toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DataPrefs.setPersonalJsonInfo(jSONObject.toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        ConfigCache.getInstance().putAttr("WeiboTypeIcon", String.valueOf(this.pageIndex));
        // Text that is still the template, or empty, shows the default homepage string resource
        // instead.
        if (this.spans[this.pageIndex].toString().equals(this.pageUrls[this.pageIndex]) || TextUtils.isEmpty(this.spans[this.pageIndex].toString())) {
            ConfigCache.getInstance().putAttr("WeiboTypeString", context.getString(R.string.homepage_default_text));
        } else {
            ConfigCache.getInstance().putAttr("WeiboTypeString", this.spans[this.pageIndex].toString());
        }
        // Runs after both attributes are set, so the redraw sees them.
        WatermarkManager.getInstance().notifyDataChanged();
    }

    private void bindViews() {
        this.buttons = new ImageButton[this.buttonIds.length];
        for (int i = 0; i < this.buttonIds.length; i++) {
            this.buttons[i] = (ImageButton) this.rootView.findViewById(this.buttonIds[i]);
        }
        this.edit = (EditText) this.rootView.findViewById(R.id.business_card_page_edit);
        this.clearButton = (ImageButton) this.rootView.findViewById(R.id.business_page_clear_btn);
    }

    /**
     * The edit field also routes its clicks here. Its id has no case in onClick, so those clicks
     * store the text but leave focus and the keyboard alone.
     */
    private void bindListeners() {
        for (int i = 0; i < this.buttonIds.length; i++) {
            this.buttons[i].setOnClickListener(this);
        }
        this.edit.setOnClickListener(this);
        this.edit.setOnTouchListener(new TouchListener(this));
        this.edit.setOnFocusChangeListener(new FocusChangeListener(this));
        this.edit.addTextChangedListener(new PageTextWatcher(this));
        this.clearButton.setOnClickListener(this);
    }

    /**
     * Replaces the field with the kind's hint and puts the cursor at the prefix length; for kind 0
     * that is 7, between the prefix and the suffix.
     */
    final void applyPageHint() {
        this.edit.setText(this.pageHints[this.pageIndex]);
        this.edit.setSelection(this.prefixLengths[this.pageIndex]);
    }

    public void onClick(View view) {
        // Non-null marks a click from a kind button or the clear button, and only then is the
        // keyboard hidden.
        Object obj = 1;
        String text = this.edit.getText().toString();
        // The slot keeps its previous value when the field still shows the template or the hint.
        if (!text.equals(this.pageUrls[this.pageIndex]) && !text.equals(this.pageHints[this.pageIndex])) {
            this.spans[this.pageIndex] = new SpannableString(text);
        }
        switch (view.getId()) {
            case R.id.business_card_page_qzone_btn:
                this.pageIndex = 0;
                updateButtonState(this.buttons, this.pageIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_card_page_tecent_weibo_btn:
                this.pageIndex = 1;
                updateButtonState(this.buttons, this.pageIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_card_page_sina_weibo_btn:
                this.pageIndex = 2;
                updateButtonState(this.buttons, this.pageIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_card_page_taobao_btn:
                this.pageIndex = 3;
                updateButtonState(this.buttons, this.pageIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_card_page_other_btn:
                this.pageIndex = 4;
                updateButtonState(this.buttons, this.pageIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_page_clear_btn:
                // Only the field is cleared. The slot already holds the pre-clear text from the
                // copy above.
                this.edit.setText("");
                break;
            default:
                // Clicks on the edit field itself end here.
                obj = null;
                break;
        }
        if (obj != null) {
            // Clears focus, then hides the soft keyboard through the clicked view's window token.
            this.edit.clearFocus();
            ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Resets all buttons to normal, checks the chosen one and shows that slot's text. Unlike the
     * account editor, it sets no hint and no cursor position.
     */
    private void updateButtonState(ImageButton[] imageButtonArr, int i, EditText editText, SpannableString[] spannableStringArr, int[] iArr) {
        if (imageButtonArr != null && i >= 0 && i <= imageButtonArr.length) {
            for (int i2 = 0; i2 < imageButtonArr.length; i2++) {
                imageButtonArr[i2].setBackgroundResource(iArr[i2 * 2]);
            }
            // Runs on every kind switch, so afterwards a touch alone does not focus the field.
            this.edit.setFocusableInTouchMode(false);
            imageButtonArr[i].setBackgroundResource(iArr[(i * 2) + 1]);
            // The span is set as is, so an untouched template keeps its styled userId part.
            editText.setText(spannableStringArr[i]);
        }
    }
}
